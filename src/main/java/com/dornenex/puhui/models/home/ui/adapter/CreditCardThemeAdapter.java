/*
 * Supplies one grid cell per credit card theme. Each call to getView inflates a fresh item layout
 * and picks a divider background by position parity. It then fills the title and description,
 * colours the description by theme id and hands the image URL to Universal Image Loader, which
 * loads it asynchronously. The theme list must be supplied through setThemes before the adapter is
 * counted, and one options object is shared by every image request.
 */
package com.dornenex.puhui.models.home.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.models.home.network.resmodel.RespCreditCardThemesModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class CreditCardThemeAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Stays null until setThemes runs; getCount, getItem and getView all read it, so it must be
	 * set before the adapter is attached.
	 */
	private List<RespCreditCardThemesModel> themes;
	// 使用universalImageLoader图片框架
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.credit_theme_default)
			.showImageOnFail(R.drawable.credit_theme_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	public CreditCardThemeAdapter(Context mContext) {
		this.context = mContext;
	}

	/**
	 * Keeps the caller's list reference as it is and does not call notifyDataSetChanged, so an
	 * attached grid redraws only when the caller triggers it.
	 */
	public void setThemes(List<RespCreditCardThemesModel> themes) {
		this.themes = themes;
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so ids are not stable when the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is ignored, so a new cell is inflated on every call; passing false
		// lets the parent supply layout params without the view being added twice.
		View cardView = LayoutInflater.from(context).inflate(
				R.layout.creditgidview_item_layout, parent, false);
		// 设置分割线
		Drawable horizontal = context.getResources().getDrawable(
				R.drawable.line_horizontal);
		horizontal.setBounds(0, 0, horizontal.getIntrinsicWidth(),
				horizontal.getIntrinsicHeight());
		Drawable vertical = context.getResources().getDrawable(
				R.drawable.line_vertical);
		vertical.setBounds(0, 0, vertical.getIntrinsicWidth(),
				vertical.getIntrinsicHeight());
		// Parity decides the divider: positions 0, 2 and 4 get the vertical line drawable, while
		// 1, 3 and 5 get the horizontal one.
		if (position % 2 == 0) {
			cardView.setBackground(vertical);
		} else {
			cardView.setBackground(horizontal);
		}
		RespCreditCardThemesModel themesModel = themes.get(position);
		// A null entry leaves the inflated layout's default text and image untouched.
		if (themesModel != null) {
			TextView txtTitle = (TextView) cardView.findViewById(R.id.txtInfo);
			txtTitle.setText(themesModel.getTitle());
			TextView txtContent = (TextView) cardView
					.findViewById(R.id.txtDescribe);
			txtContent.setText(themesModel.getContent());
			// Ids are compared as text, so "01" or " 1" match no case and keep the default colour.
			String itemId = themesModel.getThemeId();
			// A null id, and ids outside 1 to 4, keep the layout's default text color.
			switch (itemId == null ? "" : itemId) {
			case "1":
				txtContent.setTextColor(Color.parseColor("#4d834d"));
				break;
			case "2":
				txtContent.setTextColor(Color.parseColor("#f04630"));
				break;
			case "3":
				txtContent.setTextColor(Color.parseColor("#ab871e"));
				break;
			case "4":
				txtContent.setTextColor(Color.parseColor("#3d7dcc"));
				break;
			}
			ImageView imgCreditCard = (ImageView) cardView
					.findViewById(R.id.getCardImg);
			// The singleton must already be initialised with a configuration; empty or failed URIs
			// show credit_theme_default because of imageOptions.
			ImageLoader mImageLoader = ImageLoader.getInstance();
			mImageLoader.displayImage(themesModel.getImgPath(), imgCreditCard,
					imageOptions);
		}
		return cardView;
	}
}
