/*
 * Maps a tap in the share dialog to an activity action, so the positions here must follow the
 * order of shareOptions.
 */
package com.draveTro.wuxi001.ui;

import android.content.DialogInterface;

final class ShareMenuClickListener implements DialogInterface.OnClickListener {
	final ArticleShareMenuListener owner;

	ShareMenuClickListener(ArticleShareMenuListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Positions 0 and 1 pass their index to share.
		case 0:
			owner.activity.share(0);
			break;

		case 1:
			owner.activity.share(1);
			break;

		case 2:
			// Position 2 sends the mail share, with commentButton as its view argument.
			owner.activity.shareToMail(owner.activity.commentButton);
			break;

		default:
			break;
		}
	}

}
