/*
 * Profile screen for the signed-in user. onCreateView finds the views and makes the settings row
 * open SetActivity. onStart runs each time the fragment becomes visible and fills the views from
 * Main.user. It sets a default icon if none exists, picks an image from the sex code, and shows
 * the time since the user's add_time as days, hours, minutes and seconds. Main.user must be
 * non-null whenever the fragment starts.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.SetActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TXZUser extends Fragment {

	private ImageButton user_tx;
	private TextView user_name, user_lv, sj_t, sj_s, sj_f, sj_m;
	private ImageView user_sex, user_txz;
	private LinearLayout user_set;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Activities are started from the application context, so the launch below needs
		// FLAG_ACTIVITY_NEW_TASK.
		context = getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.user_txz, container, false);
		user_tx = (ImageButton) view.findViewById(R.id.user_tx);
		user_name = (TextView) view.findViewById(R.id.user_name);
		user_lv = (TextView) view.findViewById(R.id.user_lv);
		user_sex = (ImageView) view.findViewById(R.id.user_sex);
		user_txz = (ImageView) view.findViewById(R.id.user_zheng);
		user_set = (LinearLayout) view.findViewById(R.id.id_set);
		user_set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SetActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		sj_t = (TextView) view.findViewById(R.id.sj_t);
		sj_s = (TextView) view.findViewById(R.id.sj_s);
		sj_f = (TextView) view.findViewById(R.id.sj_f);
		sj_m = (TextView) view.findViewById(R.id.sj_m);
		return view;
	}

	/**
	 * The views are filled here rather than in onCreateView, so changes made elsewhere appear on
	 * return, such as a code set by SetSexFragment.
	 */
	@Override
	public void onStart() {
		// A missing icon is replaced with drawable b10 and written back onto Main.user, so later
		// readers get the same bitmap.
		if (Main.user.getIcon() == null) {
			Resources res = getResources();
			Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.b10);
			Main.user.setIcon(bmp);
		}
		user_tx.setBackgroundDrawable(new BitmapDrawable(Main.user.getIcon()));
		user_name.setText(Main.user.getName());
		user_lv.setText("LV" + Main.user.getLevel());
		// "1" and "2" match the codes sent by SetSexFragment. Any other value, including an empty
		// string, shows t05.
		String sex = Main.user.getSex();
		if (sex.equals("1")) {
			user_sex.setImageResource(R.drawable.t04);
		} else if (sex.equals("2")) {
			user_sex.setImageResource(R.drawable.t03);
		} else {
			user_sex.setImageResource(R.drawable.t05);
		}
		try {
			// add_time must match this pattern exactly and is read in the device's default time
			// zone. Text in any other form throws a ParseException.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date starttime = formatter.parse(Main.user.getAdd_time());
			long day = 0;
			long hour = 0;
			long min = 0;
			long second = 0;
			long overTime = (new Date()).getTime();
			long beginTime = starttime.getTime();
			// l is the elapsed time in milliseconds. Each unit below subtracts the larger units
			// already counted. For example, l = 90,061,000 gives day 1, hour 25-24 = 1, min
			// 1501-1440-60 = 1 and second 90061-86400-3600-60 = 1.
			long l = overTime - beginTime;

			day = l / (24 * 60 * 60 * 1000);
			hour = (l / (60 * 60 * 1000) - day * 24);
			min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			second = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			sj_t.setText(day + "");
			// Hours, minutes and seconds are padded to two digits, so 7 shows as "07"; the day
			// count is not padded.
			if (hour < 10) {
				sj_s.setText("0" + hour);
			} else {
				sj_s.setText(hour + "");
			}
			if (min < 10) {
				sj_f.setText("0" + min);
			} else {
				sj_f.setText(min + "");
			}
			if (second < 10) {
				sj_m.setText("0" + second);
			} else {
				sj_m.setText(second + "");
			}
		} catch (ParseException e) {
			// If parsing fails, the four counters keep the text they already had.
			e.printStackTrace();
		}
		super.onStart();
	}

}
