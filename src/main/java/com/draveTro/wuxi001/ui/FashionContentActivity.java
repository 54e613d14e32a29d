/*
 * Shows the items of one fashion category in a ViewPager. The category id comes from the "ID"
 * extra. The page-change listener and the pager adapter are both given this activity.
 * LoadFashionDataTask is started from onCreate when the network is available, and again from
 * onResume while contents is still null.
 */
package com.draveTro.wuxi001.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;

import java.util.List;

public class FashionContentActivity extends Activity {

    public static final String tag = FashionContentActivity.class
            .getSimpleName();

    ViewPager pager;
    FashionPagerAdapter pageAdapter;
    RelativeLayout progressLayout;
    String categoryId;
    AlphaAnimation fadeIn, fadeOut;

    List contents = null;

    private ViewPager.OnPageChangeListener pageChangeListener = new FashionPageChangeListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fashion_content);

        pager = (ViewPager) findViewById(R.id.id_fashion_viewpager);
        pager.setOnPageChangeListener(pageChangeListener);
        pageAdapter = new FashionPagerAdapter(this);
        pager.setAdapter(pageAdapter);

        progressLayout = (RelativeLayout) findViewById(R.id.id_fashion_progress_content);
        progressLayout.setVisibility(View.GONE);

        // The two animations mirror each other: fadeIn goes from alpha 0 to 1 and fadeOut from 1
        // to 0. Both use the accelerate interpolator and the platform's medium animation time.
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(this, android.R.anim.accelerate_interpolator);
        fadeIn.setDuration(getResources().getInteger(
                android.R.integer.config_mediumAnimTime));

        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(this, android.R.anim.accelerate_interpolator);
        fadeOut.setDuration(getResources().getInteger(
                android.R.integer.config_mediumAnimTime));

        // The id is read after the pager and animations are set up, but before any load task
        // starts.
        categoryId = getIntent().getStringExtra("ID");

        if (MyApplication.getInstance().isNetworkAvailable()) {
            new LoadFashionDataTask(this).execute();
        } else {
            MyApplication.showToast(getString(R.string.message_no_network));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // contents is the only condition checked here, so each resume retries the load until
        // contents has been set.
        if (contents == null)
            new LoadFashionDataTask(this).execute();
    }

}
