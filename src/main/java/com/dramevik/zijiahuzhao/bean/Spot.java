/*
 * Carries the details of one scenic spot: code, name, discount, ticket price, description,
 * coordinates, province and city as strings, plus an event image and nine image slots. RealDeta
 * turns the price, discount and description into text rows and adds each image that is not null,
 * event image first, so any slot may stay null.
 */
package com.dramevik.zijiahuzhao.bean;

import android.graphics.Bitmap;

public class Spot {
	private String code;
	private String name;
	/**
	 * RealDeta shows this value as the passengers' discount, placed before "折"; for example "8"
	 * reads as 8折, meaning passengers pay 80 percent.
	 */
	private String on_sale1;
	private String price;
	private String comment;
	/**
	 * Coordinates are stored as strings, exactly as given; nothing here parses or checks them.
	 */
	private String longitude;
	private String latitude;
	private String province;
	private String city;
	/**
	 * RealDeta places event_img ahead of img1 to img9.
	 */
	private Bitmap event_img;
	private Bitmap img1;
	private Bitmap img2;
	private Bitmap img3;
	private Bitmap img4;
	private Bitmap img5;
	private Bitmap img6;
	private Bitmap img7;
	private Bitmap img8;
	private Bitmap img9;
	
	public void setCode(String code) {
		this.code = code;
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
	public String getPrice() {
		return price;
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
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public Bitmap getEvent_img() {
		return event_img;
	}
	public void setEvent_img(Bitmap event_img) {
		this.event_img = event_img;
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
	public Bitmap getImg3() {
		return img3;
	}
	public void setImg3(Bitmap img3) {
		this.img3 = img3;
	}
	public Bitmap getImg4() {
		return img4;
	}
	public void setImg4(Bitmap img4) {
		this.img4 = img4;
	}
	public Bitmap getImg5() {
		return img5;
	}
	public void setImg5(Bitmap img5) {
		this.img5 = img5;
	}
	public Bitmap getImg6() {
		return img6;
	}
	public void setImg6(Bitmap img6) {
		this.img6 = img6;
	}
	public Bitmap getImg7() {
		return img7;
	}
	public void setImg7(Bitmap img7) {
		this.img7 = img7;
	}
	public Bitmap getImg8() {
		return img8;
	}
	public void setImg8(Bitmap img8) {
		this.img8 = img8;
	}
	public Bitmap getImg9() {
		return img9;
	}
	public void setImg9(Bitmap img9) {
		this.img9 = img9;
	}
}
