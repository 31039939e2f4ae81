/*
 * Signs the user in and hands off to the next screen. It validates the typed user code and
 * password, then calls Services.getUserInfo on a background thread while a progress dialog shows.
 * On success it sets Main's static login state, saves the credentials to a private
 * SharedPreferences file and opens either Main or PublishedActivity. On failure the worker posts
 * message 0 to a Handler built in onCreate, so the error toast is shown on the UI thread.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.services.Services;
import com.dramevik.zijiahuzhao.testpic.PublishedActivity;

public class LoginActivity extends Activity{
	/*
	 * 标识用户是否登录
	 */
	private static final String ISUSERLOGIN = "islogin";
	
	private EditText user_code;
	private EditText pass_word;
	/**
	 * Read from the "FLG" extra with a default of 1. The value 1 returns to Main after login; any
	 * other value, such as the 2 that RealActivity sends, opens the publish screen instead.
	 */
	private int flg;
	private String spotCode;
	private String spotName;
	private Handler handler;
	private ImageView user_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		user_code = (EditText) findViewById(R.id.id_code);
		pass_word = (EditText) findViewById(R.id.id_pass);
		user_img =(ImageView) findViewById(R.id.user_img);
		Intent intent = getIntent();
		flg = intent.getIntExtra("FLG", 1);
		spotCode = intent.getStringExtra("spot_code");
		spotName = intent.getStringExtra("spot_name");
		// The handler must exist before login can run, because the worker thread reports failures
		// through it.
		setHandler();
	}

	
	/*
	 * 登录的方法
	 */
	public void login(View v){
		final String username = user_code.getText().toString();
		final String password = pass_word.getText().toString();
		if(validate(username,password)){
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在登录中，请稍候...");
			dialog.show();
			new Thread(new Runnable(){
				@Override
				public void run() {
					login(username,password);

				}
				private void login(String username,String password){  
					// The network call stays off the UI thread, and a null result is treated as
					// rejected credentials.
					Main.user = Services.getUserInfo(username, password);
					dialog.dismiss();
					if(Main.user == null){
						Message msg =  new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					}else{
						// MAIN_CONTENT 1 with CONTENT_B true makes Main.onStart rebuild its
						// fragments on the pass view, now showing the logged-in fragment.
						Main.ISLOGIN=true;
						Main.MAIN_CONTENT=1;
						Main.CONTENT_B = true;
						Intent intent = new Intent();
						if(flg == 1){
							intent.setClass(LoginActivity.this, Main.class);
						}else{
							//转向图片发布界面
							intent.putExtra("spot_code", spotCode);
							intent.putExtra("spot_name", spotName);
							intent.setClass(LoginActivity.this, PublishedActivity.class);
						}
						startActivity(intent);
						setIsLogin(username, password);
						finish();
					}
				}
			}).start();
		}else{
			Toast.makeText(this, "帐号或密码不可为空", Toast.LENGTH_SHORT).show();
		}
	}
	public void setIsLogin(String name,String pass){
		SharedPreferences preferences = getSharedPreferences(ISUSERLOGIN, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(ISUSERLOGIN, true);
		editor.putString("username", name);
		editor.putString("userpass", pass);
		// commit writes synchronously; here that happens on the worker thread.
		editor.commit();
	}
	/**
	 * The checks run in order: username, then password, then Main.flag. The first one that fails
	 * sets its toast and the method returns false. For example, a username of "  " trims to length
	 * 0, so only the user-number prompt shows.
	 */
	private boolean validate(String username,String password){
		String msg = null;
		boolean is = false;
		if(username.equals(null)||username.trim().length() == 0)
			msg = "请输入用户号码！";
		else if(password.equals(null)||password.trim().length() == 0)
			msg = "请输入密码！";
		else if(!Main.flag)
			msg="请检查手机网络！";
		else is = true;
		if(msg != null)
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		return is;
	}
	/*
	 * 实现退出用户界面的返回功能
	 */
	public void exit(View v){
		// Calls Activity's default back handling directly.
		super.onBackPressed();
	}

	
	/*
	 * 设置handler 处理线程传来的消息
	 */
	private void setHandler(){
		// The handler is created on the UI thread, so it runs there; it acts only on what == 0.
		handler = new Handler(){
			public void handleMessage(Message m){
				if(m.what == 0){
					Toast.makeText(LoginActivity.this, "帐号或密码有误", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	
	
	
	
}
