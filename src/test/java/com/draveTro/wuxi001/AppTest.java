package com.draveTro.wuxi001;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.NewsServer;

/**
 * Shared base of the app's tests: one stub news server (stubs/data) per test class, reached by
 * the app through JniEncode ("jni.base"), external storage mounted so FileCache works, and
 * embedded (tab) activities that see their parent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowEmbeddedActivity.class, ShadowEmbeddedActivity.Group.class })
public abstract class AppTest {
	protected static NewsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = NewsServer.start();
		System.setProperty("jni.base", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Points the app at the server again, then waits until the app's background work (its executor
	 * and AsyncTasks) is done and its results are handled, so that none reach the next test.
	 */
	@After
	public void finishBackgroundWork() {
		System.setProperty("jni.base", server.baseUrl());
		idle();
	}

	/** Idles the main looper, its clock standing still, until no background work is left (at most 10 s). */
	protected static void idle() {
		ThreadPoolExecutor[] pools = { (ThreadPoolExecutor) MyApplication.getExecutor(),
				(ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR };
		long end = System.currentTimeMillis() + 10000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet++;
			for (ThreadPoolExecutor pool : pools) {
				if (pool.getTaskCount() != pool.getCompletedTaskCount()) {
					quiet = 0;
				}
			}
		}
	}

	/** Idles the main looper, its clock moving (animations, frames), until the condition holds (at most 10 s). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(20);
		}
	}

	/** The texts of all shown TextViews (buttons too) under the view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
