/*
 * Lets the user pick one of two sex codes for the signed-in user. Each of the two rows, when
 * tapped, starts a new thread that sends its code through UserService.updUser, stores the same
 * code on the shared Main.user object and then closes the host activity. The host must be a
 * SettingsActivity, and Main.user must be set before any tap.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.SettingsActivity;
import com.dramevik.zijiahuzhao.services.UserService;

public class SetSexFragment extends Fragment {

	private LinearLayout sexnan, sexnv;
	/**
	 * The first row sends "1" and the second row sends "2". The same string goes to the service
	 * and to Main.user.
	 */
	private String nan = "1", nv = "2";
	SettingsActivity context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This cast means the fragment can only be created inside a SettingsActivity. Any other
		// host throws a ClassCastException here.
		context = (SettingsActivity) getActivity();
		View view = inflater.inflate(R.layout.settings_sex, container, false);
		sexnan = (LinearLayout) view.findViewById(R.id.sex_nan);
		sexnv = (LinearLayout) view.findViewById(R.id.sex_nv);
		sexnan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On this thread the steps run in order: server update, then local copy, then
				// finish. The activity therefore closes only after updUser has returned.
				new Thread(new Runnable() {

					@Override
					public void run() {
						UserService.updUser(Main.user.getCode(), "sex", nan);
						// TXZUser reads this value in its onStart, so the new code shows when that
						// screen becomes visible again.
						Main.user.setSex(nan);
						context.finish();
					}
				}).start();

			}
		});
		sexnv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						UserService.updUser(Main.user.getCode(), "sex", nv);
						Main.user.setSex(nv);
						context.finish();
					}
				}).start();

			}
		});
		return view;
	}

}
