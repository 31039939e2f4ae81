/*
 * Lists broadcast messages for the page shown by RealActivity, one row per map in the activity's
 * Broadcast, each row with a name and a comment. When getBro returns null, no adapter is set and
 * the list view stays empty.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.RealActivity;
import com.dramevik.zijiahuzhao.bean.Broadcast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RealSSB extends Fragment{
	Context context;
	RealActivity real;
	
	private List<HashMap> list;
	private ListView lv;
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context=getActivity().getApplicationContext();
		real=(RealActivity)getActivity();
		// The list starts empty and is replaced by the Broadcast's maps; the adapter reads this
		// field on each call.
		list=new ArrayList<HashMap>();
		View view=inflater.inflate(R.layout.real_ssb, container, false);
		
		lv=(ListView) view.findViewById(R.id.real_sb_list);
		
		Broadcast bro=real.getBro();
		if(bro!=null){
		list=bro.getMap();
		
		lv.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				// Each call inflates a new row and does not reuse convertView.
				View item=View.inflate(context, R.layout.real_ssb_item, null);
				
				ImageView view=(ImageView) item.findViewById(R.id.ssb_iv);
				TextView name=(TextView) item.findViewById(R.id.ssb_name);
				TextView comment=(TextView) item.findViewById(R.id.ssb_comment);
				
				// Each map needs "name" and "comment" entries; if one is missing its value is null
				// and toString throws.
				name.setText(list.get(position).get("name").toString());
				comment.setText(list.get(position).get("comment").toString());
				
				return item;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return list.size();
			}
		});}
		
		return view;
	}
	
	
	

}
