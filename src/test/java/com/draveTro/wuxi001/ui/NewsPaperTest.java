/*
 * Robolectric tests cover the newspaper tab: opening the newest issue of the first paper, reading
 * from the cache before the server, the selector and fold controls, and moving between issues.
 * They also cover the new-issue markers, the three download paths (the download-all button,
 * NewsDownload and DownloadService) and the pruning done by FileCacheObserver. start() builds
 * MainActivity, takes the NewsPaper hosted as "paper", and waits until given text shows on the
 * window. news() reads NewsPaper's current child on each call, so it follows paper switches. The
 * @Before method empties FileCache.tempDir so that every test starts with no stored issues.
 */
package com.draveTro.wuxi001.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.FileObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.draveTro.wuxi001.AppTest;
import com.draveTro.wuxi001.MainActivity;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.cache.FileCacheObserver;
import com.draveTro.wuxi001.data.DataCenter;
import com.draveTro.wuxi001.data.DownloadService;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.Section;
import com.draveTro.wuxi001.util.FileCache;
import com.draveTro.wuxi001.util.PrefUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The newspaper tab (first tab of the main screen) and the download paths. */
public class NewsPaperTest extends AppTest {
	/**
	 * Titles of the same article in the wxrb 20240111 and 20240110 issues and in the jnwb 20240111
	 * issue. Finding one on screen tells which issue is shown.
	 */
	private static final String WXRB_11 = "市政府召开常务会议部署冬季工作（无锡日报）";
	private static final String WXRB_10 = "市政府召开常务会议部署冬季工作回顾（无锡日报）";
	private static final String JNWB_11 = "市政府召开常务会议部署冬季工作（江南晚报）";
	/**
	 * The controller is kept so a test can destroy the screen and count observers afterwards.
	 */
	private ActivityController<MainActivity> screen;
	private MainActivity main;
	private NewsPaper paper;

	@Before
	public void clearCache() {
		FileCache.deleteDir(FileCache.tempDir);
	}

	/** Starts the app's main screen; the paper tab opens the first paper, waits until text shows. */
	private NewsActivity start(String text) {
		// Waits for the text and also for loading to clear, so later actions do not overlap the
		// first load.
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		paper = (NewsPaper) main.getLocalActivityManager().getActivity("paper");
		waitFor(() -> shown().contains(text) && !news().loading);
		return news();
	}

	private NewsActivity news() {
		return (NewsActivity) paper.getLocalActivityManager().getCurrentActivity();
	}

	private List<String> shown() {
		// Collects the texts of every view in the whole window, which covers both the selector and
		// the article list.
		return texts(main.getWindow().getDecorView());
	}

	private void assertShown(String... texts) {
		for (String t : texts) {
			assertTrue(t + " not in " + shown(), shown().contains(t));
		}
	}

	/**
	 * Unchecked cast: a view of another type throws where the caller assigns it.
	 */
	private <T extends View> T view(int id) {
		return (T) paper.findViewById(id);
	}

	private static boolean cached(String flag, String... files) {
		for (String f : files) {
			// Only the 20240111 folder of a paper is checked. A null from readFileText counts as
			// not cached, and an empty file list gives true.
			if (FileCache.readFileText(FileCache.getSubDirPath(flag, "20240111"), f) == null) {
				return false;
			}
		}
		return true;
	}

	private static void pickDate(NewsActivity a, int year, int month, int day) {
		a.dateSelectButton.performClick();
		// Takes the latest dialog, which the date button just opened, and casts it to
		// DatePickerDialog. The month passed in is zero-based.
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void startOpensNewestIssueOfFirstPaperUnderSelector() {
		// Waits for the comment count, which shows after the titles.
		NewsActivity a = start("12评论");
		assertShown("报纸导览", "A01 - 要闻", WXRB_11, "本报讯 A01版 要闻");
		assertTrue(view(R.id.id_home_bt1).isShown());
		assertEquals("wxrb", a.flag);
		assertEquals("2024.1.11 星期四", a.dateSelectButton.getText().toString());
		// The thumbnail is found by its image path tag and must have a drawable loaded.
		waitFor(() -> {
			ImageView thumb = (ImageView) a.expandList.findViewWithTag("images/green.png");
			return thumb != null && thumb.getDrawable() != null;
		});
		// Viewing the issue stored its page list and the article files of pages 1 and 2.
		assertTrue(cached("wxrb", "onlypages.xml", "1.xml", "2.xml"));
	}

	@Test
	public void cacheIsReadBeforeServerAndPullReloadsFromServer() {
		// Seeds the cache with a page list holding one page, id 9, and its article file 9.xml.
		// Opening the tab then shows the cached article instead of the server's section.
		String dir = FileCache.getSubDirPath("wxrb", "20240111");
		FileCache.saveEncryptedText("<PageList><Page><ID>9</ID><CPageName>缓存</CPageName>"
				+ "<EPageName>C09</EPageName></Page></PageList>", dir, "onlypages.xml");
		FileCache.saveEncryptedText("<Root><Page><ArticleList><Article><ArticleID>99901</ArticleID>"
				+ "<Title>缓存里的文章</Title></Article></ArticleList></Page></Root>", dir, "9.xml");
		NewsActivity a = start("缓存里的文章");
		assertFalse(shown().contains("A01 - 要闻"));

		ExpandableListView list = a.expandList;
		// One long downward move, 290 px, in a single gesture acts as the pull that reloads.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
		// After the reload, the server's sections replace the cached one, and onlypages.xml is
		// overwritten with the server's page list.
		waitFor(() -> shown().contains(WXRB_11) && !a.loading);
		assertFalse(shown().contains("缓存 - C09"));
		assertTrue(FileCache.readFileText(dir, "onlypages.xml").contains("要闻"));
	}

	@Test
	public void titleBarTogglesSelectorAndPaperButtonSwitchesPaper() {
		start(WXRB_11);
		View bar = view(R.id.id_main_title_bar);
		// Tapping the title bar hides the paper selector and shows the fold button. A second tap
		// brings the selector back.
		bar.performClick();
		waitFor(() -> !view(R.id.id_home_bt1).isShown() && view(R.id.id_main_fold).getVisibility() == View.VISIBLE);
		assertShown("无锡日报");
		bar.performClick();
		waitFor(() -> view(R.id.id_home_bt1).isShown());
		assertShown("报纸导览");

		// The second paper button switches to jnwb, and its own button disappears from the
		// selector.
		view(R.id.id_home_bt2).performClick();
		waitFor(() -> shown().contains(JNWB_11));
		assertEquals("jnwb", news().flag);
		assertShown("江南晚报");
		assertFalse(view(R.id.id_home_bt2).isShown());
	}

	@Test
	public void foldButtonCollapsesAndExpandsAllSections() {
		NewsActivity a = start(WXRB_11);
		ImageView fold = view(R.id.id_main_fold);
		// Folding collapses both groups and swaps in unfold_bt. Unfolding expands them again and
		// restores fold_bt.
		fold.performClick();
		assertFalse(a.expandList.isGroupExpanded(0) || a.expandList.isGroupExpanded(1));
		assertEquals(R.drawable.unfold_bt, shadowOf(fold.getDrawable()).getCreatedFromResId());
		fold.performClick();
		assertTrue(a.expandList.isGroupExpanded(0) && a.expandList.isGroupExpanded(1));
		assertEquals(R.drawable.fold_bt, shadowOf(fold.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void arrowsLoadPreviousAndNextIssueAndStopAtNone() {
		NewsActivity a = start(WXRB_11);
		a.leftArrow.performClick();
		waitFor(() -> shown().contains(WXRB_10) && !a.loading);
		assertEquals("2024.1.10 星期三", a.dateSelectButton.getText().toString());
		a.leftArrow.performClick(); // 20240110.TXT: no previous issue
		// After idling, the date is still 20240110, because there was no earlier issue to load.
		idle();
		assertEquals("20240110", a.currentDate);
		assertEquals("2024.1.10 星期三", a.dateSelectButton.getText().toString());
		a.rightArrow.performClick();
		waitFor(() -> shown().contains(WXRB_11) && !a.loading);
		a.rightArrow.performClick(); // 20240111.TXT: no next issue
		idle();
		assertEquals("20240111", a.currentDate);
		assertFalse(a.loading);
	}

	@Test
	public void datePickerLoadsChosenIssueAndToastsForMissingOne() {
		NewsActivity a = start(WXRB_11);
		// Month 0 is January, so this loads 20240110. The pick of 2024-01-01 fails with a toast,
		// and the date and the shown issue stay as they were.
		pickDate(a, 2024, 0, 10);
		waitFor(() -> shown().contains(WXRB_10) && !a.loading);
		assertEquals("2024.1.10 星期三", a.dateSelectButton.getText().toString());

		pickDate(a, 2024, 0, 1);
		waitFor(() -> "获取报纸失败或者报纸不存在!".equals(ShadowToast.getTextOfLatestToast()) && !a.loading);
		assertEquals("20240110", a.currentDate);
		assertShown(WXRB_10);
	}

	@Test
	public void tappingArticleOpensArticleActivity() {
		NewsActivity a = start(WXRB_11);
		ExpandableListView list = a.expandList;
		// Converts group 0, child 1 into a flat list position. The started intent carries CHILD 1,
		// the page section named "1" and the wxrb category.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("CHILD", -1));
		assertEquals("1", ((Section) intent.getSerializableExtra("PAGE")).getName());
		assertEquals("wxrb", ((ConfigItem) intent.getSerializableExtra("CATEGORY")).getKey());
	}

	private boolean markers(int m1, int m2, int m3) {
		// Checks the visibility of the three paper markers in one call, so waitFor can wait on all
		// of them.
		return view(R.id.id_home_pic_bt1).getVisibility() == m1 && view(R.id.id_home_pic_bt2).getVisibility() == m2
				&& view(R.id.id_home_pic_bt3).getVisibility() == m3;
	}

	@Test
	public void markersShowPapersWithNewerIssueThanReadLast() {
		start(WXRB_11);
		// wxrb's newest issue was just read; the other two never were
		waitFor(() -> markers(View.GONE, View.VISIBLE, View.VISIBLE));
		assertShown("有新报纸，点击全部下载");
		assertTrue(view(R.id.id_update).isEnabled());
		// the closed screen no longer listens for changes
		int listening = DataCenter.observable.countObservers();
		screen.pause().stop().destroy();
		assertEquals(listening - 1, DataCenter.observable.countObservers());

		// the next start: jnwb was last read a day before its newest issue, wxsb on it
		Application app = RuntimeEnvironment.getApplication();
		// Last-read dates are stored under each paper's flag, and app.onCreate is run again before
		// the next start. jnwb, read a day earlier, still gets a marker; wxsb does not.
		PrefUtils.putString(app, "jnwb", "20240110");
		PrefUtils.putString(app, "wxsb", "20240111");
		app.onCreate();
		start(WXRB_11);
		waitFor(() -> markers(View.GONE, View.VISIBLE, View.GONE));
	}

	@Test
	public void downloadAllStoresEveryPaperWhichThenReadsOffline() {
		start(WXRB_11);
		waitFor(() -> markers(View.GONE, View.VISIBLE, View.VISIBLE));
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		view(R.id.id_update).performClick();
		// While the download runs, notification 1000 uses the notify layout. Once updating ends,
		// it is removed, all markers are gone and the update button is disabled.
		assertEquals(R.layout.notify, shadowOf(nm).getNotification(1000).contentView.getLayoutId());
		waitFor(() -> !paper.updating);
		assertTrue(markers(View.GONE, View.GONE, View.GONE));
		assertShown("已是最新报纸");
		assertFalse(view(R.id.id_update).isEnabled());
		assertNull(shadowOf(nm).getNotification(1000));
		// The checks require pages 1 and 2 for jnwb and only page 1 for wxsb.
		assertTrue(cached("jnwb", "onlypages.xml", "1.xml", "2.xml") && cached("wxsb", "onlypages.xml", "1.xml"));

		// no network, no server: the stored jnwb issue opens from the cache
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		System.setProperty("jni.base", "http://127.0.0.1:9/");
		// The jnwb button opens its stored 20240111 issue from the cache, while the network and
		// server are both unavailable.
		view(R.id.id_home_bt2).performClick();
		waitFor(() -> shown().contains(JNWB_11));
		assertEquals("2024.1.11 星期四", news().dateSelectButton.getText().toString());
	}

	@Test
	public void newsDownloadScreenAndDownloadServiceStoreAllPapers() {
		start(WXRB_11);
		// Also waits until the wxrb channel's extra is set. Only then is the cache deleted and
		// NewsDownload started.
		waitFor(() -> markers(View.GONE, View.VISIBLE, View.VISIBLE) && DataCenter.getChannel("wxrb").getExtra() != null);
		FileCache.deleteDir(FileCache.tempDir);
		NewsDownload screen = Robolectric.buildActivity(NewsDownload.class).setup().get();
		// The screen finishes on its own once its progress dialog reaches 100.
		waitFor(screen::isFinishing);
		assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
		assertTrue(markers(View.GONE, View.GONE, View.GONE)); // the end of the download told the observers
		for (String f : PaperCodes.paperCodes) {
			assertTrue(f, cached(f, "onlypages.xml", "1.xml", "2.xml"));
		}

		FileCache.deleteDir(FileCache.tempDir);
		// Starts the service directly with TYPE 1000, the same number used as the notification id
		// here. It then waits until all papers have their files again.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("TYPE", 1000);
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		waitFor(() -> cached("wxrb", "onlypages.xml", "1.xml", "2.xml") && cached("jnwb", "2.xml") && cached("wxsb", "2.xml"));
		NotificationManager nm = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(R.layout.notify, shadowOf(nm).getNotification(1000).contentView.getLayoutId());
	}

	@Test
	public void cacheObserverKeepsTwoNewestIssuesAndEmptiesLargeArticlesFolder() throws Exception {
		String dir = FileCache.tempDir + "wxrb/";
		// Three date folders and one non-date folder are made under wxrb. The observer keeps only
		// the two newest dates.
		for (String d : new String[] { "20240109", "20240110", "20240111", "junk" }) {
			new File(dir + d).mkdirs();
		}
		new File(FileCache.getArticlesDir()).mkdirs();
		// 6 << 20 is 6291456 bytes, a 6 MB file that the articles event must remove.
		RandomAccessFile big = new RandomAccessFile(FileCache.getArticlesDir() + "big.xml", "rw");
		big.setLength(6 << 20);
		big.close();
		// Idles before each direct onEvent call, so earlier looper work finishes first.
		idle();
		FileCacheObserver.getInstance().onEvent(FileObserver.CLOSE_NOWRITE, "wxrb");
		waitFor(() -> !new File(dir + "20240109").exists());
		assertTrue(new File(dir + "20240110").exists() && new File(dir + "20240111").exists());
		assertFalse(new File(dir + "junk").exists());
		idle();
		FileCacheObserver.getInstance().onEvent(FileObserver.CLOSE_NOWRITE | 0x40000000, "articles");
		waitFor(() -> !new File(FileCache.getArticlesDir() + "big.xml").exists());
	}
}
