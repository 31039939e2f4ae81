// Stand-in for Baidu's map SDK (stubs/, see README): only what the app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * A renderer stand-in: a plain surface that draws the overlays (markers as their icons, lines) on
 * a flat projection of the map status, and a logo. Tapping a marker's icon is a marker tap,
 * tapping elsewhere a map tap.
 */
public class MapView extends ViewGroup {
	private static final int MARKER_SIZE = 24;
	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean zoomControlsShown = true;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View surface = new View(context) {
			@Override
			protected void onDraw(Canvas canvas) {
				drawMap(canvas);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Only a lifted finger counts, as a tap; unlike the real map, this view has no
				// panning, pinch zoom or rotating by gesture.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					tap((int) event.getX(), (int) event.getY());
				}
				return true;
			}
		};
		TextView logo = new TextView(context);
		logo.setText("Baidu");
		logo.setTextColor(Color.BLUE);
		addView(surface);
		addView(logo);
		map = new BaiduMap(new Runnable() {
			@Override
			public void run() {
				postInvalidate();
				if (getChildCount() > 0) {
					getChildAt(0).postInvalidate();
				}
			}
		});
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		// The flag is kept, but this view draws no zoom buttons, whereas the real view shows them.
		zoomControlsShown = show;
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		getChildAt(0).layout(0, 0, r - l, b - t);
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, b - t - child.getMeasuredHeight(), child.getMeasuredWidth(), b - t);
		}
	}

	/** Where a point of the map stands on this view, by the current status. */
	public Point toScreenLocation(LatLng point) {
		MapStatus status = map.getMapStatus();
		double scale = pixelsPerDegree(status);
		return new Point((int) Math.round(getWidth() / 2.0 + (point.longitude - status.target.longitude) * scale),
				(int) Math.round(getHeight() / 2.0 - (point.latitude - status.target.latitude) * scale));
	}

	private LatLng fromScreenLocation(int x, int y) {
		MapStatus status = map.getMapStatus();
		double scale = pixelsPerDegree(status);
		return new LatLng(status.target.latitude - (y - getHeight() / 2.0) / scale,
				status.target.longitude + (x - getWidth() / 2.0) / scale);
	}

	private static double pixelsPerDegree(MapStatus status) {
		// The scale is the same on both axes, so this is a flat projection and not the real map's
		// Mercator one; points far north or south of the centre land in other places than on the
		// real map.
		return 256 * Math.pow(2, status.zoom) / 360;
	}

	private Bitmap icon(Marker marker) {
		return marker.icon == null ? null : marker.icon.getBitmap(getResources());
	}

	/** A marker's icon stands above its point, centred. */
	private Rect iconBounds(Marker marker) {
		Point p = toScreenLocation(marker.getPosition());
		Bitmap icon = icon(marker);
		int w = icon == null ? MARKER_SIZE : icon.getWidth();
		int h = icon == null ? MARKER_SIZE : icon.getHeight();
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	private void drawMap(Canvas canvas) {
		canvas.drawColor(Color.rgb(232, 240, 216));
		paint.setStrokeWidth(6);
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof Polyline) {
				paint.setColor(Color.rgb(40, 90, 220));
				List<LatLng> points = ((Polyline) overlay).getPoints();
				for (int i = 1; i < points.size(); i++) {
					Point a = toScreenLocation(points.get(i - 1));
					Point b = toScreenLocation(points.get(i));
					canvas.drawLine(a.x, a.y, b.x, b.y, paint);
				}
			} else if (overlay instanceof Marker) {
				Marker marker = (Marker) overlay;
				Rect bounds = iconBounds(marker);
				Bitmap icon = icon(marker);
				if (icon != null) {
					canvas.drawBitmap(icon, bounds.left, bounds.top, null);
				} else {
					paint.setColor(Color.RED);
					canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), MARKER_SIZE / 2f, paint);
				}
			}
		}
		MyLocationData me = map.getShownLocation();
		if (me != null) {
			Point p = toScreenLocation(new LatLng(me.latitude, me.longitude));
			paint.setColor(Color.rgb(30, 120, 255));
			// The location is drawn as a fixed 8-pixel dot; its accuracy and direction are not
			// drawn, unlike the real layer's accuracy circle.
			canvas.drawCircle(p.x, p.y, 8, paint);
		}
	}

	private void tap(int x, int y) {
		List<Overlay> overlays = map.getOverlays();
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = overlays.get(i);
			if (overlay instanceof Marker && iconBounds((Marker) overlay).contains(x, y)) {
				if (map.markerClickListener != null) {
					map.markerClickListener.onMarkerClick((Marker) overlay);
				}
				return;
			}
		}
		if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(fromScreenLocation(x, y));
		}
	}
}
