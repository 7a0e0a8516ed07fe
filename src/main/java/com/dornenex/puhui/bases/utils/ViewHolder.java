/*
 * Caches child view lookups per row view in a SparseArray kept as that view's tag, so findViewById
 * runs once per id; that tag must not hold anything else.
 */
package com.dornenex.puhui.bases.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
	
	public static <T extends View> T get(View v, int id) {
		
		@SuppressWarnings("unchecked")
		SparseArray<T> tag = (SparseArray<T>) v.getTag();
		if (null == tag) {
			tag = new SparseArray<T>();
			v.setTag(tag);
		}
		T iv = tag.get(id);
		if (null == iv) {
			iv = (T) v.findViewById(id);
			tag.put(id, iv);
		}

		return iv;
	}
}
