// Stand-in for Baidu's map SDK (stubs/, see README): only what the app calls.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Place search over the stand-in's own place data (places.txt); answers come later on the main
 * thread, as the real service's do.
 */
public class PoiSearch {
	private static List<PoiInfo> places;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the real service, this search reads only the bundled place list, not Baidu's servers;
	 * the result is built at once, and only its delivery waits for the main thread.
	 */
	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult(find(option.city, option.keyword));
		return handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(result);
			}
		});
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		PoiInfo found = null;
		for (PoiInfo poi : places()) {
			if (poi.uid.equals(option.uid)) {
				found = poi;
			}
		}
		final PoiDetailResult result = new PoiDetailResult(found);
		return handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiDetailResult(result);
			}
		});
	}

	/** The places of that city whose name holds the keyword. */
	public static List<PoiInfo> find(String city, String keyword) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo poi : places()) {
			// The city must match exactly and the keyword is a plain substring of the name, so a
			// null or empty keyword finds nothing.
			if (poi.city.equals(city) && keyword != null && !keyword.isEmpty() && poi.name.contains(keyword)) {
				found.add(poi);
			}
		}
		return found;
	}

	private static synchronized List<PoiInfo> places() {
		if (places == null) {
			places = new ArrayList<PoiInfo>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					PoiSearch.class.getResourceAsStream("/com/baidu/mapapi/search/places.txt"), StandardCharsets.UTF_8))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					String[] f = line.split("\\|");
					if (line.startsWith("#") || f.length < 6) {
						continue;
					}
					PoiInfo poi = new PoiInfo();
					poi.uid = f[0];
					poi.name = f[1];
					poi.city = f[2];
					poi.address = f[3];
					poi.location = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
					places.add(poi);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return places;
	}
}
