/*
 * Shows the click-rank list for one chosen date inside the tab screen. onCreate wires the views,
 * one date listener shared by the date button and both arrows, the ad header, the adapter and the
 * pull-to-refresh callback, and builds a date dialog set to today. onResume starts the first load.
 * Every load goes through loadRank, which hands the date to a RankLoadTask.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.ad.AdView;
import com.draveTro.wuxi001.adapter.RankAdapter;
import com.draveTro.wuxi001.model.PullToRefreshListView;

import java.util.Calendar;
import java.util.List;

/**
 * 点击排行 (the third tab): the rank list of one date, newest first.
 */
public class RankActivity extends Activity {

	final String className = getClass().getSimpleName();
	String selectedDate = null;
	List rankList = null;
	RankAdapter rankAdapter;
	RelativeLayout progressLayout;
	PullToRefreshListView refreshList;
	Button dateButton;
	ImageView leftArrow;
	ImageView rightArrow;
	AdView adView;
	DatePickerDialog datePicker;

	/**
	 * Delegates to NewsActivity.padZero, so both screens format dates the same way.
	 */
	static String padZero(String source) {
		return NewsActivity.padZero(source);
	}

	// A null date loads the newest list.
	final void loadRank(String date) {
		// The task gets no argument for a null date and exactly one argument otherwise, so it can
		// tell the two cases apart by the argument count.
		new RankLoadTask(this).execute(date == null ? new String[0] : new String[] { date });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank);

		refreshList = (PullToRefreshListView) findViewById(R.id.rank_list);
		progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
		dateButton = (Button) findViewById(R.id.date_select);
		leftArrow = (ImageView) findViewById(R.id.date_left);
		rightArrow = (ImageView) findViewById(R.id.date_right);
		View.OnClickListener dateClickListener = new RankDateClickListener(this);
		dateButton.setOnClickListener(dateClickListener);
		leftArrow.setOnClickListener(dateClickListener);
		rightArrow.setOnClickListener(dateClickListener);
		findViewById(R.id.weather).setOnClickListener(new RankWeatherClickListener(this));

		adView = new AdView(this);
		refreshList.addHeaderView(adView);
		rankAdapter = new RankAdapter(this, refreshList);
		refreshList.setListAdapter(rankAdapter);
		refreshList.setOnItemClickListener(new RankItemClickListener(this));
		refreshList.setOnRefreshListener(new RankRefreshCallback(this));

		// Calendar.MONTH counts from 0, which is also what DatePickerDialog expects, so the month
		// is passed on unchanged.
		Calendar calendar = Calendar.getInstance();
		// Embedded in the tab screen, so the dialog takes the parent as its context.
		datePicker = new DatePickerDialog(getParent(),
				new RankDateSetListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while rankList is still null; once it holds a list, coming back to the tab
		// keeps it and does not load again.
		if (rankList == null)
			loadRank(null);
	}
}
