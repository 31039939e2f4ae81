/*
 * Shared static image store: bmp holds bitmaps and drr the matching local paths, filled by
 * PublishedActivity and read by PhotoImgActivity. pickIntent asks for any image type, and getPath
 * copies a picked image into the app's cache directory.
 */
package com.dramevik.zijiahuzhao.testpic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片集：评论中的图片(RealJYDP填充，PhotoImgActivity显示)，或发表评论时选择的图片及其路径
 */
public class Bimp {
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();

	/**
	 * 选择图片的Intent
	 */
	public static Intent pickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * 把选中的图片复制到缓存目录，返回本地路径(上传用)；读取失败返回null
	 */
	public static String getPath(Context context, Uri uri) {
		// nanoTime gives each copy its own file name, so repeated picks do not overwrite each
		// other.
		File file = new File(context.getCacheDir(), "pic_" + System.nanoTime());
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return file.getPath();
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}
}
