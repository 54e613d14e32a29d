/*
 * Backs an expandable list whose groups are Section objects and whose children are the NewsArticle
 * items in each section. Group rows show the section's code and icon values joined by " - ". Child
 * rows show the subtitle, a source line built from publish time, author or share URL, an optional
 * comment count and a thumbnail. The comment count is looked up by article title in a map set
 * through setChildCounts. Thumbnails that arrive late go through ExpandImageCallback, which finds
 * the ImageView by the key getChildView sets as its tag, so the tag must be set before
 * ImageLoader.load is called.
 */
package com.draveTro.wuxi001.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.data.ImageLoader;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @remark 可展开列表适配器
 */
public final class ExpandListAdapter extends BaseExpandableListAdapter {
    // Log TAG
    private final String tag = getClass().getSimpleName();

    private Context context;

    /**
     * Maps an article title to its comment count as a String. While it is null, every child shows
     * an empty count.
     */
    private HashMap childCountMap;

    /**
     * The constructor swaps a null list for an empty one, but setGroups stores whatever it gets;
     * getGroupCount treats null as zero groups.
     */
    private List groups = null;

    /**
     * Package-visible so ExpandImageCallback can search it for a view by tag.
     */
    ListView listView;

    public ExpandListAdapter(Context context, List groups, ListView listView) {
        this.context = context;
        this.groups = (groups == null) ? (new ArrayList()) : groups;
        this.listView = listView;
    }

    /**
     * 设置子项计数map
     * 
     * @param countMap
     */
    public final void setChildCounts(HashMap countMap) {
        childCountMap = countMap;
    }

    /**
     * @param groups the groups to set
     */
    public final void setGroups(List groups) {
        this.groups = groups;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Each group must be a Section whose item list holds NewsArticle children.
        Section s = (Section) groups.get(groupPosition);

        return s.getItems().get(childPosition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // A null child falls back to "0", giving id 0.
        String title = "0";

        Section s = (Section) groups.get(groupPosition);
        NewsArticle e = (NewsArticle) s.getItems().get(childPosition);
        if (e != null) {
            title = e.getTitle();
        }

        // The title is parsed as a decimal long, so each title must be digits within long range,
        // or Long.parseLong throws NumberFormatException. hasStableIds relies on these ids.
        return Long.parseLong(title);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#getChildView(int, int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        // 用于记录文章对应的评论数
        String cntValue = "0";

        String imageKey;

        ExpandChildViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.expandlist_child, null);

            holder = new ExpandChildViewHolder();
            // 标题
            holder.titleView = (TextView) convertView.findViewById(R.id.text1);
            // 摘要
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.text2);
            // 评论数
            holder.commentCountView = (TextView) convertView
                    .findViewById(R.id.text3);
            // 配图
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.iconContainer = (RelativeLayout) convertView
                    .findViewById(R.id.id_expand_icon);

            convertView.setTag(holder);
        } else {
            holder = (ExpandChildViewHolder) convertView.getTag();
        }

        NewsArticle e = (NewsArticle) getChild(groupPosition, childPosition);
        // The source line is chosen as follows. Publish time "10:30" with author "Li" gives "10:30
        // Li". Only a non-blank author gives "Li". If both are blank, the share URL is shown.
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

        // 评论数
        if ((childCountMap != null) && childCountMap.containsKey(e.getTitle())) {
            cntValue = (String) childCountMap.get(e.getTitle());
        }

        holder.titleView.setText(e.getSubtitle());

        holder.subtitleView.setText(strSource);

        // "0" and "-1" both mean no count and leave the view empty. "12" shows as "12评论".
        if (cntValue.equals("0") || cntValue.equals("-1")) {
            holder.commentCountView.setText("");
        } else {
            holder.commentCountView.setText(cntValue + "评论");
        }

        // 显示配图
        holder.imageView.setImageDrawable(null);
        // The article's tag value is the image key. An empty or null key hides the whole icon
        // container.
        imageKey = e.getTag();
        if ((imageKey != null) && (imageKey.length() != 0)) {
            holder.iconContainer.setVisibility(View.VISIBLE);

            // This must come before load, because the callback finds the view by this key.
            holder.imageView.setTag(imageKey);
            // 获取对应的图片
            Drawable thumbnailImage = ImageLoader.load(imageKey,
                    new ExpandImageCallback(this));

            // A non-null return from load is shown at once. Otherwise the picture arrives later
            // through ExpandImageCallback.
            if (thumbnailImage != null) {
                holder.imageView.setImageDrawable(thumbnailImage);
            }

        } else {
            // Clearing the tag stops a late callback for an earlier key from landing on this
            // recycled row.
            holder.imageView.setTag(null);
            holder.iconContainer.setVisibility(View.GONE);
        }

        return convertView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
        // A section with a null item list counts as having no children.
        List items = ((Section) groups.get(groupPosition)).getItems();

        return (items != null) ? items.size() : 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    @Override
    public final int getGroupCount() {
        return (groups != null) ? groups.size() : 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    @Override
    public final long getGroupId(int groupPosition) {
        // Group ids are plain positions, while child ids come from parsed titles.
        return groupPosition;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#getGroupView(int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {

        ExpandGroupViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.expandlist_group, null);

            holder = new ExpandGroupViewHolder();
            // 标题
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.id_group_text);

            convertView.setTag(holder);
        } else {
            holder = (ExpandGroupViewHolder) convertView.getTag();
        }

        Section sec = (Section) groups.get(groupPosition);
        holder.titleView.setText(sec.getCode() + " - " + sec.getIcon());

        return convertView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    @Override
    public final boolean hasStableIds() {
        // Promises the list that an id keeps naming the same item across data changes.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
