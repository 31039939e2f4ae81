/*
 * Drives the account flows (login, registration, the settings page and logout) the way a user
 * reaches them, through AppTest's helpers and against the Backend that AppTest starts before each
 * test. A flow moves between screens by clicking, reading the started intent with nextStarted or
 * follow, and building that activity from the intent. Work the app does on its own threads is
 * awaited with waitFor, which keeps running the main looper until the condition holds. Results are
 * checked in three places: the views, the "islogin" preferences, and a fresh Services.getUserInfo
 * call, which shows that a change reached the backend.
 */
package com.dramevik.zijiahuzhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.activity.LoginActivity;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.SetActivity;
import com.dramevik.zijiahuzhao.activity.SettingsActivity;
import com.dramevik.zijiahuzhao.activity.TXZZCctivity;
import com.dramevik.zijiahuzhao.activity.UpdateNCActivity;
import com.dramevik.zijiahuzhao.bean.User;
import com.dramevik.zijiahuzhao.fragment.SetGYFragment;
import com.dramevik.zijiahuzhao.fragment.TXZContent;
import com.dramevik.zijiahuzhao.fragment.TXZUser;
import com.dramevik.zijiahuzhao.services.Services;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountTest extends AppTest {

	/**
	 * The preferences file where a login is saved and where logout clears it; the tests read its
	 * islogin and username keys.
	 */
	private static SharedPreferences login() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("islogin", Context.MODE_PRIVATE);
	}

	/**
	 * Sets the text directly, without key events, so the activity must already be set up; a view
	 * id that is not an EditText throws ClassCastException.
	 */
	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Main on its 通行证 tab, logged out, as the user finds it. */
	private static ActivityController<Main> passTab() {
		// The controller is returned rather than the activity so that a test can later pause,
		// stop, restart and resume this same Main, as if coming back to it from a page it opened.
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		click(main.get().findViewById(R.id.txz));
		return main;
	}

	/**
	 * The checks run in order (empty number, then empty password, then network), and each run
	 * stops at the first one that fails.
	 */
	@Test
	public void loginChecksItsFieldsAndTheNetwork() {
		LoginActivity login = start(LoginActivity.class);
		login.login(null);
		assertTrue(ShadowToast.showedToast("请输入用户号码！"));
		type(login, R.id.id_code, "13800000001");
		login.login(null);
		assertTrue(ShadowToast.showedToast("请输入密码！"));
		type(login, R.id.id_pass, "123456");
		login.login(null);
		// Main.flag is still false from AppTest's reset and Main was never started, so the login
		// stops at the network check and starts no activity.
		assertTrue(ShadowToast.showedToast("请检查手机网络！"));
		assertNull(nextStarted());
	}

	@Test
	public void loginWithAWrongPasswordSaysSo() {
		// Marks the network as up, since no Main has run to set the flag; the login then reaches
		// the backend.
		Main.flag = true;
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.id_code, "13800000001");
		type(login, R.id.id_pass, "000000");
		login.login(null);
		// The reply arrives on a background thread, so the toast is awaited rather than read at
		// once.
		waitFor(() -> ShadowToast.showedToast("帐号或密码有误"));
		assertFalse(Main.ISLOGIN);
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginSavesItAndShowsTheCardOnThePassTab() {
		ActivityController<Main> main = passTab();
		click(main.get().findViewById(R.id.txz_goLogin));
		LoginActivity login = follow(LoginActivity.class);
		type(login, R.id.id_code, "13800000001");
		type(login, R.id.id_pass, "123456");
		login.login(null);
		// The login finishes its activity only after the backend accepts it, so this waits until
		// the reply has been handled.
		waitFor(login::isFinishing);
		assertTrue(login().getBoolean("islogin", false));
		assertEquals("13800000001", login().getString("username", null));
		assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
		// Returning to the existing Main must replace the logged-out pass fragment with the user's
		// card. The idle call runs whatever the resume posted.
		main.pause().stop().restart().resume();
		idle();
		assertTrue(main.get().getFragmentManager().findFragmentById(R.id.id_content) instanceof TXZUser);
		assertEquals("小王", ((TextView) main.get().findViewById(R.id.user_name)).getText());
	}

	/** Asks for a check code and reads it from the text message that the backend stand-in prints. */
	private static String checkCode(TXZZCctivity register, String phone) throws Exception {
		type(register, R.id.zc_sjh, phone);
		// System.out is swapped so that the text message the backend prints can be read. The
		// finally block restores it even when waitFor times out.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			click(register.findViewById(R.id.zc_yzb));
			waitFor(() -> printed.size() > 0 && "验证码已发送".equals(toast()));
		} finally {
			System.setOut(out);
		}
		// Reads the digits after "<phone>: ". For example, a printed line "13900000009: 1234"
		// gives "1234". The assertion fails if nothing was printed for that phone.
		Matcher sent = Pattern.compile(phone + ": (\\d+)").matcher(printed.toString("UTF-8"));
		assertTrue(sent.find());
		return sent.group(1);
	}

	@Test
	public void registerChecksTheCodeThenAddsTheUserOnce() throws Exception {
		ActivityController<Main> main = passTab();
		click(main.get().findViewById(R.id.txz_zc));
		TXZZCctivity register = follow(TXZZCctivity.class);
		String code = checkCode(register, "13900000009");
		type(register, R.id.zc_pwd, "abc123");
		// A leading "0" makes the code wrong while keeping it numeric. The answer is a toast shown
		// without a round trip, so toast() is enough here.
		type(register, R.id.zc_yzm, "0" + code);
		register.register(null);
		assertEquals("验证码不正确", toast());
		// The right code paired with a different number is still rejected, so the code is bound to
		// the number it was sent to.
		type(register, R.id.zc_yzm, code);
		type(register, R.id.zc_sjh, "13900000010");
		// This clears the earlier identical toast, so the assertion below can only pass on a toast
		// from this attempt.
		ShadowToast.reset();
		register.register(null);
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

		type(register, R.id.zc_sjh, "13900000009");
		click(register.findViewById(R.id.zc_img));
		// Picks a profile picture of a single known colour; the test later checks only that an
		// icon was stored.
		SpotPageTest.pick(register, 0xFFFF0000);
		register.register(null);
		waitFor(register::isFinishing);
		assertEquals("注册成功，请登录", toast());
		// Reading the user back with the new password proves it was added, with the phone number
		// as its name.
		User added = Services.getUserInfo("13900000009", "abc123");
		assertEquals("13900000009", added.getName());
		assertNotNull(added.getIcon());

		// A fresh page with a fresh code for the same number gets the failure toast and stays
		// open, so one number is registered only once.
		TXZZCctivity again = start(TXZZCctivity.class);
		type(again, R.id.zc_yzm, checkCode(again, "13900000009"));
		again.register(null);
		waitFor(() -> "注册失败，该号码可能已注册".equals(toast()));
		assertFalse(again.isFinishing());
	}

	/** SetActivity as the card's 设置 row opens it, logged in as 小王. */
	private static ActivityController<SetActivity> settings() {
		// The logIn helper logs in and Main.flag marks the network as up, because no Main runs
		// before this page.
		logIn();
		Main.flag = true;
		return Robolectric.buildActivity(SetActivity.class).setup();
	}

	@Test
	public void nicknameSexAndPictureChangeTheUserAndAreKept() throws Exception {
		ActivityController<SetActivity> set = settings();
		assertEquals("小王", ((TextView) set.get().findViewById(R.id.tv_nc)).getText());
		click(set.get().findViewById(R.id.set_nc));
		UpdateNCActivity nickname = follow(UpdateNCActivity.class);
		assertEquals("小王", ((EditText) nickname.findViewById(R.id.new_nc)).getText().toString());
		type(nickname, R.id.new_nc, "老王");
		nickname.submit(null);
		waitFor(nickname::isFinishing);
		// Cycling the lifecycle makes the page show the changed nickname on resume, as when the
		// nickname page closes.
		set.pause().stop().restart().resume();
		assertEquals("老王", ((TextView) set.get().findViewById(R.id.tv_nc)).getText());

		click(set.get().findViewById(R.id.set_sex));
		Intent asked = nextStarted();
		// The sex row and the picture row open the same SettingsActivity; the "set" extra selects
		// what it shows.
		assertEquals("性别", asked.getStringExtra("set"));
		SettingsActivity sex = start(SettingsActivity.class, asked);
		click(sex.findViewById(R.id.sex_nv));
		waitFor(sex::isFinishing);
		assertEquals("2", Main.user.getSex());

		click(set.get().findViewById(R.id.set_tx));
		SettingsActivity picture = follow(SettingsActivity.class);
		click(picture.findViewById(R.id.submit_tx));
		SpotPageTest.pick(picture, 0xFF00FFFF);
		waitFor(picture::isFinishing);
		// The stored icon keeps the picked colour, checked at pixel (0, 0).
		assertEquals(0xFF00FFFF, Main.user.getIcon().getPixel(0, 0));

		// Fetching the user again from the backend shows that all three changes were sent, not
		// only kept in Main.user.
		User kept = Services.getUserInfo("13800000001", "123456");
		assertEquals("老王", kept.getName());
		assertEquals("2", kept.getSex());
		assertEquals(0xFF00FFFF, kept.getIcon().getPixel(0, 0));
	}

	@Test
	public void aboutFeedbackCacheAndUpdateRowsDoWhatTheySay() throws Exception {
		SetActivity set = settings().get();
		click(set.findViewById(R.id.set_gy));
		SettingsActivity about = follow(SettingsActivity.class);
		assertTrue(about.getFragmentManager().findFragmentById(R.id.settings_content) instanceof SetGYFragment);

		click(set.findViewById(R.id.set_fk));
		Dialog feedback = ShadowDialog.getLatestDialog();
		assertTrue(feedback.isShowing());
		click(feedback.findViewById(R.id.fk_qd));
		assertFalse(feedback.isShowing());

		File cached = new File(set.getCacheDir(), "pic_1");
		// Asserting that the file was created means it did not exist before, so its absence after
		// the clear shows the clear removed it.
		assertTrue(cached.createNewFile());
		click(set.findViewById(R.id.set_hc));
		AlertDialog clear = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("清除缓存", shadowOf(clear).getTitle());
		click(clear.getButton(DialogInterface.BUTTON_POSITIVE));
		assertFalse(cached.exists());
		click(set.findViewById(R.id.set_gx));
		// After the update check, its row is disabled, so it cannot be pressed again.
		assertFalse(set.findViewById(R.id.set_gx).isEnabled());
	}

	@Test
	public void logOutClearsTheSavedLoginAndShowsThePassLoggedOut() {
		// A saved login plus logIn put Main in the same state that a real login leaves.
		login().edit().putBoolean("islogin", true).putString("username", "13800000001").commit();
		logIn();
		ActivityController<Main> main = passTab();
		click(main.get().findViewById(R.id.id_set));
		SetActivity set = follow(SetActivity.class);
		click(set.findViewById(R.id.set_zx));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(set.isFinishing());
		assertFalse(login().getBoolean("islogin", true));
		assertNull(login().getString("username", null));
		assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
		// Back on the same Main, the pass tab must fall back to the logged-out fragment, and
		// Main.user must be cleared.
		main.pause().stop().restart().resume();
		idle();
		assertTrue(main.get().getFragmentManager().findFragmentById(R.id.id_content) instanceof TXZContent);
		assertNull(Main.user);
	}
}
