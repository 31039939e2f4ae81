/*
 * Switches RealActivity's content area between four views. The introduction button shows RealDeta
 * at once. Each other button shows Progress, loads its data for the spot code on a worker thread
 * and stores it in RealActivity, then sends the button's view id to the handler. The handler then
 * replaces Progress with the matching fragment on the main thread.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.RealActivity;
import com.dramevik.zijiahuzhao.services.Services;

/**
 * 景点页下方的按钮：介绍、天气、实时播报、评论；天气、播报和评论在后台线程加载后显示
 */
public class RealButton extends Fragment {
	private RealActivity real;

	private Handler handler = new Handler() {
		public void handleMessage(Message m) {
			// The load can finish after this fragment has left its activity; the check stops a
			// transaction from being started for a detached fragment.
			if (!isAdded()) {
				return;
			}
			switch (m.what) {
			case R.id.real_tq:
				show(new RealTianQi());
				break;
			case R.id.real_sb:
				show(new RealSSB());
				break;
			case R.id.real_dp:
				show(new RealJYDP());
				break;
			}
		}
	};

	private OnClickListener on = new OnClickListener() {
		@Override
		public void onClick(View v) {
			final int id = v.getId();
			if (id == R.id.real_js) {
				show(new RealDeta());
				return;
			}
			show(new Progress());
			new Thread(new Runnable() {
				@Override
				public void run() {
					String code = real.getCode();
					if (id == R.id.real_tq) {
						real.setWeat(Services.getWeather(code));
					} else if (id == R.id.real_sb) {
						real.setBro(Services.getBroadcast(code));
					} else {
						real.setDis(Services.getDiscussList(code));
						// 服务器返回的列表已包含刚发表的评论
						RealJYDP.newList = null;
					}
					// The button's view id doubles as the message what, so handleMessage switches
					// on the same R.id values; the final else branch is the real_dp case.
					handler.sendEmptyMessage(id);
				}
			}).start();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		real = (RealActivity) getActivity();
		View view = inflater.inflate(R.layout.real_butto, container, false);
		view.findViewById(R.id.real_js).setOnClickListener(on);
		view.findViewById(R.id.real_tq).setOnClickListener(on);
		view.findViewById(R.id.real_sb).setOnClickListener(on);
		view.findViewById(R.id.real_dp).setOnClickListener(on);
		return view;
	}

	private void show(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.id_real_content, fragment).commitAllowingStateLoss();
	}
}
