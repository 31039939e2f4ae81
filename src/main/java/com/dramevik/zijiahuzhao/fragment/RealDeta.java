/*
 * Builds the spot introduction as one mixed list: a String row for price and passenger discount, a
 * String row for the description, then one Bitmap row for each image that is not null, event image
 * first. getView chooses by the row's runtime type, showing either the image or the text and
 * hiding the other.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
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
import com.dramevik.zijiahuzhao.bean.Spot;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点介绍：票价和优惠、简介，以及景点的图片
 */
public class RealDeta extends Fragment {
	private List<Object> rows = new ArrayList<Object>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.real_deta, container, false);
		ListView lv = (ListView) view.findViewById(R.id.deta_lv);
		Spot spot = ((RealActivity) getActivity()).getSpot();
		// With no spot, the list gets no adapter and stays empty.
		if (spot != null) {
			// rows is an instance field, so a second onCreateView on the same fragment would
			// otherwise add duplicate rows.
			rows.clear();
			rows.add("门票：" + spot.getPrice() + "元\n凭自驾通行证入场可获得司机免票，随行乘客" + spot.getOn_sale1() + "折优惠");
			rows.add(spot.getComment());
			// Null slots are skipped, so the row count is 2 plus the number of images set; with
			// only the event image and img1 set there are 4 rows.
			for (Bitmap img : new Bitmap[] { spot.getEvent_img(), spot.getImg1(), spot.getImg2(), spot.getImg3(),
					spot.getImg4(), spot.getImg5(), spot.getImg6(), spot.getImg7(), spot.getImg8(), spot.getImg9() }) {
				if (img != null) {
					rows.add(img);
				}
			}
			lv.setAdapter(new BaseAdapter() {
				@Override
				public int getCount() {
					return rows.size();
				}

				@Override
				public Object getItem(int position) {
					return rows.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View item = View.inflate(getActivity(), R.layout.real_deta_item, null);
					ImageView img = (ImageView) item.findViewById(R.id.real_img);
					TextView text = (TextView) item.findViewById(R.id.real_youhui);
					Object row = rows.get(position);
					if (row instanceof Bitmap) {
						img.setImageBitmap((Bitmap) row);
						text.setVisibility(View.GONE);
					} else {
						text.setText((String) row);
						img.setVisibility(View.GONE);
					}
					return item;
				}
			});
		}
		return view;
	}
}
