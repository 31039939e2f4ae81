/*
 * Edits the nickname of the user held in Main.user: the field starts with the current name, and
 * submit sends the new name to UserService on a worker thread, then updates Main.user and closes
 * the screen.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.services.UserService;

/**
 * 修改昵称
 */
public class UpdateNCActivity extends Activity {
	private EditText new_nc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_nc);
		new_nc = (EditText) findViewById(R.id.new_nc);
		new_nc.setText(Main.user.getName());
	}

	// 保存：提交到服务器，并更新当前用户
	public void submit(View v) {
		final String name = new_nc.getText().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				UserService.updUser(Main.user.getCode(), "name", name);
				Main.user.setName(name);
				finish();
			}
		}).start();
	}

	public void exit(View v) {
		onBackPressed();
	}
}
