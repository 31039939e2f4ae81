/*
 * Shows the logged-in user's avatar, nickname and sex from Main.user and offers one row per
 * setting, each bound by a click handler named in the layout. The avatar, sex and about rows open
 * SettingsActivity with the row's label, the nickname row opens UpdateNCActivity, and cache
 * clearing and logout first confirm through an AlertDialog. A full-width dialog collects feedback
 * text. Logout resets Main's flags, clears the stored login that SplashActivity reads, and returns
 * to Main.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;

import java.io.File;

/**
 * 设置窗口，显示设置值
 * 
 */
public class SetActivity extends Activity {

	private Intent intent;// 跳转Intent
	private Dialog dialog;// dialog弹框
	private ImageView tx;// 头像
	private ImageView sex;// 性别
	private TextView set_name;// 设置的名字
	private TextView tv_nc;// 昵称
	private ImageView id_sex_img;

	/**
	 * Preferences file shared with SplashActivity, which reads the same keys at startup.
	 */
	private static final String ISUSERLOGIN = "islogin";
	private EditText yjfk;// 意见反馈
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		tx = (ImageView) findViewById(R.id.id_tx_img);
		sex = (ImageView) findViewById(R.id.id_sex_img);
		tv_nc = (TextView) findViewById(R.id.tv_nc);
		id_sex_img = (ImageView) findViewById(R.id.user_sex_img);

		// 实例化dialog
		dialog = new Dialog(this);
		// Must come before setContentView on the dialog, since Android rejects window feature
		// requests once content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fkdialog);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager m = this.getWindowManager(); // 获取屏幕宽、高用
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		// Width matches the screen; height is left to the layout.
		lp.width = d.getWidth(); // 宽度设置为屏幕
		dialogWindow.setAttributes(lp);
		// Finds the feedback views inside the dialog, so it needs the dialog content set above;
		// setFK relies on the yjfk it stores.
		setDialogOnClick();

	}

	@Override
	protected void onStart() {
		// Read in onStart rather than onCreate, so the values are refreshed each time the screen
		// comes back to the front; Main.user and its sex must be non-null.
		String sex;
		tx.setImageBitmap(Main.user.getIcon());
		tv_nc.setText(Main.user.getName());
		sex = Main.user.getSex();
		// "1" and "2" each pick their own icon; any other value gets t05.
		if (sex.equals("1")) {
			id_sex_img.setImageResource(R.drawable.t04);
		} else if (sex.equals("2")) {
			id_sex_img.setImageResource(R.drawable.t03);
		} else {
			id_sex_img.setImageResource(R.drawable.t05);
		}
		super.onStart();
	}

	// 设置头像点击事件
	public void setTX(View v) {
		set_name = (TextView) findViewById(R.id.set_tx);
		// The row's label text, e.g. 头像, is what SettingsActivity matches to choose its fragment,
		// so it must equal one of the strings checked there.
		myStartIntent(set_name.getText().toString());
	}

	// 修改昵称文本点击事件
	public void setNC(View v) {
		set_name = (TextView) findViewById(R.id.set_nc);
		Intent intent = new Intent();
		intent.setClass(this, UpdateNCActivity.class);
		startActivity(intent);
	}

	// 设置性别文本点击事件
	public void setSex(View v) {
		set_name = (TextView) findViewById(R.id.set_sex);
		myStartIntent(set_name.getText().toString());
	}

	// 检查更新文本点击事件
	public void setGX(View v) {
		// Disables the tapped row so further taps do nothing.
		v.setEnabled(false);
		set_name = (TextView) findViewById(R.id.set_gx);
	}

	// 清理缓存文本点击事件
	public void setHC(View v) {
		set_name = (TextView) findViewById(R.id.set_hc);
		new AlertDialog.Builder(this).setMessage("是否要清除自驾通缓存？").setCancelable(false).setTitle("清除缓存")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface alert, int which) {
						// 缓存目录中是选择图片时复制的文件
						for (File file : getCacheDir().listFiles()) {
							file.delete();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface alert, int which) {
						alert.dismiss();
					}
				}).show();
	}

	// 关于自驾通文本点击事件
	public void setGY(View v) {
		set_name = (TextView) findViewById(R.id.set_gy);
		myStartIntent(set_name.getText().toString());
	}

	// 意见反馈文本点击事件
	public void setFK(View v) {
		set_name = (TextView) findViewById(R.id.set_fk);
		dialog.show();
		// Cleared on each show, so text from an earlier opening is not kept.
		yjfk.setText(null);
		yjfk.setHint("意见...");
	}

	// 退出登录文本点击事件
	public void setZX(View v) {
		set_name = (TextView) findViewById(R.id.set_zx);
		new AlertDialog.Builder(this).setMessage("退出当前帐号登录后，不会删除任何历史数据，下次登录仍然可用").setCancelable(false)
				.setTitle("退出登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface alert, int which) {
						// Main's flags are reset before starting it so Main sees the logged-out
						// state; setLogin then clears the stored login so SplashActivity will not
						// log in again.
						Main.ISLOGIN = false;
						Main.MAIN_CONTENT = 1;
						Main.CONTENT_B = true;
						Intent intent = new Intent();
						intent.setClass(SetActivity.this, Main.class);
						startActivity(intent);
						setLogin();
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface alert, int which) {
						alert.dismiss();
					}
				}).show();
	}

	private void myStartIntent(String name) {
		intent = new Intent();
		intent.setClass(this, SettingsActivity.class);
		intent.putExtra("set", name);
		startActivity(intent);
	}


	// 设置账号已退，并清空自动登录信息
	private void setLogin() {
		SharedPreferences preferences = getSharedPreferences(ISUSERLOGIN, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Passing null to putString removes the key, so SplashActivity's getString calls fall back
		// to their default.
		editor.putBoolean("islogin", false);
		editor.putString("username", null);
		editor.putString("userpass", null);
		editor.commit();
	}

	/******** dialog **********/
	private void setDialogOnClick() {
		yjfk = (EditText) dialog.findViewById(R.id.yj);
		Button queding = (Button) dialog.findViewById(R.id.fk_qd);
		queding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// The text is only printed to standard output, after the dialog is closed.
				System.out.println(yjfk.getText());

			}
		});

		Button quxiao = (Button) dialog.findViewById(R.id.fk_qx);
		quxiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	public void exit(View v) {
		onBackPressed();

	}

	//返回键
	@Override
	public void onBackPressed() {
		// Only the back path clears this flag; logout sets it to true instead.
		Main.CONTENT_B = false;
		super.onBackPressed();
	}
	
	

}
