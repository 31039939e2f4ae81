/*
 * Serializable record of one image: its id, thumbnail and full-size paths, and selection flag.
 */
package com.dramevik.zijiahuzhao.testpic;

import java.io.Serializable;

/**
 * 对图片的封装
 */
public class ImageItem implements Serializable{
	public String imageId;
	public String thumbnailPath;//缩略图
	public String imagePath;//大图
	public boolean isSelected = false;//是否被选中

}
