package com.draveTro.wuxi001.adapter;

import android.widget.TextView;

/**
 * @remark 可展开列表的组显示控件封装
 */
final class ExpandGroupViewHolder {
    // 标题
    TextView titleView;
    
}
