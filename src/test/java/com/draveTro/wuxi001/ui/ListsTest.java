/*
 * Robolectric tests drive the live news tab, the rank tab and the favorites screen against the
 * stub server that AppTest supplies, and read the activities' own fields once background loads
 * finish. Each test starts a new MainActivity through tab(). That method clicks one tab button and
 * idles, then returns the activity hosted for that tab. Conditions are waited on with the
 * inherited waitFor. Pull gestures, direct item clicks and the next started intent stand in for
 * the user. The favorites tests share the static added list, which records what the server holds.
 * favorites() must run before openFavorites() so the list shows exactly the wanted articles.
 */
package com.draveTro.wuxi001.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.draveTro.wuxi001.AppTest;
import com.draveTro.wuxi001.MainActivity;
import com.draveTro.wuxi001.R;
import com.draveTro.wuxi001.model.ConfigItem;
import com.draveTro.wuxi001.model.NewsArticle;
import com.draveTro.wuxi001.util.BitmapDateUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Live news (second tab), rank (third tab) and favorites (More screen), against the stub server. */
public class ListsTest extends AppTest {

	/**
	 * Builds and sets up a fresh MainActivity on every call, so no tab state leaks between tests.
	 * It clicks the tab button with the given id and idles before asking the local activity
	 * manager which activity is current. Callers cast the result to the type they expect for that
	 * tab.
	 */
	private static Activity tab(int id) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(id).performClick();
		idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Idles first so that a start queued by the preceding click is recorded. It then pops the
	 * oldest unread started intent from the application's shadow, which is null when nothing was
	 * started.
	 */
	private static Intent nextStarted() {
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(int id, Activity a) {
		return a.getString(id);
	}

	/** Drags the list down well past its refresh header and lets go. */
	private static void pull(ListView list) {
		// All events share the down time t so the list treats them as one gesture. The moves are
		// 20 ms apart and end at the up event at t + 200.
		long t = SystemClock.uptimeMillis();
		// h is 50 dp in pixels. At density 1.5 it is 75, so the eight moves end at y = 10 + 8 * 75
		// = 610, a drag of 600 px.
		float h = 50 * list.getResources().getDisplayMetrics().density;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int i = 1; i <= 8; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, 10 + i * h, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 10 + 8 * h, 0));
	}

	private static void tapRow(ListView list, int position) {
		// Passes a null view, so the item listener runs without a row view. The id comes from the
		// list's own position-to-id lookup, which counts any header rows the list has.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	/**
	 * The list is raw, so each element must be a NewsArticle or the cast throws
	 * ClassCastException.
	 */
	private static String idOf(List list, int i) {
		return ((NewsArticle) list.get(i)).getId();
	}

	// ---- live news ----

	private static LiveNewsActivity liveNews() {
		// The second tab button hosts LiveNewsActivity.
		LiveNewsActivity live = (LiveNewsActivity) tab(R.id.id_tab_rb2);
		// news stays null until the first page has arrived, so this wait marks the end of the
		// first load.
		waitFor(() -> live.news != null);
		return live;
	}

	@Test
	public void liveNewsFirstPageShowsRows() {
		// The first page holds 20 articles, newest id first. A row's texts come in this order:
		// title, summary, relative age, comment count.
		LiveNewsActivity live = liveNews();
		assertEquals(20, live.news.size());
		assertEquals("90025", idOf(live.news, 0));
		View row = live.newsAdapter.getView(0, null, live.newsList);
		List<String> texts = texts(row);
		assertEquals("即时新闻第25条：城区交通与天气快讯", texts.get(0));
		assertEquals("第25条快讯摘要：今日城区道路通行正常。", texts.get(1));
		// The age depends on the current clock, so only its shape is checked: digits plus one of
		// five unit words, inside parentheses.
		assertTrue(texts.get(2), texts.get(2).matches("\\(\\d+(秒|分钟|小时|天|年)前\\)"));
		assertEquals("2评论", texts.get(3));
		// A new row view is built on each check, because the picture arrives after the text. The
		// wait ends once the loader has filled the image.
		waitFor(() -> ((ImageView) live.newsAdapter.getView(0, null, live.newsList)
				.findViewById(R.id.live_image)).getDrawable() != null);
		assertEquals(text(R.string.bottom_more, live), live.moreButton.getText().toString());
	}

	@Test
	public void liveNewsLoadsMoreUntilTheEnd() {
		// The second page brings the five remaining articles, 90005 down to 90001, so the list
		// grows from 20 to 25 in order.
		LiveNewsActivity live = liveNews();
		live.moreButton.performClick();
		waitFor(() -> live.news.size() > 20);
		assertEquals(25, live.news.size());
		assertEquals("90005", idOf(live.news, 20));
		assertEquals("90001", idOf(live.news, 24));
		// fewer than 20 came: the end of paging
		assertEquals(text(R.string.bottom_more_no, live), live.moreButton.getText().toString());
		assertFalse(live.moreButton.isClickable());
	}

	@Test
	public void liveNewsPullReloadsFirstPage() {
		// Pulling after paging replaces everything with the first page again: 25 rows drop to 20,
		// 90025 is back on top and the button offers more again.
		LiveNewsActivity live = liveNews();
		live.moreButton.performClick();
		waitFor(() -> live.news.size() == 25);
		pull(live.newsList);
		waitFor(() -> live.news.size() == 20);
		assertEquals("90025", idOf(live.news, 0));
		assertEquals(text(R.string.bottom_more, live), live.moreButton.getText().toString());
	}

	// tapping a row: ArticleTest.liveNewsArticleLoadsItsPageAndVideoPictureOpensPlayer

	// ---- rank ----

	private static RankActivity rank() {
		// The third tab button hosts RankActivity. rankList is null until its first load has
		// finished.
		RankActivity rank = (RankActivity) tab(R.id.id_tab_rb3);
		waitFor(() -> rank.rankList != null);
		return rank;
	}

	private static void waitForDate(RankActivity rank, String date) {
		// Both parts are needed. selectedDate in yyyyMMdd form shows which day was asked for, and
		// a clickable date button is taken as the sign that its load finished.
		waitFor(() -> date.equals(rank.selectedDate) && rank.dateButton.isClickable());
	}

	/**
	 * The month is zero-based, as in DatePicker, so pickDate(rank, 2024, 0, 10) selects 20240110.
	 * The positive button confirms the choice.
	 */
	private static void pickDate(RankActivity rank, int year, int month, int day) {
		rank.dateButton.performClick();
		assertTrue(rank.datePicker.isShowing());
		rank.datePicker.updateDate(year, month, day);
		rank.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void rankShowsNewestList() {
		// The newest list is for 20240111 and has 6 rows. The date button shows the dotted date
		// with its weekday. Rank rows show title, byline and comment count.
		RankActivity rank = rank();
		assertEquals("20240111", rank.selectedDate);
		assertEquals("2024.1.11 星期四", rank.dateButton.getText().toString());
		assertEquals(6, rank.rankAdapter.getCount());
		assertEquals("11101", idOf(rank.rankList, 0));
		List<String> texts = texts(rank.rankAdapter.getView(0, null, rank.refreshList));
		assertEquals("市政府召开常务会议部署冬季工作（无锡日报）", texts.get(0));
		assertEquals("本报讯 A01版 要闻", texts.get(1));
		assertEquals("12评论", texts.get(2));
	}

	@Test
	public void rankArrowsGoToPreviousAndNextDay() {
		RankActivity rank = rank();
		// The left arrow steps back one day to 20240110, which has 5 rows. The right arrow returns
		// to 20240111 and its 6 rows.
		rank.leftArrow.performClick();
		waitForDate(rank, "20240110");
		assertEquals(5, rank.rankList.size());
		rank.rightArrow.performClick();
		waitForDate(rank, "20240111");
		assertEquals(6, rank.rankList.size());
	}

	@Test
	public void rankDatePickerLoadsThatDay() {
		RankActivity rank = rank();
		pickDate(rank, 2024, 0, 10);
		waitForDate(rank, "20240110");
		assertEquals(5, rank.rankAdapter.getCount());
	}

	@Test
	public void rankDayWithoutListToastsAndNoDayAfterToday() {
		// The test expects today to have no rank list on the server. Choosing today toasts the
		// failure, yet the adapter keeps its 6 earlier rows while selectedDate moves to today.
		RankActivity rank = rank();
		Calendar now = Calendar.getInstance();
		// formatDate gives the same yyyyMMdd form as selectedDate, so the two strings can be
		// compared directly.
		String today = BitmapDateUtils.formatDate(now.getTime());
		// Calendar.MONTH is zero-based like the picker's month, so it is passed on unchanged.
		pickDate(rank, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		waitForDate(rank, today);
		assertEquals("获取点击排行失败!", ShadowToast.getTextOfLatestToast());
		assertEquals(6, rank.rankAdapter.getCount());
		rank.rightArrow.performClick();
		// Nothing is supposed to change, so the test drains the looper instead of waiting for a
		// condition. The right arrow does not move past today.
		idle();
		assertEquals(today, rank.selectedDate);
		assertEquals(BitmapDateUtils.formatDateWeekday(today), rank.dateButton.getText().toString());
	}

	@Test
	public void rankPullReloadsNewestList() {
		// Going back a day first shows that the pull really reloads the newest list: the date
		// returns to 20240111 with 6 rows.
		RankActivity rank = rank();
		rank.leftArrow.performClick();
		waitForDate(rank, "20240110");
		pull(rank.refreshList);
		waitForDate(rank, "20240111");
		assertEquals(6, rank.rankList.size());
	}

	@Test
	public void rankRowOpensArticle() {
		RankActivity rank = rank();
		// Tapping position 2 opens the first article, CHILD 0, under the category key
		// WeatherAndTopPage.
		tapRow(rank.refreshList, 2);
		Intent intent = nextStarted();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("CHILD", -1));
		assertEquals("WeatherAndTopPage", ((ConfigItem) intent.getSerializableExtra("CATEGORY")).getKey());
	}

	// the weather entry: WeatherTest.rankTabWeatherEntryOpensWeatherAndBackClosesIt

	// ---- favorites ----

	private static final List<String> added = new ArrayList<String>();

	/**
	 * Sends a plain GET to the stub server and returns only the status code, without reading the
	 * body. An IOException from the connection fails the calling test.
	 */
	private static int get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		int code = c.getResponseCode();
		c.disconnect();
		return code;
	}

	/** Makes the server's favorites exactly these articles, added in this order. */
	private static void favorites(String... ids) throws Exception {
		// The ids come from earlier calls, possibly in earlier tests, because added is static.
		// Delete results are ignored, since a test may already have deleted one of them.
		for (String id : added) {
			get("wxdelmyfavorites?id=" + id);
		}
		// The list is cleared before re-adding, so it again matches exactly what this call puts on
		// the server.
		added.clear();
		for (String id : ids) {
			// Adds happen in argument order and each must answer 200. Only successful adds are
			// recorded.
			assertEquals(200, get("wxaddmyfavorites?id=" + id));
			added.add(id);
		}
	}

	private static FavoriteActivity openFavorites() {
		// The fifth tab button hosts the More screen. Its collection button only starts an intent,
		// so the test builds FavoriteActivity itself from that intent.
		Activity more = tab(R.id.id_tab_rb5);
		more.findViewById(R.id.more_collection).performClick();
		Intent intent = nextStarted();
		FavoriteActivity fav = Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
		// Both conditions are needed: favorites is set once a list has arrived, and loading is
		// cleared once the request is done.
		waitFor(() -> fav.favorites != null && !fav.loading);
		return fav;
	}

	@Test
	public void favoritesListedNewestFirstAndBack() throws Exception {
		// The last id added, 21201, becomes the first row, so favorites are listed newest first.
		// Three rows fit on one page, so the button shows the no-more text.
		favorites("11101", "90025", "21201");
		FavoriteActivity fav = openFavorites();
		assertEquals(3, fav.favoriteAdapter.getCount());
		assertEquals("21201", idOf(fav.favorites, 0));
		assertEquals("社区食堂让老人吃上热乎饭（江南晚报）",
				texts(fav.favoriteAdapter.getView(0, null, fav.favoriteList)).get(0));
		assertEquals(text(R.string.fav_no_more, fav), fav.moreButton.getText().toString());
		fav.findViewById(R.id.back).performClick();
		assertTrue(fav.isFinishing());
	}

	@Test
	public void favoritesEmpty() throws Exception {
		// With no ids, favorites() only removes earlier ids, leaving the server list empty, and
		// the button shows the empty text.
		favorites();
		FavoriteActivity fav = openFavorites();
		assertEquals(0, fav.favoriteAdapter.getCount());
		assertEquals(text(R.string.fav_empty, fav), fav.moreButton.getText().toString());
	}

	@Test
	public void favoritesLoadMore() throws Exception {
		// Ids 90001 to 90021 are added in order. Newest first, the first page of 20 runs from
		// 90021 down to 90002. One more load brings 90001 at index 20.
		String[] ids = new String[21];
		for (int i = 0; i < 21; i++) {
			ids[i] = String.valueOf(90001 + i);
		}
		favorites(ids);
		FavoriteActivity fav = openFavorites();
		assertEquals(20, fav.favorites.size());
		assertEquals(text(R.string.fav_more, fav), fav.moreButton.getText().toString());
		fav.moreButton.performClick();
		waitFor(() -> fav.favorites.size() == 21 && !fav.loading);
		assertEquals("90001", idOf(fav.favorites, 20));
		assertEquals(text(R.string.fav_no_more, fav), fav.moreButton.getText().toString());
	}

	@Test
	public void favoritesPullReloads() throws Exception {
		favorites("11101");
		FavoriteActivity fav = openFavorites();
		assertEquals(1, fav.favorites.size());
		// The id is added straight on the server and recorded in added, so the next favorites()
		// call removes it.
		assertEquals(200, get("wxaddmyfavorites?id=21201"));
		added.add("21201");
		pull(fav.favoriteList);
		waitFor(() -> fav.favorites.size() == 2 && !fav.loading);
		assertEquals("21201", idOf(fav.favorites, 0));
	}

	@Test
	public void favoriteRowOpensArticle() throws Exception {
		favorites("11101");
		FavoriteActivity fav = openFavorites();
		// With a single favorite, position 2 opens CHILD 0. This matches the rank list, where
		// position 2 also opens the first article.
		tapRow(fav.favoriteList, 2);
		Intent intent = nextStarted();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("CHILD", -1));
		assertEquals("fav", ((ConfigItem) intent.getSerializableExtra("CATEGORY")).getKey());
	}

	/**
	 * Calls the long-click listener directly with a null view. The check confirms that the latest
	 * alert dialog is the delete prompt before returning it.
	 */
	private static AlertDialog longPress(FavoriteActivity fav, int position) {
		fav.favoriteList.getOnItemLongClickListener().onItemLongClick(fav.favoriteList, null, position,
				fav.favoriteList.getItemIdAtPosition(position));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(fav.getString(R.string.fav_pmt_del_fav), shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void favoriteLongPressDeletesOrCancels() throws Exception {
		favorites("11101", "21201");
		FavoriteActivity fav = openFavorites();
		// The negative button keeps both favorites.
		longPress(fav, 2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(2, fav.favoriteAdapter.getCount());

		// Newest first, position 2 holds 21201, so confirming removes it and leaves 11101 as the
		// only row.
		longPress(fav, 2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> fav.favoriteAdapter.getCount() == 1);
		assertEquals("11101", idOf(fav.favorites, 0));
		// deleted on the server: a second delete finds nothing
		assertEquals(404, get("wxdelmyfavorites?id=21201"));
	}
}
