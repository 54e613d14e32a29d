/*
 * Shows fashion categories as a horizontal row of radio-button tabs that slide in from the right.
 * The content for one category is an embedded FashionContentActivity placed in contentFrame.
 * onResume starts LoadFashionTask when the network is available and no categories are held, and
 * shows a toast otherwise. The static addTabs and showContent work on the fields of the activity
 * passed to them. The tab-change and animation listeners are also given the activity.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.Channel;

import java.util.List;

public class FashionActivity extends BaseActivityGroup {

    List categories = null;
    FrameLayout contentFrame;
    RelativeLayout progressLayout;
    RadioGroup tabGroup;

    private RadioGroup.OnCheckedChangeListener checkListener = new FashionTabChangeListener(
            this);

    /**
     * The category id is both the "ID" extra and the local-activity id. The new view is obtained
     * before the frame is cleared and refilled.
     */
    static void showContent(FashionActivity activity, String id) {
        Intent intent = new Intent(activity, FashionContentActivity.class);
        intent.putExtra("ID", id);
        View view = activity.startLocalActivity(id, intent);
        activity.contentFrame.removeAllViews();
        activity.contentFrame.addView(view);
    }

    /**
     * addTabs expects categories to be non-null. Each tab shows the category's getCode and is
     * tagged with its getName.
     */
    static void addTabs(FashionActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < activity.categories.size(); i++) {
            Channel category = (Channel) activity.categories.get(i);
            RadioButton tabButton = (RadioButton) inflater.inflate(R.layout.fashion_radio_button, null);
            // The button id equals the index in categories: the third category gets id 2, so a
            // checked id maps straight back to categories.get(id).
            tabButton.setId(i);
            tabButton.setText(category.getCode());
            tabButton.setTag(category.getName());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
            // The 1-pixel right margin leaves a thin gap between neighbouring tabs.
            params.setMargins(0, 0, 1, 0);
            tabButton.setLayoutParams(params);
            activity.tabGroup.addView(tabButton);
        }

        // Slide the tabs in from the right
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        animation.setInterpolator(activity, android.R.anim.decelerate_interpolator);
        // The duration is the platform's medium animation time rather than a fixed value.
        animation.setDuration(activity.getResources().getInteger(
                android.R.integer.config_mediumAnimTime));
        animation.setAnimationListener(new FashionTabAnimationListener(activity));
        activity.tabGroup.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fashion);

        contentFrame = (FrameLayout) findViewById(R.id.id_fashion_content);
        progressLayout = (RelativeLayout) findViewById(R.id.id_fashion_progress_client);
        progressLayout.setVisibility(View.GONE);
        tabGroup = (RadioGroup) findViewById(R.id.id_fashion_client_rg);
        tabGroup.setOnCheckedChangeListener(checkListener);
        tabGroup.setOrientation(RadioGroup.HORIZONTAL);
        findViewById(R.id.id_banner).setVisibility(View.GONE);

        ImageView moreImage = (ImageView) findViewById(R.id.id_main_more);
        TextView titleText = (TextView) findViewById(R.id.id_main_title);
        titleText.setText(getString(R.string.title_fashion));
        moreImage.setOnClickListener(new OpenMoreFashionClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isNetworkAvailable()) {
            // An empty list counts as not loaded, so a load that returned no categories is tried
            // again on the next resume.
            if (categories == null || categories.size() == 0)
                new LoadFashionTask(this).execute();
        } else {
            // The toast appears on every resume that finds no network.
            MyApplication.showToast(getString(R.string.message_no_network));
        }
    }

}
