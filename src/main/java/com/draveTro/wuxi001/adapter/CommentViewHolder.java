package com.draveTro.wuxi001.adapter;

import android.widget.TextView;

/**
 * @remark 评论列表项的显示控件封装
 */
final class CommentViewHolder {
    // 用户昵称
    TextView nicknameView;

    // 发布时间
    TextView timeView;

    // 评论内容
    TextView contentView;

    // 来评论来源title
    TextView sourceView;

    // 赞同数
    TextView likeCountView;

}
