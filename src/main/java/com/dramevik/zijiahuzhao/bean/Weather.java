/*
 * Holds a three-day forecast for one city as plain strings: for each of the first, second and
 * third day, a weather description and a temperature for both day and night, plus the city name, a
 * city id and a fetch time. Every property is a bare getter and setter pair with no checks or
 * conversion, so values keep whatever format the code that fills them uses. Implementing
 * Serializable lets instances be written and read with standard Java serialization, which works
 * because every field is a String.
 */
package com.dramevik.zijiahuzhao.bean;

import java.io.Serializable;

public class Weather implements Serializable{
	/**
	 * The field is itself named getTime, which is why its accessor pair is getGetTime and
	 * setGetTime.
	 */
	private String getTime;
	/**
	 * First-day values, kept as text so no unit or number format is imposed on the weather or
	 * temperature.
	 */
	private String firstDayWea;
	private String firstNightWea;
	private String firstDayTemp;
	private String firstNightTemp;
	/**
	 * The same four values for the second day.
	 */
	private String secondDayWea;
	private String secondNightWea;
	private String secondDayTemp;
	private String secondNightTemp;
	/**
	 * The same four values for the third day.
	 */
	private String thirdDayWea;
	private String thirdNightWea;
	private String thirdDayTemp;
	private String thirdNightTemp;
	/**
	 * city and cityId are set on their own; changing one never updates the other.
	 */
	private String city;
	private String cityId;
	
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getGetTime() {
		return getTime;
	}
	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}
	public String getFirstDayWea() {
		return firstDayWea;
	}
	public void setFirstDayWea(String firstDayWea) {
		this.firstDayWea = firstDayWea;
	}
	public String getFirstNightWea() {
		return firstNightWea;
	}
	public void setFirstNightWea(String firstNightWea) {
		this.firstNightWea = firstNightWea;
	}
	public String getFirstDayTemp() {
		return firstDayTemp;
	}
	public void setFirstDayTemp(String firstDayTemp) {
		this.firstDayTemp = firstDayTemp;
	}
	public String getFirstNightTemp() {
		return firstNightTemp;
	}
	public void setFirstNightTemp(String firstNightTemp) {
		this.firstNightTemp = firstNightTemp;
	}
	public String getSecondDayWea() {
		return secondDayWea;
	}
	public void setSecondDayWea(String secondDayWea) {
		this.secondDayWea = secondDayWea;
	}
	public String getSecondNightWea() {
		return secondNightWea;
	}
	public void setSecondNightWea(String secondNightWea) {
		this.secondNightWea = secondNightWea;
	}
	public String getSecondDayTemp() {
		return secondDayTemp;
	}
	public void setSecondDayTemp(String secondDayTemp) {
		this.secondDayTemp = secondDayTemp;
	}
	public String getSecondNightTemp() {
		return secondNightTemp;
	}
	public void setSecondNightTemp(String secondNightTemp) {
		this.secondNightTemp = secondNightTemp;
	}
	public String getThirdDayWea() {
		return thirdDayWea;
	}
	public void setThirdDayWea(String thirdDayWea) {
		this.thirdDayWea = thirdDayWea;
	}
	public String getThirdNightWea() {
		return thirdNightWea;
	}
	public void setThirdNightWea(String thirdNightWea) {
		this.thirdNightWea = thirdNightWea;
	}
	public String getThirdDayTemp() {
		return thirdDayTemp;
	}
	public void setThirdDayTemp(String thirdDayTemp) {
		this.thirdDayTemp = thirdDayTemp;
	}
	public String getThirdNightTemp() {
		return thirdNightTemp;
	}
	public void setThirdNightTemp(String thirdNightTemp) {
		this.thirdNightTemp = thirdNightTemp;
	}
	

}
