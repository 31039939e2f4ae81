/*
 * Follows the launch path from SplashActivity. After two seconds the splash opens the guide on a
 * first launch and Main on later ones; a "first_pref" flag records that the guide has been seen. A
 * saved login in the "islogin" preferences is fetched at launch, and a wrong password or no
 * network leaves the user logged out.
 */
package com.dramevik.zijiahuzhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.widget.ViewFlipper;

import com.dramevik.zijiahuzhao.activity.GuideAcitivity;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.SplashActivity;
import com.dramevik.zijiahuzhao.fragment.TXZContent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LaunchTest extends AppTest {

	/**
	 * Proves the splash waits its full delay: nothing has started after 1900 ms, and the last 100
	 * ms reach the 2000 ms at which the next activity starts.
	 */
	private static void splash() {
		start(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(nextStarted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void firstLaunchShowsTheGuideOnceThenMain() {
		splash();
		GuideAcitivity guide = follow(GuideAcitivity.class);
		ViewFlipper pages = guide.findViewById(R.id.guide_viewpager);
		assertEquals(3, pages.getChildCount());
		// Each click shows the next of the three pages. Two clicks reach index 2, and a third
		// click on the last page leaves for Main.
		click(pages);
		click(pages);
		assertEquals(2, pages.getDisplayedChild());
		click(pages);
		follow(Main.class);
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
				.getBoolean("isFirstIn", true));

		// The second launch skips the guide because the flag is now false.
		splash();
		follow(Main.class);
	}

	private static void saveLogin(String password) {
		RuntimeEnvironment.getApplication().getSharedPreferences("islogin", Context.MODE_PRIVATE).edit()
				.putBoolean("islogin", true).putString("username", "13800000001").putString("userpass", password).commit();
	}

	@Test
	public void savedLoginFetchesTheUser() {
		saveLogin("123456");
		start(SplashActivity.class);
		// The fetch runs on a background thread; Main.ISLOGIN turns true once the user is set.
		waitFor(() -> Main.ISLOGIN);
		assertEquals("小王", Main.user.getName());
	}

	/** A later launch with a saved login, to Main's 通行证 tab. */
	private static Fragment passAfterLaunch(String password) {
		saveLogin(password);
		// The first call leaves Main on the pass tab through Main's static state, so this resets
		// it and each call starts from the first tab.
		Main.MAIN_CONTENT = 0;
		splash();
		Main main = follow(Main.class);
		click(main.findViewById(R.id.txz));
		return main.getFragmentManager().findFragmentById(R.id.id_content);
	}

	@Test
	public void aSavedLoginThatIsNotFetchedLeavesThePassLoggedOut() {
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
		assertTrue(passAfterLaunch("000000") instanceof TXZContent);
		// The saved password is now right, but with no network the user is still not fetched.
		network(null);
		assertTrue(passAfterLaunch("123456") instanceof TXZContent);
	}
}
