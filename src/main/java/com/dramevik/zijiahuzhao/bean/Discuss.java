/*
 * Plain data holder that pairs a title and comment text with a list of DiscussList entries, each
 * entry carrying one comment's author, text and images.
 */
package com.dramevik.zijiahuzhao.bean;

import java.util.List;

public class Discuss {
	private String title;
	private String comment;
	private List<DiscussList> list;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public List<DiscussList> getList() {
		return list;
	}
	public void setList(List<DiscussList> list) {
		this.list = list;
	}
}
