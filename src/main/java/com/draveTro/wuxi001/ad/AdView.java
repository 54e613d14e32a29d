/*
 * Layout that hosts ads by starting an AdLoader on itself, which replaces its children with a
 * flipper. A new loader starts only when none exists or the last one has finished, so calls made
 * while one runs are ignored.
 */
package com.draveTro.wuxi001.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.util.Logger;

public class AdView extends RelativeLayout {

	private final String tag = getClass().getSimpleName();

	private AdLoader loader = null;
	private Context context;

	public AdView(Context context) {
		super(context);
		this.context = context;
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AdView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * position and adKey travel as strings, the form that AdLoader's fetchAdInfo parses back.
	 */
	public final void loadAd(int position, String adKey) {
		try {
			if ((this.loader == null)
					|| (this.loader.getStatus() == AsyncTask.Status.FINISHED)) {
				this.loader = new AdLoader(this.context, this);
				String[] args = new String[2];
				args[0] = String.valueOf(position);
				args[1] = adKey;
				this.loader.execute(args);
			}
			return;
		} catch (Exception e) {
			Logger.logErrorWithThrowable(this.tag, e.getMessage(), e);
		}
	}

	/**
	 * Loads the qdym ad at position 0, the full-screen slot, sized to fill this view and without
	 * animation. The listener gets false only when starting fails, and hears nothing when a loader
	 * is already running.
	 */
	public final void loadAdWithListener(AdListener listener) {
		try {
			// The flipper fills this view.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			if ((this.loader == null)
					|| (this.loader.getStatus() == AsyncTask.Status.FINISHED)) {
				this.loader = new AdLoader(this.context, this,
						layoutParams, listener);
				this.loader.useNoAnimation();
				String[] args = new String[2];
				args[0] = "0";
				args[1] = "qdym";
				this.loader.execute(args);
			}
			return;
		} catch (Exception e) {
			Logger.logErrorWithThrowable(this.tag, e.getMessage(), e);
			if (listener != null) {
				listener.onAdLoaded(false);
			}
		}
	}

}
