/*
 * Supplies one page to the ConvenientBanner carousel. createView builds the ImageView and its
 * display options once per holder, and UpdateUI loads a URL into that view through Universal Image
 * Loader. UpdateUI depends on createView having run first on the same holder, because both fields
 * are set there.
 */
package com.dornenex.puhui.models.home.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dornenex.puhui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页轮播的一页：按图片地址加载广告图，无地址或加载失败时显示 banner_default.
 */
public class BannerItemView implements Holder<String> {

	private ImageView imageView;
	private DisplayImageOptions displayOptions;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four and drops transparency.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
	}
}
