/*
 * Feeds the activity's pm25Items list to a list view, one row per day. getCount and getItem read
 * the list the activity holds at that moment, so a new list shows after notifyDataSetChanged.
 * getView reuses rows through the PmItemHolder stored as the view tag and fills in date, value,
 * level and advice.
 */
package com.draveTro.wuxi001.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.WeatherInfo;
import com.draveTro.wuxi001.util.AirQualityUtils;
import com.draveTro.wuxi001.util.BitmapDateUtils;

final class PmListAdapter extends BaseAdapter {
	final WeatherPm25 activity;

	PmListAdapter(WeatherPm25 activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the view can be bound before any data arrives.
		return activity.pm25Items != null ? activity.pm25Items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// There is no null check here, since the list only asks for positions below getCount.
		return activity.pm25Items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PmItemHolder holder = null;
		// New rows are inflated and get a holder, and recycled rows reuse the holder kept in their
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.weather_pm_item, null);
			holder = new PmItemHolder(this);

			holder.titleView = (TextView) convertView.findViewById(R.id.id_wth_1);
			holder.valueView = (TextView) convertView.findViewById(R.id.id_wth_2);
			holder.levelView = (TextView) convertView.findViewById(R.id.id_wth_3);
			holder.adviceView = (TextView) convertView.findViewById(R.id.id_wth_4);
			convertView.setTag(holder);
		} else {
			holder = (PmItemHolder) convertView.getTag();
		}

		WeatherInfo item = (WeatherInfo) getItem(position);
		if (item == null) {
			convertView = null;
		} else {
			// The date title is blanked when the text is missing, so a recycled row drops its
			// previous title.
			if (item.getWeatherText() != null) {
				holder.titleView.setText(BitmapDateUtils.formatMonthDay(item
								.getWeatherText()));
			} else {
				holder.titleView.setText("");
			}

			// The getSunrise value is placed into the weather_pm_value2 template and rendered as
			// HTML.
			String content = String.format(activity
							.getString(R.string.weather_pm_value2),
							item.getSunrise());
			holder.valueView.setText(Html.fromHtml(content));
			// The same value is rated, with index 0 giving the level text and index 1 the advice
			// text.
			String[] levels = AirQualityUtils.getAirQualityLevel(item
							.getSunrise());
			holder.levelView.setText(levels[0]);
			holder.adviceView.setText(levels[1]);

			// Rows alternate colour by position, so position 0 is light grey (230,230,230) and
			// position 1 is white.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.rgb(230, 230, 230));
			} else {
				convertView.setBackgroundColor(Color.WHITE);
			}
		}

		return convertView;
	}
}
