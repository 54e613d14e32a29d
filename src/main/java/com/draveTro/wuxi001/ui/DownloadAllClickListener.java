/*
 * Starts one background download of every paper code per click, using the newspaper screen's
 * updating flag as a guard that DownloadAllListener clears when the run ends.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

import com.draveTro.wuxi001.data.DownloadNotifyTask;
import com.draveTro.wuxi001.util.Logger;

final class DownloadAllClickListener implements android.view.View.OnClickListener {
	final NewsPaper paper;

	DownloadAllClickListener(NewsPaper newspaper) {
		paper = newspaper;
	}

	@Override
	public final void onClick(View view) {
		Logger.logDebug(paper.tag, "=============Download All==============");
		// Only one download run at a time
		if (!paper.updating) {
			// Set before the task starts, so a second click during the run is ignored.
			paper.updating = true;
			DownloadNotifyTask downloadnotifytask = new DownloadNotifyTask(paper,
					new DownloadAllListener(this));
			downloadnotifytask.execute(PaperCodes.paperCodes);
		}
	}
}
