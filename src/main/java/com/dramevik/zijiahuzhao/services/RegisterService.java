/*
 * Sends registration requests through a shared HttpUtil and returns the server's reply string as
 * is. The code request posts only the phone number; registration posts the avatar's local path in
 * a file map under "photo" and the phone and password in a separate form map.
 */
package com.dramevik.zijiahuzhao.services;

import com.dramevik.zijiahuzhao.http.HttpUtil;

import java.util.HashMap;

public class RegisterService {

	private static HttpUtil htu = new HttpUtil();
	
	/**
	 * 获取验证码，不做数据处理
	 */
	public static String GetCheckCode(String tel_no){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("telNo", tel_no);
		return htu.post(map, "http://server.example/Users/sendMes");
	}
	
	/**
	 * 注册功能，不做数据处理
	 * @param path :本地头像路径
	 * @param tel_no :手机号码
	 * @param pwd :密码
	 */
	public static String Register(String path,String tel_no,String pwd){
		HashMap<String,String> map_file = new HashMap<String, String>();
		map_file.put("photo", path);
		HashMap<String,String> map_info = new HashMap<String, String>();
		map_info.put("telNo",tel_no);
		map_info.put("password",pwd);
		return htu.post("http://server.example/Users/register", map_file, map_info);
	}
}
