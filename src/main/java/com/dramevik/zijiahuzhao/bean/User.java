/*
 * Holds one user's data: code, password, name, sex, level, the add_time string, an avatar bitmap
 * and a Baidu map LatLng position. The screens shown read and change the shared instance
 * Main.user: UpdateNCActivity sets the name, SetTxFragment sets the icon, and getCode is the key
 * that the service calls receive.
 */
package com.dramevik.zijiahuzhao.bean;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

public class User {
	private String code;
	private String pwd;
	private String name;
	private String sex;
	private String level;
	private String add_time;
	private Bitmap icon;
	private LatLng position;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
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
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public Bitmap getIcon() {
		return icon;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	public void setPosition(LatLng position) {
		this.position = position;
	}
}
