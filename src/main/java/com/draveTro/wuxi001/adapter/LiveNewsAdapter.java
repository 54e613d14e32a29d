/*
 * Feeds a ListView of live-news NewsArticle rows. Each row shows the subtitle as the title, the
 * getImageUrl() value as the summary, a relative time from getThumbnail() in parentheses, and a
 * comment count from getDuration(). A thumbnail is added when the article's tag is non-empty. Rows
 * are recycled through a LiveNewsViewHolder kept in each view's tag. Late thumbnails are routed by
 * LiveNewsImageCallback to the ImageView whose tag equals the loaded key.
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
import com.draveTro.wuxi001.util.BitmapDateUtils;
import com.draveTro.wuxi001.util.Logger;
import com.draveTro.wuxi001.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @remark 直播列表的adapter
 */
public final class LiveNewsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts as an empty list so getCount works before setItems. getCount calls size() without a
     * check, so setItems needs a non-null list.
     */
    private List items = null;

    /**
     * Package-visible so LiveNewsImageCallback can search it for tagged views.
     */
    ListView listView;

    public LiveNewsAdapter(Context context, ListView listView) {
        this.context = context;
        this.items = new ArrayList();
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
        return items.size();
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

        LiveNewsViewHolder holder = null;

        // view未初始化，则初始化
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.live_news_listview_item, null);

            holder = new LiveNewsViewHolder();

            // 直播标题
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            // 摘要
            holder.sourceView = (TextView) convertView.findViewById(R.id.source);
            // 时间
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            // 评论数
            holder.commentCountView = (TextView) convertView
                    .findViewById(R.id.cmtcount);

            holder.iconContainer = (RelativeLayout) convertView
                    .findViewById(R.id.id_live_icon);
            // 配图
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.live_image);

            convertView.setTag(holder);
        } else {
            holder = (LiveNewsViewHolder) convertView.getTag();
        }


        final NewsArticle info = (NewsArticle) items.get(position);

        // For a null article the text views keep whatever a recycled row showed.
        if (info != null) {
            // 显示直播标题
            dataString = info.getSubtitle();
            holder.titleView.setText(dataString != null ? dataString : "");
            // 显示摘要 
            dataString = info.getImageUrl();
            holder.sourceView.setText(dataString != null ? dataString : "");
            // 时间
            dataString = BitmapDateUtils.formatTimeAgo(info.getThumbnail());
            dataString = (dataString != null) ? dataString : "";
            // The formatted time is wrapped in parentheses; a null result shows as "()".
            holder.dateView.setText("(" + dataString + ")");
            // 显示评论数
            dataString = info.getDuration();
            // A blank value, "0" or "-1" clears the view. "8" shows as "8评论".
            if (StringUtils.isBlank(dataString) || dataString.equals("0") 
            		|| dataString.equals("-1")) {
                holder.commentCountView.setText("");
            } else {
            	holder.commentCountView.setText(dataString + "评论");
            }
        }
        //显示配图
        dataString = (info != null) ? info.getTag() : null;
        // Clearing first stops a recycled row from showing the previous picture.
        holder.imageView.setImageDrawable(null);
        if ((dataString != null) && (dataString.length() > 0)) {
            holder.iconContainer.setVisibility(View.VISIBLE);
            // 含有%%分隔时,只取第一段
            if (((NewsArticle) items.get(position)).getTag().contains("%%")) {
                dataString = ((NewsArticle) items.get(position)).getTag()
                        .split("%%")[0];
                Logger.logDebug("======icon=====", dataString);
            }
            // This must be set before load, because the callback matches views by this key.
            holder.imageView.setTag(dataString);
            // 获取对应的图片
            Drawable thumbnailImage = ImageLoader.load(dataString,
                    new LiveNewsImageCallback(this));

            if (thumbnailImage != null) {
                holder.imageView.setImageDrawable(thumbnailImage);
            }

        } else {
            // With no key, the tag is cleared so a late callback for an earlier key cannot reach
            // this row, and the icon container is hidden.
            holder.imageView.setTag(null);
            holder.iconContainer.setVisibility(View.GONE);
        }

        return convertView;
    }

}
