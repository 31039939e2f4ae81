/*
 * Shows the spot list held by the Main activity as a scrolling list, one row per SpotList with its
 * image, name, distance and sale text. Tapping a row opens RealActivity with that spot's code and
 * name. The list is read from Main once in onCreateView and kept in a field that the inner adapter
 * reads for both the row count and row contents.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.RealActivity;
import com.dramevik.zijiahuzhao.bean.SpotList;

import java.util.List;

public class ListContent extends Fragment {

	private ListView lv;
	Main main;
	private List<SpotList> list;
	private Context context;
	private String spotCode;
	private String spotName;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The application context is used both to inflate rows and to start RealActivity, which is
		// why the intent below needs FLAG_ACTIVITY_NEW_TASK.
		context = getActivity()
				.getApplicationContext();
		// The cast requires the hosting activity to be Main.
		main=(Main)getActivity();
		
		View view = inflater.inflate(R.layout.list_content, container, false);
		lv = (ListView) view.findViewById(R.id.Area_list);
		list = main.getList();
		// A null list leaves the ListView without an adapter, so it shows no rows.
		if(list!=null){
		MyAdapter myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);
		}
		
		return view;
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return list.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Each row is inflated anew; convertView is not reused.
			View view = View.inflate(context, R.layout.area_list_item, null);
			ImageView area_pic = (ImageView) view.findViewById(R.id.spot_jpg);
			TextView area_name = (TextView) view.findViewById(R.id.spot_name);
			TextView jl = (TextView) view.findViewById(R.id.spot_jl);
			TextView yh = (TextView) view.findViewById(R.id.spot_yh);
			TextView jb = (TextView) view.findViewById(R.id.spot_jb);
			area_pic.setImageBitmap(list.get(position).getImg2());
			area_name.setText(list.get(position).getName());
			jl.setText(list.get(position).getDistance());
			yh.setText(list.get(position).getOn_sale1());
			// The grade text is a fixed string and is not read from the spot.
			jb.setText("AAAAA");

			LinearLayout ll = (LinearLayout) view.findViewById(R.id.area_bu);
			ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is captured as final, so the click looks up this row's entry in
					// list at the moment of the tap.
					spotCode = list.get(position).getCode();
					spotName = list.get(position).getName();
					Intent intent = new Intent();
					intent.setClass(context, RealActivity.class);
					intent.putExtra("code", spotCode);
					intent.putExtra("name", spotName);
					// Required because context is the application context rather than an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}
			});

			return view;
		}

	}

}
