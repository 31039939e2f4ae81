// Stand-in for Baidu's map SDK (stubs/, see README): only what the app calls.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
