/*
 * Binds hot-news NewsArticle rows to a ListView. Each row shows the subtitle as the headline, a
 * source line from publish time, author or share URL, a comment count from getDuration(), and an
 * optional thumbnail keyed by the article's tag. Rows are recycled through a RankViewHolder stored
 * in each view's tag. RankImageCallback delivers thumbnails that arrive late by matching that tag.
 */
package com.draveTro.wuxi001.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.util.StringUtils;

import java.util.List;

/**
 * @remark 热门新闻的adapter
 */
public final class RankAdapter extends BaseAdapter {

    private Context context;

    /**
     * Null until set by the three-argument constructor or setItems. getCount treats null as empty.
     */
    private List items = null;

    /**
     * Package-visible so RankImageCallback can search it for tagged views.
     */
    ListView listView;

    public RankAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public RankAdapter(Context context, List items, ListView listView) {
        this.context = context;
        this.items = items;
        this.listView = listView;
    }

    /**
     * @param items the items to set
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
        return (items != null) ? items.size() : 0;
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
        NewsArticle e = (NewsArticle) items.get(position);
        // The id is the title parsed as a long, so each title must be a decimal number within long
        // range.
        return Long.parseLong(e.getTitle());
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        String dataString;

        RankViewHolder holder = null;

        // view未初始化，则初始化
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.rank_listview_item, null);

            holder = new RankViewHolder();

            // 配图
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.rank_image);
            // 标题
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.rank_text1);
            // 摘要
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.rank_text2);
            // 评论数
            holder.commentCountView = (TextView) convertView
                    .findViewById(R.id.rank_text3);

            holder.iconContainer = (RelativeLayout) convertView
                    .findViewById(R.id.id_rank_icon);

            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }


        // Every item must be a non-null NewsArticle, since its getters are called directly below.
        NewsArticle e = (NewsArticle) getItem(position);

        // 显示新闻标题
        dataString = e.getSubtitle();
        holder.titleView.setText(dataString);
        
        String strSource = e.getPublishTime();
        String strAuthor = e.getAuthor();
        String strShareUrl = e.getShareUrl();
        
        // publishtime和author都不为空,则显示 publishtime + " " + author
        // 否则显示其中不为空的一个
        // 都为空,则显示 shareUrl
        if (StringUtils.isNotBlank(strSource)
                && StringUtils.isNotBlank(strAuthor)) {
            strSource = strSource + " " + strAuthor;
        } else if (StringUtils.isNotBlank(strSource)) {
            // 只显示 publishtime
        } else if (StringUtils.isNotBlank(strAuthor)) {
            strSource = strAuthor;
        } else {
            strSource = strShareUrl;
        }
        holder.subtitleView.setText(strSource);

        // 显示评论数
        dataString = e.getDuration();
        // The count shows only when it is non-blank and neither "0" nor "-1". "7" becomes "7评论".
        if (!StringUtils.isBlank(dataString) && !dataString.equals("0")
             && !dataString.equals("-1")) {
            holder.commentCountView.setText(dataString + "评论");
        } else {
            holder.commentCountView.setText("");
        }

        //显示配图
        dataString = ((NewsArticle) items.get(position)).getTag();
        // Clearing first stops a recycled row from showing the previous article's picture.
        holder.imageView.setImageDrawable(null);
        if ((dataString != null) && (dataString.length() != 0)) {
            holder.iconContainer.setVisibility(View.VISIBLE);
            
            // This must be set before load, because the callback finds the view by this key.
            holder.imageView.setTag(dataString);
            // 获取对应的图片
            Drawable thumbnailImage = ImageLoader.load(dataString,
                    new RankImageCallback(this));

            // A non-null return is shown at once. Otherwise the picture arrives later through
            // RankImageCallback.
            if (thumbnailImage != null) {
                holder.imageView.setImageDrawable(thumbnailImage);
            }

        } else {
            // Clearing the tag stops a late callback for an earlier key from reaching this
            // recycled row.
            holder.imageView.setTag(null);
            holder.iconContainer.setVisibility(View.GONE);
        }

        return convertView;
    }

}
