/*
 * Plain holder for a list of untyped HashMap records, with one getter and one setter.
 */
package com.dramevik.zijiahuzhao.bean;

import java.util.HashMap;
import java.util.List;

public class Broadcast {
	private List<HashMap> map;
	
	public List<HashMap> getMap() {
		return map;
	}
	public void setMap(List<HashMap> map) {
		this.map = map;
	}
}
