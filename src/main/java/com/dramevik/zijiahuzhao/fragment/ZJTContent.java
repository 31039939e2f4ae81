/*
 * Search tab that swaps a map child fragment and a list child fragment inside R.id.map_content.
 * The static isMap (1 = map showing, 0 = list showing) decides what setDefaultFragment builds and
 * what the toggle button does next. The button label always names the view a tap would switch to.
 * Tapping the text field copies its text into Main.TEXT and opens SearchEditActivity. When
 * Main.SEARCH is set on return, onStart shows that text and rebuilds the children.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.SearchEditActivity;

public class ZJTContent extends Fragment {

	/**
	 * Being static, the mode is shared by all instances and outlives the recreation of this
	 * fragment.
	 */
	public static Integer isMap = 1;
	private ListContent list_content;
	private MapContent map_content;
	private Button map_and_list;
	private TextView auto_tv;
	Context context;
	Main main;

	public TextView getAuto_tv() {
		return auto_tv;
	}

	public void setAuto_tv(TextView auto_tv) {
		this.auto_tv = auto_tv;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		main = (Main) getActivity();
		View view = inflater.inflate(R.layout.zjt_content, container, false);

		map_and_list = (Button) view.findViewById(R.id.id_isMap);
		auto_tv = (TextView) view.findViewById(R.id.id_auto);
		auto_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SearchEditActivity.class);
				// An empty field is passed on as null in Main.TEXT rather than as an empty string.
				if ("".equals(auto_tv.getText().toString())) {
					Main.TEXT = null;
				} else {
					Main.TEXT = auto_tv.getText().toString();
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});

		map_and_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager(); // 获取实现对Fragment管理的fragmentManager
				FragmentTransaction transaction = fm.beginTransaction();
				// Each case flips isMap, so taps alternate. Case 0 removes the list and shows the
				// map, creating the map first if needed. Case 1 adds the list and hides the map.
				switch (isMap) {
				case 0:// 列表
					map_and_list.setText("列表");
					if (map_content == null) {
						map_content = new MapContent();
						transaction.add(R.id.map_content, map_content);
					}
					if (list_content != null) {
						transaction.remove(list_content);
						transaction.show(map_content);
					}
					isMap = 1;
					break;
				case 1:// 地图
					map_and_list.setText("地图");
					if (list_content == null) {
						list_content = new ListContent();
					}
					// The ListContent instance is kept after removal, so the same object is added
					// again the next time the list is shown.
					transaction.add(R.id.map_content, list_content);
					transaction.hide(map_content);
					isMap = 0;
					break;
				}
				transaction.commit();
			}
		});
		// The children are rebuilt on every view creation, following whatever mode isMap already
		// holds.
		setDefaultFragment();

		return view;
	}

	@Override
	public void onStart() {
		// After a search the text field is refreshed and the default fragment set is rebuilt, once.
		if (Main.SEARCH) {
			Main.SEARCH = false;
			auto_tv.setText(Main.TEXT);
			setDefaultFragment();
		}
		super.onStart();
	}

	/**
	 * Builds the child fragments for the current isMap in a single committed transaction, and sets
	 * the button label to the other mode's name.
	 */
	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();// 获取实现对Fragment管理的fragmentManager
		FragmentTransaction transaction = fm.beginTransaction();
		if (isMap == 1) {
			if (list_content != null) {
				transaction.remove(list_content);
				transaction.show(map_content);
			} else if (map_content == null) {// 已有的地图(如带着搜索结果)保留
				map_content = new MapContent();
				transaction.add(R.id.map_content, map_content);
			}
			map_and_list.setText("列表");
		} else {
			// In list mode, every call creates and adds a new ListContent instead of reusing the
			// old one.
			list_content = new ListContent();
			transaction.add(R.id.map_content, list_content);
			map_and_list.setText("地图");
		}
		transaction.commit();
	}
}
