/*
 * Shows one spot whose code and name arrive as intent extras. Progress first fills id_real_content
 * and RealButton fills button_fr. When Main.flag is true, a thread stored in the static TR loads
 * the Spot through Services.getSpot and signals a Handler, which swaps in RealDeta. onDestroy
 * interrupts and nulls TR so a late result is ignored, and the getters and setters expose spot,
 * weather, broadcast and discussion data.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.bean.Broadcast;
import com.dramevik.zijiahuzhao.bean.Discuss;
import com.dramevik.zijiahuzhao.bean.Spot;
import com.dramevik.zijiahuzhao.bean.Weather;
import com.dramevik.zijiahuzhao.fragment.Progress;
import com.dramevik.zijiahuzhao.fragment.RealButton;
import com.dramevik.zijiahuzhao.fragment.RealDeta;
import com.dramevik.zijiahuzhao.services.Services;
import com.dramevik.zijiahuzhao.testpic.PublishedActivity;

public class RealActivity extends Activity {
	/**
	 * The field is static and shared across instances; null tells the handler to skip the swap.
	 */
	public static Thread TR; //用户线程    若线程不存在   则停止相关界面的主题部分刷新
	private Spot spot;
	private Weather weat;
	private Broadcast bro;
	private Discuss dis;
	private String realName;
	public String getRealName() {
		return realName;
	}
	
	private String code;
	public void setRealName(String realName) {
		this.realName = realName;
	}
	private RealDeta realDeta;
	private Progress progre;
	private TextView title;
	private RealButton rlButton;
	
	
	
	public Weather getWeat() {
		return weat;
	}
	public void setWeat(Weather weat) {
		this.weat = weat;
	}
	public Broadcast getBro() {
		return bro;
	}
	public void setBro(Broadcast bro) {
		this.bro = bro;
	}
	public Discuss getDis() {
		return dis;
	}
	public void setDis(Discuss dis) {
		this.dis = dis;
	}
	public Spot getSpot() {
		return spot;
	}
	public void setSpot(Spot spot) {
		this.spot = spot;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message m){
			// The swap needs both a loaded spot and TR still set, meaning the activity has not
			// been destroyed.
			if(spot != null){
				if(TR != null){
				FragmentManager fm = getFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.replace(R.id.id_real_content, realDeta);
				// commitAllowingStateLoss lets the swap go ahead even if the result arrives after
				// state has been saved.
				transaction.commitAllowingStateLoss();}
			}
			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realtime);
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
		realName = intent.getStringExtra("name");
		
		//有网络时在后台线程加载景点数据
		if(Main.flag)
		{TR = new Thread(new Runnable() {

			@Override
			public void run() {
				spot = Services.getSpot(code);
				// The signal is sent even when spot is null; the handler then leaves Progress
				// showing.
				handler.sendEmptyMessage(1);
				}
		});
		TR.start();}
		title = (TextView) findViewById(R.id.real_title);
		title.setText(realName);
		// The thread starts earlier, but the handler runs on the UI thread only after onCreate
		// returns, so realDeta is assigned by then.
		setDefaultFragment();
	}
		
	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		realDeta = new RealDeta();
		rlButton = new RealButton();
		progre = new Progress();
		transaction.replace(R.id.id_real_content, progre);
		transaction.replace(R.id.button_fr, rlButton);
		transaction.commit();
	}
	/**
	 * Skips this class's onBackPressed, so Main.CONTENT_B is left unchanged.
	 */
	public void exit(View v){
		super.onBackPressed();
	}
	public void onBackPressed() {
		// Clearing CONTENT_B keeps Main.onStart from rebuilding its fragments on return.
		Main.CONTENT_B = false;
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		if(TR != null){ 
			TR.interrupt(); //中断线程
			// With TR null, any result that still arrives makes the handler do nothing.
			TR = null;
		}
		super.onDestroy();
	}
	//去评论
	public void pinlun(View v){
		Intent intent = new Intent();
		if(!Main.ISLOGIN){
			// FLG 2 makes LoginActivity open PublishedActivity after a successful login, carrying
			// the same spot extras.
			intent.putExtra("FLG", 2);
			intent.setClass(RealActivity.this, LoginActivity.class);
			intent.putExtra("spot_code", code);
			intent.putExtra("spot_name", realName);
		}else{
			intent.putExtra("spot_code", code);
			intent.putExtra("spot_name", realName);
			intent.setClass(RealActivity.this,PublishedActivity.class);
		}
		startActivity(intent);
	}
	
}
