/*
 * Posts the share text to Sina off the UI thread and then reports the result. onPreExecute shows
 * the progress dialog, and publishToSina builds the request and returns "ok" or an error message.
 * onPostExecute closes the dialog, shows a success or failure toast and finishes the activity
 * whatever the outcome.
 */
package com.draveTro.wuxi001.ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.TextView;

import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.PrefUtils;

final class SinaShareTask extends AsyncTask {
	final WeiboShareActivity activity;

	SinaShareTask(WeiboShareActivity activity) {
		this.activity = activity;
	}

	private String publishToSina() {
		String publishResponse = null;
		try {
			com.a.a.g client = WeiboShareActivity.getWeiboClient();
			// The access token is read from preferences under "token_sina".
			String mToken = PrefUtils.getString(activity, "token_sina");
			com.a.a.i params = null;
			String url = null;
			// Without a streamUri only access_token and status are sent to statuses/update.json.
			// With one, pic is added and the request goes to statuses/upload.json.
			if (activity.streamUri == null) {
				params = new com.a.a.i();
				{
					params.a("access_token", mToken);
					params.a("status", activity.text);
				}
				url = com.a.a.g.a + "statuses/update.json";
			} else {
				params = new com.a.a.i();
				{
					params.a("access_token", mToken);
					params.a("status", activity.text);
					params.a("pic", activity.streamUri);
				}
				url = com.a.a.g.a + "statuses/upload.json";
			}

			client.b();
			client.a(activity, url, params, "POST");
			// "ok" is the success marker that onPostExecute compares against, set only when no
			// exception was thrown.
			publishResponse = "ok";
		} catch (Exception ex) {
			Logger.logErrorWithThrowable(activity.tag, ex.getMessage(), ex);
			// The exception message becomes the result, which can be null and then shows as "null"
			// in the failure toast.
			publishResponse = ex.getMessage();
		}

		return publishResponse;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return publishToSina();
	}

	@Override
	protected void onPostExecute(Object result) {
		String resultMsg = (String) result;
		super.onPostExecute(resultMsg);
		activity.progressDialog.cancel();
		Logger.logDebug(activity.tag,
				"Response for sina: " + resultMsg);
		if (resultMsg != null && "ok".equals(resultMsg)) {
			ToastUtil.show("分享成功!");
		} else {
			ToastUtil.show("分享失败!" + resultMsg);
		}

		// The activity is finished after both success and failure.
		activity.finish();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is shown first, because its message view is only available for findViewById
		// after show.
		activity.progressDialog.show();
		TextView tView = (TextView) activity.progressDialog
				.findViewById(android.R.id.message);
		tView.setTextColor(Color.WHITE);
	}
}
