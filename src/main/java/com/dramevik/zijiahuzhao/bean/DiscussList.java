/*
 * Holds one comment: chat id, author name, sex and avatar, the comment text, up to nine images in
 * the fixed slots img1 to img9, two counts kept as strings, a flag, and a list of string maps.
 * PublishedActivity fills one from the current user and the picked images after a successful post.
 */
package com.dramevik.zijiahuzhao.bean;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;

public class DiscussList {
	private String chatId;
	private String name;
	private String sex;
	private Bitmap icon;
	private String comment;
	/**
	 * The slots are filled in order; PublishedActivity puts the n-th picked picture in slot n and
	 * leaves later slots null, so each slot must be checked for null.
	 */
	private Bitmap img1;
	private Bitmap img2;
	private Bitmap img3;
	private Bitmap img4;
	private Bitmap img5;
	private Bitmap img6;
	private Bitmap img7;
	private Bitmap img8;
	private Bitmap img9;
	/**
	 * Both counts are strings; a freshly published comment starts with "0" for each.
	 */
	private String ccount;
	private String scount;
	private boolean flg;
	/**
	 * A newly published comment gets an empty list here, not null.
	 */
	private List<HashMap<String, String>> sname;
	
	public String getChatId() {
		return chatId;
	}
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public Bitmap getIcon() {
		return icon;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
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
	public void setCcount(String ccount) {
		this.ccount = ccount;
	}
	public String getScount() {
		return scount;
	}
	public void setScount(String scount) {
		this.scount = scount;
	}
	public void setFlg(boolean flg) {
		this.flg = flg;
	}
	public List<HashMap<String, String>> getSname() {
		return sname;
	}
	public void setSname(List<HashMap<String, String>> sname) {
		this.sname = sname;
	}
}
