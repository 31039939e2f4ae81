/*
 * Shows the splash layout for two seconds, then opens GuideAcitivity on a first launch or Main
 * otherwise, finishing itself so back does not return here. The choice is read from the first_pref
 * preferences and sent as a delayed message to mHandler. In parallel it checks the stored login
 * and, when a network is present, fetches the user on a background thread into Main.user.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.services.Services;

/**
 * 欢迎界面
 * 
 */
public class SplashActivity extends Activity {
	private static final int GO_HOME = 1000; // 跳转到主页
	private static final int GO_GUIDE = 1001; // 跳转到引导页
	/**
	 * Holds isFirstIn; nothing in this class writes it, so GO_HOME is sent only once false has
	 * been stored there.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	private static final String ISUSERLOGIN = "islogin";// 是否已经登录
	// 延迟 2 秒
	private static final long SPLASH_DELAY_MILLIS = 2000;
	boolean isFirstIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		init();
		// Runs alongside the splash delay. The user fetch happens on a background thread, so
		// Main.ISLOGIN stays false, and Main shows the logged-out 通行证, until it returns a user.
		setLogin();
	}

	private void init() {
		SharedPreferences sharedPreferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// A missing key counts as a first launch and leads to the guide.
		isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);

		if (!isFirstIn) {
			// Handled after the delay on the main thread by mHandler below.
			mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		}

	}

	// 判断是否登陆，如果已登陆，获取用户信息
	private void setLogin() {
		SharedPreferences preferences = getSharedPreferences(ISUSERLOGIN, MODE_PRIVATE);
		if (preferences.getBoolean("islogin", false)) {
			// Either value may be null after a logout, which removes both keys.
			final String username = preferences.getString("username", null);
			final String password = preferences.getString("userpass", null);
			// Without an active network the user is not fetched and Main.ISLOGIN stays false.
			if (checkNetworkState()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Writes Main's static fields from the worker thread; ISLOGIN becomes true
						// only when a user comes back.
						Main.user = Services.getUserInfo(username, password);
						Main.ISLOGIN = Main.user != null;
					}
				}).start();
			}
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any other message code is ignored.
			switch (msg.what) {
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goGuide();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void goGuide() {
		Intent intent = new Intent();
		intent.setClass(SplashActivity.this, GuideAcitivity.class);
		startActivity(intent);
		// finish keeps the splash screen off the back stack.
		finish();

	}

	private void goHome() {
		Intent intent = new Intent();
		intent.setClass(SplashActivity.this, Main.class);
		startActivity(intent);
		finish();

	}

	private ConnectivityManager manager;

	private boolean checkNetworkState() {
		// 得到网络连接信息
		manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 去进行判断网络是否连接
		if (manager.getActiveNetworkInfo() != null) {
			return true;
		}
		return false;
	}

}
