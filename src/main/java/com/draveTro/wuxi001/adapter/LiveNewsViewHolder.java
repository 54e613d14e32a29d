package com.draveTro.wuxi001.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @remark 直播列表项的显示控件封装
 */
final class LiveNewsViewHolder {
	 // 直播标题
    TextView titleView;

    // 摘要
    TextView sourceView;
    
    // 时间
    TextView dateView;
    
    // 评论数
    TextView commentCountView;
    
    // 直播图片
    ImageView imageView;
    
    // 直播图片的容器
    RelativeLayout iconContainer;
}
