/*
 * Fetch-and-compare step of the update check. doInBackground downloads a JSON text from the
 * address returned by JniEncode.a and parses it into a VersionInfo. onPostExecute then runs on the
 * UI thread and compares the remote versioncode with the installed one. A newer remote code shows
 * an update dialog wired to the two button listeners. An equal or older code shows a toast only
 * when the checker asked for it. The task reads the checker's context, tag, version fields and
 * flag, so the checker must be fully built before execute.
 */
package com.draveTro.wuxi001.update;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.net.HttpUtils;
import com.draveTro.wuxi001.util.Logger;

import org.json.JSONObject;

final class VersionCheckTask extends AsyncTask {
	final VersionChecker checker;

	VersionCheckTask(VersionChecker c) {
		this.checker = c;
	}

	private VersionInfo loadVersionInfo() {
		VersionInfo ret = null;
		try {
			String url = JniEncode.a("ANDROID_NEWEST_VERSION_NEW.txt");
			String data = HttpUtils.getText(url);
			// A null response leaves ret null, and onPostExecute then shows nothing.
			if (data != null) {
				data = data.trim();
				ret = new VersionInfo(this.checker);
				// getString throws on a missing key. The catch below swallows that, leaving ret
				// created but with its later fields null.
				JSONObject obj = new JSONObject(data);
				ret.versionCode = obj.getString("versioncode");
				ret.description = obj.getString("desc");
				ret.downloadUrl = obj.getString("url");
			}
		} catch (Exception e) {

		}

		return ret;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.loadVersionInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		VersionInfo info = (VersionInfo) result;

		super.onPostExecute(info);

		try {
			// Both codes are compared as floats, so a remote "12" against a local 11 shows the
			// dialog. A non-numeric remote code throws NumberFormatException into the catch below.
			if (info != null
					&& Float.valueOf(info.versionCode) > Float
							.valueOf(this.checker.versionCode)) {
				Logger.logInfo(this.checker.tag, "Newest Version: " + info
						+ ", Local Version: " + this.checker.versionName);
				// The positive button gets the fetched info so it can open that version's download
				// URL.
				new AlertDialog.Builder(this.checker.context)
						.setTitle("版本更新")
						.setMessage("发现新版本，是否现在更新?")
						.setPositiveButton("更新",
								new UpdateClickListener(this.checker, info))
						.setNegativeButton("取消",
								new CancelClickListener(this.checker)).show();
			} else if (info != null) {
				// Reached only when the remote code is equal to or below the local one. For
				// example, code 11 on both sides shows the toast when showLatestToast was true.
				if (this.checker.showLatestToast) {
					MyApplication.showToast("当前已是最新版本");
				}
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(this.checker.tag, e.getMessage(), e);
		}
	}
}
