/*
 * Composes a comment from text and picked images and sends it. Picked images are decoded into
 * Bimp.bmp, with their local paths in Bimp.drr, and the grid shows each image plus an add cell, up
 * to nine cells in all. send posts the text, user code, spot code and a copy of the paths through
 * UserService on a worker thread. On success the handler builds a DiscussList from the current
 * user and images, stores it in RealJYDP.newList, and finishes.
 */
package com.dramevik.zijiahuzhao.testpic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.bean.DiscussList;
import com.dramevik.zijiahuzhao.fragment.RealJYDP;
import com.dramevik.zijiahuzhao.services.UserService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发表评论：文字和最多九张图片，发表后显示在评论列表的最上方
 */
public class PublishedActivity extends Activity {
	private static final int MAX_PICTURES = 9;
	private static final int PICK_PHOTO = 1;
	private EditText my_pl;
	private BaseAdapter adapter;
	/**
	 * Taken from the "spot_code" extra of the launching intent and sent as the "spot" field.
	 */
	private String spotCode;
	/**
	 * Kept in a field so the handler, which runs after the upload, uses the text that was sent
	 * rather than what the box holds by then.
	 */
	private String comment;

	private Handler handler = new Handler() {
		public void handleMessage(Message m) {
			String chatId = (String) m.obj;
			// A chat id of "0" means failure; the screen stays open with the text and images still
			// in place.
			if ("0".equals(chatId)) {
				Toast.makeText(PublishedActivity.this, "发表失败，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			DiscussList dl = new DiscussList();
			dl.setChatId(chatId);
			dl.setName(Main.user.getName());
			dl.setIcon(Main.user.getIcon());
			dl.setSex(Main.user.getSex());
			dl.setComment(comment);
			dl.setImg1(picture(0));
			dl.setImg2(picture(1));
			dl.setImg3(picture(2));
			dl.setImg4(picture(3));
			dl.setImg5(picture(4));
			dl.setImg6(picture(5));
			dl.setImg7(picture(6));
			dl.setImg8(picture(7));
			dl.setImg9(picture(8));
			dl.setCcount("0");
			dl.setScount("0");
			dl.setSname(new ArrayList<HashMap<String, String>>());
			RealJYDP.newList = dl;
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimg);
		spotCode = getIntent().getStringExtra("spot_code");
		// 评论的图片由RealJYDP放入Bimp，这里先清空，用来存放选择的图片
		Bimp.bmp.clear();
		Bimp.drr.clear();
		my_pl = (EditText) findViewById(R.id.my_pl);
		GridView grid = (GridView) findViewById(R.id.noScrollgridview);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				// One extra cell for the add button, capped at nine: 3 images give 4 cells, while
				// 9 images give 9 cells and no add cell.
				return Math.min(Bimp.bmp.size() + 1, MAX_PICTURES);
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = View.inflate(PublishedActivity.this, R.layout.item_published_grida, null);
				// 最后一格是添加图片的按钮
				if (position < Bimp.bmp.size()) {
					((ImageView) view.findViewById(R.id.item_grida_image)).setImageBitmap(Bimp.bmp.get(position));
				}
				return view;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the cell just past the images opens the picker; with nine images that index
				// is outside the grid, so no further image can be added.
				if (position == Bimp.bmp.size()) {
					startActivityForResult(Bimp.pickIntent(), PICK_PHOTO);
				}
			}
		});
		findViewById(R.id.activity_selectimg_quxiao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.activity_selectimg_send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		String path = Bimp.getPath(this, data.getData());
		// Nothing is added when the copy or the decode fails, which keeps bmp and drr the same
		// length and in the same order.
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			Bimp.drr.add(path);
			Bimp.bmp.add(bitmap);
			adapter.notifyDataSetChanged();
		}
	}

	private void send() {
		comment = my_pl.getText().toString();
		final HashMap<String, String> info = new HashMap<String, String>();
		info.put("spot", spotCode);
		info.put("userCode", Main.user.getCode());
		info.put("comment", comment);
		// Copied so the worker thread reads a fixed list even if Bimp.drr changes before it runs,
		// for example when onDestroy clears it.
		final ArrayList<String> paths = new ArrayList<String>(Bimp.drr);
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.obtainMessage(0, UserService.reMark(info, paths)).sendToTarget();
			}
		}).start();
	}

	private Bitmap picture(int index) {
		return index < Bimp.bmp.size() ? Bimp.bmp.get(index) : null;
	}

	// 离开时清空，RealJYDP下次点击图片时重新填充Bimp
	@Override
	protected void onDestroy() {
		Bimp.bmp.clear();
		Bimp.drr.clear();
		super.onDestroy();
	}
}
