package com.draveTro.wuxi001.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @remark 可展开列表的子项显示控件封装
 */
final class ExpandChildViewHolder {
    // 标题
    TextView titleView;

    // 摘要
    TextView subtitleView;

    // 评论数
    TextView commentCountView;

    // 配图
    ImageView imageView;

    // 配图位置
    RelativeLayout iconContainer;
}
