/*
 * Shows cached ads for one slot in a ViewFlipper inside the given container, and starts a refresh
 * of that cache. onPreExecute hides the container and picks flip animations. doInBackground reads
 * and parses the cached file for the slot, then launches AdDownloadTask to fetch newer data for
 * the next run. onPostExecute adds one flipper item per ad image and reveals the container. Each
 * instance runs once, as AsyncTask requires, and replaces the container's children when
 * constructed.
 */
package com.draveTro.wuxi001.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.model.AdLink;
import com.draveTro.wuxi001.model.ArticleSummary;
import com.draveTro.wuxi001.parser.XmlParser;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

import java.io.InputStream;
import java.util.Random;

public final class AdLoader extends AsyncTask {
	final String tag = getClass().getSimpleName();
	/**
	 * Animation choice read in onPreExecute: -1 picks randomly, 1 selects push-up and 2 push-left;
	 * useNoAnimation must run before execute to take effect.
	 */
	private int mode = -1;
	Context context;
	private RelativeLayout container;
	private ViewFlipper flipper;
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Stays 0 with the four-argument constructor, so the negative padding set in onPreExecute has
	 * no effect there.
	 */
	private int adHeight = 0;
	private AdListener listener = null;

	public AdLoader(Context context, RelativeLayout container) {
		if ((context == null) || (container == null)) {
			throw new NullPointerException("Context and AdView can't be null.");
		}
		this.container = container;
		this.context = context;
		this.listener = null;
		this.adHeight = this.context.getResources().getDimensionPixelSize(
				R.dimen.ad_height);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.adHeight);
		setupFlipper();
	}

	public AdLoader(Context context, RelativeLayout container,
			RelativeLayout.LayoutParams layoutParams,
			AdListener listener) {
		if (context == null || container == null) {
			throw new NullPointerException("Context and AdView can't be null.");
		}
		this.container = container;
		this.context = context;
		this.listener = listener;
		this.layoutParams = layoutParams;
		setupFlipper();
	}

	/**
	 * Expects args of position then key, e.g. {"1", "jnwb"} reads AD_jnwb_1.xml. Returns null when
	 * there is no cache file, no args, or any failure.
	 */
	private ArticleSummary fetchAdInfo(String... args) {
		try {
			String adSource = null;
			ArticleSummary adInfo = null;
			if ((args != null) && (args.length > 0)) {
				// Throws if args has only one element. The catch below then returns null.
				int position = Integer.parseInt(args[0]);
				String adKey = args[1];
				String adFileName = buildFileName(position, adKey);
				adSource = FileCache.readFileText(FileCache.adDir, adFileName);
				if (adSource != null) {
					InputStream parserSource = StringUtils
							.toInputStream(adSource);
					adInfo = XmlParser.parseArticle(parserSource);
				}
				// Started even when no cache exists, so a first run shows nothing but can fill the
				// cache for the next one.
				new AdDownloadTask(this, position, adKey).execute(new String[0]);
			}
			return adInfo;
		} catch (Exception e) {
			Logger.logErrorWithThrowable(this.tag, e.getMessage(), e);
		}
		return null;
	}

	static String buildFileName(int position, String adKey) {
		return "AD_" + adKey + "_" + position + ".xml";
	}

	/**
	 * Each call replaces all of the container's children with a new flipper; 4000 ms is the
	 * default interval when the ad data gives none.
	 */
	private void setupFlipper() {
		this.flipper = new ViewFlipper(this.context);
		this.flipper.setLayoutParams(this.layoutParams);
		this.container.removeAllViews();
		this.container.addView(this.flipper);
		this.flipper.setPadding(0, 0, 0, 0);
		this.flipper.setFlipInterval(4000);
	}

	public final AdLoader useNoAnimation() {
		this.mode = 0;
		return this;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchAdInfo((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArticleSummary adInfo = (ArticleSummary) result;
		super.onPostExecute(adInfo);

		boolean loaded = false;
		if ((adInfo != null) && (adInfo.getImages() != null)) {
			try {
				// The parsed title holds the interval in seconds, e.g. "5" becomes 5000 ms; a
				// blank or non-numeric title keeps the current interval.
				String intervalSeconds = adInfo.getTitle();
				if (StringUtils.isNotBlank(intervalSeconds)) {
					this.flipper.setFlipInterval(Integer
							.parseInt(intervalSeconds) * 1000);
				}
			} catch (Exception e) {
			}

			int imageCount = adInfo.getImages().size();
			for (int i = 0; i < imageCount; i++) {
				final AdLink link = (AdLink) adInfo.getImages().get(i);

				View item = LayoutInflater.from(this.context).inflate(
						R.layout.ad_item, null);
				ImageView adImage = (ImageView) item
						.findViewById(R.id.ad_image);
				ProgressBar adProgress = (ProgressBar) item
						.findViewById(R.id.ad_progress);

				// At or below the baseline density of 160 dpi the image is shrunk to fit and the
				// view sized to it; denser screens crop to fill.
				if (this.context.getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_DEFAULT) {
					adImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					adImage.setAdjustViewBounds(true);
				} else {
					adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				adImage.setOnClickListener(new AdClickListener(this, link));

				// loadAd may return the image at once; otherwise AdImageCallback sets it later.
				// Only images returned here make loaded true.
				Drawable image = ImageLoader.loadAd(link.getTitle(),
						new AdImageCallback(this, adImage, adProgress));
				if (image != null) {
					adImage.setImageDrawable(image);
					adProgress.setVisibility(View.GONE);
					loaded = true;
				}

				this.flipper.addView(item);
			}

			if (this.flipper.getChildCount() <= 1) {
				this.flipper.stopFlipping();
			} else {
				this.flipper.startFlipping();
			}

			// Undoes the hiding from onPreExecute; when adInfo or its image list is null the
			// container stays hidden.
			this.container.setPadding(0, 0, 0, 0);
			this.container.setVisibility(View.VISIBLE);
		}

		// Called even when nothing was shown, with false.
		if (this.listener != null) {
			this.listener.onAdLoaded(loaded);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Java's % keeps the sign, so a negative r gives -1 or -2 and sets no animation. Mode 0,
		// set by useNoAnimation, matches none of these branches.
		if (this.mode == -1) {
			int r = new Random().nextInt();
			if (r % 3 == 0) {
				this.flipper.setInAnimation(this.context, R.anim.push_left_in);
				this.flipper
						.setOutAnimation(this.context, R.anim.push_left_out);
			} else if (r % 3 == 1) {
				this.flipper.setInAnimation(this.context, R.anim.push_up_in);
				this.flipper.setOutAnimation(this.context, R.anim.push_up_out);
			}
		} else if (this.mode == 1) {
			this.flipper.setInAnimation(this.context, R.anim.push_up_in);
			this.flipper.setOutAnimation(this.context, R.anim.push_up_out);
		} else if (this.mode == 2) {
			this.flipper.setInAnimation(this.context, R.anim.push_left_in);
			this.flipper.setOutAnimation(this.context, R.anim.push_left_out);
		}
		// Hidden by shifting the content up by its height and setting GONE until onPostExecute has
		// data.
		this.container.setPadding(0, this.adHeight * -1, 0, 0);
		this.container.setVisibility(View.GONE);
	}
}
