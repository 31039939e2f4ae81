/*
 * Posts user edits, spot marks and likes through a shared HttpUtil and returns each reply string
 * as is. Plain requests use the map-then-URL overload of post; uploads use the URL-first overload
 * with one map of local file paths and one of form fields.
 */
package com.dramevik.zijiahuzhao.services;

import com.dramevik.zijiahuzhao.http.HttpUtil;

import java.util.HashMap;
import java.util.List;

public class UserService {

	private static HttpUtil htu = new HttpUtil();
	
	/**
	 * 个人信息修改，不对结果作处理
	 * @param code :用户编号
	 * @param key :字段名
	 * @param value :字段值
	 */
	public static String updUser(String code,String key,String value){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("code", code);
		map.put("field", key);
		map.put("value", value);
		return htu.post(map, "http://server.example/Users/update_user");
	}
	
	/**
	 * 头像修改，不对结果做处理
	 * @param code :用户编号
	 * @param path :本地头像路径
	 */
	public static String updUser(String code,String path){
		HashMap<String,String> map_file = new HashMap<String, String>();
		map_file.put("photo", path);
		HashMap<String,String> map_info = new HashMap<String, String>();
		map_info.put("code",code);
		map_info.put("field","icon");
		return htu.post("http://server.example/Users/update_user", map_file, map_info);
	}
	
	/**
	 * 地点打点，不对结果作处理
	 * @param list :上传文件路径
	 */
	public static String reMark(HashMap<String,String> info,List<String> list){
		HashMap<String,String>	map_file = new HashMap<String, String>();
		for(int i=0;i<list.size();i++){
			map_file.put("ufile_"+i, list.get(i));
		}
		return htu.post("http://server.example/Spots/spot_point", map_file, info);
	}
	
	/**
	 * 点赞
	 * @param chatId :消息ID
	 * @param userCode :用户编号
	 */
	public static String addZan(String chatId,String userCode){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("chatId", chatId);
		map.put("userCode", userCode);
		return htu.post(map, "http://server.example/Spots/zan_add");
	}
	
}
