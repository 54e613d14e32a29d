/*
 * Runs as an IntentService: each intent with TYPE 1000 starts a DownloadPagesTask over the paper
 * codes. The task reports progress back through updateProgress to a status-bar notification.
 * onCreate builds that notification before any intent is handled, and updateProgress relies on it.
 * The downloading field, set by the task, keeps a second download from starting while one runs.
 */
package com.draveTro.wuxi001.data;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.ui.ArticleActivity;
import com.draveTro.wuxi001.ui.PaperCodes;
import com.draveTro.wuxi001.util.Logger;

/**
 * 
 * 后台下载服务
 * 
 * 
 */
public class DownloadService extends IntentService implements PaperCodes {
	final String tag = this.getClass().getSimpleName();
	private final int maxProgress = 100;
	// 通知的ID
	private int notifyID = 1000;
	private Notification notification;
	private NotificationManager notificationManager;
	private RemoteViews remoteViews;
	private Intent intent;
	private PendingIntent contentIntent;
	/**
	 * DownloadPagesTask writes this on the main thread: it is true from the task's onPreExecute to
	 * its onPostExecute.
	 */
	boolean downloading = false;

	public DownloadService() {
		super("DownloadService");
		Logger.logDebug(tag, "----init---");
	}

	/**
	 * Repaints the progress bar and the "progress of 100" text and reposts under notifyID, so one
	 * notification updates in place.
	 */
	public final void updateProgress(int progress) {
		contentIntent = PendingIntent.getBroadcast(this, notifyID, intent, 0);
		remoteViews.setProgressBar(R.id.notify_pb, maxProgress, progress, false);
		String title = String
				.format(getString(R.string.progress), progress, maxProgress);
		remoteViews.setTextViewText(R.id.notify_progress, title);
		notification.contentView = remoteViews;
		notification.contentIntent = contentIntent;
		notificationManager.notify(notifyID, notification);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logDebug(tag, "----onCreate---");
		notification = new Notification();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		remoteViews = new RemoteViews(getPackageName(), R.layout.notify);
		intent = new Intent(this, ArticleActivity.class);
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = "";// 从左边飞出来的文本
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Logger.logDebug(tag, "----onHandleIntent---");

		// A missing TYPE reads as 0 and, like every value but 1000, is ignored.
		int type = intent.getIntExtra("TYPE", 0);
		switch (type) {

		case 1000: {
			notifyID = 1000;

			if (!downloading) {

				new DownloadPagesTask(this).execute(paperCodes);
			}

		}
			break;

		}

	}

}
