/*
 * Robolectric tests for ads served by the test server. They cover list banners that are fetched
 * into the ad cache on one visit and shown on the next, the launch ad, what tapping a banner
 * opens, and an empty reply clearing a cached ad. The helpers drive the main screen's paper
 * selector, find the AdView inside the current embedded activity, and read its newest flipper and
 * banners.
 */
package com.draveTro.wuxi001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.draveTro.wuxi001.ad.AdView;
import com.draveTro.wuxi001.model.NameValuePair;
import com.draveTro.wuxi001.ui.AdvertisementDetail;
import com.draveTro.wuxi001.ui.FavoriteActivity;
import com.draveTro.wuxi001.ui.ImageTouchViewer;
import com.draveTro.wuxi001.ui.NewsPaper;
import com.draveTro.wuxi001.util.FileCache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Ads: list banners through the ad cache, the launch ad, and what a tap on an ad opens. */
public class AdTest extends AppTest {
	/**
	 * Built by the first showPaper call of a test and reused by the later calls in that test.
	 */
	private MainActivity main;
	private NewsPaper paper;

	@Before
	public void clearCache() {
		// Wiped before each test, since the tests expect the first visit to each paper to find no
		// cached ad file.
		FileCache.deleteDir(FileCache.tempDir);
	}

	private static boolean cached(String name) {
		return new File(FileCache.adDir + name).exists();
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Searches depth-first in child order, checking the view itself before each subtree;
		// returns null when nothing matches.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The newest flipper of the ad view (each load adds one). */
	private static ViewFlipper flipper(AdView ad) {
		return (ViewFlipper) ad.getChildAt(ad.getChildCount() - 1);
	}

	private static boolean shown(AdView ad) {
		return ad.getVisibility() == View.VISIBLE && ad.getChildCount() > 0 && flipper(ad).getChildCount() > 0;
	}

	private static ImageView banner(AdView ad, int i) {
		return (ImageView) flipper(ad).getChildAt(i).findViewById(R.id.ad_image);
	}

	/** Shows a paper on the main screen (its button on the paper selector) and gives its ad view. */
	private AdView showPaper(int button, String flag) {
		// The first call only builds the main screen and never clicks the button, so it must name
		// the paper that screen opens with, as every test here does with wxrb.
		if (main == null) {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			paper = (NewsPaper) main.getLocalActivityManager().getActivity("paper");
		} else {
			// A hidden paper button means the selector is closed, so tapping the title bar opens
			// it. The wait runs the looper until the button is shown.
			if (!paper.findViewById(button).isShown()) {
				paper.findViewById(R.id.id_main_title_bar).performClick();
			}
			waitFor(() -> paper.findViewById(button).isShown());
			paper.findViewById(button).performClick();
		}
		// Waits until the embedded activity is the one opened for this paper's FLAG and its window
		// already holds an AdView.
		waitFor(() -> news() != null && flag.equals(news().getIntent().getStringExtra("FLAG"))
				&& find(news().getWindow().getDecorView(), AdView.class) != null);
		return find(news().getWindow().getDecorView(), AdView.class);
	}

	private Activity news() {
		return paper.getLocalActivityManager().getCurrentActivity();
	}

	private static Intent tap(AdView ad, int i) {
		// Clearing the queue first means the returned intent comes from this tap only, or is null
		// when the tap starts nothing.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		banner(ad, i).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void listAdIsFetchedIntoCacheThenShownFlippingOnNextVisit() {
		// On the first visit nothing is cached, so the view stays hidden while the ad list is
		// saved as AD_wxrb_1.xml.
		AdView first = showPaper(R.id.id_home_bt1, "wxrb");
		waitFor(() -> cached("AD_wxrb_1.xml"));
		assertEquals(View.GONE, first.getVisibility());

		// Leaving and coming back builds a new ad view, which reads the cache and shows both
		// banners, flipping every 5000 ms.
		showPaper(R.id.id_home_bt2, "jnwb");
		AdView ad = showPaper(R.id.id_home_bt1, "wxrb");
		waitFor(() -> shown(ad));
		assertEquals(2, flipper(ad).getChildCount());
		assertTrue(flipper(ad).isFlipping());
		assertEquals(5000, flipper(ad).getFlipInterval());
		waitFor(() -> banner(ad, 0).getDrawable() != null && banner(ad, 1).getDrawable() != null);
	}

	@Test
	public void tappingAdOpensTargetByJumpType() {
		showPaper(R.id.id_home_bt1, "wxrb");
		showPaper(R.id.id_home_bt2, "jnwb");
		showPaper(R.id.id_home_bt3, "wxsb");
		// One visit to each paper fills all three cache files before any banner is tapped.
		waitFor(() -> cached("AD_wxrb_1.xml") && cached("AD_jnwb_1.xml") && cached("AD_wxsb_1.xml"));

		AdView wxrb = showPaper(R.id.id_home_bt1, "wxrb");
		waitFor(() -> shown(wxrb));
		// wxrb's first banner opens a browser view intent, and its second opens
		// AdvertisementDetail with the page URL in ADHtml.
		Intent browser = tap(wxrb, 0);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.com/", browser.getDataString());
		Intent page = tap(wxrb, 1);
		assertEquals(AdvertisementDetail.class.getName(), page.getComponent().getClassName());
		assertEquals(server.baseUrl() + "ads/page_1.html", page.getStringExtra("ADHtml"));

		AdView jnwb = showPaper(R.id.id_home_bt2, "jnwb");
		waitFor(() -> shown(jnwb));
		// jnwb's banner opens the picture viewer with the picture URL in data_model, and the
		// viewer's last container child must receive the picture.
		Intent picture = tap(jnwb, 0);
		assertEquals(ImageTouchViewer.class.getName(), picture.getComponent().getClassName());
		assertEquals(server.baseUrl() + "ads/picture_1.png",
				((NameValuePair) picture.getSerializableExtra("data_model")).getValue());
		ImageTouchViewer viewer = Robolectric.buildActivity(ImageTouchViewer.class, picture).setup().get();
		ViewGroup container = (ViewGroup) viewer.findViewById(R.id.touch_container);
		ImageView big = (ImageView) container.getChildAt(container.getChildCount() - 1);
		waitFor(() -> big.getDrawable() != null);

		AdView wxsb = showPaper(R.id.id_home_bt3, "wxsb");
		waitFor(() -> shown(wxsb));
		// wxsb's banner starts no activity at all.
		assertNull(tap(wxsb, 0));
	}

	@Test
	public void launchAdIsShownThreeSecondsBeforeMainScreen() {
		// no launch ad cached yet: the main screen at once, while the ad is fetched for the next start
		LaunchActivity first = Robolectric.setupActivity(LaunchActivity.class);
		idle();
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, first.findViewById(R.id.launch_ad).getVisibility());
		assertTrue(cached("AD_qdym_0.xml"));

		LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
		AdView ad = (AdView) launch.findViewById(R.id.launch_ad);
		idle();
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertNotNull(banner(ad, 0).getDrawable());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, flipper(ad).getLayoutParams().height);
		assertFalse(flipper(ad).isFlipping());
		// 2900 ms after setup nothing has started. The next 100 ms reach 3000 ms, and then the
		// main screen starts while the launch screen finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(launch).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launch.isFinishing());
	}

	@Test
	public void emptyAdReplyDeletesCachedAdAndLeavesViewHidden() throws Exception {
		String stale = new String(Files.readAllBytes(Paths.get("stubs/data/ads/1021000101.xml")), StandardCharsets.UTF_8);
		// A stale ad is written into the cache for the favourites screen. Its first opening gets
		// an empty reply and deletes that file.
		FileCache.saveEncryptedText(stale, FileCache.adDir, "AD_fav_1.xml");
		Robolectric.setupActivity(FavoriteActivity.class);
		waitFor(() -> !cached("AD_fav_1.xml"));

		FavoriteActivity again = Robolectric.setupActivity(FavoriteActivity.class);
		AdView ad = find(again.getWindow().getDecorView(), AdView.class);
		// On the second opening the ad view gets its flipper, which holds no banner, and the view
		// stays gone. idle() first lets pending work finish.
		waitFor(() -> ad.getChildCount() > 0);
		idle();
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals(0, flipper(ad).getChildCount());
	}
}
