/*
 * Full-size viewer over Bimp.bmp. The "ID" extra, the view id of the clicked thumbnail, is matched
 * against nine jydp image ids to pick the starting index. Each tap on the photo moves to the next
 * image and wraps to the first, and a counter shows position/size.
 */
package com.dramevik.zijiahuzhao.testpic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;

/**
 * 大图浏览Bimp.bmp中的图片，从点击的那张开始，点击图片看下一张
 */
public class PhotoImgActivity extends Activity {
	private static final int[] IMG_IDS = { R.id.jydp_img1, R.id.jydp_img2, R.id.jydp_img3, R.id.jydp_img4,
			R.id.jydp_img5, R.id.jydp_img6, R.id.jydp_img7, R.id.jydp_img8, R.id.jydp_img9 };
	private ImageView photo;
	private TextView count;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		photo = (ImageView) findViewById(R.id.viewpager);
		count = (TextView) findViewById(R.id.img_count);
		int id = getIntent().getIntExtra("ID", 0);
		for (int i = 0; i < IMG_IDS.length; i++) {
			if (IMG_IDS[i] == id) {
				// Capped at the last index, so a thumbnail id past the loaded images opens the
				// last one; with three images, the fifth id opens image 3. An id that matches
				// nothing leaves position at 0.
				position = Math.min(i, Bimp.bmp.size() - 1);
			}
		}
		show();
		photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = (position + 1) % Bimp.bmp.size();
				show();
			}
		});
		findViewById(R.id.photo_bt_exit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void show() {
		photo.setImageBitmap(Bimp.bmp.get(position));
		count.setText((position + 1) + "/" + Bimp.bmp.size());
	}
}
