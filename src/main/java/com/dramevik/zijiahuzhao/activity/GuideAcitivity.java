/*
 * Shows a three-page first-run guide in a ViewFlipper; each tap on the flipper moves one page
 * forward, and a tap on the last page stores the "isFirstIn" flag as false in the "first_pref"
 * preferences, then opens Main and closes the guide.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ViewFlipper;

import com.dramevik.zijiahuzhao.R;

/**
 * 引导页：第一次启动时显示，点击翻页，最后一页点击后进入主界面
 */
public class GuideAcitivity extends Activity {
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	/**
	 * Array order is display order; the last index, PAGES.length - 1, is what the click handler
	 * treats as the final page.
	 */
	private static final int[] PAGES = { R.layout.what_new_one, R.layout.what_new_two, R.layout.what_new_three };
	private ViewFlipper flipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		flipper = (ViewFlipper) findViewById(R.id.guide_viewpager);
		for (int page : PAGES) {
			flipper.addView(getLayoutInflater().inflate(page, flipper, false));
		}
		flipper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flipper.getDisplayedChild() == PAGES.length - 1) {
					goHome();
				} else {
					flipper.showNext();
				}
			}
		});
	}

	// 记录引导页已看过，下次启动直接进入主界面
	private void goHome() {
		SharedPreferences.Editor editor = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes the flag synchronously, so it is stored before Main is started.
		editor.commit();
		Intent intent = new Intent();
		intent.setClass(GuideAcitivity.this, Main.class);
		startActivity(intent);
		finish();
	}
}
