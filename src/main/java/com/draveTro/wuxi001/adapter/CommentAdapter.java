/*
 * Binds a list of NewsEntry comments to ListView rows. Each new row inflates comment_item once and
 * keeps its text views in a CommentViewHolder stored as the view's tag, so recycled rows skip the
 * lookups. Callers supply the list with setItems and may call showSource. After that call, each
 * later row shows the comment's article source line and hides the like-count view.
 */
package com.draveTro.wuxi001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.NewsEntry;
import com.draveTro.wuxi001.util.BitmapDateUtils;
import com.draveTro.wuxi001.util.StringUtils;

import java.util.List;

/**
 * @remark 评论列表的adapter
 */
public final class CommentAdapter extends BaseAdapter {

    private Context context;
    private ListView listView;
    /**
     * Stays null until setItems is called. getCount reports 0 for a null list, but getItem needs a
     * non-null list.
     */
    private List items = null;
    /**
     * No method in this class resets it, so once showSource is called the source mode lasts for
     * the adapter's lifetime.
     */
    private boolean sourceVisible = false;

    public CommentAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /**
     * 显示来源信息
     */
    public final void showSource() {
        sourceVisible = true;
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
        // The row position doubles as the id, so an item's id changes if the list is reordered.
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
        // 评论来源的显示文字
        String strSrc;

        CommentViewHolder holder = null;

        // A null convertView means the ListView has no row to reuse, so the layout is inflated and
        // its views are looked up once. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.comment_item, null);

            holder = new CommentViewHolder();
            // 显示用户昵称
            holder.nicknameView = (TextView) convertView
                    .findViewById(R.id.comment_nickname);
            // 显示发布时间
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.comment_time);
            // 显示评论内容
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.comment_content);
            // 来评论来源title
            holder.sourceView = (TextView) convertView
                    .findViewById(R.id.id_comment_source);
            // 赞同数
            holder.likeCountView = (TextView) convertView
                    .findViewById(R.id.comment_likecount);

            convertView.setTag(holder);

        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Each item is cast to NewsEntry. For a null entry the row is returned untouched, so a
        // recycled view keeps whatever text it showed before.
        final NewsEntry comment = (NewsEntry) getItem(position);

        if (comment == null) {
            return convertView;
        }

        // The nickname view gets getDate(), the time view gets getUrl() passed through
        // formatTimeAgo, and the content view gets getSource().
        holder.nicknameView.setText(comment.getDate());
        holder.timeView.setText(BitmapDateUtils.formatTimeAgo(comment.getUrl()));
        holder.contentView.setText(comment.getSource());

        if (sourceVisible) {
            // The deleted-source text is the default. It is replaced only when the entry has an
            // article whose source is not blank.
            strSrc = context.getString(R.string.comment_source_deleted);

            NewsArticle src = comment.getArticle();

            if ((src != null) && !StringUtils.isBlank(src.getSource())) {
                // The comment_source string serves as the format pattern, with the article source
                // as its single argument.
                strSrc = String.format(context
                        .getString(R.string.comment_source), src.getSource());
            } else {
                strSrc = context.getString(R.string.comment_source_deleted);
            }

            holder.sourceView.setText(strSrc);
            // In source mode the like-count view is hidden, although its text is still set below.
            holder.likeCountView.setVisibility(View.GONE);
        } else {
            // Outside source mode only the source view is hidden.
            holder.sourceView.setVisibility(View.GONE);
        }

        // A zero count clears the text instead of showing "+0". For example, a count of 5 shows
        // "+5". Clearing also removes a count left over from a recycled row.
        if (comment.getCount() != 0) {
            holder.likeCountView.setText("+" + comment.getCount());
        } else {
            holder.likeCountView.setText("");
        }

        return convertView;
    }

}
