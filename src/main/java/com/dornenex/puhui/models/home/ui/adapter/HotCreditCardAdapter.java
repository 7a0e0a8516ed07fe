/*
 * Builds list rows for popular credit cards. Each row shows the card image, loaded asynchronously
 * through Universal Image Loader, plus the card's name, its description and an apply-count line.
 * In that line the leading number is tinted by highlightApplyCount. Rows are inflated anew on
 * every call, and setCards must provide the list before the adapter is queried, because all three
 * data methods read it directly.
 */
package com.dornenex.puhui.models.home.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardListModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HotCreditCardAdapter extends BaseAdapter {

	private Context context;
	// 使用universalImageLoader图片框架
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.credit_hot_default)
			.showImageOnFail(R.drawable.credit_hot_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();
	/**
	 * Package-visible and null until setCards is called; getCount reads its size, so it must be
	 * set first.
	 */
	List<RespHotCreditCardListModel> cards;

	public HotCreditCardAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the reference without copying or notifying observers, so the caller triggers the
	 * refresh after replacing it.
	 */
	public void setCards(List<RespHotCreditCardListModel> cards) {
		this.cards = cards;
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
		// The recycled view is not reused; every row is a new inflation.
		View cardView = LayoutInflater.from(context).inflate(
				R.layout.credithotlistview_item_layout, parent, false);
		RespHotCreditCardListModel cardListModel = cards.get(position);
		// A null card leaves the row as the layout defines it.
		if (cardListModel != null) {
			ImageView imgCard = (ImageView) cardView.findViewById(R.id.imgCard);
			ImageLoader mImageLoader = ImageLoader.getInstance();
			mImageLoader.displayImage(cardListModel.getCardImg(), imgCard,
					imageOptions);

			TextView txtCardName = (TextView) cardView
					.findViewById(R.id.txtCardName);
			txtCardName.setText(cardListModel.getCardName());
			TextView txtCardInfo = (TextView) cardView
					.findViewById(R.id.txtCardInfo);
			txtCardInfo.setText(cardListModel.getCardDesc());
			TextView txtCardCount = (TextView) cardView
					.findViewById(R.id.txtCardCount);
			// The fixed four-character suffix is what highlightApplyCount relies on to find where
			// the number ends.
			String str = cardListModel.getApplyCount() + "人已申请";
			highlightApplyCount(str, txtCardCount);
		}
		return cardView;
	}
	
	/**
	 * Colours everything except the last four characters. For "1234人已申请" (length 8), the span
	 * covers indices 0 to 4, which is exactly "1234". Changing the suffix's length requires
	 * changing the 4, and a string shorter than four characters would give a negative end.
	 */
	private void highlightApplyCount(String str,TextView tv){
		SpannableString spannableString = new SpannableString(str);
		spannableString.setSpan(new ForegroundColorSpan(Color
				.parseColor("#e85f73")), 0,
				str.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannableString);
	}
	
}
