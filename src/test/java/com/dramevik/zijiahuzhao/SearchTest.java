/*
 * Covers SearchEditActivity opened from Main's search field. Typed text lists suggestions, and a
 * search replaces the spot markers on Main's map with markers for the places found, then starts
 * Main again. The keyword history holds five entries and survives a new search page until it is
 * cleared. Each test starts from a Main whose launch fetch has already placed its three spot
 * markers.
 */
package com.dramevik.zijiahuzhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.SearchEditActivity;
import com.dramevik.zijiahuzhao.fragment.MapContent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends AppTest {
	/**
	 * Built anew for each test. A controller is kept so a test can cycle Main's lifecycle, as when
	 * returning to it from the search page.
	 */
	private ActivityController<Main> main;

	@Before
	public void startMain() {
		main = Robolectric.buildActivity(Main.class).setup();
		// Waits until the launch fetch has placed its markers, so it cannot add markers after a
		// search has replaced them.
		waitFor(() -> main.get().getList() != null && MapContent.mBaiduMap.getOverlays().size() == 3);
	}

	/** The search page as Main's search field opens it. */
	private ActivityController<SearchEditActivity> openSearch() {
		click(main.get().findViewById(R.id.id_auto));
		// The search page is built from the intent Main started, and idle runs what its setup
		// posted.
		ActivityController<SearchEditActivity> search = Robolectric.buildActivity(SearchEditActivity.class, nextStarted()).setup();
		idle();
		return search;
	}

	private static void search(SearchEditActivity search, String keyword) {
		((EditText) search.findViewById(R.id.search_text)).setText(keyword);
		click(search.findViewById(R.id.img_search));
	}

	private static List<String> history(SearchEditActivity search) {
		List<String> shown = new ArrayList<String>();
		// The five history rows. A hidden row is an empty slot, so only rows on screen are
		// collected, oldest first.
		int[] rows = { R.id.search_tv1, R.id.search_tv2, R.id.search_tv3, R.id.search_tv4, R.id.search_tv5 };
		for (int row : rows) {
			if (search.findViewById(row).isShown()) {
				shown.add(((TextView) search.findViewById(row)).getText().toString());
			}
		}
		return shown;
	}

	@Test
	public void aSuggestionSearchesAndMainShowsThePlacesOnItsMap() {
		MapContent map = (MapContent) main.get().getFragmentManager().findFragmentById(R.id.map_content);
		SearchEditActivity search = openSearch().get();
		((EditText) search.findViewById(R.id.search_text)).setText("大雁");
		idle();
		ListView suggestions = search.findViewById(R.id.search_lv);
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		assertEquals(2, suggestions.getAdapter().getCount());
		View first = suggestions.getAdapter().getView(0, null, suggestions);
		assertEquals("大雁塔", ((TextView) first.findViewById(R.id.search_item_tv)).getText());

		click(first);
		// Two places found means two markers, which replace the three spots.
		assertEquals(2, MapContent.mBaiduMap.getOverlays().size());
		assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
		main.pause().stop().restart().resume();
		idle();
		assertEquals("大雁塔", ((TextView) main.get().findViewById(R.id.id_auto)).getText().toString());
		// The same MapContent instance is still attached after the return and is visible, so it
		// was not rebuilt.
		assertSame(map, main.get().getFragmentManager().findFragmentById(R.id.map_content));
		assertTrue(map.isVisible());

		Marker place = (Marker) MapContent.mBaiduMap.getOverlays().get(0);
		Point at = ((MapView) main.get().findViewById(R.id.bmapView)).toScreenLocation(place.getPosition());
		MapTest.tap(main.get(), at.x, at.y - 5);
		// A tap on a found place shows its name and address in a toast, unlike a spot marker,
		// which opens the info panel.
		assertEquals("大雁塔: 雁塔区雁塔路南段", toast());
	}

	@Test
	public void afterASearchTheListAndTheMapSwitchAsBefore() {
		search(openSearch().get(), "大雁塔");
		main.pause().stop().restart().resume();
		idle();
		click(main.get().findViewById(R.id.id_isMap));
		main.pause().stop().restart().resume();// back from a spot page opened from the list
		idle();
		click(main.get().findViewById(R.id.id_isMap));
		assertTrue(main.get().getFragmentManager().findFragmentById(R.id.map_content) instanceof MapContent);
	}

	@Test
	public void anEmptyKeywordOrAMissSaysSo() {
		SearchEditActivity search = openSearch().get();
		click(search.findViewById(R.id.img_search));
		assertEquals("请输入搜索关键字！", toast());
		search(search, "不存在的地方");
		assertEquals("未找到结果", toast());
	}

	@Test
	public void historyKeepsTheLastFiveWithoutRepeatsAcrossVisitsUntilCleared() {
		ActivityController<SearchEditActivity> first = openSearch();
		// Eight searches contain seven distinct keywords, one of them a miss. Only the last five
		// are kept, and the repeated keyword is stored once.
		for (String keyword : new String[] { "钟楼", "鼓楼", "钟楼", "华清宫", "博物馆", "芙蓉园", "城墙", "不存在的地方" }) {
			search(first.get(), keyword);
		}
		// Destroying the first page makes the second one read the history that was stored, not
		// state held by the first page.
		first.pause().stop().destroy();

		ActivityController<SearchEditActivity> second = openSearch();
		assertEquals(Arrays.asList("华清宫", "博物馆", "芙蓉园", "城墙", "不存在的地方"), history(second.get()));
		// Tapping the first row searches it again. The single place found is marked, and Main.TEXT
		// holds the keyword.
		click(second.get().findViewById(R.id.search_l1));
		assertEquals(MapContent.mBaiduMap.getOverlays().size(), 1);
		assertEquals("华清宫", Main.TEXT);
		click(second.get().findViewById(R.id.search_clear_record));
		assertEquals(View.GONE, second.get().findViewById(R.id.search_ln).getVisibility());
		second.pause().stop().destroy();

		// A third page shows no history, so the clear also removed what was stored.
		assertTrue(history(openSearch().get()).isEmpty());
	}
}
