/*
 * Hosts the main screen, swapping fragments in the single id_content container: ZJTContent, or
 * IntentFragment when offline, and TXZContent or TXZUser depending on login. Other activities
 * drive it through public static fields: flag for network state, user, ISLOGIN, and MAIN_CONTENT
 * with CONTENT_B, which ask onStart to rebuild the default fragment. onCreate checks the network
 * before registering receivers and building the layout, and every matching broadcast rechecks
 * connectivity. A second receiver turns map SDK error broadcasts into toasts through a Handler.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.bean.SpotList;
import com.dramevik.zijiahuzhao.bean.User;
import com.dramevik.zijiahuzhao.fragment.IntentFragment;
import com.dramevik.zijiahuzhao.fragment.MapContent;
import com.dramevik.zijiahuzhao.fragment.TXZContent;
import com.dramevik.zijiahuzhao.fragment.TXZUser;
import com.dramevik.zijiahuzhao.fragment.ZJTContent;

import java.util.List;

/**
 * 主Activity类，显示应用标题，以及两个按钮（1.自驾视图：默认显示；2.通行证界面）
 */
public class Main extends Activity {
	/**
	 * Read by LoginActivity.validate and RealActivity before network work, and set only in
	 * checkNetworkState.
	 */
	public static boolean flag=false;//网络标识
	public static User user = null;
	public static boolean ISLOGIN = false; //检查用户是否登录
	public static Integer MAIN_CONTENT = 0; //标识显示哪个界面   0 ：自驾图   1：通行证
	/**
	 * Cleared at the start of setDefaultFragment, so one request causes exactly one rebuild.
	 */
	public static boolean CONTENT_B = false; // 标识onStart时是否需要重新设置默认Fragment
	public static boolean SEARCH = false;//指示是否使用了应用搜索功能
	public static String TEXT = null;//搜索内容
	
	/* 
	 * Main界面的Fragment 通行证  主界面   用户的通行证界面
	 */
	private TXZContent txz_content;
	private ZJTContent zjt_content;
	private TXZUser user_content;//用户通行证管理类
	
	private IntentFragment intentfragment; // 无网络时显示的fragment
	
	//Main主界面中关于两个按钮的成员变量
	private ImageButton zjt_bu;
	private ImageButton txz_bu;
	private ImageView bu1_img;
	private ImageView bu2_img;
	private TextView title;
	private ConnectivityManager manager; //网络检测管理类
	/**
	 * Double-press guard for back: the first press only sets it, and onStart resets it.
	 */
	private boolean isExit;
	
	//百度地图相关
	MapContent mapcontent;
	SDKReceiver mReceiver;
	MapContent map_content = new MapContent();

	
	private NetState nReceiver;//网络广播接收对象

	public List<SpotList> getList() {
		return list;
	}

	public void setList(List<SpotList> list) {
		this.list = list;
	}

	private List<SpotList> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//判断当前手机网络是否连接
		checkNetworkState();		
		
		//注册广播接收器
		registration();
		
		setContentView(R.layout.main);
		title = (TextView) findViewById(R.id.title);//应用显示标题
		zjt_bu = (ImageButton) findViewById(R.id.zjt);//自驾视图
		txz_bu = (ImageButton) findViewById(R.id.txz);//通行证界面
		bu1_img = (ImageView) findViewById(R.id.bu_img1);
		bu2_img = (ImageView) findViewById(R.id.bu_img2);
		// A disabled button marks the view currently shown. The app starts on ZJTContent, so its
		// own button is disabled.
		zjt_bu.setEnabled(false);
		setDefaultFragment();
	}
	
	/**
	 * 重写onStart()方法，便于启动时设置默认fragment
	 */
	@Override
	protected void onStart() {
		//查看其他Activity是否要求重新设置原界面上的Fragment
		if(CONTENT_B)setDefaultFragment();
		isExit = false;
		super.onStart();
	}
	
	public void onClick(View view) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		switch (view.getId()) {
		case R.id.zjt: // 自驾拍照
			title.setText("自驾护照");
			//判断网络是否正常连接
			if(flag){//网络正常链接
				// If zjt_content is not added, an earlier offline path replaced it with
				// IntentFragment, so a fresh instance is created.
				if(zjt_content == null || !zjt_content.isAdded()){// 无网络时已被无网络界面替换
					zjt_content = new ZJTContent();
					transaction.replace(R.id.id_content, zjt_content);
				}
				if (txz_content != null) {// 移除通行证界面
					transaction.remove(txz_content);
				}
				if (user_content != null) {
					transaction.remove(user_content);
				}
			}else{
				if(intentfragment == null){
					intentfragment = new IntentFragment();
				}
				transaction.replace(R.id.id_content, intentfragment);
			}
			// Undoes the hide applied by the txz branch, since that branch leaves ZJTContent in
			// the container.
			if (zjt_content != null) transaction.show(zjt_content);// 无网络时没有自驾视图
			MAIN_CONTENT = 0;
			bu1_img.setImageResource(R.drawable.e02);
			bu2_img.setImageResource(R.drawable.e05);
			txz_bu.setEnabled(true);
			zjt_bu.setEnabled(false);
			break;
		case R.id.txz: // 通行证
			title.setText("通行证");
			//查看用户是否登录了
			if(!ISLOGIN){
				if(txz_content == null){
					txz_content = new TXZContent();
				}
				// Uses add rather than replace, so ZJTContent stays underneath, only hidden; the
				// zjt branch later removes the pass fragments.
				transaction.add(R.id.id_content, txz_content);
			}else{
				if (user_content == null) {
					user_content = new TXZUser();
				}
				transaction.add(R.id.id_content, user_content);
			}
			if (zjt_content != null) transaction.hide(zjt_content);
			MAIN_CONTENT = 1;
			bu1_img.setImageResource(R.drawable.e04);
			bu2_img.setImageResource(R.drawable.e03);
			zjt_bu.setEnabled(true);
			txz_bu.setEnabled(false);
			break;
		default:
			break;
		}
		// Both branches' fragment and visibility changes are applied in this one commit.
		transaction.commit();
	}
	@Override
	protected void onDestroy() {
		//注销百度SDK广播接收器
		unregisterReceiver(mReceiver);
		//注销网络检查广播接收器
		unregisterReceiver(nReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// For example, the first press sets isExit and shows a toast, and a second press before
		// the next onStart closes the activity.
		if(!isExit){
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			return;
		}
		super.onBackPressed();
	}
	
	/**
	 * 设置启动按钮设置默认显示的Fragment
	 */
	private void setDefaultFragment() {
		CONTENT_B = false;
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// A value of 0 selects the drive view and 1 the pass view. Any other value leaves the
		// transaction empty, though it is still committed.
		if(MAIN_CONTENT == 0){
			if(flag){
				if(zjt_content == null){
					zjt_content = new ZJTContent();
				}
				transaction.replace(R.id.id_content, zjt_content);
			}else{
				if(intentfragment == null){
					intentfragment = new IntentFragment();
				}
				transaction.replace(R.id.id_content, intentfragment);
			}
			title.setText("自驾护照");
			bu1_img.setImageResource(R.drawable.e02);
			bu2_img.setImageResource(R.drawable.e05);
			txz_bu.setEnabled(true);
			zjt_bu.setEnabled(false);
		}else if(MAIN_CONTENT == 1){//启动用户通行证界面
			title.setText("通行证");
			if(!ISLOGIN){
				if(txz_content == null){
					txz_content = new TXZContent();
				}
				// The logged-out fragment replaces the logged-in one. The other instance is
				// removed and nulled so that a later switch creates a new one.
				if(user_content != null){
					transaction.remove(user_content);
					user_content = null;
				}
				transaction.add(R.id.id_content, txz_content);
			}else{
				if (user_content == null) {
					user_content = new TXZUser();
				}
				if(txz_content != null){
					transaction.remove(txz_content);
					txz_content = null;
				}
				transaction.add(R.id.id_content, user_content);
			}
			bu1_img.setImageResource(R.drawable.e04);
			bu2_img.setImageResource(R.drawable.e03);
			zjt_bu.setEnabled(true);
			txz_bu.setEnabled(false);
		}
		
		transaction.commit();
	}
	
	/**
	 * 检查网络连接是否正常
	 */
	private void checkNetworkState(){
		manager =  (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// A null active network counts as offline, and the toast appears on every call, including
		// each broadcast.
		if(manager.getActiveNetworkInfo()!=null){//网络正常连接
			Toast.makeText(this, "网络正常链接！", Toast.LENGTH_SHORT).show();
			flag = true;
		}else{
			Toast.makeText(this, "无网络链接！", Toast.LENGTH_SHORT).show();
			flag = false;
		}
	}
	
	/**
	 * 注册网络检查和百度SDK KEY检查服务
	 */
	private void registration(){
		// Both receivers are registered with this same filter, so each receives all three actions.
		IntentFilter iFilter=new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		iFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		//注册百度检查KEY过程中产生的广播
		mReceiver = new SDKReceiver();
		registerReceiver(mReceiver,iFilter);
		//检查网络连接情况
		nReceiver=new NetState();
		registerReceiver(nReceiver,iFilter);
	}
	/**
	 * 网络状态检查广播服务
	 */
	public class NetState extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			checkNetworkState();
		}
		
	}
	/*
	 *百度地图 Key 检查服务的广播接收器
	 *
	 */
	public class SDKReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			if(s.equals("permission check error")){
				text = "key验证出错!";
			}else if(s.equals("network error")){
				text = "网络出错!";
			}else{
				// Other actions, including connectivity changes, produce no toast.
				return;
			}
			// Hands off through the shared text field, which is set just before the message is
			// sent; the handler ignores the message code.
			handler.sendEmptyMessage(1);
		}
		
	}
	String text;
	/**
	 * Created during construction on the UI thread, so its toasts run there.
	 */
	Handler handler =new Handler() {
		public void handleMessage(android.os.Message msg) {
			Toast.makeText(Main.this, text, Toast.LENGTH_SHORT).show();
		};
	};
	
	RoutePlanSearch mSearch;
}
