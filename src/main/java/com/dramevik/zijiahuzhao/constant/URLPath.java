/*
 * Collects the backend endpoint URLs as interface constants, each built as BASE_PATH plus a
 * controller and action suffix, so changing BASE_PATH moves every endpoint at once.
 */
package com.dramevik.zijiahuzhao.constant;

public interface URLPath {
	/**
	 * These concatenations are compile-time constants, so classes that use them inline the full
	 * strings and must be recompiled after a change here.
	 */
	public static final String BASE_PATH = "http://backend.example/";
	public static final String LOGIN_PATH = BASE_PATH+"Users/login";
	public static final String REGISTER_PATH = BASE_PATH+"Users/register";
	public static final String GET_CHECK_CODE_PATH = BASE_PATH+"Users/sendMes";
	public static final String SPOT_LIST = BASE_PATH+"Spots/spot_list";
	public static final String SPOT_PATH = BASE_PATH+"Spots/spot_detail";
	public static final String BROADCAST_PATH = BASE_PATH+"Spots/real_time";
	public static final String DISCUSS_PATH = BASE_PATH+"Spots/chat_list";
	public static final String WEATHER_PATH =  BASE_PATH+"Spots/get_weather";
	public static final String SET_PATH =  BASE_PATH+"Users/update_user";
	public static final String ZAN_ADD=  BASE_PATH+"Spots/zan_add";
	public static final String PING_ADD=  BASE_PATH+"Spots/ping_add";
	public static final String POINT_PATH =  BASE_PATH+"Spots/spot_point";
}
