/*
 * Lets the user type a place keyword, shows live suggestions for the city 西安 from Baidu's
 * suggestion search, and keeps up to five past keywords as tappable history rows. Typing drives
 * SuggestionSearch through the TextWatcher into onGetSuggestionResult, which swaps the history
 * rows for a suggestion list. The search button or a history row runs a city POI search; its
 * result lands in onGetPoiResult, which draws markers on the map held by MapContent and opens
 * Main. History is loaded from preferences in onCreate, edited in memory in the static mlist, and
 * written back in onDestroy, while Main.TEXT carries the current keyword across activities.
 */
package com.dramevik.zijiahuzhao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.dramevik.zijiahuzhao.R;
import com.dramevik.zijiahuzhao.fragment.MapContent;
import com.dramevik.zijiahuzhao.fragment.ZJTContent;
import com.dramevik.zijiahuzhao.testpic.MySearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索框页面，显示搜索记录和相关地址，搜索成功则跳转到地图页
 */
public class SearchEditActivity extends Activity implements OnGetSuggestionResultListener, OnGetPoiSearchResultListener {
	private EditText search_text;// 上方的搜索框文本内容
	private TextWatcher tw;
	private ImageView clear;// 搜索框清空内容按钮
	private ImageView img;//搜索按钮
	private ProgressBar pr;// 搜索中...框
	private SharedPreferences preferences;// 获取搜索记录，以及存储跳转中间值
	/**
	 * Name of the preferences file that holds the history under the keys searchText0 to
	 * searchText4.
	 */
	private static final String RECOED = "search";
	private LinearLayout ln;// 历史记录布局
	/**
	 * Parallel to TIDARY: index i of each names the row and the label for history entry i, so at
	 * most five entries can be shown.
	 */
	private int[] LIDARY = new int[] { R.id.search_l1, R.id.search_l2, R.id.search_l3, R.id.search_l4, R.id.search_l5 };// 历史记录list
	private int[] TIDARY = new int[] { R.id.search_tv1, R.id.search_tv2, R.id.search_tv3, R.id.search_tv4, R.id.search_tv5 };// 历史记录list
	private ListView lv;// 显示相关地址列表
	/**
	 * Rows for MySearchAdapter, each map holding one suggestion's "title" and "city".
	 */
	private ArrayList<HashMap<String, String>> list;
	private MySearchAdapter mAdapter = null;
	private TextView clear_record;// 清空历史记录文本
	/**
	 * Static and replaced on each search; both result callbacks dismiss whichever dialog was shown
	 * last.
	 */
	public static ProgressDialog dialog;
	/**
	 * Static; MyPoiOverlay also uses it for detail lookups, and every answer comes back to this
	 * activity as the listener.
	 */
	public static PoiSearch mPoiSearch;
	private BaiduMap mBaiduMap;// 百度地图
	/**
	 * Static and kept in insertion order, oldest first; it is rebuilt from preferences in each
	 * onCreate and is what onDestroy saves.
	 */
	public static ArrayList<String> mlist = null;// 搜索记录
	private SuggestionSearch mSuggestionSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		mlist = new ArrayList<String>();

		// Results of both search types are delivered to this activity's listener methods, so the
		// listeners are set before any request can be made.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// The overlay in onGetPoiResult draws on this map, which is taken from MapContent and is
		// not a view of this screen.
		mBaiduMap = MapContent.mBaiduMap;

		preferences = getSharedPreferences(RECOED, Activity.MODE_PRIVATE);
		search_text = (EditText) findViewById(R.id.search_text);
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);

		clear = (ImageView) findViewById(R.id.search_clear);
		img = (ImageView) findViewById(R.id.img_search);
		pr = (ProgressBar) findViewById(R.id.progressBar1);
		ln = (LinearLayout) findViewById(R.id.search_ln);
		lv = (ListView) findViewById(R.id.search_lv);
		clear_record = (TextView) findViewById(R.id.search_clear_record);

		tw = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text, including text set in code, sends a suggestion request; the
				// clear button stays hidden until the answer arrives in onGetSuggestionResult.
				if (search_text.getText().toString().length() > 0) {
					String city = "西安";
					clear.setVisibility(View.GONE);
					pr.setVisibility(View.VISIBLE);// 文本不为空，显示等待框

					mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(search_text.getText().toString()).city(city));

				} else {
					myClear();
				}
			}
		};

		// Attached before the prefill below, so restoring Main.TEXT also runs the watcher: a
		// suggestion request for text, myClear for empty text.
		search_text.addTextChangedListener(tw);// 给文本输入框添加 监听器
		
		// Main.TEXT keeps the last keyword; onBackPressed sets it to "", which is not null, so the
		// box is then filled with empty text.
		String text=Main.TEXT;
		if (text != null) {
			search_text.setText(text);
			clear.setVisibility(View.VISIBLE);
		}

		// 设置搜索框中的的末尾光标
		search_text.setSelection(search_text.getText().toString().length());
		setClearOnClick();// 清除按钮的设置
		// History is loaded only after the watcher may already have run myClear, so that call sees
		// an empty mlist; setJilu then shows the rows.
		setList();// 获得历史记录
		setJilu();
	}

	// 获取历史搜索记录文本
	private void setList() {
		// Blank values mark unused slots and are skipped, so mlist stays compact and holds at most
		// five entries.
		for (int i = 0; i < 5; i++) {
			String text = preferences.getString("searchText" + i, "");
			if (!"".equals(text)) {
				mlist.add(text);
			}
		}
	}

	// 当返回此页面时，显示上次查询构建的历史记录显示
	public void setJilu() {
		// Relies on mlist having at most five entries, the length of LIDARY and TIDARY.
		if (mlist.size() > 0) {
			ln.setVisibility(View.VISIBLE);
			for (int i = 0; i < mlist.size(); i++) {
				LinearLayout ll = (LinearLayout) findViewById(LIDARY[i]);
				TextView tv = (TextView) findViewById(TIDARY[i]);
				ll.setVisibility(View.VISIBLE);
				tv.setText(mlist.get(i).toString());

				// 设置点击监听事件
				final String text = mlist.get(i).toString();

				ll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Main.TEXT = text;
						// Setting the text also fires the watcher, so a suggestion request runs
						// alongside the POI search.
						search_text.setText(text);
						dialog = new ProgressDialog(SearchEditActivity.this);
						dialog.setMessage("检索中...");
						dialog.show();
						// 搜索结果
						mPoiSearch.searchInCity((new PoiCitySearchOption()).city("西安").keyword(search_text.getText().toString()));
					}
				});
			}
		}
	}

	private void setClearOnClick() {
		// 清空文本框
		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the box runs the watcher's else branch, which calls myClear.
				search_text.setText(null);
				Main.TEXT=null;
			}
		});

		clear_record.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ln.setVisibility(View.GONE);
				// A fresh empty list, so onDestroy blanks all five stored keys.
				mlist = new ArrayList<String>();
				for (int i = 0; i < LIDARY.length; i++) {
					LinearLayout ll = (LinearLayout) findViewById(LIDARY[i]);
					ll.setVisibility(View.GONE);
				}

			}
		});

		// 搜索按钮
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the exact empty string is refused; a keyword made of spaces is still
				// searched.
				if ("".equals(search_text.getText().toString())) {
					Toast.makeText(SearchEditActivity.this, "请输入搜索关键字！", Toast.LENGTH_SHORT).show();
				} else {
					dialog = new ProgressDialog(SearchEditActivity.this);
					dialog.setMessage("检索中...");
					dialog.show();
					// 搜索结果
					mPoiSearch.searchInCity((new PoiCitySearchOption()).city("西安").keyword(search_text.getText().toString()));
					// onGetPoiResult later writes this value back into the box.
					Main.TEXT = search_text.getText().toString();
					if (mlist.size() > 0) {
						// A keyword already in history is not added again and keeps its place;
						// e.g. history [a, b] and a search for b leaves [a, b].
						boolean isNew = true;
						for (String str : mlist) {
							if (str.equals(Main.TEXT)) {
								isNew=false;
							} 
						}
						
						if (isNew) {
							mlist.add(Main.TEXT);
						}
					}else{
					
						mlist.add(Main.TEXT);
					}
					// Drops the oldest entry past five, found or not, so history stays at most five
					// for the next onCreate; e.g. five stored plus one new gives six, and this brings
					// it back to five.
					if (mlist.size() > 5) {
						mlist.remove(0);// 超过5个时，删除第一个
					}
				
				}

			}
		});

	}

	// 清空时的操作
	public void myClear() {
		// Returns the screen to its history view: suggestions and spinner hidden, history rows
		// shown only if there are any.
		clear.setVisibility(View.GONE);// 清空按钮
		lv.setVisibility(View.GONE);// 相关地址列表
		pr.setVisibility(View.GONE);// 等待框
		if (mlist.size() > 0) {
			ln.setVisibility(View.VISIBLE);// 历史记录
		}
		setMAdapter();// 重置搜索适配器
	}

	public void exit(View v) {
		onBackPressed();
		
	}
	//点了返回的操作，清空临时搜索值
	@Override
	public void onBackPressed() {
		// Leaves "" rather than null, which onCreate treats as text to restore.
		Main.TEXT="";
		super.onBackPressed();
	}
	
	

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// No suggestions means falling back to the history view, like myClear but leaving the
		// clear button as it is.
		if (res == null || res.getAllSuggestions() == null) {
			// 显示相关提示列表
			lv.setVisibility(View.GONE);
			pr.setVisibility(View.GONE);// 等待框
			if (mlist.size() > 0) {
				ln.setVisibility(View.VISIBLE);// 历史记录
			}
			setMAdapter();
			return;
		}
		// The box may have been emptied while the request was pending; then the answer is dropped
		// in favour of myClear.
		if (!"".equals(search_text.getText().toString())) {
			// Clears mAdapter, so the null check below always passes and each answer builds a
			// fresh adapter from the new list.
			setMAdapter();
			list = new ArrayList<HashMap<String, String>>();
			for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
				// Suggestions without a key are skipped, so the list can be shorter than the
				// answer.
				if (info.key != null) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", info.key);
					map.put("city", info.city);
					list.add(map);
				}

			}

			if (mAdapter == null) {
				mAdapter = new MySearchAdapter(list, SearchEditActivity.this);
				lv.setAdapter(mAdapter);
				lv.setVisibility(View.VISIBLE);
				ln.setVisibility(View.GONE);// 历史记录
			}

			pr.setVisibility(View.GONE);// 等待框
			clear.setVisibility(View.VISIBLE);// 清空按钮

		} else {
			myClear();
		}
	}

	// 当销毁时，缓存搜索记录值mlist，
	@Override
	protected void onDestroy() {
		// Slots are written from index 0 up; with an empty or null list all five keys are blanked,
		// otherwise only the first mlist.size() keys are written and later keys keep their old
		// values.
		mSuggestionSearch.destroy();
		SharedPreferences.Editor editor = preferences.edit();
		if (mlist != null) {
			if (mlist.size() <= 0) {
				mlist = null;
				for (int i = 0; i < 5; i++) {
					editor.putString("searchText" + i, "");
				}
			} else {
				for (int i = 0; i < mlist.size(); i++) {
					editor.putString("searchText" + i, mlist.get(i));
				}
			}
		} else {
			for (int i = 0; i < 5; i++) {
				editor.putString("searchText" + i, "");
			}
		}
		// commit writes synchronously, before the activity is torn down.
		editor.commit();

		super.onDestroy();
	}

	/**
	 * Drops the adapter and its rows but does not detach them from the ListView.
	 */
	private void setMAdapter() {
		if (mAdapter != null) {
			mAdapter = null;
			list = null;
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		dialog.dismiss();

		// On success shows the place as "name: address"; any error only dismisses the dialog.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		dialog.dismiss();
		// A null result or RESULT_NOT_FOUND ends with a toast; any error other than the two
		// handled below does nothing more.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// AMBIGUOUS_KEYWORD is drawn the same way as a normal result.
		if (result.error == SearchResult.ERRORNO.NO_ERROR || result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// Markers from the previous search are removed first, and the new overlay also takes
			// over marker clicks on the map.
			mBaiduMap.clear();
			search_text.setText(Main.TEXT);
			PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			overlay.addToMap();
			overlay.zoomToSpan();
			
			
			Intent intent=new Intent();
			intent.setClass(this, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// Both flags are set before startActivity so they are in place when Main runs.
			Main.SEARCH=true;
			ZJTContent.isMap = 1;
			startActivity(intent);
		}
	}

	/**
	 * Turns a marker click into a detail request whose answer arrives in onGetPoiDetailResult.
	 */
	private class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// index is a position within the result passed to setData, so it looks up the same
			// list the markers came from.
			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			mPoiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));
			// true marks the click as handled.
			return true;
		}

	}

}
