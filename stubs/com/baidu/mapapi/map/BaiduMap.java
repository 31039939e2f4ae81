// Stand-in for Baidu's map SDK (stubs/, see README): only what the app calls.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map's state: its overlays, status, my-location layer and listeners. Safe to change from any
 * thread; listeners and redraws run on the main thread.
 */
public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private final UiSettings uiSettings = new UiSettings();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable redraw;
	private volatile MapStatus status = new MapStatus(12f, new LatLng(39.915, 116.404));
	private volatile MyLocationData myLocationData;
	private volatile boolean myLocationEnabled;
	OnMapClickListener mapClickListener;
	OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusChangeListener;

	BaiduMap(Runnable redraw) {
		this.redraw = redraw;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlays.add(overlay);
		redraw.run();
		return overlay;
	}

	public void clear() {
		overlays.clear();
		redraw.run();
	}

	/** What the map shows now, oldest first. */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		final MapStatus changed = update.applyTo(status);
		status = changed;
		redraw.run();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (statusChangeListener != null) {
					statusChangeListener.onMapStatusChangeStart(changed);
					statusChangeListener.onMapStatusChange(changed);
					statusChangeListener.onMapStatusChangeFinish(changed);
				}
			}
		});
	}

	/**
	 * Unlike the real map, this does not animate: the change is applied at once through
	 * setMapStatus, so the listener gets start, change and finish together in one posted call.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		redraw.run();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		redraw.run();
	}

	MyLocationData getShownLocation() {
		return myLocationEnabled ? myLocationData : null;
	}

	/** FOLLOWING centres the map on my location. */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		// Only FOLLOWING is honoured, and it centres once on the data held at this call, not on
		// later fixes; enableDirection and customMarker are ignored, though the real layer draws
		// the custom marker.
		MyLocationData data = myLocationData;
		if (configuration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING && data != null) {
			setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
		}
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}
}
