/*
 * Builds a request signature from an object's fields. It reads each non-null declared field by
 * reflection and joins them as name=value in case-insensitive name order. It then appends a key
 * and takes an MD5 digest of the result.
 */
package com.dornenex.puhui.bases.utils;

import com.pay.common.util.DigestUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignMd5Util {

	private static SignMd5Util signMd5Util=null;

	private SignMd5Util(){

	}

	public static SignMd5Util newInstance(){

		if(null==signMd5Util){
			signMd5Util=new SignMd5Util();
		}

		return signMd5Util;
	}


	public static String getSing(Class classz, Object obj) throws Exception {


		HashMap<String, String> sigaMap = new HashMap<String, String>();

		Field fields[]=null;

		try {
			fields = classz.getDeclaredFields();
			for(int i=0;i<fields.length;i++){
				Field f=fields[i];
				f.setAccessible(true);//暴力反射
				Object value = f.get(obj);//获取当前对象中当前Field的value
				if(null==value){
					continue;
				}
				// Values are stored as their String.valueOf text, and static fields declared on
				// the class are read as well.
				sigaMap.put(f.getName(), String.valueOf(value));

			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}


		return getHmac(sortRequestParam(sigaMap), "YOUR_SIGN_KEY");
	}

	private static String sortRequestParam(Map<String, String> sigaMap) throws Exception {
		StringBuilder sortParams = new StringBuilder("");
		if (sigaMap != null&& !sigaMap.isEmpty()) {

			String[] keyarr = {};
			keyarr = sigaMap.keySet().toArray(keyarr);

			// For fields b=2 and A=1 the sorted text is A=1b=2, with no separator between pairs.
			Arrays.sort(keyarr,String.CASE_INSENSITIVE_ORDER);
			for (Object keyobj : keyarr) {

				String key = keyobj.toString();
				// A field named exactly sign is left out, so a signature already held on the
				// object does not feed into its own digest.
				if (!"sign".equals(key)) {
					String value = (String) sigaMap.get(key);
					sortParams.append(key).append("=").append(value);
				}
			}
		}
		return sortParams.toString();
	}


	private static String getHmac(String str, String key) throws Exception {
		if (key == null|| "".equals(key)) {
			throw new Exception("所需加密散列源为空");
		}
		String strs = key;

		// The key is simply appended to the parameter text before hashing.
		String result = (String) (str + strs);
		result = DigestUtil.md5(result);

		return result;
	}
}
