package com.draveTro.wuxi001.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.util.Logger;

/**
 * Hosts the ad flipper. Each new AdLoader adds its own flipper to this view, and earlier flippers
 * stay in place.
 */
public class AdView extends RelativeLayout {

	private final String tag = getClass().getSimpleName();

	private AdLoader loader = null;
	private Context context;

	public AdView(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
	}

	public AdView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
	}

	public AdView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.context = paramContext;
	}

	/**
	 * A call is ignored while the previous loader is still pending or running. Only a missing or
	 * finished loader is replaced.
	 */
	public final void loadAd(int paramInt, String paramString) {
		try {
			if ((this.loader == null)
					|| (this.loader.getStatus() == AsyncTask.Status.FINISHED)) {
				this.loader = new AdLoader(this.context, this);
				AdLoader localAdLoader = this.loader;
				String[] arrayOfString = new String[2];
				arrayOfString[0] = String.valueOf(paramInt);
				arrayOfString[1] = paramString;
				// The array holds the position first, then the ad key, and AdLoader.fetchAdInfo
				// reads them in that order.
				localAdLoader.execute(arrayOfString);
			}
			return;
		} catch (Exception e) {
			Logger.logErrorWithThrowable(this.tag, e.getMessage(), e);
		}
	}

	/**
	 * The listener is called only if a loader actually starts, or if starting one throws. If an
	 * earlier load is still busy, the listener is never called.
	 */
	public final void loadAdWithListener(AdListener paramAdListener) {
		try {
			// -1 is MATCH_PARENT, so the flipper fills this view.
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
					-1, -1);
			if ((this.loader == null)
					|| (this.loader.getStatus() == AsyncTask.Status.FINISHED)) {
				this.loader = new AdLoader(this.context, this,
						localLayoutParams, paramAdListener);
				this.loader.useRandomAnimation();
				AdLoader localAdLoader = this.loader;
				String[] arrayOfString = new String[2];
				arrayOfString[0] = "0";
				arrayOfString[1] = "qdym";
				localAdLoader.execute(arrayOfString);
			}
			return;
		} catch (Exception e) {
			Logger.logErrorWithThrowable(this.tag, e.getMessage(), e);
			if (paramAdListener != null) {
				paramAdListener.onAdLoaded(false);
			}
		}
	}

}
