/*
 * Decodes a Base64 string into bytes with default flags, then lets BitmapFactory turn those bytes
 * into a Bitmap.
 */
package com.dramevik.zijiahuzhao.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ConvertsUtil {
	
	public Bitmap toBitmap(String str_encode){
		byte[] bitmapArray = Base64.decode(str_encode.getBytes(),Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bitmapArray,0,bitmapArray.length);
	}
}
