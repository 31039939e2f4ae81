/*
 * Drives the service layer against the in-process Backend over HTTP. It checks nearest-first spot
 * lists with their details, and that unknown codes and wrong logins come back as null or "0". It
 * also checks that a like counts once per user and that calls give null once the server is
 * stopped.
 */
package com.dramevik.zijiahuzhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dramevik.zijiahuzhao.bean.Spot;
import com.dramevik.zijiahuzhao.bean.SpotList;
import com.dramevik.zijiahuzhao.services.Services;
import com.dramevik.zijiahuzhao.services.UserService;

import org.junit.Test;

import java.util.List;

import backend.Backend;

/** The services' calls through HttpUtil against the backend stand-in, as the screens make them. */
public class ServicesTest extends AppTest {

	@Test
	public void spotsComeNearestFirstWithTheirDetails() {
		List<SpotList> spots = Services.getSpotList("34.2197", "108.9641");
		assertEquals("大雁塔", spots.get(0).getName());
		// Backend formats the distance as %.1fkm, so a spot within 0.05 km of the query point
		// reads 0.0km.
		assertEquals("0.0km", spots.get(0).getDistance());
		assertEquals("华清宫", spots.get(3).getName());
		assertEquals("10", spots.get(3).getZoomLevel());
		assertNotNull(spots.get(0).getImg2());

		Spot spot = Services.getSpot("S02");
		assertEquals("30", spot.getPrice());
		assertNull("no event picture", spot.getEvent_img());
		assertNotNull(spot.getImg2());
		assertNull(spot.getImg3());
		assertEquals("18", Services.getWeather("S02").getThirdDayWea());
		assertEquals(0, Services.getBroadcast("S02").getMap().size());
		assertEquals("大雁塔", Services.getDiscuss("S01").getTitle());
		assertNotNull(Services.getDiscussImageList("S01").getList().get(0).getImg2());
	}

	@Test
	public void unknownSpotsAndUsersAreNone() {
		assertNull(Services.getSpot("S99"));
		assertNull(Services.getWeather("S99"));
		assertNull(Services.getBroadcast("S99"));
		assertNull(Services.getDiscuss("S99"));
		assertNull(Services.getDiscussList("S99"));
		assertNull(Services.getDiscussImageList("S99"));
		assertNull(Services.getUserInfo("13800000001", "wrong"));
		assertNull(Services.getUserInfo("13000000000", "123456"));
		assertEquals("0", UserService.updUser("99", "name", "x"));
		assertEquals("0", UserService.addZan("1", "99"));
	}

	@Test
	public void aLikeCountsOncePerUser() {
		// The same like twice: the first answers "1" and the second "0", because the backend finds
		// the user already among that review's likes; the list then shows a count of 1.
		assertEquals("1", UserService.addZan("2", "2"));
		assertEquals("0", UserService.addZan("2", "2"));
		assertEquals("1", Services.getDiscussList("S01").getList().get(1).getScount());
	}

	@Test
	public void noServerIsNoAnswer() {
		// With the server stopped the calls get no answer and come back null.
		Backend.stop();
		assertNull(Services.getSpotList("34.26", "108.94"));
		assertNull(Services.getSpot("S01"));
	}
}
