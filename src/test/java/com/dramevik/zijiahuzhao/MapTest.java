/*
 * Checks the map tab once Main has fetched the spots around the first location fix. Each spot is
 * drawn as a Marker whose title is its index in Main.getList(). Which markers show depends on the
 * zoom, and a zoom during the fetch must not mark a spot twice. A tap on a marker opens an info
 * panel, which leads to RealActivity for that spot. Also covered: the my-location button, the list
 * view sorted by distance, and a driving route drawn with markers at both ends.
 */
package com.dramevik.zijiahuzhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.RealActivity;
import com.dramevik.zijiahuzhao.fragment.ListContent;
import com.dramevik.zijiahuzhao.fragment.MapContent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

public class MapTest extends AppTest {

	/**
	 * Every overlay must be a Marker with a numeric title that indexes Main.getList(). With any
	 * other overlay this throws ClassCastException or NumberFormatException, so it fits only when
	 * the map shows spot markers.
	 */
	static List<String> markerNames(Main main) {
		List<String> names = new ArrayList<String>();
		for (Overlay overlay : MapContent.mBaiduMap.getOverlays()) {
			names.add(main.getList().get(Integer.parseInt(((Marker) overlay).getTitle())).getName());
		}
		return names;
	}

	/** Main as launched, with the spots around the stand-in position on its map. */
	static Main mainWithSpots() {
		Main main = start(Main.class);
		// At the launch zoom of 12 the fetch puts three markers on the map, so this waits for both
		// the list and all three.
		waitFor(() -> main.getList() != null && MapContent.mBaiduMap.getOverlays().size() == 3);
		return main;
	}

	/** A finger's tap on the map view at that point. */
	static void tap(Main main, int x, int y) {
		// Touches go to the MapView's first child, the surface that handles them. A down and an up
		// at the same point and time make a tap, and idle runs what the tap posted.
		View surface = ((MapView) main.findViewById(R.id.bmapView)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	@Test
	public void markersFollowTheZoomLevelAndATapOpensTheSpot() {
		Main main = mainWithSpots();
		// the spot of level 10 is left out at the map's zoom 12
		assertEquals(Arrays.asList("钟楼", "陕西历史博物馆", "大雁塔"), markerNames(main));
		BaiduMap map = MapContent.mBaiduMap;
		// At zoom 15, one of the three spots shown at zoom 12 drops out.
		map.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		idle();
		assertEquals(Arrays.asList("钟楼", "大雁塔"), markerNames(main));

		map.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
		idle();
		// The first overlay is the first name listed above.
		Marker bellTower = (Marker) map.getOverlays().get(0);
		Point at = ((MapView) main.findViewById(R.id.bmapView)).toScreenLocation(bellTower.getPosition());
		// Taps 5 pixels above the screen point of the marker's position.
		tap(main, at.x, at.y - 5);
		View panel = main.findViewById(R.id.id_marker_info);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("凭自驾通行证入场可获得司机免票，随行乘客9折优惠", ((TextView) main.findViewById(R.id.area_yh)).getText());
		assertTrue(((TextView) main.findViewById(R.id.area_jj)).getText().toString().startsWith("钟楼位于西安城中心"));

		click(panel);
		RealActivity real = follow(RealActivity.class);
		assertEquals("S02", real.getCode());
		assertEquals("钟楼", real.getRealName());

		// A tap at the corner, away from every marker, hides the panel.
		tap(main, 2, 2);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void aZoomWhileTheSpotsLoadMarksThemOnce() throws InterruptedException {
		// The zoom happens while the spot fetch is still running. Joining the app's threads and
		// then idling delivers the fetch's result after the zoom, and the two spots appear once
		// each.
		Main main = start(Main.class);// the first fix has started the fetch
		MapContent.mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		idle();
		awaitAppThreads();
		idle();
		assertEquals(Arrays.asList("钟楼", "大雁塔"), markerNames(main));
	}

	@Test
	public void aZoomWithNoSpotsAndNoNetworkLeavesTheMapEmpty() throws InterruptedException {
		// With the backend stopped before Main starts, the fetch leaves no spots. A zoom after the
		// network drops then draws nothing, and the map stays on screen.
		Backend.stop();
		Main main = start(Main.class);
		awaitAppThreads();
		idle();
		network(null);
		MapContent.mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		idle();
		assertTrue(MapContent.mBaiduMap.getOverlays().isEmpty());
		assertTrue(main.findViewById(R.id.bmapView).isShown());
	}

	@Test
	public void myLocationZoomsBackToTheUser() {
		Main main = mainWithSpots();
		BaiduMap map = MapContent.mBaiduMap;
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(34.0, 108.0)));
		map.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		idle();
		click(main.findViewById(R.id.my_loction));
		// The button returns to zoom 12, centred on the first fix.
		assertEquals(12f, map.getMapStatus().zoom, 0);
		assertEquals(34.2610, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(108.9423, map.getMapStatus().target.longitude, 1e-9);

		MapContent mapContent = (MapContent) main.getFragmentManager().findFragmentById(R.id.map_content);
		// A new fix delivered through the fragment's listener becomes the position the button
		// centres on.
		mapContent.myListener.onReceiveLocation(new BDLocation(34.2500, 108.9500, 10f));// the user has moved
		click(main.findViewById(R.id.my_loction));
		assertEquals(34.2500, map.getMapStatus().target.latitude, 1e-9);
	}

	@Test
	public void listShowsTheSpotsNearestFirstAndARowOpensTheSpot() {
		Main main = mainWithSpots();
		Button toggle = main.findViewById(R.id.id_isMap);
		click(toggle);
		assertEquals("地图", toggle.getText());
		ListView rows = main.findViewById(R.id.Area_list);
		// The list has four rows, one more than the markers at zoom 12, because it does not filter
		// by zoom.
		assertEquals(4, rows.getAdapter().getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("钟楼", ((TextView) first.findViewById(R.id.spot_name)).getText());
		// The first row is the spot at zero distance from the fix, shown with one decimal in km.
		assertEquals("0.0km", ((TextView) first.findViewById(R.id.spot_jl)).getText());
		View last = rows.getAdapter().getView(3, null, rows);
		assertEquals("华清宫", ((TextView) last.findViewById(R.id.spot_name)).getText());
		click(last);
		assertEquals("S04", follow(RealActivity.class).getCode());

		// Pressing the toggle again brings back the same kind of map fragment, visible, in place
		// of the list.
		click(toggle);
		assertEquals("列表", toggle.getText());
		assertTrue(main.getFragmentManager().findFragmentById(R.id.map_content) instanceof MapContent);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.map_content).isVisible());
		assertTrue(!(main.getFragmentManager().findFragmentById(R.id.map_content) instanceof ListContent));
	}

	@Test
	public void drivingRouteIsDrawnWithItsStartAndTerminal() {
		Main main = mainWithSpots();
		MapContent mapContent = (MapContent) main.getFragmentManager().findFragmentById(R.id.map_content);
		List<LatLng> points = Arrays.asList(new LatLng(34.2610, 108.9423), new LatLng(34.24, 108.95),
				new LatLng(34.2197, 108.9641));
		// Three overlays: the route line with all its points, plus start and terminal markers. The
		// terminal marker is third and sits on the last point.
		mapContent.onGetDrivingRouteResult(new DrivingRouteResult(Arrays.asList(new DrivingRouteLine(points))));
		List<Overlay> shown = MapContent.mBaiduMap.getOverlays();
		assertEquals(3, shown.size());
		assertEquals(points, ((Polyline) shown.get(0)).getPoints());
		assertEquals(34.2197, ((Marker) shown.get(2)).getPosition().latitude, 0);

		// A result with no route lines gives the not-found toast and removes every overlay.
		mapContent.onGetDrivingRouteResult(new DrivingRouteResult(new ArrayList<DrivingRouteLine>()));
		assertEquals("抱歉，未找到结果", toast());
		assertTrue(MapContent.mBaiduMap.getOverlays().isEmpty());
	}
}
