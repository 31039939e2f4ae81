/*
 * Holds one named group of images with its image list and count.
 */
package com.dramevik.zijiahuzhao.testpic;

import java.util.List;

/**
 * 封装图片集
 */
public class ImageBucket {
	
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;	//每个图片集中的图片集合
	
}
