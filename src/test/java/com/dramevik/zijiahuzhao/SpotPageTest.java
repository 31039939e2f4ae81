/*
 * Drives the spot page, RealActivity, under Robolectric against the backend. It opens the page
 * with a spot code, switches between the details, weather, broadcast and review tabs, likes
 * reviews and opens their pictures, posts a review with picked pictures, and stops and restarts
 * the page while it loads. The helpers open the page and wait for its details fragment, switch
 * tabs by clicking a button and waiting for the matching fragment, and build list rows straight
 * from adapters. The last two tests check the reply adapter and JsonUtil's weather parsing without
 * any page.
 */
package com.dramevik.zijiahuzhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.activity.LoginActivity;
import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.activity.RealActivity;
import com.dramevik.zijiahuzhao.adapter.MyAdapters;
import com.dramevik.zijiahuzhao.bean.DiscussList;
import com.dramevik.zijiahuzhao.fragment.RealDeta;
import com.dramevik.zijiahuzhao.fragment.RealJYDP;
import com.dramevik.zijiahuzhao.fragment.RealSSB;
import com.dramevik.zijiahuzhao.fragment.RealTianQi;
import com.dramevik.zijiahuzhao.http.JsonUtil;
import com.dramevik.zijiahuzhao.services.Services;
import com.dramevik.zijiahuzhao.testpic.Bimp;
import com.dramevik.zijiahuzhao.testpic.PhotoImgActivity;
import com.dramevik.zijiahuzhao.testpic.PublishedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

public class SpotPageTest extends AppTest {

	/**
	 * Kept by open so that later steps of a test can pause, stop and resume the same page, as the
	 * posting tests do once the publish page has finished.
	 */
	private ActivityController<RealActivity> controller;

	/** The spot page as the map's panel or the list's row opens it, once its details have loaded. */
	private RealActivity open(String code, String name) {
		Main.flag = true;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("name", name);
		// setup() runs create, start, resume and makes the page visible; the details arrive after
		// that, so the wait polls until the content slot holds RealDeta.
		controller = Robolectric.buildActivity(RealActivity.class, intent).setup();
		RealActivity real = controller.get();
		waitFor(() -> content(real) instanceof RealDeta);
		return real;
	}

	private static Fragment content(RealActivity real) {
		return real.getFragmentManager().findFragmentById(R.id.id_real_content);
	}

	/**
	 * Clicks a tab button, waits until the content slot holds the given fragment class, then
	 * returns the tab's ListView, or null when list is 0 for a tab without one such as weather.
	 */
	private static ListView showTab(RealActivity real, int button, Class<? extends Fragment> page, int list) {
		click(real.findViewById(button));
		waitFor(() -> page.isInstance(content(real)));
		return list == 0 ? null : (ListView) real.findViewById(list);
	}

	/**
	 * Builds the row straight from the adapter with no view to reuse, so it works for rows the
	 * ListView has not laid out; the tests read and click these rows directly.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Robolectric records the resource a drawable was created from, so comparing ids tells which
	 * weather icon was set.
	 */
	private static int resourceOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailsShowAfterLoadingAndTheButtonsLoadEachTab() {
		RealActivity real = open("S01", "大雁塔");
		assertEquals("大雁塔", ((TextView) real.findViewById(R.id.real_title)).getText());
		ListView details = real.findViewById(R.id.deta_lv);
		assertEquals(2 + 4, details.getAdapter().getCount());
		assertTrue(((TextView) row(details, 0).findViewById(R.id.real_youhui)).getText().toString().startsWith("门票：50元"));

		showTab(real, R.id.real_tq, RealTianQi.class, 0);
		// The icons are checked by drawable id, which pins down which picture each of the seed's
		// weather states maps to.
		assertEquals(R.drawable.f03, resourceOf(real.findViewById(R.id.area_tq_img)));
		assertEquals(R.drawable.f04, resourceOf(real.findViewById(R.id.wed_img1)));
		assertEquals(R.drawable.f08, resourceOf(real.findViewById(R.id.thu_img1)));
		assertFalse(((TextView) real.findViewById(R.id.area_tq_tv)).getText().toString().isEmpty());
		assertEquals("-2", ((TextView) real.findViewById(R.id.tq_wd_q)).getText());

		ListView broadcasts = showTab(real, R.id.real_sb, RealSSB.class, R.id.real_sb_list);
		assertEquals(2, broadcasts.getAdapter().getCount());
		assertEquals("导游小张", ((TextView) row(broadcasts, 0).findViewById(R.id.ssb_name)).getText());
		assertEquals("2026-12-12 09:00:00", real.getBro().getMap().get(0).get("edit_time"));

		// Going back to details needs no wait, unlike the loading tabs, and the exit button
		// finishes the page.
		click(real.findViewById(R.id.real_js));
		assertTrue(content(real) instanceof RealDeta);
		click(real.findViewById(R.id.real_exit));
		assertTrue(real.isFinishing());
	}

	@Test
	public void detailsThatLoadWhileThePageIsAwayShowOnReturn() throws InterruptedException {
		Main.flag = true;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealActivity.class).putExtra("code", "S01");
		// create() only, so loading starts while the page is not yet started.
		controller = Robolectric.buildActivity(RealActivity.class, intent).create();
		awaitAppThreads();// loaded, not yet shown
		// The page is stopped and saves its state before idle() lets the loaded result be shown;
		// Android refuses a plain fragment commit after state is saved, and the details must still
		// be in place and visible after the restart.
		controller.start().resume().pause().stop().saveInstanceState(new Bundle());
		idle();
		controller.restart().resume().visible();
		assertTrue(content(controller.get()) instanceof RealDeta);
		assertTrue(content(controller.get()).isVisible());

		// The same for the weather tab: its load finishes while the page is stopped, and after the
		// restart the weather fragment must be showing.
		assertTrue(controller.get().findViewById(R.id.real_tq).performClick());
		awaitAppThreads();
		controller.pause().stop().saveInstanceState(new Bundle());
		idle();
		controller.restart().resume();
		assertTrue(content(controller.get()) instanceof RealTianQi);
	}

	@Test
	public void reviewsShowTheirLikersAndALikeIsKept() {
		logIn();
		RealActivity real = open("S01", "大雁塔");
		ListView reviews = showTab(real, R.id.real_dp, RealJYDP.class, R.id.real_jydp);
		assertEquals(2, reviews.getAdapter().getCount());
		View first = row(reviews, 0);
		assertEquals("小李", ((TextView) first.findViewById(R.id.jydp_myname)).getText());
		assertEquals("小王", ((TextView) first.findViewById(R.id.dz_name)).getText());
		assertEquals(View.VISIBLE, first.findViewById(R.id.img_layout1).getVisibility());
		assertFalse("already liked", first.findViewById(R.id.jydp_img_zan).isEnabled());

		View second = row(reviews, 1);
		// The second review has no likers, so its likers strip is hidden; INVISIBLE keeps its
		// space in the row.
		assertEquals(View.INVISIBLE, second.findViewById(R.id.jydp_zan_layout).getVisibility());
		// The row updates at once, showing a count of 1 and the user's name, and the like is sent;
		// the wait polls the service until the backend has it. Entry 0 is the new liker because
		// the backend inserts each like at the front.
		click(second.findViewById(R.id.jydp_img_zan));
		assertEquals("1", ((TextView) second.findViewById(R.id.jydp_zan)).getText());
		assertEquals("小王", ((TextView) second.findViewById(R.id.dz_name)).getText());
		waitFor(() -> "1".equals(Services.getDiscussList("S01").getList().get(1).getScount()));
		assertEquals("1", Services.getDiscussList("S01").getList().get(1).getSname().get(0).get("user_id"));
	}

	@Test
	public void likeLoggedOutOnlyToasts() {
		RealActivity real = open("S01", "大雁塔");
		ListView reviews = showTab(real, R.id.real_dp, RealJYDP.class, R.id.real_jydp);
		View second = row(reviews, 1);
		// Counting toasts before and after the click keeps toasts from earlier steps out of the
		// check; the count stays 0 and the button stays enabled.
		int toasts = ShadowToast.shownToastCount();
		click(second.findViewById(R.id.jydp_img_zan));
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("0", ((TextView) second.findViewById(R.id.jydp_zan)).getText());
		assertTrue(second.findViewById(R.id.jydp_img_zan).isEnabled());
	}

	@Test
	public void aPictureTapShowsTheReviewsPictures() {
		RealActivity real = open("S01", "大雁塔");
		ListView reviews = showTab(real, R.id.real_dp, RealJYDP.class, R.id.real_jydp);
		click(reviews.getChildAt(0).findViewById(R.id.jydp_img2));
		// The tap fills the static Bimp.bmp with the review's two pictures before the photo page
		// opens.
		assertEquals(2, Bimp.bmp.size());
		PhotoImgActivity photo = follow(PhotoImgActivity.class);
		TextView count = photo.findViewById(R.id.img_count);
		// Opened from the second picture, the counter reads 2/2; a tap on the pager then shows
		// 1/2.
		assertEquals("2/2", count.getText());
		click(photo.findViewById(R.id.viewpager));
		assertEquals("1/2", count.getText());
		click(photo.findViewById(R.id.photo_bt_exit));
		assertTrue(photo.isFinishing());
	}

	/**
	 * Writes a 20 by 10 PNG of one color to a temporary file and returns an Intent carrying its
	 * file Uri, the shape of a picker's result; the single color lets a test compare a pixel
	 * later.
	 */
	private static Intent picture(int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = File.createTempFile("picked", ".png");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return new Intent().setData(Uri.fromFile(file));
	}

	/** Answers the picture picker that the activity opened last. */
	static void pick(Activity activity, int color) throws Exception {
		// Robolectric hands out each recorded request once, in order, so each pick answers the
		// next request that has no answer yet.
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		// Delivers RESULT_OK with the picture to the activity's onActivityResult for that request;
		// idle() then runs what the result posted.
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, picture(color));
		idle();
	}

	@Test
	public void postingLoggedOutAsksForTheLoginThenPostsOnTop() throws Exception {
		RealActivity real = open("S01", "大雁塔");
		ListView reviews = showTab(real, R.id.real_dp, RealJYDP.class, R.id.real_jydp);
		// Logged out, the post button starts the login page with FLG 2 in its intent, and the test
		// starts that page by hand from the same intent.
		click(real.findViewById(R.id.real_pinlun));
		Intent asked = nextStarted();
		assertEquals(2, asked.getIntExtra("FLG", 0));
		LoginActivity login = start(LoginActivity.class, asked);
		((EditText) login.findViewById(R.id.id_code)).setText("13800000002");
		((EditText) login.findViewById(R.id.id_pass)).setText("654321");
		login.login(null);
		waitFor(login::isFinishing);

		PublishedActivity publish = follow(PublishedActivity.class);
		((EditText) publish.findViewById(R.id.my_pl)).setText("夜景很好看");
		android.widget.GridView grid = publish.findViewById(R.id.noScrollgridview);
		// Item 0 is the add cell at first. After one picture the add cell moves to position 1, so
		// two pictures leave three cells: the two pictures and the add cell.
		grid.performItemClick(null, 0, 0);
		pick(publish, 0xFF00FF00);
		grid.performItemClick(null, 1, 1);
		pick(publish, 0xFF0000FF);
		assertEquals(3, grid.getAdapter().getCount());
		click(publish.findViewById(R.id.activity_selectimg_send));
		waitFor(publish::isFinishing);

		// Cycling the page through stop and resume lets it take up the posted review;
		// requestLayout and idle rebuild the rows, so getChildAt(0) is the new review.
		controller.pause().stop().restart().resume();
		reviews.requestLayout();
		idle();
		assertEquals(3, reviews.getAdapter().getCount());
		View top = reviews.getChildAt(0);
		assertEquals("夜景很好看", ((TextView) top.findViewById(R.id.jydp_content)).getText());
		assertEquals("小李", ((TextView) top.findViewById(R.id.jydp_myname)).getText());
		// The static hand-off of the new review is expected back at null once the page has taken
		// it.
		assertNull(RealJYDP.newList);

		List<DiscussList> kept = Services.getDiscussList("S01").getList();
		assertEquals("夜景很好看", kept.get(0).getComment());
		// The stored review holds only the two picked pictures: img2 is set and img3 is null.
		assertTrue(kept.get(0).getImg2() != null && kept.get(0).getImg3() == null);

		// The old first review, now second, must open its own first picture; comparing a corner
		// pixel with the stored bitmap checks that the photo page shows that review's picture.
		click(reviews.getChildAt(1).findViewById(R.id.jydp_img1));
		PhotoImgActivity photo = follow(PhotoImgActivity.class);
		assertEquals("1/2", ((TextView) photo.findViewById(R.id.img_count)).getText());
		Bitmap shown = ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.viewpager)).getDrawable()).getBitmap();
		assertEquals(kept.get(1).getImg1().getPixel(0, 0), shown.getPixel(0, 0));
	}

	@Test
	public void aReviewPostedWhenTheReviewsDidNotLoadShowsAlone() throws Exception {
		logIn();
		RealActivity real = open("S01", "大雁塔");
		// The server is down only while the review tab loads, so that load fails; it is back up in
		// time for the post.
		Backend.stop();
		ListView reviews = showTab(real, R.id.real_dp, RealJYDP.class, R.id.real_jydp);
		Backend.start();
		click(real.findViewById(R.id.real_pinlun));
		PublishedActivity publish = follow(PublishedActivity.class);
		((EditText) publish.findViewById(R.id.my_pl)).setText("夜景很好看");
		click(publish.findViewById(R.id.activity_selectimg_send));
		waitFor(publish::isFinishing);
		controller.pause().stop().restart().resume();
		// With no review list loaded, the new review is the page's only row.
		assertEquals(1, reviews.getAdapter().getCount());
	}

	@Test
	public void postingLoggedInGoesStraightToThePage() {
		logIn();
		RealActivity real = open("S01", "大雁塔");
		click(real.findViewById(R.id.real_pinlun));
		PublishedActivity publish = follow(PublishedActivity.class);
		// Logged in, the publish page opens directly; cancelling it finishes the page and hands
		// back no new review.
		click(publish.findViewById(R.id.activity_selectimg_quxiao));
		assertTrue(publish.isFinishing());
		assertNull(RealJYDP.newList);
	}

	@Test
	public void replyRowsShowNameAndComment() {
		HashMap<String, String> reply = new HashMap<String, String>();
		reply.put("user_name", "小李");
		reply.put("comment", "同感");
		// The reply adapter is fed plain maps keyed user_name and comment and is checked without
		// any page.
		MyAdapters adapter = new MyAdapters(Arrays.<HashMap>asList(reply), RuntimeEnvironment.getApplication());
		View view = adapter.getView(0, null, null);
		assertEquals(1, adapter.getCount());
		assertEquals("小李", ((TextView) view.findViewById(R.id.dp_name)).getText());
		assertEquals("同感", ((TextView) view.findViewById(R.id.dp_content)).getText());
	}

	@Test
	public void weatherDataPicksTheLiveOrForecastPart() throws Exception {
		// The c part holds the live data, and the f part's f1 array holds the daily forecasts.
		// getWeatherData returns the c object or the first f1 entry. With an index it returns the
		// entry at that position counted from 1, so 3 gives "02". An unknown key gives null.
		String json = "{\"c\":{\"c1\":\"now\"},\"f\":{\"f1\":[{\"fa\":\"00\"},{\"fa\":\"01\"},{\"fa\":\"02\"}]}}";
		JsonUtil util = new JsonUtil();
		assertEquals("now", util.getWeatherData(json, "c").getString("c1"));
		assertEquals("00", util.getWeatherData(json, "f").getString("fa"));
		assertEquals("02", util.getWeatherData(json, "f", 3).getString("fa"));
		assertNull(util.getWeatherData(json, "x"));
	}
}
