// Stand-in for Baidu's map SDK (stubs/, see README): only what the app calls.
package com.baidu.mapapi;

import android.content.Context;
import android.content.Intent;

/** The key check: this project holds no Baidu key, so the check always fails. */
public class SDKInitializer {
	public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";

	public static void initialize(Context context) {
		context.sendBroadcast(new Intent(SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR));
	}
}
