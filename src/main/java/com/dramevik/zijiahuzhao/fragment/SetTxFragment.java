/*
 * Changes the avatar. The button opens an image picker, and Bimp copies the returned image to a
 * local path. A worker thread then uploads that path through UserService, decodes it into
 * Main.user's icon and finishes the host activity.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.services.UserService;
import com.dramevik.zijiahuzhao.testpic.Bimp;

/**
 * 修改头像：选择一张图片，上传后作为用户头像，并关闭设置界面
 */
public class SetTxFragment extends Fragment {
	private static final int PICK_PHOTO = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_tx, container, false);
		view.findViewById(R.id.submit_tx).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(Bimp.pickIntent(), PICK_PHOTO);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// The activity is captured before the thread starts because getActivity can return null
		// once the fragment is detached.
		final Activity context = getActivity();
		// The copy runs on the main thread; if reading fails the path is null, and that null goes
		// to both the upload and decodeFile.
		final String path = Bimp.getPath(context, data.getData());
		new Thread(new Runnable() {
			@Override
			public void run() {
				UserService.updUser(Main.user.getCode(), path);
				Main.user.setIcon(BitmapFactory.decodeFile(path));
				context.finish();
			}
		}).start();
	}
}
