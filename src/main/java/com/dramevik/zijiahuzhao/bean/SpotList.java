/*
 * Holds one spot entry for the map listing: code, name, discount, price, description, coordinates,
 * province, city, distance and zoom level as strings, plus two images. ImageAndView builds a map
 * marker from the name and, when it is set, img1.
 */
package com.dramevik.zijiahuzhao.bean;

import android.graphics.Bitmap;

public class SpotList {
	private String code;
	private String name;
	private String on_sale1;
	private String price;
	private String comment;
	/**
	 * Latitude and longitude stay strings; a caller that needs numbers must parse them, so a null
	 * or malformed value fails in that caller, not here.
	 */
	private String latitude;
	private String longitude;
	private String province;
	private String city;
	/**
	 * distance and zoomLevel are also strings, stored as the setter receives them.
	 */
	private String distance;
	private Bitmap img1;
	private Bitmap img2;
	private String zoomLevel;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOn_sale1() {
		return on_sale1;
	}
	public void setOn_sale1(String on_sale1) {
		this.on_sale1 = on_sale1;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public Bitmap getImg1() {
		return img1;
	}
	public void setImg1(Bitmap img1) {
		this.img1 = img1;
	}
	public Bitmap getImg2() {
		return img2;
	}
	public void setImg2(Bitmap img2) {
		this.img2 = img2;
	}
	public String getZoomLevel() {
		return zoomLevel;
	}
	public void setZoomLevel(String zoomLevel) {
		this.zoomLevel = zoomLevel;
	}
}
