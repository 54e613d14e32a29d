/*
 * Runs the "more" tab. onCreate sets the title and links the menu image to OpenMoreClickListener
 * and the footer cache button to MoreCacheClearClickListener. Each onResume measures
 * FileCache.tempDir and writes the size into the cache button, so the figure is fresh whenever the
 * tab comes back to the front. doClick maps a tapped view's id to one action: a version check, a
 * share chooser, or an intent for another screen or a web page that is started at the end.
 */
package com.draveTro.wuxi001.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iCitySuzhou.JniEncode;
import com.draveTro.wuxi001.MyApplication;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.update.VersionChecker;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.Logger;

import java.text.DecimalFormat;

public class MoreTabActivity extends BaseActivity {
    private final String tag = getClass().getSimpleName();
    Button cacheButton;
    ProgressBar progressBar;
    private VersionChecker versionChecker;
    /**
     * Picks a unit by strict thresholds: 1572864 bytes is above 1048576 and shows as 1.5MB.
     * Exactly 1048576 bytes fails that test and shows as 1024KB, and 1024 bytes shows as 1024B.
     * Any exception is logged and the button keeps its earlier text.
     */
    final void updateCacheSize() {
        try {
            long size = FileCache.getDirSize(FileCache.tempDir);
            Logger.logInfo(tag, "1.Size: " + size);
            String sizeInfo;
            if (size > 1024 * 1024) {
                DecimalFormat format = new DecimalFormat("####.##MB");
                sizeInfo = format.format(size / 1024.0 / 1024.0);
            } else if (size > 1024) {
                DecimalFormat format = new DecimalFormat("####.##KB");
                sizeInfo = format.format(size / 1024.0);
            } else {
                DecimalFormat format = new DecimalFormat("####.##B");
                sizeInfo = format.format(size);
            }
            Logger.logInfo(tag, "2.Size: " + sizeInfo);
            // The message_cache string is a format pattern; the filled-in text is parsed as HTML
            // before it reaches the button.
            String cacheSize = String.format(getString(R.string.message_cache), sizeInfo);
            cacheButton.setText(Html.fromHtml(cacheSize));
        }
        catch (Exception e) {
            Logger.logErrorWithThrowable(tag, e.getMessage(), e);
        }

    }
    public void doClick(View source) {
        Intent intent;
        // Any exception while building or starting the intent, such as no activity matching it, is
        // caught and logged, so a failed tap leaves the screen unchanged.
        try {
            intent = new Intent();
            switch (source.getId()) {
                case R.id.more_version:
                    // The version check runs only when a network is available, and this case
                    // returns early because it starts no activity.
                    if (MyApplication.checkNetwork()) {
                        MyApplication.showToast("正在检测中...");
                        versionChecker = new VersionChecker(this, true);
                        versionChecker.checkForUpdate();
                    }
                    return;
                case R.id.more_comment:
                    // 我的评论
                    intent.setClass(this, CommentMyActivity.class);
                    break;
                case R.id.more_feedback:
                    // 意见反馈
                    intent.setClass(this, FeedBackActivity.class);
                    break;
                case R.id.more_collection:
                    // 我的收藏
                    intent.setClass(this, FavoriteActivity.class);
                    break;
                case R.id.more_ad:
                    // 广告联系
                    intent.setClass(this, AdvertisementDetail.class);
                    // The ADHtml extra carries the value JniEncode.a returns for this relative
                    // page path.
                    String url = JniEncode.a("advertisement/android/ADContact.html");
                    intent.putExtra("ADHtml", url);
                    break;
                case R.id.more_about:
                    // 关于我们
                    intent.setClass(this, AboutActivity.class);
                    break;
                case R.id.more_setting:
                    // 设置
                    intent.setClass(this, SettingsActivity.class);
                    break;
                // Literal ids 0 and 1 open web pages through ACTION_VIEW, which leaves the choice
                // of app to the system.
                case 0:
                    // weibo
                    Uri sinaUri = Uri.parse("http://weibo.example/news-account");
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(sinaUri);
                    break;
                case 1:
                    // weibo
                    Uri tencentUri = Uri.parse("http://weibo.example/paper-account");
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(tencentUri);
                    break;
                case R.id.more_share:
                    // 应用分享
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "应用分享");
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app));
                    // The share intent is wrapped in a chooser titled with this activity's title.
                    // The method then returns so the plain startActivity below does not run as
                    // well.
                    startActivity(Intent.createChooser(intent, getTitle()));// 创建分享的Dialog
                    return;
                default:
                    break;
            }
            startActivity(intent);
        }
        catch (Exception e) {
            Logger.logErrorWithThrowable(tag, e.getMessage(), e);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.more);
        String title = this.getString(R.string.title_more);
        ImageView menu = (ImageView) findViewById(R.id.id_main_more);
        TextView text = (TextView) findViewById(R.id.id_main_title);
        if (title != null) {
            text.setText(title);
        }
        menu.setOnClickListener(new OpenMoreClickListener(this));
        cacheButton = (Button) findViewById(R.id.foot_btn);
        progressBar = (ProgressBar) findViewById(R.id.foot_pb);
        // The footer progress bar starts hidden; only the cache button shows at first.
        progressBar.setVisibility(View.GONE);
        cacheButton.setOnClickListener(new MoreCacheClearClickListener(this));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the size shown follows any cache change made while
        // the tab was away.
        updateCacheSize();
    }
}
