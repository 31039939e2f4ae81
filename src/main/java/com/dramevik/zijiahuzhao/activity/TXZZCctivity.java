/*
 * Registers an account. The code button asks RegisterService on a worker thread for a verification
 * code sent to the typed phone number, and keeps that code and number. register() proceeds only
 * when the typed code and number both match what was kept, then uploads the number, the password
 * and the avatar path picked through Bimp. Worker threads report results as Toast text through the
 * handler, which also closes the screen after a successful registration.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.services.RegisterService;
import com.dramevik.zijiahuzhao.testpic.Bimp;

/**
 * 注册：手机号、验证码、密码和头像
 */
public class TXZZCctivity extends Activity {
	private static final int PICK_PHOTO = 1;
	/**
	 * Message what for success; every other notice uses 0, so only this value closes the activity.
	 */
	private static final int REGISTERED = 1;
	private EditText zc_sjh;
	private EditText zc_yzm;
	private EditText zc_pwd;
	private ImageView zc_img;
	private String checkCode;// 服务器发送的验证码
	private String checkTel;// 验证码发往的手机号
	private String path;// 头像的本地路径

	private Handler handler = new Handler() {
		public void handleMessage(Message m) {
			Toast.makeText(TXZZCctivity.this, (String) m.obj, Toast.LENGTH_SHORT).show();
			if (m.what == REGISTERED) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.txz_zc1);
		zc_sjh = (EditText) findViewById(R.id.zc_sjh);
		zc_yzm = (EditText) findViewById(R.id.zc_yzm);
		zc_pwd = (EditText) findViewById(R.id.zc_pwd);
		zc_img = (ImageView) findViewById(R.id.zc_img);
		findViewById(R.id.zc_yzb).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String tel = zc_sjh.getText().toString();
				new Thread(new Runnable() {
					@Override
					public void run() {
						String code = RegisterService.GetCheckCode(tel);
						// A reply of "0" is treated as failure and clears checkCode, so register()
						// rejects every code until a new one arrives.
						checkCode = "0".equals(code) ? null : code;
						checkTel = tel;
						handler.obtainMessage(0, checkCode == null ? "验证码发送失败" : "验证码已发送").sendToTarget();
					}
				}).start();
			}
		});
		zc_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(Bimp.pickIntent(), PICK_PHOTO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
			path = Bimp.getPath(this, data.getData());
			if (path != null) {
				zc_img.setImageBitmap(BitmapFactory.decodeFile(path));
			}
		}
	}

	// 注册按钮
	public void register(View v) {
		final String tel = zc_sjh.getText().toString();
		// Fails if no code is stored, if the typed code differs, or if the number was edited after
		// the code was requested; for example, a code sent to one number is rejected once the
		// field holds another number.
		if (checkCode == null || !checkCode.equals(zc_yzm.getText().toString()) || !tel.equals(checkTel)) {
			Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		final String pwd = zc_pwd.getText().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// path is still null when no avatar was picked or the copy failed, and it is
				// passed to Register as is.
				if ("0".equals(RegisterService.Register(path, tel, pwd))) {
					handler.obtainMessage(0, "注册失败，该号码可能已注册").sendToTarget();
				} else {
					handler.obtainMessage(REGISTERED, "注册成功，请登录").sendToTarget();
				}
			}
		}).start();
	}

	public void exit(View v) {
		onBackPressed();
	}
}
