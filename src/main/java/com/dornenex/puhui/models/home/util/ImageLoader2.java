/*
 * Downloads an image to a given file on a background thread. Then, on the thread that started the
 * load, it renames the file with ImageLoaderUtil.getJpgFileName, decodes it scaled with
 * CommonUtils.loadScaledBitmap and sets it on an ImageView or LoadImageView. The two loadImage
 * overloads pick the target view, and both go through loadImageAsync, which calls the static
 * downloadImage.
 */
package com.dornenex.puhui.models.home.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import co.alrorex.comm.witget.LoadImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader2 {

	private static ImageLoader2 instance;

	public static ImageLoader2 getInstance() {

		if (instance == null) {

			instance = new ImageLoader2();
		}
		return instance;
	}

	private ImageLoader2() {
	}

	/**
	 * 
	 * 通过 URL 下载图片
	 * 
	 * */
	public static Uri downloadImage(String path, File file) throws Exception {
		// An existing file is returned without any network call. Otherwise a GET runs with
		// 5-second connect and read timeouts. Only status 200 writes the body to the file and
		// yields its Uri; any other status returns null, and I/O errors propagate to the caller.
		Uri uri = null;
        //判断文件是否存在，如果存在，直接返回
		if (file.exists()) {
			
			uri = Uri.fromFile(file);

		} else {
			URL url = new URL(path);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setConnectTimeout(5 * 1000);
			httpURLConnection.setReadTimeout(5 * 1000);

			httpURLConnection.setRequestMethod("GET");

			httpURLConnection.setDoInput(true);

			try {
				int respCode = httpURLConnection.getResponseCode();
				if (respCode == 200) {
					InputStream inputStream = httpURLConnection.getInputStream();
					try {
						FileOutputStream fileOutputStream = new FileOutputStream(file);
						try {
							int len = 0;
							byte[] buffer = new byte[1024];
							while ((len = inputStream.read(buffer)) != -1) {
								fileOutputStream.write(buffer, 0, len);
							}
						} finally {
							fileOutputStream.close();
						}
					} finally {
						inputStream.close();
					}
					uri = Uri.fromFile(file);
				}
			} finally {
				httpURLConnection.disconnect();
			}
		}
		return uri;
	}

	/**
	 * 
	 * 通过 Handler 更新 UI
	 * */

	public void loadImageAsync(final ImageView imageView,final LoadImageView loadImageView,
                                final String path,final File file,final int width,final int height) {

		// Handler() binds to the calling thread's Looper, so loadImageAsync must be called on a
		// Looper thread such as the main thread, and the view is then updated on that thread.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				if (msg.what == 0) {
					Uri uri = (Uri) msg.obj;
					//重命名下载的文件
					file.renameTo(new File(ImageLoaderUtil.getJpgFileName(file.getPath())));
					//读取图片
					Bitmap bitmap = CommonUtils.loadScaledBitmap(ImageLoaderUtil.getJpgFileName(file.getPath()), width, height);
					
					
					// The ImageView is used when both views are given, and nothing is set if the
					// decode returned null.
					if (imageView != null && bitmap != null) {

						imageView.setImageBitmap(bitmap);

					} else if (loadImageView != null && bitmap != null) {

						loadImageView.setImageBitmap(bitmap);
					}

				}

			}

		};

		final Runnable runnable = new Runnable() {

			@Override
			public void run() {

				try {

					Uri uri = getInstance().downloadImage(path, file);

					Message message = new Message();
					message.what = 0;
					message.obj = uri;
					handler.sendMessage(message);

				}catch (Exception e) {

					// A failed download sends no message, so the views are left unchanged.
					e.printStackTrace();

				}
			}
		};
		
		new Thread(runnable).start();

	}

	/**
	 * 
	 * 异步加载图片
	 * 
	 * */
	public void loadImage(LoadImageView imageView, String path, File file,int width,int hight) {

		loadImageAsync(null, imageView, path, file,width,hight);

	}

	/**
	 * 
	 * 异步加载图片
	 * 
	 * @param path
	 * @param imageView
	 * */
	public void loadImage(ImageView imageView, String path, File file,int width,int hight) {

		loadImageAsync(imageView, null, path, file,width,hight);

	}

}
