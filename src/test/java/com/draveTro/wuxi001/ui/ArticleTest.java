/*
 * Robolectric tests that drive the real article screen and the screens it opens, by building
 * activities, tapping views and dispatching hand-made touch events. The open() and article()
 * helpers share one route into an article: build MainActivity, find the NewsActivity nested two
 * LocalActivityManagers deep, call its child-click listener, take the started intent, and build
 * ArticleActivity from it. next() pulls each started intent from the starting activity's shadow,
 * and every later screen is built from such an intent in the same way. Server-side effects are
 * checked through ServerApi fetches and the records kept by WeiboHandler.posts. The PictureWebView
 * shadow registered in @Config applies to every test in the class.
 */
package com.draveTro.wuxi001.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.draveTro.wuxi001.AppTest;
import com.draveTro.wuxi001.MainActivity;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.model.NewsEntry;
import com.draveTro.wuxi001.model.ServerApi;
import com.draveTro.wuxi001.util.PrefUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.WeiboHandler;

/** The article screen and what it opens (comments, sharing, pictures, video). */
@Config(shadows = ArticleTest.PictureWebView.class)
public class ArticleTest extends AppTest {

	/** Host note: Robolectric's WebView has no picture; this one gives a small white page. */
	@Implements(WebView.class)
	public static class PictureWebView extends ShadowWebView {
		@Implementation
		protected Picture capturePicture() {
			Picture picture = new Picture();
			// beginRecording fixes the picture's bounds at 320 by 200, and endRecording must come
			// before the picture is handed out, so callers get a finished white page of that size.
			Canvas canvas = picture.beginRecording(320, 200);
			canvas.drawColor(Color.WHITE);
			picture.endRecording();
			return picture;
		}
	}

	/** The paper list on the main screen (wxrb, newest issue): taps section group's article child. */
	private static ArticleActivity open(int group, int child) {
		// Each call builds a fresh MainActivity, so two open() calls in one test give two
		// independent screens and two separate articles.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A one-element array lets the lambda, which can capture only effectively final locals,
		// hand back the activity it found.
		NewsActivity[] news = new NewsActivity[1];
		waitFor(() -> {
			// The current tab is an ActivityGroup whose own current child must be a NewsActivity
			// with papers non-null before the condition holds.
			Activity paper = main.getLocalActivityManager().getCurrentActivity();
			Activity list = ((ActivityGroup) paper).getLocalActivityManager().getCurrentActivity();
			news[0] = list instanceof NewsActivity && ((NewsActivity) list).papers != null ? (NewsActivity) list : null;
			return news[0] != null;
		});
		// The listener is called directly with a null view and id 0, and only group and child
		// matter. For example, open(0, 1) takes the second article of the first section, which the
		// tests treat as 11102.
		news[0].childClickListener.onChildClick(news[0].expandList, null, group, child, 0);
		// The click only records a start intent on MainActivity's shadow, so next() must collect
		// it and article() must build the activity from it.
		return article(next(main));
	}

	private static ArticleActivity article(Intent intent) {
		ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		// The condition needs both HTML passed to loadDataWithBaseURL and a visible web view, so
		// callers can read the loaded page right away.
		waitFor(() -> shadowOf(a.webView).getLastLoadDataWithBaseURL() != null && a.webView.getVisibility() == View.VISIBLE);
		return a;
	}

	private static Intent next(Activity from) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// activity can be taken only once, and a second call returns the next one or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return intent;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void toast(String expected) {
		// Only the latest toast is compared, so an earlier toast with the same text would satisfy
		// a later wait; that is why one test calls ShadowToast.reset() between two identical
		// messages.
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static int resId(ImageView view) {
		// This works only for drawables created from a resource id. The shadow reports that id,
		// which is how the dot and collect-button states are told apart.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void readsArticleFromPaperList() {
		ArticleActivity a = open(0, 0);
		assertEquals("市政府召开常务会议部署冬季工作（无锡日报）", text(a, R.id.textViewTitle));
		assertEquals("A01版 要闻", text(a, R.id.textViewSubTitle));
		assertEquals("记者 王一", text(a, R.id.textViewAuthor));
		assertEquals("无锡日报 2024年1月11日", text(a, R.id.textViewDate));
		assertEquals("本报讯", text(a, R.id.headNote));
		String html = shadowOf(a.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("这是第11101篇报道的正文"));
		// The template token must be gone, and no heading block may directly follow the body tag.
		assertFalse(html.contains("{NEWS_CONTENT}") || html.contains("<body>\n<h3>"));
		// the article ad, fetched into the cache on the first opening, shows its banner on the next
		ArticleActivity again = article(a.getIntent());
		ViewGroup ad = again.findViewById(R.id.article_ad);
		// All three must hold together: a visible banner container, an image view inside it, and a
		// drawable set on that image.
		waitFor(() -> ad.getVisibility() == View.VISIBLE && ad.findViewById(R.id.ad_image) != null
				&& ((ImageView) ad.findViewById(R.id.ad_image)).getDrawable() != null);
	}

	@Test
	public void liveNewsArticleLoadsItsPageAndVideoPictureOpensPlayer() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clicking the second tab button switches MainActivity's embedded screen, and getActivity
		// then finds it by the id "livenews".
		main.findViewById(R.id.id_tab_rb2).performClick();
		LiveNewsActivity live = (LiveNewsActivity) main.getLocalActivityManager().getActivity("livenews");
		// More than one item is needed because the click below targets the second entry.
		waitFor(() -> live.news != null && live.news.size() > 1);
		// newest first: 90025, then 90024 (the one with a video); rows start after 2 headers
		ListView list = live.findViewById(R.id.live_list);
		// Position 3 minus the two header rows is list index 1, the second-newest entry, 90024.
		list.performItemClick(null, 3, 0);
		ArticleActivity a = article(next(main));
		assertTrue(shadowOf(a.webView).getLastLoadDataWithBaseURL().data.contains("90024"));
		// The flipper's first child is the first picture page, and tapping its image box here
		// starts MediaActivity.
		ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ViewFlipper01)).getChildAt(0);
		page.findViewById(R.id.imagebox_image).performClick();
		Intent video = next(a);
		assertEquals(MediaActivity.class.getName(), video.getComponent().getClassName());
		MediaActivity player = Robolectric.buildActivity(MediaActivity.class, video).setup().get();
		// Robolectric's VideoView shadow records the URI given to the player, so the check needs
		// no media playback.
		assertEquals("http://video.example.com/live/90024.mp4",
				shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
	}

	@Test
	public void flingPagesPicturesAndDotsFollow() {
		ArticleActivity a = open(0, 0);
		ViewGroup flipper = a.findViewById(R.id.ViewFlipper01);
		// The point view's first child holds one dot ImageView per picture page, in page order.
		ViewGroup dots = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_point_view)).getChildAt(0);
		assertEquals(2, flipper.getChildCount());
		// The flipper has two pages: the first swipe moves to page 1, and the second finds nothing
		// after it.
		fling(a);
		fling(a); // stops at the last picture
		assertEquals(1, ((android.widget.ViewFlipper) flipper).getDisplayedChild());
		// Dot 0 shows page_control (inactive) and dot 1 shows page_control_active, matching
		// displayed child 1.
		assertEquals(R.drawable.page_control, resId((ImageView) dots.getChildAt(0)));
		assertEquals(R.drawable.page_control_active, resId((ImageView) dots.getChildAt(1)));
		// 11102: two pictures, only one of them large
		ArticleActivity b = open(0, 1);
		fling(b);
		// Reaching child 1 with a single swipe shows that this article's flipper also holds at
		// least two pages.
		assertEquals(1, ((android.widget.ViewFlipper) b.findViewById(R.id.ViewFlipper01)).getDisplayedChild());
	}

	/** A swipe to the left. */
	private static void fling(Activity a) {
		long t = SystemClock.uptimeMillis();
		// The pointer goes from x 300 to x 50 in 40 ms with y held at 100, a 250 px leftward move.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	@Test
	public void tapPictureOpensLargeOneAndBackCloses() {
		ArticleActivity a = open(0, 0);
		// Child 1 is the second picture page, whose image links to images/large_blue.png.
		ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ViewFlipper01)).getChildAt(1);
		page.findViewById(R.id.imagebox_image).performClick();
		Intent intent = next(a);
		// data_model is a serialized name-value pair whose value holds the picture's address.
		assertTrue(((com.draveTro.wuxi001.model.NameValuePair) intent.getSerializableExtra("data_model")).getValue()
				.endsWith("images/large_blue.png"));
		ImageTouchViewer viewer = Robolectric.buildActivity(ImageTouchViewer.class, intent).setup().get();
		waitFor(() -> viewer.touchView.getDrawable() != null);
		// one finger drags the picture, two pinch it larger
		long t = SystemClock.uptimeMillis();
		// Down at (10,10), then up at (40,30): a 30 px move right and 20 px down, so the matrix's
		// x translation must read 30.
		viewer.touchView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		viewer.touchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
		viewer.touchView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 40, 30, 0));
		float[] m = new float[9];
		viewer.touchView.getImageMatrix().getValues(m);
		assertEquals(30f, m[android.graphics.Matrix.MTRANS_X], 0.01f);
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// The two pointers need distinct ids, and the first keeps the default id 0.
		ids[1].id = 1;
		// The first finger goes down alone with a count of 1, so only at[0] is used.
		viewer.touchView.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_DOWN, 1, ids, 50));
		// ACTION_POINTER_DOWN carries the new pointer's index in its high bits, so shifting 1 by
		// ACTION_POINTER_INDEX_SHIFT names pointer index 1.
		viewer.touchView.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, 50));
		// The gap widens from 50 to 100 px, doubling the finger spacing, so the x scale must
		// become 2.
		viewer.touchView.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 2, ids, 100));
		viewer.touchView.getImageMatrix().getValues(m);
		assertEquals(2f, m[android.graphics.Matrix.MSCALE_X], 0.01f);
		viewer.findViewById(R.id.back).performClick();
		assertTrue(viewer.isFinishing());
	}

	/** Two fingers at x 100 and 100 + gap. */
	private static MotionEvent pinch(long t, int action, int count, MotionEvent.PointerProperties[] ids, float gap) {
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 100;
		at[1].x = 100 + gap;
		// Both pointers sit at y 0, and only x differs. The trailing arguments are meta state 0,
		// button state 0, x and y precision 1, device id 0, edge flags 0, source 0 and flags 0.
		return MotionEvent.obtain(t, t, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void previousAndNextStepThroughTheSectionAndStopAtTheEnds() {
		ArticleActivity a = open(0, 0);
		// The section's first article has nothing before it, so previous starts out disabled.
		assertFalse(a.previousButton.isEnabled());
		a.nextButton.performClick();
		// The title is read only after nextButton is visible again.
		waitFor(() -> a.nextButton.getVisibility() == View.VISIBLE);
		assertEquals("地铁新线路年内开工建设（无锡日报）", text(a, R.id.textViewTitle));
		assertTrue(a.previousButton.isEnabled());
		a.nextButton.performClick();
		waitFor(() -> a.nextButton.getVisibility() == View.VISIBLE);
		assertEquals("太湖水质持续向好（无锡日报）", text(a, R.id.textViewTitle));
		// The third article is the last one in the section, so next is disabled there.
		assertFalse(a.nextButton.isEnabled());
		a.previousButton.performClick();
		waitFor(() -> a.previousButton.getVisibility() == View.VISIBLE);
		assertEquals("地铁新线路年内开工建设（无锡日报）", text(a, R.id.textViewTitle));
		assertTrue(a.nextButton.isEnabled());
	}

	@Test
	public void textSizeChangesAndIsKeptForTheNextArticle() {
		ArticleActivity a = open(0, 0);
		TextSize before = a.webView.getSettings().getTextSize();
		a.fontEnlargeButton.performClick();
		// TextSize is an enum, and one enlarge step must raise its ordinal by exactly one.
		assertEquals(before.ordinal() + 1, a.webView.getSettings().getTextSize().ordinal());
		ArticleActivity again = article(a.getIntent()); // its page now comes from the file cache
		assertTrue(shadowOf(again.webView).getLastLoadDataWithBaseURL().data.contains("这是第11101篇报道的正文"));
		assertEquals(before.ordinal() + 1, again.webView.getSettings().getTextSize().ordinal());
		again.fontSmallButton.performClick();
		// Two shrink steps from before + 1 land at before - 1, which also shows the larger size
		// was carried over.
		again.fontSmallButton.performClick();
		assertEquals(before.ordinal() - 1, again.webView.getSettings().getTextSize().ordinal());
	}

	@Test
	public void collectAddsAndRemovesFavorite() throws Exception {
		ArticleActivity a = open(0, 1);
		a.collectButton.performClick();
		toast("文章收藏成功!");
		assertEquals(R.drawable.news_collect_yes, resId(a.collectButton));
		// For the favorite saved from 11102, getTitle returns that id.
		assertEquals("11102", ((NewsArticle) ServerApi.fetchFavorites(0).get(0)).getTitle());
		a.collectButton.performClick();
		toast("文章已从收藏列表中删除!");
		assertEquals(R.drawable.news_collect_no, resId(a.collectButton));
		assertTrue(ServerApi.fetchFavorites(0).isEmpty());
		// the server can't be reached: nothing changes
		System.setProperty("jni.base", "http://127.0.0.1:9/");
		a.collectButton.performClick();
		toast("收藏操作失败!");
		assertEquals(R.drawable.news_collect_no, resId(a.collectButton));
		// state stays 0, the same value it had after the favorite was removed.
		assertEquals(0, a.state);
	}

	@Test
	public void commentButtonShowsCountOrFirstOrClosed() {
		ArticleActivity a = open(1, 0); // 11201: no comments
		waitFor(() -> a.getString(R.string.btn_comment_first).equals(a.showCommentButton.getText().toString()));
		ArticleActivity b = open(0, 0); // 11101: 12 comments
		waitFor(() -> "12评论".equals(b.showCommentButton.getText().toString()));
		b.nextButton.performClick();
		b.nextButton.performClick(); // 11103: comments closed
		// The wait holds until animating turns true, so the taps below land while the change to
		// 11103 is under way.
		waitFor(() -> b.animating);
		b.showCommentButton.performClick();
		toast(b.getString(R.string.message_comment_disabled));
		// Clearing the toasts stops the first disabled message from satisfying the second wait.
		ShadowToast.reset();
		b.commentButton.performClick();
		toast(b.getString(R.string.message_comment_disabled));
		// With comments closed, the comment button gives only the toast and never opens the bar.
		assertEquals(View.GONE, b.commentBar.getVisibility());
	}

	@Test
	public void commentBarChecksLengthPostsAndCloses() throws Exception {
		ArticleActivity a = open(1, 1); // 11202
		a.commentButton.performClick();
		assertEquals(View.VISIBLE, a.commentBar.getVisibility());
		a.sendButton.performClick();
		toast(a.getString(R.string.message_comment_empty));
		a.commentEditText.setText(" 好 ");
		a.sendButton.performClick();
		// " 好 " fails the two-character minimum, so the surrounding spaces are not counted.
		toast("评论不能少于2个字");
		a.commentEditText.setText("写得 真好");
		a.sendButton.performClick();
		toast(a.getString(R.string.message_comment_succeed));
		assertEquals(View.GONE, a.commentBar.getVisibility());
		// The stored comment keeps its inner space, and the Time-ordered list from offset "0"
		// returns it first.
		assertEquals("写得 真好", ((NewsEntry) ServerApi.fetchCommentList("11202", "Time", "0").get(0)).getSource());
		// a tap outside the bar, or Back, closes it and stays on the article
		a.commentButton.performClick();
		// id_click_area is the region outside the bar, and a tap there closes the bar.
		a.findViewById(R.id.id_click_area).performClick();
		assertEquals(View.GONE, a.commentBar.getVisibility());
		a.commentButton.performClick();
		// With the bar open, Back closes only the bar and does not finish the activity.
		a.onBackPressed();
		assertEquals(View.GONE, a.commentBar.getVisibility());
		assertFalse(a.isFinishing());
	}

	private static CommentActivity tab(CommentMainActivity main, String type) {
		// Comment tabs are found by their order type, and the wait needs both a loaded list and
		// loading false.
		CommentActivity c = (CommentActivity) main.getLocalActivityManager().getActivity(type);
		waitFor(() -> c.comments != null && !c.loading);
		return c;
	}

	private static List<String> row(CommentActivity c, int index) {
		// Each call inflates a new row through the adapter with no recycled view and collects its
		// texts in view order.
		return texts(c.commentAdapter.getView(index, null, c.commentList));
	}

	@Test
	public void commentsScreenListsByTimeAndHitsPagesAndReloads() {
		ArticleActivity a = open(0, 0);
		a.showCommentButton.performClick();
		CommentMainActivity main = Robolectric.buildActivity(CommentMainActivity.class, next(a)).setup().get();
		CommentActivity time = tab(main, "Time");
		// The first load holds 10 of the article's 12 comments.
		assertEquals(10, time.comments.size());
		List<String> first = row(time, 0);
		assertEquals("梁溪网友", first.get(0));
		// A row reads user name, then a relative time ending in 前, then the comment text last,
		// with the like count shown as "+N".
		assertTrue(first.get(1).endsWith("前"));
		assertEquals("第12条评论：说得好，支持！", first.get(first.size() - 1));
		assertTrue(first.contains("+2"));
		time.moreButton.performClick();
		// More adds the remaining 2, making 12, after which the button shows bottom_more_no.
		waitFor(() -> time.comments.size() == 12 && !time.loading);
		assertEquals(time.getString(R.string.bottom_more_no), time.moreButton.getText().toString());
		// pull down past the header and release: the first page replaces the list
		long t = SystemClock.uptimeMillis();
		time.commentList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int i = 1; i <= 8; i++) {
			// Eight moves of 50 px take the pointer from y 10 to y 410, a 400 px pull before the
			// release.
			time.commentList.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, 10 + i * 50, 0));
		}
		time.commentList.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 410, 0));
		// After the reload the list is back to 10 items, so the first page replaced the list
		// rather than being appended.
		waitFor(() -> time.comments.size() == 10 && !time.loading);

		// comment_two switches to the Hits tab, and its first row carries a +4 like count.
		main.findViewById(R.id.comment_two).performClick();
		CommentActivity hits = tab(main, "Hits");
		assertTrue(row(hits, 0).contains("+4"));

		Intent none = new Intent(main, CommentMainActivity.class).putExtra("id", "11201");
		CommentActivity empty = tab(Robolectric.buildActivity(CommentMainActivity.class, none).setup().get(), "Time");
		// For 11201, which has no comments, the more button shows bottom_no_comment instead.
		assertEquals(empty.getString(R.string.bottom_no_comment), empty.moreButton.getText().toString());
	}

	@Test
	public void tapLikesCommentOnce() {
		ArticleActivity a = open(0, 1); // 11102: one comment, no likes
		a.showCommentButton.performClick();
		CommentMainActivity main = Robolectric.buildActivity(CommentMainActivity.class, next(a)).setup().get();
		CommentActivity c = tab(main, "Time");
		// Position 2 is the first comment row, because row 0 is the one whose like count changes.
		c.commentList.performItemClick(null, 2, 0);
		waitFor(() -> !c.loading && row(c, 0).contains("+1"));
		// A second tap on the same row gives the already-liked toast, and the count stays at +1.
		c.commentList.performItemClick(null, 2, 0);
		toast(c.getString(R.string.message_comment_already_liked));
		assertTrue(row(c, 0).contains("+1"));
	}

	@Test
	public void commentsScreenPostsAndKeepsUnsentText() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentMainActivity.class).putExtra("id", "11203");
		ActivityController<CommentMainActivity> controller = Robolectric.buildActivity(CommentMainActivity.class, intent).setup();
		controller.get().commentEdit.setText("草稿 还没发");
		// recreate destroys and rebuilds the activity, and the unsent draft must survive it.
		controller.recreate();
		CommentMainActivity main = controller.get();
		assertEquals("草稿 还没发", main.commentEdit.getText().toString());
		main.sendButton.performClick();
		toast(main.getString(R.string.message_comment_succeed));
		// A successful post clears the edit box, and the server lists the draft text as 11203's
		// newest comment.
		assertEquals("", main.commentEdit.getText().toString());
		assertEquals("草稿 还没发", ((NewsEntry) ServerApi.fetchCommentList("11203", "Time", "0").get(0)).getSource());
	}

	@Test
	public void myCommentsListSourcesOpenArticleAndClose() {
		// The comment is posted straight through ServerApi so the My tab has a row to show.
		assertTrue(ServerApi.uploadFeedback("11102", "我的一条评论", "无锡"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentMyActivity.class);
		CommentMyActivity my = Robolectric.buildActivity(CommentMyActivity.class, intent).setup().get();
		CommentActivity c = (CommentActivity) my.getLocalActivityManager().getActivity("My");
		waitFor(() -> c.comments != null && !c.loading);
		// A My row names its source article, and tapping it opens that article, 11102.
		assertTrue(row(c, 0).contains("原文：无锡日报 2024年1月11日"));
		c.commentList.performItemClick(null, 2, 0);
		ArticleActivity a = article(next(c));
		assertEquals("地铁新线路年内开工建设（无锡日报）", text(a, R.id.textViewTitle));
		assertEquals("返回", text(my, R.id.back));
		my.findViewById(R.id.back).performClick();
		assertTrue(my.isFinishing());
	}

	/** Share menu row: 0 Sina, 1 Tencent, 2 mail. */
	private static Intent share(ArticleActivity a, int row) {
		a.findViewById(R.id.share).performClick();
		// The share button shows an AlertDialog, and clicking the given row on the latest dialog
		// starts the chosen target.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
		return next(a);
	}

	private static void signIn(Intent login) throws Exception {
		// The login class is chosen from the component name, and any name other than
		// TencentLoginActivity gets WeiboLoginActivity.
		Class<? extends Activity> cls = login.getComponent().getClassName().endsWith("TencentLoginActivity")
				? TencentLoginActivity.class : WeiboLoginActivity.class;
		Activity activity = Robolectric.buildActivity(cls, login).setup().get();
		WebView web = activity.findViewById(R.id.webView);
		// The page the login WebView was asked to load is fetched without following redirects, so
		// its Location header holds the callback URL. onPageStarted then hands that URL to the
		// activity's own client.
		HttpURLConnection conn = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		conn.setInstanceFollowRedirects(false);
		String callback = conn.getHeaderField("Location");
		shadowOf(web).getWebViewClient().onPageStarted(web, callback, null);
		assertTrue(activity.isFinishing());
	}

	private static void sendAndExpect(WeiboShareActivity s, String toast) {
		s.findViewById(R.id.weibo_send).performClick();
		// String.valueOf turns a missing toast into "null", so startsWith cannot throw while
		// waiting.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(toast));
		assertTrue(s.isFinishing());
	}

	@Test
	public void shareToSinaSignsInFirstThenPostsTextAndScreenshot() throws Exception {
		ArticleActivity a = open(0, 0);
		Intent intent = share(a, 0);
		// The share intent must carry EXTRA_STREAM, and the post checked below must carry a pic
		// field.
		assertNotNull(intent.getStringExtra(Intent.EXTRA_STREAM));
		WeiboShareActivity s = Robolectric.buildActivity(WeiboShareActivity.class, intent).setup().get();
		String text = s.contentEdit.getText().toString();
		assertTrue(text.startsWith("市政府召开常务会议部署冬季工作（无锡日报）。原文:"));
		// The counter shows 140 minus the text length in the weibo_font_in format.
		assertEquals(String.format(s.getString(R.string.weibo_font_in), 140 - text.length()), s.sizeView.getText().toString());
		signIn(next(s));
		assertNotNull(PrefUtils.getString(s, "token_sina"));
		sendAndExpect(s, "分享成功!");
		// The last recorded post must name site sina, carry the exact share text as status, and
		// include a picture.
		Map<String, String> post = WeiboHandler.posts.get(WeiboHandler.posts.size() - 1);
		assertEquals("sina", post.get("site"));
		assertEquals(text, post.get("status"));
		assertNotNull(post.get("pic"));
	}

	@Test
	public void shareToTencentSignsInThenPostsAndStaleTokenFails() throws Exception {
		ArticleActivity a = open(0, 1);
		Intent intent = share(a, 1);
		// weibo_type 2 marks the Tencent share.
		assertEquals(2, intent.getIntExtra("weibo_type", 0));
		WeiboShareActivity s = Robolectric.buildActivity(WeiboShareActivity.class, intent).setup().get();
		signIn(next(s));
		sendAndExpect(s, "分享成功!");
		assertEquals("tencent", WeiboHandler.posts.get(WeiboHandler.posts.size() - 1).get("site"));

		PrefUtils.putString(a, "token_tencent", "stale");
		WeiboShareActivity again = Robolectric.buildActivity(WeiboShareActivity.class, intent).setup().get();
		// A token is stored, so building the share screen starts no activity.
		assertTrue(shadowOf(again).getNextStartedActivity() == null); // a token is kept: no sign-in
		// 150 copies of one character are 10 over the 140 limit, so weibo_font_out shows 10.
		again.contentEdit.setText(new String(new char[150]).replace('\0', '字'));
		assertEquals(String.format(again.getString(R.string.weibo_font_out), 10), again.sizeView.getText().toString());
		// Sending with the stale token gives the failure toast, and the screen still finishes.
		sendAndExpect(again, "分享失败!");
	}

	@Test
	public void shareByMailSendsSubjectAndText() {
		ArticleActivity a = open(0, 0);
		Intent mail = share(a, 2);
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// The subject is the title followed by the paper and date in parentheses.
		assertEquals("市政府召开常务会议部署冬季工作（无锡日报）(无锡日报 2024年1月11日)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The body contains the article text, and no brace of the template is left in it.
		assertTrue(text, text.contains("这是第11101篇报道的正文") && !text.contains("{"));
	}
}
