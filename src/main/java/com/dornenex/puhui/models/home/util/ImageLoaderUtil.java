/*
 * Loads an image into a view from a cached file under the private photo directory. When that file
 * is missing, it starts a download through ImageLoader2 into a sibling .temp file. The static
 * helpers turn a name into its .temp or .jpg counterpart.
 */
package com.dornenex.puhui.models.home.util;

import android.text.TextUtils;
import android.widget.ImageView;

import co.alrorex.comm.witget.LoadImageView;

import java.io.File;

public class ImageLoaderUtil {
	private static ImageLoaderUtil instance;

	public static ImageLoaderUtil getInstance() {
		if (instance == null) {
			instance = new ImageLoaderUtil();
		}
		return instance;
	}

	private ImageLoaderUtil() {
	}

	public static String getCacheFilePath(String fileName) {
		return PhotoDirUtil.getTempPhotoDir().getPath() + "/" + fileName;
	}

	/**
	 * Replaces the text after the last dot, e.g. photo.v2.jpg becomes photo.v2.temp; a name with
	 * no dot is returned unchanged.
	 */
	public static String getTempFileName(String fileName) {
		if (fileName.contains("."))
			return fileName.substring(0, fileName.lastIndexOf(".")) + ".temp";
		else
			return fileName;
	}

	/**
	 * Same rule as getTempFileName but with .jpg, e.g. idFrontPhoto.temp becomes idFrontPhoto.jpg.
	 */
	public static String getJpgFileName(String fileName) {
		if (fileName.contains("."))
			return fileName.substring(0, fileName.lastIndexOf(".")) + ".jpg";
		else
			return fileName;
	}

	/**
	 * @param imageUrl
	 *            图片地址
	 * @param imageCachePath
	 *            缓存路径
	 * @param loadImageView
	 *            当前载体ImageView
	 */
	public void loadImage(String imageUrl, String imageCachePath, int maxWidth, int maxheight, LoadImageView loadImageView) {
		// A cached file wins: it is decoded on this thread, scaled to the given maximum size, and
		// the URL is ignored.
		if (com.solsato.BaseFramework.libraries.common.util.assets.AsyncReader.fileExists(new File(imageCachePath))) {
			loadImageView.setImageBitmap(CommonUtils.loadScaledBitmap(
					imageCachePath, maxWidth, maxheight));
		} else {
			// With no cached file and an empty URL, nothing happens and the view keeps its current
			// image.
			if (!TextUtils.isEmpty(imageUrl)) {
				File targetFile = new File(getTempFileName(imageCachePath));
				// A leftover .temp file from an earlier download is deleted first, so the new
				// download starts from an empty target.
				if (com.solsato.BaseFramework.libraries.common.util.assets.AsyncReader.fileExists(targetFile)) {
					targetFile.delete();
				}
				ImageLoader2.getInstance().loadImage(loadImageView, imageUrl,
						targetFile, maxWidth, maxheight);
			}
		}
	}
	/**
	 * Same flow as the LoadImageView overload, for a plain ImageView.
	 */
	public void loadImage(String imageUrl, String imageCachePath, int maxWidth, int maxheight, ImageView imageView) {
		if (com.solsato.BaseFramework.libraries.common.util.assets.AsyncReader.fileExists(new File(imageCachePath))) {
			imageView.setImageBitmap(CommonUtils.loadScaledBitmap(
					imageCachePath, maxWidth, maxheight));
		} else {
			if (!TextUtils.isEmpty(imageUrl)) {
				File targetFile = new File(getTempFileName(imageCachePath));
				if (com.solsato.BaseFramework.libraries.common.util.assets.AsyncReader.fileExists(targetFile)) {
					targetFile.delete();
				}
				ImageLoader2.getInstance().loadImage(imageView, imageUrl,
						targetFile, maxWidth, maxheight);
			}
		}
	}
}
