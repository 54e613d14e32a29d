package com.draveTro.wuxi001.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @remark 小时预报列表项的显示控件封装
 */
final class WeatherHourViewHolder {
	// 时间
    TextView timeView;

    // 风力
    TextView temperatureView;
    
    // 温度
    TextView windView;
    
    // 图标
    ImageView iconView;
}
