/*
 * Posts the share text to Tencent off the UI thread and reports the "msg" field of the JSON reply.
 * The progress dialog, toast and finish steps match SinaShareTask.
 */
package com.draveTro.wuxi001.ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.TextView;

import com.draveTro.wuxi001.model.ToastUtil;
import com.draveTro.wuxi001.util.Logger;

import org.json.JSONObject;

final class TencentShareTask extends AsyncTask {
	final WeiboShareActivity activity;

	TencentShareTask(WeiboShareActivity activity) {
		this.activity = activity;
	}

	private String publishToTencent() {
		String publishResponse = null;
		try {
			// postTencentWeibo's reply is parsed as JSON, and only its "msg" string is kept.
			publishResponse = activity.postTencentWeibo(activity.weiboClient,
					activity.text, activity.streamUri);
			JSONObject resultObject = new JSONObject(publishResponse);
			publishResponse = resultObject.getString("msg");
		} catch (Exception ex) {
			// When the post itself throws, the result stays null. When only parsing fails, the raw
			// reply is kept, and the toast then shows failure.
			Logger.logErrorWithThrowable(activity.tag, ex.getMessage(), ex);
		}

		return publishResponse;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return publishToTencent();
	}

	@Override
	protected void onPostExecute(Object result) {
		String resultMsg = (String) result;
		super.onPostExecute(resultMsg);
		activity.progressDialog.cancel();
		Logger.logDebug(activity.tag,
				"Response for tencent: " + resultMsg);
		// Success needs the msg to equal "ok" exactly, and anything else, null included, is
		// reported as a failure.
		if (resultMsg != null && "ok".equals(resultMsg)) {
			ToastUtil.show("分享成功!");
		} else {
			ToastUtil.show("分享失败!" + resultMsg);
		}

		activity.finish();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
		TextView tView = (TextView) activity.progressDialog
				.findViewById(android.R.id.message);
		tView.setTextColor(Color.WHITE);
	}
}
