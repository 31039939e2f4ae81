/*
 * Receives broadcasts and, on each intent, asks the connectivity service for the active network,
 * storing in the static Main.flag whether one exists and is available; with no active network the
 * flag is set to false.
 */
package com.dramevik.zijiahuzhao.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dramevik.zijiahuzhao.activity.Main;

public class NetState extends BroadcastReceiver {

	private ConnectivityManager manager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		checkNetworkState(context);
	}
	
	private void checkNetworkState(Context activity){
		//获得网络连接服务
		manager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (manager.getActiveNetworkInfo() != null) {
			Main.flag = manager.getActiveNetworkInfo().isAvailable();
		}else{
			Main.flag = false;
		}
	}
}
