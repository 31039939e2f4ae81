/*
 * Wraps org.json parsing and lookups so callers get null, or 0 for numbers, instead of a checked
 * JSONException; each caught failure only prints its stack trace. Calls chain: getJsonArray feeds
 * getJson, whose object feeds getDataFromTable or jsonToString, so a null from one step is passed
 * on to the next.
 */
package com.dramevik.zijiahuzhao.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public JSONObject getDataFromJson(String json_str){
		JSONObject json = null;
		try {
			json = new JSONObject(json_str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Expects a JSON array as text and reads the named key of its first element, parsing that
	 * value again as an object; an empty array or a missing key yields null.
	 */
	public JSONObject getDataFromTable(String json_str,String json_table){
		JSONObject jsons = null;
		try {
			JSONArray json = new JSONArray(json_str);
			jsons = new JSONObject(json.getJSONObject(0).getString(json_table));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsons;
	}
	
	/**
	 * Flag "c" picks date 0 and flag "f" picks date 1 in the overload below; any other flag
	 * returns null without parsing anything.
	 */
	public JSONObject getWeatherData(String json_str,String flag){
		JSONObject json = null;
		if(flag.equals("c")){	//实况天气
			json = getWeatherData(json_str, flag, 0);
		}else if(flag.equals("f")){ //预报天气
			json = getWeatherData(json_str, flag, 1);
		}
		return json;
	}
	
	/**
	 * Date 0 returns the "c" object, dates 1 to 3 return entries 0 to 2 of the "f1" array inside
	 * "f", and any other date returns the whole "f" object. All three entries are read before
	 * choosing, so an "f1" array shorter than three gives null for every date.
	 */
	public JSONObject getWeatherData(String json_str,String flag,int date){
		JSONObject json = null;
		try {
			JSONObject jsons = new JSONObject(json_str);
		    	JSONObject jsonc = new JSONObject(jsons.getString("c"));		//实况
	        	JSONObject jsonf = new JSONObject(jsons.getString("f"));		//预报
	        	
	        	JSONArray jarray = jsonf.getJSONArray("f1");	//预报天气
	        	JSONObject json1 = jarray.getJSONObject(0);
	        	JSONObject json2 = jarray.getJSONObject(1);
	        	JSONObject json3 = jarray.getJSONObject(2);
	        	if(date==0){
	        		json = jsonc;
	        	}else if(date==1){
	        		json = json1;
	        	}else if(date==2){
	        		json = json2;
	        	}else if(date==3){
	        		json = json3;
	        	}else{
	        		json = jsonf;
	        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        	
		return json;
	}
	
	public String jsonToString(JSONObject json,String name){
		String str = null;
		try {
			str = json.getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public JSONArray getJsonArray(String json_str){
		JSONArray jarray = null;
		try {
			jarray = new JSONArray(json_str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jarray;
	}
	
	public JSONObject getJson(JSONArray jarray,int index){
		JSONObject json = null;
		try {
			json = jarray.getJSONObject(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public JSONObject getDataFromTable(JSONObject json1,String json_table){
		JSONObject jsons = null;
		try {
			jsons = json1.getJSONObject(json_table);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsons;
	}
	
	public double getDouble(JSONObject json,String name){
		double data = 0;
		try {
			data = json.getDouble(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
