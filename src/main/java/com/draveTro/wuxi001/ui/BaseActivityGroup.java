package com.draveTro.wuxi001.ui;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

public class BaseActivityGroup extends ActivityGroup {
	/**
	 * The id is the embedded activity's id in the LocalActivityManager. The returned decor
	 * view is for the group to place in its own layout.
	 */
	public final View startLocalActivity(String id, Intent intent) {
		return getLocalActivityManager().startActivity(id, intent)
				.getDecorView();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
		// menu
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.getLocalActivityManager().getCurrentActivity()
					.openOptionsMenu();
		}
		return super.onKeyUp(keyCode, keyEvent);
	}

	@Override
	public void onBackPressed() {
		// Back always asks for confirmation. Confirming finishes the group and then ends the whole
		// process with System.exit(0).
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BaseActivityGroup.this);
		builder.setTitle("提示").setMessage("是否确定退出?").setPositiveButton("退出",
				new DialogInterface.OnClickListener()//为确认按钮添加事件,执行退出应用操作
				{
					public void onClick(DialogInterface dialog, int which) {
						finish();
						System.exit(0);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
}
