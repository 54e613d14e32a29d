package com.draveTro.wuxi001;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.draveTro.wuxi001.ui.BaseActivityGroup;
import com.draveTro.wuxi001.ui.FashionActivity;
import com.draveTro.wuxi001.ui.LiveNewsActivity;
import com.draveTro.wuxi001.ui.MoreTabActivity;
import com.draveTro.wuxi001.ui.NewsPaper;
import com.draveTro.wuxi001.ui.RankActivity;
import com.draveTro.wuxi001.update.VersionChecker;

/**
 * Main tab screen: each radio button embeds one top screen in the content frame.
 */
public class MainActivity extends BaseActivityGroup implements RadioGroup.OnCheckedChangeListener {
	private FrameLayout contentFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		contentFrame = (FrameLayout) findViewById(R.id.id_main_content);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.id_tab_rg);
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.id_tab_rb1);
		new VersionChecker(this, false).checkForUpdate();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.id_tab_rb1:
			showTab("paper", NewsPaper.class);
			break;
		case R.id.id_tab_rb2:
			showTab("livenews", LiveNewsActivity.class);
			break;
		case R.id.id_tab_rb3:
			showTab("rank", RankActivity.class);
			break;
		case R.id.id_tab_rb4:
			showTab("fashion", FashionActivity.class);
			break;
		case R.id.id_tab_rb5:
			showTab("more", MoreTabActivity.class);
			break;
		}
	}

	private void showTab(String id, Class<?> cls) {
		contentFrame.removeAllViews();
		contentFrame.addView(startLocalActivity(id, new Intent(this, cls)));
	}
}
