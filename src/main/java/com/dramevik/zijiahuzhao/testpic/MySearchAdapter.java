/*
 * Shows search suggestion rows, each a map with "title" and "city" entries, and on a tap starts a
 * POI search in that city. The tap handler shares static state with other classes: it sets
 * Main.TEXT to the title, puts a progress dialog in SearchEditActivity.dialog and searches through
 * SearchEditActivity.mPoiSearch. When the search call returns true, it adds the title to the
 * SearchEditActivity.mlist history unless it is already there.
 */
package com.dramevik.zijiahuzhao.testpic;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.SearchEditActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MySearchAdapter extends BaseAdapter {
	/**
	 * Every map must hold non-null "title" and "city" values, since getView calls toString on
	 * both.
	 */
	private ArrayList<HashMap<String, String>> lists;
	private Context context;

	public MySearchAdapter(Context context) {
		this.context = context;
	}

	public MySearchAdapter(ArrayList<HashMap<String, String>> lists,
			Context context) {
		this.lists = lists;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Without a list, reports five rows.
		return lists != null ? lists.size() : 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.search_item, null);
		TextView subTv = (TextView) view.findViewById(R.id.search_item_subtv);
		TextView hen = (TextView) view.findViewById(R.id.search_heng);
		TextView tv = (TextView) view.findViewById(R.id.search_item_tv);
		final HashMap<String, String> map = lists.get(position);
		tv.setText(map.get("title").toString());
		// An empty city hides the separator view.
		if ("".equals(map.get("city").toString())) {
			hen.setVisibility(View.GONE);
		}
		subTv.setText(map.get("city").toString());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String city;
				// An empty city falls back to searching in 西安.
				if ("".equals(map.get("city").toString())) {
					city = "西安";
				} else {
					city = map.get("city").toString();
				}
				Main.TEXT = map.get("title").toString();
				SearchEditActivity.dialog = new ProgressDialog(context);
				SearchEditActivity.dialog.setMessage("检索中...");
				SearchEditActivity.dialog.show();
				if (SearchEditActivity.mPoiSearch
						.searchInCity(new PoiCitySearchOption().city(city)
								.keyword(map.get("title").toString()))) {
					// The loop scans the whole history, so with ["a", "b"] tapping "b" adds
					// nothing while "c" is appended.
					if (SearchEditActivity.mlist.size() > 0) {
						boolean isNew = true;
						for (String str : SearchEditActivity.mlist) {
							if (str.equals(Main.TEXT)) {
								isNew = false;
							}
						}
						if (isNew) {
							SearchEditActivity.mlist.add(Main.TEXT);
						}
					} else {
						SearchEditActivity.mlist.add(Main.TEXT);
					}
				}
			}
		});

		return view;
	}
}
