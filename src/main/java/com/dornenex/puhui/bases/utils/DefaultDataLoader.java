/*
 * Supplies bundled default data by reading text files from the app's assets. Each method names one
 * asset file and hands it to AssetReader.readAsset with UTF-8 decoding, which delivers its result
 * through the given callback typed for the matching response model.
 */
package com.dornenex.puhui.bases.utils;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.util.ResultCallback;
import com.solsato.BaseFramework.libraries.common.util.assets.AssetReader;
import com.dornenex.puhui.models.home.network.resmodel.RespCreditCardThemeModel;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardModel;

/**
 * 默认数据加载类
 * 
 */
public class DefaultDataLoader extends AssetReader {
    
    /**
     * 获取热门银行卡默认数据对象
     * @param context 上下文对象
     * @param callback 回调对象
     */
    public static void loadHotCreditCardData(Context context, final ResultCallback<RespHotCreditCardModel> callback){
        AssetReader.readAsset(context, "hotcreditcard_defaultdata.txt", "UTF-8", callback);
    }

	/**
	 * 获取信用卡主题默认数据对象
	 * @param context 上下文对象
	 * @param callback 回调对象
	 */
	public static void loadCreditCardThemeData(Context context,
			ResultCallback<RespCreditCardThemeModel> callback) {
		AssetReader.readAsset(context, "creditcardtheme_defaultdata.txt",
				"UTF-8", callback);
	}

}
