/*
 * Displays a pushed message in a scrolling text view with show and close buttons. onNewIntent
 * stores the latest intent so that onResume reads its MESSAGE extra each time the screen returns.
 * The show button opens LaunchActivity unless the front task already belongs to this app with
 * another base activity, and then closes the window like the close button.
 */
package com.draveTro.wuxi001.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.draveTro.wuxi001.LaunchActivity;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.Logger;

import java.util.List;

public class PushActivity extends Activity {
	final String tag = getClass().getSimpleName();
	private TextView messageView;// 推送内容
	/**
	 * packageName and activityName are compared with the front task's base activity to tell
	 * whether the app was already open underneath this screen.
	 */
	final String packageName = "com.draveTro.wuxi001";
	final String activityName = "com.draveTro.wuxi001.push.PushActivity";

	public void click(View view) {
		switch (view.getId()) {
			case R.id.id_push_show:
				//查看当前程序是否在前台运行，如果是，则只关闭窗口，否则，跳转到首页
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
				List<RunningTaskInfo> tasks = am.getRunningTasks(1);
				boolean isActive = false;
		        // getRunningTasks(1) returns at most the front task; an empty list leaves isActive
		        // false, so the launch screen is started.
		        if (tasks.size() > 0) {  
		            ComponentName baseActivity = tasks.get(0).baseActivity;  
		            if (packageName.equals(baseActivity.getPackageName()) && !activityName.equals(baseActivity.getClassName())) {  
		                isActive = true;  
		            }  
		        } 
		        if(!isActive) {
					Intent intent = new Intent();
					intent.setClass(PushActivity.this, LaunchActivity.class);
					startActivity(intent);
		        }
			// The show case has no break and falls through here, so the window is closed after any
			// launch.
			case R.id.id_push_close:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.push);
		
		messageView = (TextView) findViewById(R.id.id_mess);
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume show the newest message rather than the one
		// from first creation.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Intent intent = getIntent();
		String message = "";
		// If there is no extras bundle, the exception is caught and logged, and the view keeps its
		// previous text.
		try {
			Bundle bundle = intent.getExtras();
			message = bundle.getString("MESSAGE");
			messageView.setText(message);
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
	}

}
