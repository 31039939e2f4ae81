/*
 * Shows a Baidu map centered on the user's first location fix and draws a marker for each nearby
 * spot allowed at the current zoom. Tapping a marker fills a detail panel, and tapping that panel
 * opens RealActivity. onCreateView sets up the map and starts a location client. The first fix
 * stores the coordinates and calls setMark, which fetches spots on a background thread when none
 * are held and Main.flag is true, then adds markers on the UI thread and hands the list to Main.
 * Later zoom changes redraw through updateMap, and a successful driving route result replaces the
 * markers with a route overlay.
 */
package com.dramevik.zijiahuzhao.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.RealActivity;
import com.dramevik.zijiahuzhao.bean.SpotList;
import com.dramevik.zijiahuzhao.services.Services;
import com.dramevik.zijiahuzhao.testpic.ImageAndView;

import java.util.List;

public class MapContent extends Fragment implements OnGetRoutePlanResultListener{

	/**
	 * Static, and reassigned on each onCreateView, so it refers to the map of the most recently
	 * created view.
	 */
	public static BaiduMap mBaiduMap;
	Context context;
	private View view;
	private MapView mMapView = null;
	private UiSettings uiset;
	private Button button;
	/**
	 * Set by the first location fix; while it is null, zoom changes don't redraw.
	 */
	public static LatLng userLocation;
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Coordinates from the first fix, passed as strings to Services.getSpotList.
	 */
	private static double Latitude;
	private static double Longitude;
	/**
	 * The zoom the location button returns to, and the starting value of zoom.
	 */
	private static float MAPZOOMLEVEL = 12f;
	Main main;
	/**
	 * Spots for this view, null until a fetch succeeds; marker titles are indices into it.
	 */
	private List<SpotList> list;
	BitmapDescriptor mCurrentMarker;
	private Marker marker;
	LinearLayout marker_info;
	private ImageView area_img;
	private TextView area_yh;
	private TextView area_tx;
	private TextView area_jj;
	/**
	 * code and realName hold the last tapped spot and are what the panel click sends to
	 * RealActivity.
	 */
	private String code;
	ProgressDialog dialog;
	String realName;
	MyLocationConfiguration.LocationMode mCurrentMode;

	/**
	 * Reset to true in each onCreateView so that only the first non-null fix centers the map and
	 * draws markers.
	 */
	boolean isFirst;
	/**
	 * Set before the fetch thread starts and cleared on the UI thread when it returns, so zooming
	 * during a fetch starts no second thread.
	 */
	private boolean loading;// 景点列表是否正在获取
	
	public static RoutePlanSearch mSearch = null; // 路线规划搜索
	int nodeIndex = -1;
	OverlayManager routeOverlay = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The dialog stays up until setMark draws, or tries to draw, markers, or until the panel
		// is tapped.
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("地图加载中...");
		dialog.show();
		main=(Main)getActivity();
		 isFirst=true;
		 

		 
		context=getActivity().getApplicationContext();
		// The SDK is initialized before the layout holding the MapView is inflated.
		SDKInitializer.initialize(context);
		
		view = inflater.inflate(R.layout.map_content, container, false);
		
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		
		marker_info=(LinearLayout)view.findViewById(R.id.id_marker_info);
		area_img=(ImageView)view.findViewById(R.id.area_img);
		area_yh=(TextView)view.findViewById(R.id.area_yh);
		area_tx=(TextView)view.findViewById(R.id.area_tx);
		area_jj=(TextView)view.findViewById(R.id.area_jj);
		button = (Button) view.findViewById(R.id.my_loction);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Follow mode keeps the map centered on new fixes, and the zoom goes back to
				// MAPZOOMLEVEL.
				mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(MAPZOOMLEVEL));
				mBaiduMap
						.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true,
								null));
			}
		});
		
		mMapView.removeViewAt(1);
		mBaiduMap = mMapView.getMap();

		// Compass, tilt and rotation are turned off, so the map stays flat and north-up.
		uiset = mBaiduMap.getUiSettings();
		uiset.setCompassEnabled(false);
		uiset.setOverlookingGesturesEnabled(false);
		uiset.setRotateGesturesEnabled(false);
		mMapView.showZoomControls(false);
		// 我的位置图层
		

		mBaiduMap.setMyLocationEnabled(true);
		
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng point) {
				// A tap on empty map hides the spot panel; POI taps are not handled.
				marker_info.setVisibility(View.GONE);
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
				//获取地图当前显示级别
				 float zoomLevel=status.zoom;
				 // This also fires for pans. Only a zoom that differs from the last drawn one,
				 // with a known location, updates zoom and redraws. Without a location zoom is
				 // left unchanged, so a later change still triggers the redraw.
				 if(zoom!=zoomLevel){
					 if(userLocation!=null){
					 zoom=zoomLevel;		 
					 updateMap();
					 }				
				 }
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
			
			}
			
			@Override
			public void onMapStatusChange(MapStatus status) {
				
			}
		});
		//初始化路径规划地图
		mSearch = RoutePlanSearch.newInstance();
		// Route results come back through the three onGet...RouteResult callbacks below.
		mSearch.setOnGetRoutePlanResultListener(this);

		
		
		//开启定位图层
		// 定位初始化
		
		mLocClient = new LocationClient(context);
		// Fixes repeat every 1000 ms; each one moves the location dot, but only the first centers
		// the map and draws markers.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);// 设置发起定位请求的时间间隔为1000ms
		mLocClient.setLocOption(option);
		mLocClient.start();
		// Asks for a fix at once rather than waiting for the first interval.
		mLocClient.requestLocation();
		
		
		// Opens details for whichever spot was tapped last, as recorded by the marker click
		// handler.
		marker_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳转到详情界面
				Intent intent=new Intent();
				intent.setClass(context, RealActivity.class);
				intent.putExtra("code",code);
				intent.putExtra("name", realName);
				dialog.dismiss();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);																																																														
			}
		});
		
		return view;
	}

	float zoom=MAPZOOMLEVEL;// 与地图初始级别一致，定位后的首次绘制不再被重复一次
	
	
	
	@Override
	public void onStop() {
		super.onStop();
		
		
	}

	/**
	 * Redraw entry point for zoom changes: with a held list this repaints synchronously, and
	 * without one it may start a fetch.
	 */
	private void updateMap(){
		mBaiduMap.clear();	
		setMark();		
	}

	
	/**
	 * Three cases: with no list and Main.flag true, a fetch starts unless one is running, and
	 * markers are drawn when it returns; with a held list, markers are drawn right away against
	 * the current zoom; with no list and the flag false, nothing is drawn and the dialog stays up.
	 * The marker click listener is installed again on every call.
	 */
	public void setMark(){
		mBaiduMap.clear();
		
		
		if(list==null&&Main.flag==true){
		if(!loading){// 加载中的缩放不再重复获取
		loading=true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The network fetch runs off the UI thread, using the coordinates from the first
				// fix.
				final List<SpotList> spots = Services.getSpotList(String.valueOf(Latitude),
						String.valueOf(Longitude));
				// 标记和视图只在主线程中建立
				main.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				// loading is cleared even when the fetch returned null, so the next zoom change
				// can try again.
				loading=false;
				list = spots;
				if(list!=null){
					// Handing the list to Main lets ListContent show the same spots.
					main.setList(list);
					for (int i = 0; i < list.size(); i++) {
						SpotList sl = list.get(i);
						
						// A spot is drawn only if its zoom level is at least the map's zoom, as
						// read when this runnable runs: a spot at "13" shows at zoom 12 (13 ≥ 12)
						// but not at 14.
						if(Float.parseFloat(sl.getZoomLevel())>=zoom){
						// The icon is the spot's built view converted to a Bitmap.
						View view = ImageAndView.getView(sl, context);
						Bitmap bm = ImageAndView.getBitmap(view);
						BitmapDescriptor bdA = BitmapDescriptorFactory
								.fromBitmap(bm);
						LatLng point = new LatLng(Double.parseDouble(list.get(i)
								.getLatitude()), Double.parseDouble(list.get(i)
								.getLongitude()));
						OverlayOptions options = new MarkerOptions().position(
								point).icon(bdA);
						
						marker = (Marker) (mBaiduMap.addOverlay(options));
						// The title stores the list index as text, and onMarkerClick parses it
						// back to find the spot.
						marker.setTitle(i + "");
						
						}
					}
					
				}
				// Dismissed after the first draw attempt, even if the fetch returned null.
				dialog.dismiss();
				}
				});
			
			}
		}).start();
		}
		}else if(list!=null){// 无网络且未获取到景点时没有标记可画
			// The same filter and marker building as the fetch path, run synchronously on the held
			// list.
			for (int i = 0; i < list.size(); i++) {
				SpotList sl = list.get(i);
				if(Float.parseFloat(sl.getZoomLevel())>=zoom){
				View view = ImageAndView.getView(sl, context);
				Bitmap bm = ImageAndView.getBitmap(view);
				BitmapDescriptor bdA = BitmapDescriptorFactory
						.fromBitmap(bm);
				LatLng point = new LatLng(Double.parseDouble(list.get(i)
						.getLatitude()), Double.parseDouble(list.get(i)
						.getLongitude()));
				OverlayOptions options = new MarkerOptions().position(
						point).icon(bdA);
				
				marker = (Marker) (mBaiduMap.addOverlay(options));
				marker.setTitle(i + "");
				
				}
			}
			dialog.dismiss();
		}
		
		
		
		// Resolves the tapped marker through its title index into list, then fills the panel from
		// that spot.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker tapped) {
				
				SpotList spotList=list.get(Integer.parseInt(tapped.getTitle()));
				code=spotList.getCode();
				realName=spotList.getName();
			    //设置图片
			    area_img.setImageBitmap(spotList.getImg2());    
			    // The spot's on_sale1 value is inserted as the passengers' discount figure.
			    area_yh.setText("凭自驾通行证入场可获得司机免票，随行乘客"+spotList.getOn_sale1()+"折优惠");
			    area_tx.setText("查验通行证按优惠付现");
			    String comment=spotList.getComment();
			    // A 120-character comment shows its first 50 characters plus "..."; a 30-character
			    // one shows in full, with "..." still appended.
			    area_jj.setText((comment.length()>50?comment.substring(0, 50):comment)+"...");
				marker_info.setVisibility(View.VISIBLE);
				return false;
			}
		});
		

	}
	@Override
	public void onDestroyView() {
		// Location updates stop before the MapView is destroyed, and nulling mMapView makes any
		// late fix return early in onReceiveLocation.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroyView();
	}
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		//路线规划
		 if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
	            Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
	        }
		 mBaiduMap.clear();
		 if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
	           
	            nodeIndex = -1;
	            // Only the first route line is drawn, and the overlay replaces the spot marker
	            // click handler.
	            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
	            routeOverlay = overlay;
	            mBaiduMap.setOnMarkerClickListener(overlay);
	            overlay.setData(result.getRouteLines().get(0));
	            overlay.addToMap();
	            overlay.zoomToSpan();
			 }
	}
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
	}
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * Changes only the start and end icons of the driving route overlay.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}
	
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Ignores null fixes and fixes that arrive after onDestroyView has nulled mMapView.
			if (location == null || mMapView == null)
				return;

			// The accuracy circle uses the fix's radius, while the direction is a constant, not a
			// measured heading.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)// 设置到自己的图标旋转角度
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix records the static coordinates used by the spot fetch, sets
			// userLocation so that zoom changes can redraw, centers the map and draws markers;
			// later fixes only move the location dot.
			if (isFirst) {
				isFirst=false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());

				MapContent.Latitude = location.getLatitude();
				MapContent.Longitude = location.getLongitude();
				userLocation = ll;
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				setMark();
			} 
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}
}
