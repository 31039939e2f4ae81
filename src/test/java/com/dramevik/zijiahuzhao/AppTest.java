package com.dramevik.zijiahuzhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.RealActivity;
import com.dramevik.zijiahuzhao.activity.SearchEditActivity;
import com.dramevik.zijiahuzhao.fragment.MapContent;
import com.dramevik.zijiahuzhao.fragment.RealJYDP;
import com.dramevik.zijiahuzhao.fragment.ZJTContent;
import com.dramevik.zijiahuzhao.testpic.Bimp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** What every test of the app shares: a fresh backend stand-in, the app's static state reset, and the way activities are followed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * These statics outlive any activity. They are reset so that one test's login, tab, lists or
	 * picked pictures cannot leak into the next.
	 */
	@Before
	public void startBackend() throws Exception {
		Backend.start();
		Main.flag = false;
		Main.user = null;
		Main.ISLOGIN = false;
		Main.MAIN_CONTENT = 0;
		Main.CONTENT_B = false;
		Main.SEARCH = false;
		Main.TEXT = null;
		// 1 is the value the map tab starts with.
		ZJTContent.isMap = 1;
		RealJYDP.newList = null;
		RealActivity.TR = null;
		MapContent.mBaiduMap = null;
		MapContent.userLocation = null;
		SearchEditActivity.mlist = null;
		Bimp.bmp.clear();
		Bimp.drr.clear();
	}

	/** Lets the app's own background threads finish before the next test resets the state they use. */
	@After
	public void stopBackend() throws InterruptedException {
		awaitAppThreads();
		Backend.stop();
	}

	/** Waits for the app's own background threads (unnamed, "Thread-N"); what they post to the main thread stays queued. */
	protected static void awaitAppThreads() throws InterruptedException {
		// "Thread-N" is Java's default name for unnamed threads, so other named threads are not
		// waited for. Each join is capped at 5 s, so a stuck thread delays the test but never
		// hangs it.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Thread-")) {
				thread.join(5000);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity that the app started, checked to be of that type, started the way Android would. */
	protected static <T extends Activity> T follow(Class<T> type) {
		Intent intent = nextStarted();
		assertNotNull("nothing was started", intent);
		// Compares class names because the intent carries only the component, not the class.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds, while the app's background threads work. */
	protected static void waitFor(BooleanSupplier condition) {
		// At most 1000 rounds of a 10 ms sleep, roughly 10 s plus the idling, before giving up.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Checked once more after the loop, so an expired wait fails here with "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Sets the device's network (null: none) and tells the app as Android does; returns the one it had. */
	protected static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo had = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		// The broadcast reaches the app's connectivity receivers, and idle delivers it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		return had;
	}

	protected static void click(View view) {
		// performClick returns false when the view has no click listener, so a lost listener fails
		// here, not later.
		assertTrue(view.performClick());
		idle();
	}

	protected static String toast() {
		// Runs the main thread first, so a toast that was posted but not yet shown is the one
		// read.
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs in as the seeded user 小王 the way LoginActivity does. */
	protected static void logIn() {
		// Fetched from the backend, so it only works after startBackend.
		Main.user = com.dramevik.zijiahuzhao.services.Services.getUserInfo("13800000001", "123456");
		Main.ISLOGIN = true;
	}
}
