package com.draveTro.wuxi001.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @remark 热门新闻列表项的显示控件封装
 */
final class RankViewHolder {
	// 配图
    ImageView imageView;
	
    // 标题
    TextView titleView;
    
    // 摘要
    TextView subtitleView;
    
    // 评论数
    TextView commentCountView;

    // 配图的容器
    RelativeLayout iconContainer;
}
