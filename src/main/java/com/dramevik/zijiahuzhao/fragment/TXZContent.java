/*
 * Shows the screen for when no user is signed in. Creating the view clears Main.user. Two controls
 * then open TXZZCctivity or LoginActivity, and both only do so while Main.flag is true. When the
 * flag is false, the login control shows a toast, but the other control ignores the tap.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.LoginActivity;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.TXZZCctivity;

public class TXZContent extends Fragment {

	Context context;
	private Button txz_zc;
	private TextView txz_goLogin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Activities are started from the application context rather than the activity, which is
		// why every launch below adds FLAG_ACTIVITY_NEW_TASK.
		context = getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.txz_content, container, false);
		// After this view is created, any code that reads the shared user sees null until
		// something sets Main.user again.
		Main.user = null;
		txz_zc = (Button) view.findViewById(R.id.txz_zc);
		txz_goLogin = (TextView) view.findViewById(R.id.txz_goLogin);
		setOnClick();
		return view;
	}

	private void setOnClick() {
		// Both listeners share this one Intent, and its extras persist across taps. Once the login
		// control has put FLG=1, a later tap on txz_zc also carries that extra.
		final Intent intent = new Intent();
		txz_zc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Main.flag) {
					intent.setClass(context, TXZZCctivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		txz_goLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Main.flag) {
					intent.putExtra("FLG", 1);
					intent.setClass(context, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "网络连接失败，请检查网络！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
