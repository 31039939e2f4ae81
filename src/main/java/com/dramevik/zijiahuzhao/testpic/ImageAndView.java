/*
 * Makes a map-marker image for a spot: getView fills the maker layout with the spot name and, if
 * set, img1, and getBitmap lays that view out at its natural size and draws it onto a new bitmap.
 */
package com.dramevik.zijiahuzhao.testpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.bean.SpotList;

/**
 * 地图上景点标注的图像：由maker布局生成View，再绘制成Bitmap
 */
public class ImageAndView {

	public static View getView(SpotList sl, Context context) {
		View view = View.inflate(context, R.layout.maker, null);
		((TextView) view.findViewById(R.id.id_maker)).setText(sl.getName());
		if (sl.getImg1() != null) {
			((ImageView) view.findViewById(R.id.maker_bz)).setImageBitmap(sl.getImg1());
		}
		return view;
	}

	public static Bitmap getBitmap(View view) {
		// A view with no parent has no size until it is measured; UNSPECIFIED lets it take the
		// size its content asks for, and layout has to follow before draw can render anything.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(unspecified, unspecified);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
