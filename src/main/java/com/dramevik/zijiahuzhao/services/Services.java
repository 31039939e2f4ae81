/*
 * Requests spot, weather, live-message, chat and login data by HTTP POST and maps each JSON reply
 * into the app's bean objects. Every method treats a reply of exactly "0" as no data and returns
 * null. Images arrive as Base64 text that ConvertsUtil turns into Bitmaps, and all JSON access
 * goes through JsonUtil, so a missing field becomes null instead of an exception. The three helper
 * instances are static and shared by all calls.
 */
package com.dramevik.zijiahuzhao.services;

import android.util.Log;

import com.dramevik.zijiahuzhao.bean.Broadcast;
import com.dramevik.zijiahuzhao.bean.Discuss;
import com.dramevik.zijiahuzhao.bean.DiscussList;
import com.dramevik.zijiahuzhao.bean.Spot;
import com.dramevik.zijiahuzhao.bean.SpotList;
import com.dramevik.zijiahuzhao.bean.User;
import com.dramevik.zijiahuzhao.bean.Weather;
import com.dramevik.zijiahuzhao.fragment.MapContent;
import com.dramevik.zijiahuzhao.http.ConvertsUtil;
import com.dramevik.zijiahuzhao.http.HttpUtil;
import com.dramevik.zijiahuzhao.http.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Services {
	
	private static HttpUtil htu = new HttpUtil();
	private static JsonUtil util = new JsonUtil();
	private static ConvertsUtil ctu = new ConvertsUtil();
	
	/**
	 * Each array element holds a "Spot" object with the spot fields and an object under key "0"
	 * that carries only the distance; an element {"Spot":{...},"0":{"distance":"3.5"}} yields one
	 * SpotList with distance "3.5". The list keeps the reply's order.
	 */
	public static List<SpotList> getSpotList(String strLatitude,String strLongitude){
		List<SpotList> l = new ArrayList<SpotList>();
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("latitude", strLatitude);
		map.put("longitude", strLongitude);
		String spotJson = htu.post(map, "http://server.example/Spots/spot_list");
		// Only an exact "0" counts as no data; an empty array "[]" gives an empty list rather than
		// null.
		if(!spotJson.equals("0")){
			JSONArray jarray = util.getJsonArray(spotJson);
			for(int i=0;i<jarray.length();i++){
				JSONObject json = util.getJson(jarray, i);
				JSONObject jsons = util.getDataFromTable(json, "Spot");
				JSONObject jsonss = util.getDataFromTable(json, "0");
				
				SpotList sp = new SpotList();
				sp.setCode(util.jsonToString(jsons, "code"));
				sp.setName(util.jsonToString(jsons, "name"));
				sp.setOn_sale1(util.jsonToString(jsons, "on_sale1"));
				sp.setPrice(util.jsonToString(jsons, "price"));
				sp.setComment(util.jsonToString(jsons, "comment"));
				sp.setLatitude(util.jsonToString(jsons, "latitude"));
				sp.setLongitude(util.jsonToString(jsons, "longitude"));
				sp.setProvince(util.jsonToString(jsons, "province"));
				sp.setCity(util.jsonToString(jsons, "city"));
				sp.setDistance(util.jsonToString(jsonss, "distance"));
				sp.setImg1(ctu.toBitmap(util.jsonToString(jsons, "img1")));
				sp.setImg2(ctu.toBitmap(util.jsonToString(jsons, "img2")));
				sp.setZoomLevel(util.jsonToString(jsons, "level"));
				
				l.add(sp);
			}
		}else{
			l = null;
		}
		
		return l;
	}
	
	/**
	 * The reply is an array whose first element holds the "Spot" object. The code is taken from
	 * the argument, not from the reply, and the event image plus nine gallery images are decoded
	 * from Base64.
	 */
	public static Spot getSpot(String code){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("code", code);
		String spotJson = htu.post(map, "http://server.example/Spots/spot_detail");
		Spot spot = null;
		
		if(spotJson.equals("0")){
			spot = null;
		}else{
			JSONObject json = util.getDataFromTable(spotJson, "Spot");
			spot = new Spot();
			spot.setCode(code);
			spot.setName(util.jsonToString(json, "name"));
			spot.setOn_sale1(util.jsonToString(json, "on_sale1"));
			spot.setPrice(util.jsonToString(json, "price"));
			spot.setComment(util.jsonToString(json, "comment"));
			spot.setLongitude(util.jsonToString(json, "longitude"));
			spot.setLatitude(util.jsonToString(json, "latitude"));
			spot.setProvince(util.jsonToString(json, "province"));
			spot.setCity(util.jsonToString(json, "city"));
			spot.setEvent_img(ctu.toBitmap(util.jsonToString(json, "event_img")));
			spot.setImg1(ctu.toBitmap(util.jsonToString(json, "img1")));
			spot.setImg2(ctu.toBitmap(util.jsonToString(json, "img2")));
			spot.setImg3(ctu.toBitmap(util.jsonToString(json, "img3")));
			spot.setImg4(ctu.toBitmap(util.jsonToString(json, "img4")));
			spot.setImg5(ctu.toBitmap(util.jsonToString(json, "img5")));
			spot.setImg6(ctu.toBitmap(util.jsonToString(json, "img6")));
			spot.setImg7(ctu.toBitmap(util.jsonToString(json, "img7")));
			spot.setImg8(ctu.toBitmap(util.jsonToString(json, "img8")));
			spot.setImg9(ctu.toBitmap(util.jsonToString(json, "img9")));
		}
		return spot;
	}
	
	/**
	 * The reply is one flat JSON object; each short key is copied to the setter beside it, giving
	 * day and night weather and temperature for three days. The Weather is created first and
	 * replaced by null on a "0" reply.
	 */
	public static Weather getWeather(String code){
		Weather wea = new Weather();
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("code", code);
		String weaJson = htu.post(map, "http://server.example/Spots/get_weather");
		if(weaJson.equals("0")){
			wea = null;
		}else{
			JSONObject json = util.getDataFromJson(weaJson);
			wea.setCityId(util.jsonToString(json, "id"));
			wea.setCity(util.jsonToString(json, "city"));
			wea.setGetTime(util.jsonToString(json, "time"));
			wea.setFirstDayWea(util.jsonToString(json, "fdw"));
			wea.setFirstNightWea(util.jsonToString(json, "fnw"));
			wea.setFirstDayTemp(util.jsonToString(json, "fdt"));
			wea.setFirstNightTemp(util.jsonToString(json, "fnt"));
			wea.setSecondDayWea(util.jsonToString(json, "sdw"));
			wea.setSecondNightWea(util.jsonToString(json, "snw"));
			wea.setSecondDayTemp(util.jsonToString(json, "sdt"));
			wea.setSecondNightTemp(util.jsonToString(json, "snt"));
			wea.setThirdDayWea(util.jsonToString(json, "tdw"));
			wea.setThirdNightWea(util.jsonToString(json, "tnw"));
			wea.setThirdDayTemp(util.jsonToString(json, "tdt"));
			wea.setThirdNightTemp(util.jsonToString(json, "tnt"));
		}
		return wea;
	}
	
	/**
	 * Each array element wraps its fields in "RealTime"; every message becomes a map with keys
	 * edit_time, name and comment, where name is read from the reply's "leader" field. An empty
	 * array gives a Broadcast holding an empty list.
	 */
	public static Broadcast getBroadcast(String Spot){
		Log.i("getBroadcast:", Spot);
		Broadcast broadcast = new Broadcast();
		List<HashMap> listMap = new ArrayList<HashMap>();
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("spot", Spot);
		String bdJson = htu.post(map, "http://server.example/Spots/real_time");
		if(bdJson.equals("0")){
			return null;
		}else{
			JSONArray jarray = util.getJsonArray(bdJson);
			for(int i=0;i<jarray.length();i++){
				HashMap<String,String> maps = new HashMap<String, String>();
				JSONObject json = util.getJson(jarray, i);
				JSONObject jsons = util.getDataFromTable(json, "RealTime");
				maps.put("edit_time", util.jsonToString(jsons, "edit_time"));
				maps.put("name", util.jsonToString(jsons, "leader"));
				maps.put("comment", util.jsonToString(jsons, "comment"));
				
				listMap.add(maps);
			}
			broadcast.setMap(listMap);
			return broadcast;
		}
	}
	
	/**
	 * Sends the same chat_list request as getDiscussList, but getDataFromTable reads only the
	 * first element's "Chat" object, so just one title and one comment are kept.
	 */
	public static Discuss getDiscuss(String spot){
		Discuss dis = new Discuss();
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("spot", spot);
		String disJson = htu.post(map, "http://server.example/Spots/chat_list");
		if(disJson.equals("0")){
			dis = null;
		}else{
			JSONObject json = util.getDataFromTable(disJson, "Chat");
			dis.setTitle(util.jsonToString(json, "title"));
			dis.setComment(util.jsonToString(json, "comment"));
		}
		return dis;
	}
	
	/**
	 * Each array element is a flat chat record: author name, sex, Base64 icon, comment, nine
	 * Base64 images and two counters. The like list sits under "zan_content"; it is read as text
	 * and parsed again as an array whose entries each wrap user_id and user_name in "ChatDetail".
	 */
	public static Discuss getDiscussList(String Spot){
		Discuss ds = new Discuss();
		List<DiscussList> dl = new ArrayList<DiscussList>();
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("spot", Spot);
		String disJson = htu.post(map, "http://server.example/Spots/chat_list");
		if(disJson.equals("0")){
			return null;
		}else{
			JSONArray jarray = util.getJsonArray(disJson);
			for(int i=0;i<jarray.length();i++){
				JSONObject json = util.getJson(jarray, i);
				DiscussList dis = new DiscussList();
				dis.setChatId(util.jsonToString(json, "chat_id"));
				dis.setName(util.jsonToString(json, "user_name"));
				dis.setSex(util.jsonToString(json, "sex"));
				dis.setIcon(ctu.toBitmap(util.jsonToString(json, "icon")));
				dis.setComment(util.jsonToString(json, "comment"));
				dis.setImg1(ctu.toBitmap(util.jsonToString(json, "img1")));
				dis.setImg2(ctu.toBitmap(util.jsonToString(json, "img2")));
				dis.setImg3(ctu.toBitmap(util.jsonToString(json, "img3")));
				dis.setImg4(ctu.toBitmap(util.jsonToString(json, "img4")));
				dis.setImg5(ctu.toBitmap(util.jsonToString(json, "img5")));
				dis.setImg6(ctu.toBitmap(util.jsonToString(json, "img6")));
				dis.setImg7(ctu.toBitmap(util.jsonToString(json, "img7")));
				dis.setImg8(ctu.toBitmap(util.jsonToString(json, "img8")));
				dis.setImg9(ctu.toBitmap(util.jsonToString(json, "img9")));
				dis.setCcount(util.jsonToString(json, "chat_count"));
				dis.setScount(util.jsonToString(json, "zan_count"));
				// Each record starts with this flag cleared.
				dis.setFlg(false);
				// Because the value is fetched as text and parsed again, the server may send it
				// either as a nested array or as a string holding one.
				JSONArray jar1 = util.getJsonArray(util.jsonToString(json, "zan_content"));
				List<HashMap<String,String>> l1 = new ArrayList<HashMap<String,String>>();
				// Two likers yield two maps in reply order; an empty array yields an empty list.
				for(int j=0;j<jar1.length();j++){
					JSONObject j1 = util.getJson(jar1, j);
					JSONObject js1 = util.getDataFromTable(j1, "ChatDetail");
					HashMap<String,String> h1 = new HashMap<String, String>();
					h1.put("user_id", util.jsonToString(js1, "user_id"));
					h1.put("user_name", util.jsonToString(js1, "user_name"));
					l1.add(h1);
				}
				dis.setSname(l1);
				dl.add(dis);
			}
			ds.setList(dl);
			return ds;
		}
	}
	
	/**
	 * Sends the same request as getDiscussList but keeps only each chat's id and its nine decoded
	 * images, skipping text, counters and likes.
	 */
	public static Discuss getDiscussImageList(String Spot){
		Discuss ds = new Discuss();
		List<DiscussList> dl = new ArrayList<DiscussList>();
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("spot", Spot);
		String disJson = htu.post(map, "http://server.example/Spots/chat_list");
		if(disJson.equals("0")){
			return null;
		}else{
			JSONArray jarray = util.getJsonArray(disJson);
			for(int i=0;i<jarray.length();i++){
				JSONObject json = util.getJson(jarray, i);
				DiscussList dis = new DiscussList();
				dis.setChatId(util.jsonToString(json, "chat_id"));
				dis.setImg1(ctu.toBitmap(util.jsonToString(json, "img1")));
				dis.setImg2(ctu.toBitmap(util.jsonToString(json, "img2")));
				dis.setImg3(ctu.toBitmap(util.jsonToString(json, "img3")));
				dis.setImg4(ctu.toBitmap(util.jsonToString(json, "img4")));
				dis.setImg5(ctu.toBitmap(util.jsonToString(json, "img5")));
				dis.setImg6(ctu.toBitmap(util.jsonToString(json, "img6")));
				dis.setImg7(ctu.toBitmap(util.jsonToString(json, "img7")));
				dis.setImg8(ctu.toBitmap(util.jsonToString(json, "img8")));
				dis.setImg9(ctu.toBitmap(util.jsonToString(json, "img9")));
				dl.add(dis);
			}
			ds.setList(dl);
			return ds;
		}
	}
	
	/**
	 * Logs in with name and password; the reply's first array element holds a "User" object. The
	 * position does not come from the reply: it is the value of MapContent.userLocation at the
	 * moment of the call.
	 */
	public static User getUserInfo(String name,String pwd){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("username", name);
		map.put("password", pwd);
		String userJson = htu.post(map, "http://server.example/Users/login");
		User user = new User();
		if(userJson.equals("0")){
			user = null;
		}else{
			JSONObject json = util.getDataFromTable(userJson, "User");
			user.setCode(util.jsonToString(json, "code"));
			user.setPwd(util.jsonToString(json, "pwd"));
			user.setName(util.jsonToString(json, "name"));
			user.setSex(util.jsonToString(json, "sex"));
			user.setLevel(util.jsonToString(json, "level"));
			user.setAdd_time(util.jsonToString(json, "add_time"));
			user.setIcon(ctu.toBitmap(util.jsonToString(json, "icon")));
			user.setPosition(MapContent.userLocation);
		}
		return user;
	}
	
}
