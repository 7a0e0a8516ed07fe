/*
 * Lists loan products for the home screen and reuses recycled row views. Product number
 * WLD_00000001_002 gets the salaried icon and description; every other number, including null,
 * gets the student ones. The detail line enlarges the term range and the amount range and tints
 * both red with spans whose indices are computed from the built string. The products list must be
 * supplied through setProducts before the adapter is queried.
 */
package com.dornenex.puhui.models.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.home.network.resmodel.RespDataProductInfo;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

	private List<RespDataProductInfo> products;
	private Context context;
	
	/**
	 * Leaves context null, so getView fails whenever it has to inflate a row; the context
	 * constructor avoids this.
	 */
	public ProductAdapter() {
	}
	
	public ProductAdapter(Context context) {
		this.context = context;
	}
	
	public void setProducts(List<RespDataProductInfo> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View productItem, ViewGroup parent) {
		// A recycled row is reused, so every field below is overwritten for each position to avoid
		// stale content.
		if (productItem == null) {
			productItem = LayoutInflater.from(context).inflate(
					R.layout.home_product_item, null);
		}
		RespDataProductInfo product = products.get(position);
		ImageView productIcon = ViewHolder.get(productItem,
				R.id.imgProductIcon);
		if ("WLD_00000001_002".equals(product.getProductNo())) {
			productIcon.setImageResource(R.drawable.home_product_easy);
		} else {
			productIcon.setImageResource(R.drawable.home_product_student);
		}
		TextView productType = ViewHolder.get(productItem,
				R.id.txtProductType);
		productType.setText(product.getProductName());
		TextView productInfo = ViewHolder.get(productItem,
				R.id.txtProductInfo);
		if ("WLD_00000001_002".equals(product.getProductNo())) {
			productInfo.setText("专门为工薪推出的产品,额度大,出款快。");
		} else {
			productInfo.setText("专为学生推出的产品,费率低,出款快。");
		}
		TextView productDetail = ViewHolder.get(productItem,
				R.id.txtProductDetail);
		// For a period of 3 to 12, str1 is "3 - 12", which is 6 characters long.
		String str1 = product.getPeriodStart() + " - " 
				+ product.getPeriodEnd();
		String str2 = "￥ " + product.getRateStart() + " - "
				+ product.getRateEnd();
		String str = "贷款期限 " + str1 + " 个月,贷款额度:" + str2;
		SpannableString spannableString = new SpannableString(
				str);
		// The prefix "贷款期限 " is five characters, so str1 starts at index 5. Spanning from 4 to
		// length + 5 (4 to 11 in the example) covers the preceding space and the whole range,
		// sized at 14dp.
		spannableString.setSpan(new AbsoluteSizeSpan(14, true), 4, str1
				.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(
				new ForegroundColorSpan(Color.parseColor("#eb2a4a")), 4,
				str1.length() + 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The span starts just after the last colon, at the start of str2, and ends at the
		// string's end; it remains correct only while str2 contains no colon.
		spannableString.setSpan(new AbsoluteSizeSpan(14, true), str
				.lastIndexOf(":") + 1, str.lastIndexOf(":")
				+ str2.length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString
				.setSpan(new ForegroundColorSpan(Color.parseColor("#eb2a4a")),
						str.lastIndexOf(":") + 1,
						str.lastIndexOf(":") + str2.length() + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		productDetail.setText(spannableString);
		return productItem;
	}
}
