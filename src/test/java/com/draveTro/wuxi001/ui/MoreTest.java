/*
 * Robolectric tests cover the fashion tab and its photo pager, the more tab and the standalone
 * More list, the version check, and the feedback, about, terms and ad contact pages. They also
 * cover the prompt shown when leaving the main screen. Most tests open a tab through tab(), which
 * stores the new MainActivity in main and looks up the hosted activity by its manager id. They
 * then click views and read the next started intent, the latest toast or the latest alert dialog.
 * Some tests point the jni.base system property at another path of the stub server, add handlers
 * with server.handle, or clear the active network to change what the app fetches. ThreadWebView
 * applies to the whole class through @Config and records which thread last loaded a page.
 */
package com.draveTro.wuxi001.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draveTro.wuxi001.AppTest;
import com.draveTro.wuxi001.MainActivity;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.util.FileCache;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Fashion tab, more tab and list, update check, feedback, about, terms, ad contact, exit. */
@Config(shadows = MoreTest.ThreadWebView.class)
public class MoreTest extends AppTest {
	/** Host note: Robolectric's WebView takes calls from any thread; this one notes the thread that loads a page. */
	@Implements(WebView.class)
	public static class ThreadWebView extends ShadowWebView {
		/**
		 * Set by every loadUrl on any WebView while this shadow is active. The ad contact test
		 * compares it with the main looper's thread.
		 */
		static Thread loader;

		@Implementation
		protected void loadUrl(String url) {
			// The thread is noted before delegating, and the parent shadow still records the URL,
			// so getLastLoadedUrl keeps working.
			loader = Thread.currentThread();
			super.loadUrl(url);
		}
	}

	/**
	 * Used both for the market URLs the app opens and for looking up the app's own package info in
	 * the package manager shadow.
	 */
	private static final String PKG = "com.draveTro.wuxi001";
	private MainActivity main;

	/** Starts the main screen and opens a tab (id_tab_rb4 fashion, id_tab_rb5 more). */
	@SuppressWarnings("unchecked")
	private <T extends Activity> T tab(int rb, String id) {
		// main is kept so a test can later click other tab buttons or the back key on the same
		// screen.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(rb)).performClick();
		// getActivity returns the activity registered under that id, or null if the tab started
		// none. The unchecked cast moves any type mismatch to the caller's assignment.
		return (T) main.getLocalActivityManager().getActivity(id);
	}

	/** Taps a button of the more tab and gives the screen it starts. */
	private Intent fromMore(int id) {
		MoreTabActivity m = tab(R.id.id_tab_rb5, "more");
		// Drains any intent queued while the main screen was set up, so the next call returns the
		// one this click starts.
		started();
		m.findViewById(id).performClick();
		return started();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps a dialog button; its listener runs from the main looper. */
	private static void tap(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String title(AlertDialog d) {
		// Returns null for a missing dialog, so waitFor can check a title before any dialog
		// exists.
		return d == null ? null : shadowOf(d).getTitle().toString();
	}

	private static void offline(Context c) {
		// With no active network info, the app's connectivity check sees no network.
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void assertOpens(Intent i, Class<?> cls) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
	}

	private static void assertView(Intent i, String url) {
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(url, i.getDataString());
	}

	private static void assertShare(Intent i) {
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT, and the shared text is
		// checked there.
		Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("推荐一个看无锡新闻的应用：无锡资讯", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private FashionActivity fashion() {
		// getCheckedRadioButtonId is -1 while no button is checked, so this waits until the button
		// whose id is 0 becomes the checked tab.
		FashionActivity f = tab(R.id.id_tab_rb4, "fashion");
		waitFor(() -> f.tabGroup.getCheckedRadioButtonId() == 0);
		return f;
	}

	private static FashionContentActivity content(FashionActivity f) {
		// Fashion content runs in the fashion activity's own local activity manager, one level
		// below the main screen.
		return (FashionContentActivity) f.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void fashionTabsSlideInAndFirstIsChecked() {
		// Three category tabs appear and the progress layout is gone. The first content activity
		// shows category "1".
		FashionActivity f = fashion();
		assertEquals(Arrays.asList("女装", "男装", "配饰"), texts(f.tabGroup));
		assertEquals(View.GONE, f.progressLayout.getVisibility());
		assertEquals("1", content(f).categoryId);
		// Drains earlier starts so that only the fashion tab's More button is checked.
		started();
		f.findViewById(R.id.id_main_more).performClick(); // the fashion tab's way to the More list
		assertOpens(started(), MoreActivity.class);
	}

	@Test
	public void fashionCategoryErrors() {
		// failed read
		System.setProperty("jni.base", server.baseUrl() + "missing/");
		// With jni.base under a missing path, the category read fails. The test expects the
		// failure toast, a hidden progress layout and no tab buttons.
		FashionActivity f = Robolectric.buildActivity(FashionActivity.class).setup().get();
		waitFor(() -> "获取数据失败！".equals(toast()));
		assertEquals(View.GONE, f.progressLayout.getVisibility());
		assertEquals(0, f.tabGroup.getChildCount());

		// offline: every resume shows the notice and nothing loads
		org.robolectric.android.controller.ActivityController<FashionActivity> c =
				Robolectric.buildActivity(FashionActivity.class);
		// The network is removed before setup, so the very first resume already sees none.
		offline(RuntimeEnvironment.getApplication());
		ShadowToast.reset();
		c.setup();
		assertEquals("网络不可用", toast());
		ShadowToast.reset();
		// The toast is reset before pause and resume, so the second notice proves that each resume
		// shows the notice again.
		c.pause().resume();
		assertEquals("网络不可用", toast());
		assertEquals(0, c.get().tabGroup.getChildCount());
	}

	@Test
	public void checkingTabShowsItsCategory() {
		FashionActivity f = fashion();
		((RadioButton) f.tabGroup.getChildAt(1)).performClick();
		// The second tab shows category "2". That content activity is registered in the manager
		// under the same id "2".
		FashionContentActivity c = content(f);
		assertEquals("2", c.categoryId);
		assertEquals(f.getLocalActivityManager().getActivity("2"), c);
		waitFor(() -> texts(f.contentFrame).contains("男装：商务西装，第1张。"));
		// The second category has two photo pages.
		assertEquals(2, c.pageAdapter.getCount());
	}

	@Test
	public void photosPageWithCaptionsAndEndToasts() {
		FashionContentActivity c = content(fashion());
		// Waits for all three pages, at least one page view in the pager, and that page's photo
		// drawable. Once the photo is in, the page's progress view is gone.
		waitFor(() -> c.pageAdapter.getCount() == 3 && c.pager.getChildCount() > 0
				&& ((ImageView) c.pager.getChildAt(0).findViewById(R.id.id_fashion_photo)).getDrawable() != null);
		assertEquals(View.GONE, c.pager.getChildAt(0).findViewById(R.id.id_fashion_progress_photo).getVisibility());
		assertTrue(texts(c.pager).contains("女装：冬季大衣，第1张。"));
		// Only the end pages toast. Moving to the middle page leaves the toast for page 3 of 3 as
		// the latest, while moving to the first page toasts page 1 of 3.
		c.pager.setCurrentItem(2);
		assertEquals("第3张（共3张）", toast());
		c.pager.setCurrentItem(1);
		assertEquals("第3张（共3张）", toast());
		c.pager.setCurrentItem(0);
		assertEquals("第1张（共3张）", toast());
	}

	@Test
	public void tappingPhotoHidesAndShowsCaption() {
		FashionContentActivity c = content(fashion());
		waitFor(() -> c.pager.getChildCount() > 0);
		View page = c.pager.getChildAt(0);
		View info = page.findViewById(R.id.id_fashion_info_container);
		// Each tap on the photo toggles the info container between GONE and VISIBLE.
		page.findViewById(R.id.id_fashion_photo).performClick();
		assertEquals(View.GONE, info.getVisibility());
		page.findViewById(R.id.id_fashion_photo).performClick();
		assertEquals(View.VISIBLE, info.getVisibility());
	}

	@Test
	public void cacheButtonShowsSizeAndClears() throws Exception {
		MoreTabActivity m = tab(R.id.id_tab_rb5, "more");
		// Writes a 3 MB file, 3 * 1024 * 1024 = 3145728 bytes, into the cache dir. The test then
		// switches tabs away and back before reading the button, expecting an MB figure.
		new File(FileCache.tempDir).mkdirs();
		RandomAccessFile f = new RandomAccessFile(FileCache.tempDir + "big.bin", "rw");
		f.setLength(3 * 1024 * 1024);
		f.close();
		((RadioButton) main.findViewById(R.id.id_tab_rb4)).performClick();
		((RadioButton) main.findViewById(R.id.id_tab_rb5)).performClick();
		String shown = m.cacheButton.getText().toString();
		assertTrue(shown, shown.matches("清除缓存（[0-9.]+MB）"));
		// Clearing hides the button while it works. The wait requires it visible again with a size
		// in B, KB or MB.
		m.cacheButton.performClick();
		// the new size: the 3 MB are gone (icons the other tabs are still saving may be back already)
		waitFor(() -> m.cacheButton.getVisibility() == View.VISIBLE
				&& m.cacheButton.getText().toString().matches("清除缓存（[0-9.]+K?B）"));
		assertEquals(View.GONE, m.progressBar.getVisibility());
		assertTrue(!new File(FileCache.tempDir + "big.bin").exists());
	}

	@Test
	public void moreTabButtonsOpenTheirScreens() {
		MoreTabActivity m = tab(R.id.id_tab_rb5, "more");
		// ids and screens are paired by index, so both arrays must keep the same order and length.
		// The first started() drains intents from setup.
		started();
		int[] ids = { R.id.more_comment, R.id.more_feedback, R.id.more_collection, R.id.more_about,
				R.id.more_setting, R.id.id_main_more };
		Class<?>[] screens = { CommentMyActivity.class, FeedBackActivity.class, FavoriteActivity.class,
				AboutActivity.class, SettingsActivity.class, MoreActivity.class };
		for (int i = 0; i < ids.length; i++) {
			m.findViewById(ids[i]).performClick();
			assertOpens(started(), screens[i]);
		}
		m.findViewById(R.id.more_share).performClick();
		assertShare(started());
	}

	@Test
	public void moreListRowsInOrderAndBackCloses() {
		// MoreActivity is built on its own, and each label is read from a freshly built row view.
		MoreActivity list = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.moreItemsListView);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			labels.add(((TextView) row.findViewById(R.id.id_more_text)).getText().toString());
		}
		assertEquals(Arrays.asList("我的收藏", "广告联系", "新闻网官方微博", "鱼龙官方微博", "分享给朋友", "意见反馈",
				"关于", "检查更新", "我的评论"), labels);
		List<Intent> opened = new ArrayList<Intent>();
		// Nine rows, each clicked with its position as id. Each started intent, or null when none
		// starts, is stored in row order.
		for (int i = 0; i < 9; i++) {
			lv.performItemClick(null, i, i);
			opened.add(started());
		}
		assertOpens(opened.get(0), FavoriteActivity.class);
		assertOpens(opened.get(1), AdvertisementDetail.class);
		assertView(opened.get(2), "http://weibo.com/examplenews");
		assertView(opened.get(3), "http://weibo.com/1234567890");
		assertShare(opened.get(4));
		assertOpens(opened.get(5), FeedBackActivity.class);
		assertOpens(opened.get(6), AboutActivity.class);
		// The update row starts no activity. It runs the version check, whose dialog shows up
		// later.
		assertNull(opened.get(7));
		waitFor(() -> "版本更新".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		assertOpens(opened.get(8), CommentMyActivity.class);
		list.findViewById(R.id.back).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void newerVersionOffersUpdate() {
		// the main screen's quiet check: the dialog only
		MoreTabActivity m = tab(R.id.id_tab_rb5, "more");
		// The main screen's check runs by itself when the tab opens, so this waits for its dialog.
		waitFor(() -> "版本更新".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		AlertDialog quiet = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(!"当前已是最新版本".equals(toast()));
		// The negative button dismisses the dialog, and the following started() discards anything
		// it may have queued.
		tap(quiet, DialogInterface.BUTTON_NEGATIVE);
		started();

		m.findViewById(R.id.more_version).performClick();
		// Compared by identity, so only a new dialog from this click ends the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != quiet);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", title(d));
		// The positive button opens the download URL taken from the version file.
		tap(d, DialogInterface.BUTTON_POSITIVE);
		assertView(started(), "http://www.example.com/app.apk");

		// a newer version without a url opens the market page
		server.handle("/blank/ANDROID_NEWEST_VERSION_NEW.txt", ex -> {
			byte[] b = "{\"versioncode\":\"3\",\"desc\":\"x\",\"url\":\"\"}".getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		// jni.base now points at the blank/ prefix, so the handler above serves the version file.
		System.setProperty("jni.base", server.baseUrl() + "blank/");
		m.findViewById(R.id.more_version).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != d);
		tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertView(started(), "market://details?id=" + PKG);
	}

	@Test
	public void currentVersionSaysLatest() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The installed versionCode is set to 2 before the tab opens. The default version file is
		// then not newer, so only toasts appear and no dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PKG).versionCode = 2;
		MoreTabActivity m = tab(R.id.id_tab_rb5, "more");
		m.findViewById(R.id.more_version).performClick();
		assertEquals("正在检测中...", toast());
		waitFor(() -> "当前已是最新版本".equals(toast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noNetworkFetchesNoVersion() {
		// The handler counts requests and answers 404. Because the app is offline, the test
		// expects zero hits, no toast and no dialog.
		AtomicInteger hits = new AtomicInteger();
		server.handle("/count/ANDROID_NEWEST_VERSION_NEW.txt", ex -> {
			hits.incrementAndGet();
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		System.setProperty("jni.base", server.baseUrl() + "count/");
		offline(RuntimeEnvironment.getApplication());
		MoreTabActivity m = tab(R.id.id_tab_rb5, "more");
		ShadowToast.reset();
		m.findViewById(R.id.more_version).performClick();
		idle();
		assertNull(toast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, hits.get());
	}

	@Test
	public void feedbackOpensMarketAndBackCloses() {
		// fromMore supplies the intent the more tab started, and the feedback screen is built from
		// it.
		FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class, fromMore(R.id.more_feedback)).setup().get();
		assertTrue(texts(fb.getWindow().getDecorView()).contains("意见反馈"));
		fb.findViewById(R.id.feedback_button).performClick();
		assertView(started(), "market://details?id=" + PKG);
		fb.findViewById(R.id.back).performClick();
		assertTrue(fb.isFinishing());
	}

	@Test
	public void aboutOpensSiteAndTermsPageWhichLoadsAndCloses() {
		// The site link opens a VIEW intent. The terms link's intent is then used to build
		// ServiceProtocol.
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class, fromMore(R.id.more_about)).setup().get();
		a.findViewById(R.id.about_site).performClick();
		assertView(started(), "http://www.portal.example");
		a.findViewById(R.id.about_tiaokuan).performClick();
		ServiceProtocol sp = Robolectric.buildActivity(ServiceProtocol.class, started()).setup().get();
		// The terms page comes from the stub server. Until the page finishes, the progress layout
		// shows and the WebView is hidden.
		String url = shadowOf(sp.webView).getLastLoadedUrl();
		assertEquals(server.baseUrl() + "advertisement/android/ServiceProtocol.html", url);
		assertEquals(View.VISIBLE, sp.progressLayout.getVisibility());
		assertEquals(View.GONE, sp.webView.getVisibility());
		// The WebViewClient callbacks are invoked directly. Finishing swaps the visibilities, and
		// an error with code -2 loads the bundled error page.
		shadowOf(sp.webView).getWebViewClient().onPageFinished(sp.webView, url);
		assertEquals(View.GONE, sp.progressLayout.getVisibility());
		assertEquals(View.VISIBLE, sp.webView.getVisibility());
		shadowOf(sp.webView).getWebViewClient().onReceivedError(sp.webView, -2, "x", url);
		assertEquals("file:///android_asset/error.html", shadowOf(sp.webView).getLastLoadedUrl());
		sp.findViewById(R.id.back).performClick();
		// Back sets RESULT_OK before finishing.
		assertEquals(Activity.RESULT_OK, shadowOf(sp).getResultCode());
		assertTrue(sp.isFinishing());
	}

	@Test
	public void adContactPageLoadsAndBackCloses() {
		// The ad page loads asynchronously, so the test waits until its URL was loaded.
		// ThreadWebView then shows that loadUrl ran on the main looper's thread.
		AdvertisementDetail d = Robolectric.buildActivity(AdvertisementDetail.class, fromMore(R.id.more_ad)).setup().get();
		String url = server.baseUrl() + "advertisement/android/ADContact.html";
		waitFor(() -> url.equals(shadowOf(d.webView).getLastLoadedUrl()));
		assertEquals(Looper.getMainLooper().getThread(), ThreadWebView.loader);
		assertEquals(View.VISIBLE, d.progressLayout.getVisibility());
		WebView w = d.webView;
		shadowOf(w).getWebViewClient().onPageFinished(w, url);
		// Unlike the terms page, the visibility change after onPageFinished only shows once the
		// main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, d.progressLayout.getVisibility());
		assertEquals(View.VISIBLE, w.getVisibility());
		shadowOf(w).getWebViewClient().onReceivedError(w, -2, "x", url);
		assertEquals("file:///android_asset/error.html", shadowOf(w).getLastLoadedUrl());
		d.findViewById(R.id.back).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void backOnMainScreenAsksBeforeExiting() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(); // the main screen's quiet version check shows its dialog first
		// The first back press asks for confirmation, and the negative button leaves both the
		// dialog and the screen open.
		main.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", title(ask));
		assertEquals("是否确定退出?", shadowOf(ask).getMessage().toString());
		tap(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing() || main.isFinishing());

		main.onBackPressed();
		// Keeps the current manager for restoring in finally. The replacement allows every
		// permission, including that restore, but turns System.exit into a SecurityException
		// carrying the status.
		SecurityManager none = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
			// Reaching this line means the positive button never called System.exit.
			fail("no System.exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(none);
		}
		// The activity is already finishing even though exit threw, so finish runs before the exit
		// call in the handler.
		assertTrue(main.isFinishing());
	}
}
