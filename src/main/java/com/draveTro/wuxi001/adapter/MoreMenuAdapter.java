/*
 * Serves a fixed nine-row menu, with each row described by one entry of menuItems. Every getView
 * call inflates a fresh row, setting its background, icon and label from the entry and a minimum
 * height of 44 scaled by the display's scaledDensity. Callers identify a tapped row by its
 * position, which is its index in the array.
 */
package com.draveTro.wuxi001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;

/**
 * @remark More菜单的Adapter
 */
public final class MoreMenuAdapter extends BaseAdapter {

	/**
	 * 列表项数组
	 */
    private Object[][] menuItems = {
            
            {R.drawable.moreitem_bg_top, R.drawable.moreitems_favorite_icon,
                R.string.more_collection},//我的收藏
    		{R.drawable.moreitem_bg_middle, R.drawable.moreitems_ads,
                R.string.more_ads},
            {R.drawable.moreitem_bg_middle, R.drawable.moreitems_officialweibo_icon, R.string.more_weibo_xinwenwang},
            {R.drawable.moreitem_bg_middle, R.drawable.moreitems_officialweibo_icon, R.string.more_weibo_yulong},
    		{R.drawable.moreitem_bg_middle, R.drawable.moreitems_share,
        		R.string.more_share},//分享
    		{R.drawable.moreitem_bg_middle, R.drawable.moreitems_feedback_icon,
        		R.string.menu_feedback},//反馈
    		{R.drawable.moreitem_bg_middle, R.drawable.moreitems_about_icon,
        		R.string.menu_about},//关于
    		{R.drawable.moreitem_bg_middle, R.drawable.moreitems_version,
    			R.string.more_version},//版本
    		{R.drawable.moreitem_bg_bottom, R.drawable.moreitems_ads,
    		    R.string.menu_my_comments},//我的评论
    };

    private Context context;

    public MoreMenuAdapter(Context context) {
        this.context = context;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return menuItems.length;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        // Returns the whole three-element entry for the row, not a single id.
        return menuItems[position];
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

        // convertView is never reused; a new row is inflated on every call.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.moreview_items, null);
        // 设置背景
        convertView
                .setBackgroundResource((Integer) menuItems[position][0]);

        // 设置最小高度
        int minHeight = (int) (44f * MyApplication.getDisplayMetrics().scaledDensity);
        convertView.setMinimumHeight(minHeight);

        // 获取图标
        ImageView ico = (ImageView) convertView
                .findViewById(R.id.id_more_icon);

        // 获取标题
        TextView txt = (TextView) convertView.findViewById(R.id.id_more_text);

        // 设置图标和标题
        ico.setImageResource((Integer) menuItems[position][1]);
        // The label is resolved from the string id in the entry's third slot.
        txt.setText(context.getResources().getString(
                (Integer) menuItems[position][2]));

        return convertView;
    }

}
