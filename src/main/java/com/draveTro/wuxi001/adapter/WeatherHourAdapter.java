/*
 * Shows hourly forecast rows from WeatherInfo items: time, wind level, high temperature and an
 * icon loaded through ImageLoader.loadWeather. Rows alternate grey and white backgrounds. A row
 * whose date is "23:30" instead shows the getCity() value, with its other cells and icon cleared.
 * Icons are matched back to rows by a per-position tag that WeatherImageCallback searches for in
 * the ListView.
 */
package com.draveTro.wuxi001.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.model.WeatherInfo;

import java.util.List;

/**
 * @remark 小时预报列表的adapter
 */
public final class WeatherHourAdapter extends BaseAdapter {

    private Context context;

    /**
     * Must be non-null before getView runs, although getCount treats null as empty.
     */
    private List items = null;

    ListView listView;

    public WeatherHourAdapter(Context context, List items, ListView listView) {
        this.context = context;
        this.items = items;
        this.listView = listView;
    }

    /**
     * @param items
     *            the items to set
     */
    public final void setItems(List items) {
        this.items = items;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each item must be a non-null WeatherInfo, and it is read before the row view is
        // prepared.
        WeatherInfo info = (WeatherInfo) items.get(position);

        String strTime = info.getDate();
        // The tag comes from the position rather than the icon URL. Position 3 gives "iamge3", so
        // a late icon goes to whichever view is showing that position.
        String strTag = "iamge" + position;


        WeatherHourViewHolder holder = null;

        // view未初始化，则初始化
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.weather_hour_item, null);

            holder = new WeatherHourViewHolder();
            // 时间
            holder.timeView = (TextView) convertView.findViewById(R.id.id_wth_1);
            // 图标
            holder.iconView = (ImageView) convertView.findViewById(R.id.id_wth_2);
            // 风力
            holder.temperatureView = (TextView) convertView
                    .findViewById(R.id.id_wth_3);
            // 温度
            holder.windView = (TextView) convertView.findViewById(R.id.id_wth_4);
            convertView.setTag(holder);
        } else {
            holder = (WeatherHourViewHolder) convertView.getTag();
        }

        // The "23:30" row works as a label row. Its tag and image are cleared so a late callback
        // or an icon from a previous use of the row cannot appear.
        if ("23:30".equals(strTime)) {
            holder.timeView.setText(info.getCity());
            holder.temperatureView.setText("");
            holder.windView.setText("");
            holder.iconView.setTag(null);
            holder.iconView.setImageBitmap(null);
        } else {
            // 显示时间
            holder.timeView.setText(strTime);
            // 显示风力
            holder.temperatureView.setText(info.getWindLevel());

            // 显示温度
            holder.windView.setText(info.getHighTemp());

            // 显示图标
            String iconName = info.getHumidity();

            if ((iconName == null) || (iconName.length() == 0)) {
                holder.iconView.setTag(null);
                holder.iconView.setImageBitmap(null);
            } else {
                holder.iconView.setTag(strTag);
                holder.iconView.setImageDrawable(null);
                // 获取对应的图片
                Drawable thumbnailImage = ImageLoader.loadWeather(ServerApi
                        .getWeatherIconPath(22, iconName), new WeatherImageCallback(
                        this, strTag));

                if (thumbnailImage != null) {
                    holder.iconView.setImageDrawable(thumbnailImage);
                }
            }
        }
        

        // Even positions get grey (230, 230, 230) and odd ones white, so position 0 is grey and 1
        // is white. The color is set on every call because recycled rows keep their old color.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.rgb(230, 230, 230));  
        } else {
            convertView.setBackgroundColor(Color.WHITE);  
        }

        return convertView;
    }

}
