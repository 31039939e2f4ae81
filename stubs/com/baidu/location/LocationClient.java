// Stand-in for Baidu's map SDK (stubs/, see README): only what the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A device stand-in: the position comes from the JVM setting baidu.location ("latitude,longitude");
 * with none set, no location is handed on. Fixes are delivered on the main thread.
 */
public class LocationClient {
	public static final String POSITION_PROPERTY = "baidu.location";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BDLocationListener listener;
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		String position = System.getProperty(POSITION_PROPERTY);
		if (!started || listener == null || position == null) {
			return 1;
		}
		String[] parts = position.split(",");
		final BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
				Double.parseDouble(parts[1].trim()), option != null && option.openGps ? 10f : 100f);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}
