/*
 * Hosts the e-paper screen as an activity group. It has a title bar, a selector panel with four
 * paper buttons and a download-all entry, and a content area that holds one NewsActivity at a
 * time. openPaper starts a local NewsActivity with the chosen paper's FLAG and swaps its view into
 * the content area. From onCreate to onDestroy the group observes DataCenter.observable, and each
 * notification recomputes the update badges and the download-all entry from the channel states.
 * Show and hide animations, with their end listeners, move the panel.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.ItemState;
import com.draveTro.wuxi001.data.DataCenter;
import com.draveTro.wuxi001.util.Logger;

import java.util.Observable;
import java.util.Observer;

public class NewsPaper extends BaseActivityGroup implements PaperCodes, Observer
{	
	View selectedView = null;
	
	final String tag = this.getClass().getSimpleName();
	private View homePanel = null;
	LinearLayout contentContainer = null;
	private LinearLayout homeContainer = null;
	private Animation hideAnim = null;
	private Animation showAnim = null;
	private Animation arrowRotateRightAnim = null;
	private Animation arrowRotateLeftAnim = null;
	ImageView foldButton = null;
	private ImageView paperButton1 = null;
	private ImageView paperButton2 = null;
	private ImageView paperButton3 = null;
	private ImageView paperButton4 = null;
	
	private LinearLayout updateContainer = null;
	private ImageView updateIcon = null;
	private TextView updateText = null;
	
	private ImageView paperIcon1 = null;
	private ImageView paperIcon2 = null;
	private ImageView paperIcon3 = null;
	private ImageView paperIcon4 = null;
	private ImageView arrowIcon = null;
	private TextView titleText = null;
	private String currentTitle = null;
	private LinearLayout titleBar = null;
	
	boolean updating = false;
	private View tabButton2 = null;
	
	View.OnClickListener updateClickListener = new DownloadAllClickListener(this);	
	View.OnClickListener foldClickListener = new FoldClickListener(this);	
	View.OnClickListener paperClickListener = new TabClickListener(this);
	
	Animation.AnimationListener showAnimListener = new ShowAnimationEndListener(this);
	Animation.AnimationListener hideAnimListener = new HideAnimationEndListener(this);
	boolean paperSwitchPending = false;
	
	/**
	 * Clears the selected state of all four buttons, then selects the given view and stores the
	 * title that hideSelector shows later. Button 4 and any other id fall to the default and get
	 * button 1's title.
	 */
	void selectPaper(View view) {
		selectedView = view;
		paperButton1.setSelected(false);
		paperButton2.setSelected(false);
		paperButton3.setSelected(false);
		paperButton4.setSelected(false);
		
		if(!view.isSelected()) {
			view.setSelected(true);
		}
		
	
		switch(view.getId()) {
			case R.id.id_home_bt1:
				currentTitle = this.getResources().getString(R.string.title_epaper_wxrb);
				break;
			case R.id.id_home_bt2:
				currentTitle = this.getResources().getString(R.string.title_epaper_jnwb);			
				break;
			case R.id.id_home_bt3:
				currentTitle = this.getResources().getString(R.string.title_epaper_wxsb);			
				break;
			default:
				currentTitle = this.getResources().getString(R.string.title_epaper_wxrb);
		}
	}
	
	// Loads the paper for the given button id into the content area.
	void openPaper(int id) {
		Intent intent = new Intent(this, NewsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String activityId;
		// Each button maps to a FLAG for NewsActivity and a separate key for the local activity.
		// For example, button 2 sends jnwb under key gswb, and any unknown id behaves like button
		// 1.
		switch(id) {
			case R.id.id_home_bt1:
				intent.putExtra("FLAG", "wxrb");
				activityId = "szrb";
				break;
			case R.id.id_home_bt2:
				intent.putExtra("FLAG", "jnwb");
				activityId = "gswb";
				break;
			case R.id.id_home_bt3:
				intent.putExtra("FLAG", "wxsb");
				activityId = "cssb";
				break;
			default:
				intent.putExtra("FLAG", "wxrb");
				activityId = "szrb";
				break;
		}
		View view = startLocalActivity(activityId, intent);
		// The container is emptied before the new view goes in, so it only ever holds the paper
		// just opened, filling the whole area.
		contentContainer.removeAllViews();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		contentContainer.addView(view, params);
	}
	
	/**
	 * false hides the update icon, shows the refresh_all_over text and disables the entry; true
	 * shows the icon and the refresh_all_ready text and enables it.
	 */
	private void setUpdateState(boolean avaliable) {
		if (! avaliable) {
			updateIcon.setVisibility(View.GONE);
			updateText.setText(getResources().getString(R.string.refresh_all_over));
			updateContainer.setEnabled(false);
		} else {
			updateIcon.setVisibility(View.VISIBLE);
			updateText.setText(getResources().getString(R.string.refresh_all_ready));
			updateContainer.setEnabled(true);
		}
	}
	
	/**
	 * Codes wxrb, jnwb and wxsb drive icons 1, 2 and 3, each shown only while its channel is in
	 * UPDATE state. Other codes and missing channels leave the icons as they are. For example,
	 * with only jnwb updating, icon 2 shows, icons 1 and 3 hide, and download-all is enabled.
	 */
	private void refreshUpdateState() {	
		boolean hasUpdate = false;
		
		 for(int i = 0; i < paperCodes.length; i++) {		
			 ImageView paperIcon = null;
			 String flag = paperCodes[i];
			 if("wxrb".equals(flag)) {
				 paperIcon = paperIcon1;
			 } else if("jnwb".equals(flag)) {
				 paperIcon = paperIcon2;
			 } else if("wxsb".equals(flag)) {
				 paperIcon = paperIcon3;
			 }
			 
			 ConfigItem c = DataCenter.getChannel(flag);
			 if(paperIcon != null && c != null) {
				 if(c.getState() == ItemState.UPDATE) {
					 paperIcon.setVisibility(View.VISIBLE);
				 } else {
					 paperIcon.setVisibility(View.GONE);
				 }
			 }
			 
			 ConfigItem config = DataCenter.getChannel(paperCodes[i]);
			 if (config != null && config.getState() == ItemState.UPDATE) {
				 hasUpdate = true;
			 }
        }
				
		setUpdateState(hasUpdate);
	}
	
	public final void toggleSelector() {
		// isShown is true only when the panel and all its ancestors are visible, so a panel inside
		// a hidden parent counts as hidden and gets shown.
		if(! homePanel.isShown()) {
			showSelector();
		} else {
			hideSelector();
		}
	}

	/**
	 * Only VISIBLE and INVISIBLE are applied; GONE or any other value leaves the fold button
	 * unchanged.
	 */
	public final void setFoldVisibility(int v) {
		if(v == View.VISIBLE) {
			foldButton.setVisibility(View.VISIBLE);
		} else if(v == View.INVISIBLE) {
			foldButton.setVisibility(View.INVISIBLE);
		}		
	}
	
	public final void showSelector() {	
		// The guard stops a second call from restarting the show animation while the panel is
		// already on screen. Showing the panel hides the fold button and puts the title bar in its
		// selector look.
		if(! homePanel.isShown()) {
			homePanel.setVisibility(View.VISIBLE);
			homePanel.startAnimation(showAnim);
			arrowIcon.setVisibility(View.VISIBLE);
			arrowIcon.startAnimation(arrowRotateRightAnim);
			this.setFoldVisibility(View.INVISIBLE);
			titleBar.setBackgroundResource(R.drawable.choosepaper);
			titleBar.setClickable(true);
			titleText.setText(getResources().getString(R.string.title_epaper_bzdl));						
		}
	}
	
	public final void hideSelector() {
		// The panel is set to GONE right after its hide animation starts. The title reverts to the
		// chosen paper, or to the selector title when none is stored.
		homePanel.startAnimation(hideAnim);
		homePanel.setVisibility(View.GONE);
		titleBar.setBackgroundDrawable(null);
		arrowIcon.setAnimation(arrowRotateLeftAnim);
		arrowIcon.startAnimation(arrowRotateLeftAnim);
		
		if(currentTitle != null) {
			titleText.setText(currentTitle);
		} else {
			titleText.setText(getResources().getString(R.string.title_epaper_bzdl));
		}		
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DataCenter.observable.addObserver(this);
		
		setContentView(R.layout.newspaper_selector);
		contentContainer = (LinearLayout) findViewById(R.id.id_main_newpaper);
		homeContainer = (LinearLayout)findViewById(R.id.id_main_home);		
		
		arrowIcon = (ImageView) findViewById(R.id.id_arrow);
		titleBar = (LinearLayout) findViewById(R.id.id_main_title_bar);
		foldButton = (ImageView) findViewById(R.id.id_main_fold);
		foldButton.setImageResource(R.drawable.fold_bt);
		foldButton.setOnClickListener(foldClickListener);
		titleText = (TextView) findViewById(R.id.id_main_title);
		titleText.setText(this.getResources().getString(R.string.title_epaper_bzdl));
		
		titleBar.setOnClickListener(new PaperClickListener(this));
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a root, so the panel takes its size from the fill-parent params passed
		// when it is added to homeContainer.
		homePanel = inflater.inflate(R.layout.newpaper_selector_home, null);
		homePanel.bringToFront();
		homePanel.setVisibility(View.GONE);			
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		homeContainer.addView(homePanel, params);
		
		paperButton1 = (ImageView)homePanel.findViewById(R.id.id_home_bt1);
		paperButton2 = (ImageView)homePanel.findViewById(R.id.id_home_bt2);
		paperButton3 = (ImageView)homePanel.findViewById(R.id.id_home_bt3);
		paperButton4 = (ImageView)homePanel.findViewById(R.id.id_home_bt4);
		// Button 1 is selected before any listener is set, which makes the first paper the default
		// choice and title.
		selectPaper(paperButton1);		
		
		paperIcon1 = (ImageView) homePanel.findViewById(R.id.id_home_pic_bt1);
		paperIcon2 = (ImageView) homePanel.findViewById(R.id.id_home_pic_bt2);
		paperIcon3 = (ImageView) homePanel.findViewById(R.id.id_home_pic_bt3);
		paperIcon4 = (ImageView) homePanel.findViewById(R.id.id_home_pic_bt4);
		
		paperButton1.setOnClickListener(paperClickListener);
		paperButton2.setOnClickListener(paperClickListener);
		paperButton3.setOnClickListener(paperClickListener);
		paperButton4.setOnClickListener(paperClickListener);
		
		updateContainer = (LinearLayout)homePanel.findViewById(R.id.id_update);
		updateIcon = (ImageView)homePanel.findViewById(R.id.id_update_icon);
		updateText = (TextView)homePanel.findViewById(R.id.id_update_text);
		updateContainer.setOnClickListener(updateClickListener);	
		
		hideAnim = AnimationUtils.loadAnimation(this, R.anim.selector_hide);
		hideAnim.setAnimationListener(hideAnimListener);
		
		showAnim = AnimationUtils.loadAnimation(this, R.anim.selector_show);
		showAnim.setAnimationListener(showAnimListener);		
		
		arrowRotateRightAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_right);
		// setFillAfter keeps the arrow at its final rotation when the animation ends instead of
		// snapping back.
		arrowRotateRightAnim.setFillAfter(true);
		
		arrowRotateLeftAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_left);
		arrowRotateLeftAnim.setFillAfter(true);	
		
	    // Looked up in the parent activity's layout, so this group must run inside a parent.
	    tabButton2 = getParent().findViewById(R.id.id_tab_rb2);		
		
	    refreshUpdateState();    
	    // The selector's show animation opens the selected paper when it ends.
	    showSelector();
	}		

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the observer stops DataCenter's observable from holding and notifying this
		// destroyed activity.
		DataCenter.observable.deleteObserver(this);
	}

	void afterDownloadAll() {
		refreshUpdateState();
	}

	/**
	 * update runs on the thread that called notifyObservers, and it changes views, so DataCenter
	 * has to notify from the main thread.
	 */
	@Override
	public void update(Observable observable, Object data) {		
		Logger.logDebug(tag, "----------NewsPaper----------");
		refreshUpdateState();
	}	
}
