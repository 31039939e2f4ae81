/*
 * Feeds a ListView with one row per map in lists, showing each map's "user_name" and "comment"
 * values in two text views of a freshly inflated row layout. getCount sets how many rows the list
 * asks for, and getView fills them by position.
 */
package com.dramevik.zijiahuzhao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;

import java.util.HashMap;
import java.util.List;

public class  MyAdapters extends BaseAdapter {
	private List<HashMap> lists;
	private Context context;
	/**
	 * With this constructor lists stays null, while getCount and getView both read it.
	 */
	public MyAdapters(Context context){
		this.context=context;
	}
	public MyAdapters(List<HashMap> lists,Context context){
		this.lists=lists;
		this.context=context;
	}
	@Override
	public int getCount() {
		
		return lists.size();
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
		// A new row is inflated on every call and convertView is ignored, so each shown row costs
		// one inflation.
		View view=View.inflate(context, R.layout.real_jydp_dp_item, null);
		TextView dp_name=(TextView)view.findViewById(R.id.dp_name);
		TextView dp_content=(TextView)view.findViewById(R.id.dp_content);
		// The raw HashMap is read as String to String, and a missing key gives null for that text
		// view.
		HashMap<String, String> hashMap = lists.get(position);
		Log.e("MyAdapters", position+"=>"+hashMap.get("user_name")+":"+hashMap.get("comment"));
		Log.e("MyAdapters", position+"");
		dp_name.setText(hashMap.get("user_name"));
		dp_content.setText(hashMap.get("comment"));
		return view;
	}

}
