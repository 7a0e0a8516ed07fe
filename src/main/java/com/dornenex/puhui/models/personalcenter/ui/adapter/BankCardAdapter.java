/*
 * Binds a list of bank card models to list rows that show a bank logo, the bank name, a card type
 * label and the last four card digits. getView inflates a row of fixed 131 dp height only when no
 * recycled view is passed in, then fills it from the card at that position. Logos are fetched
 * asynchronously through the shared ImageLoader. The inner listener writes the bitmap back only
 * while the row's logo view still carries the same URL tag, so a recycled row does not show
 * another card's logo.
 */
package com.dornenex.puhui.models.personalcenter.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataMyBankCardModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 我的银行卡适配器
 * 
 */
public class BankCardAdapter extends BaseAdapter {

	private Context context;

	private List<RespDataMyBankCardModel> cards;

	private DisplayImageOptions displayOptions;

	public BankCardAdapter(Context context, List<RespDataMyBankCardModel> cards) {
		this.context = context;
		this.cards = cards;
		// Built once and shared by every logo request. Memory and disk caching avoid refetching
		// while scrolling, and RGB_565 uses half the bitmap memory of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.bank_card).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RespDataMyBankCardModel card = cards.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_bank_card_item, null);
			// The dp height is converted to pixels for the current screen, e.g. 131 dp at density
			// 2.0 gives 262 px.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 131,
							context.getResources().getDisplayMetrics())));
		}

		ImageView imgLogo = ViewHolder.get(convertView, R.id.img_bank_card);
		FrameLayout layout = ViewHolder.get(convertView,
				R.id.fl_bank_card_background);
		// The tag must be set before the load starts, because the listener compares its callback
		// URI with this tag to drop results meant for a card this view no longer shows.
		imgLogo.setTag(card.getLogoUrl());
		// Clears a logo left over from the row's previous card while the new one loads, and for
		// good when the card has no URL.
		imgLogo.setImageDrawable(null);
		if (!TextUtils.isEmpty(card.getLogoUrl())) {
			ImageLoader.getInstance().loadImage(card.getLogoUrl(),
					displayOptions, new BankCardLogoListener(layout, imgLogo));
		}

		TextView txtBankName = ViewHolder.get(convertView,
				R.id.txt_bank_name);
		txtBankName.setText(card.getBankName());

		TextView txtCardType = ViewHolder.get(convertView,
				R.id.txt_bank_type);
		// DEBITCARD is labelled as a savings card and CREDITCARD as a credit card. Any other or
		// null code clears the label so recycled text does not linger.
		if ("DEBITCARD".equals(card.getCardType())) {
			txtCardType.setText("储蓄卡");
		} else if ("CREDITCARD".equals(card.getCardType())) {
			txtCardType.setText("信用卡");
		} else {
			txtCardType.setText("");
		}

		TextView txtCardNo = ViewHolder.get(convertView,
				R.id.txt_card_no);
		String cardNo = card.getCardNo();
		if (!TextUtils.isEmpty(cardNo)) {
			// Keeps only the last four characters, e.g. 6222021234565678 becomes 5678. A null or
			// empty number goes to setText unchanged.
			cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
		}
		txtCardNo.setText(cardNo);

		return convertView;
	}

	/**
	 * 功能：银行卡logo图片加载监听实现类
	 *
	 */
	private class BankCardLogoListener extends SimpleImageLoadingListener {

		private FrameLayout layout;
		private ImageView imgLogo;

		public BankCardLogoListener(FrameLayout layout, ImageView imgLogo) {
			this.layout = layout;
			this.imgLogo = imgLogo;
		}

		/**
		 * Runs when the bitmap arrives. The bitmap is applied and the background container shown
		 * only while the tag still equals imageUri.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			if (imageUri == null || !imageUri.equals(imgLogo.getTag())) {
				return;
			}
			imgLogo.setImageBitmap(loadedImage);
			layout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			// Uses the same stale-URI guard as on success. On failure the logo view gets the
			// default card drawable as its background and the container is still made visible.
			if (imageUri == null || !imageUri.equals(imgLogo.getTag())) {
				return;
			}
			imgLogo.setBackgroundResource(R.drawable.bank_card);
			layout.setVisibility(View.VISIBLE);
		}

	}
}
