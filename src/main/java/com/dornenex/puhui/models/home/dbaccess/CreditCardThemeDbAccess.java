/*
 * Caches the credit card theme response in LitePal tables so it can be read back when offline.
 * saveLocal empties three tables (the top model, its data and its themes) and then saves the new
 * response into them. queryLast reads the stored rows back and links them into one object. Result
 * code 1 carries the model, 101 means nothing is cached, and 0 means the response was null; the
 * error codes come with a message from string resources.
 */
package com.dornenex.puhui.models.home.dbaccess;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.dornenex.puhui.R;
import com.dornenex.puhui.models.home.network.resmodel.RespCreditCardThemeDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespCreditCardThemeModel;
import com.dornenex.puhui.models.home.network.resmodel.RespCreditCardThemesModel;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 
 * @Description 信用卡主题数据同步
 */
public class CreditCardThemeDbAccess extends DataSyncHandler{
	@Override
	protected DBAccessResult queryLast(Context context, RequestModel requestModel, Class<? extends ResponseModel> responseModel) {
		// findLast only tests whether any top-level row exists; the row actually returned is the
		// first one from findAll, which is the same row while saveLocal keeps a single one.
		Object respCreditCardThemeModel = DataSupport.findLast(RespCreditCardThemeModel.class);
		if (respCreditCardThemeModel != null) {
			List<RespCreditCardThemeModel> lastRespCreditCardThemeModels = DataSupport.findAll(RespCreditCardThemeModel.class);
			RespCreditCardThemeModel lastRespCreditCardThemeModel = lastRespCreditCardThemeModels.get(0);
			
			List<RespCreditCardThemeDataModel> lastAllRespCreditCardThemeDataModels = DataSupport.findAll(RespCreditCardThemeDataModel.class);
			RespCreditCardThemeDataModel lastRespCreditCardThemeDataModel;
			// The links are rebuilt by hand: the first stored data row is set on the model, and
			// every stored theme row is set on that data.
			if (lastAllRespCreditCardThemeDataModels!=null&&lastAllRespCreditCardThemeDataModels.size()>0) {
				lastRespCreditCardThemeDataModel = (RespCreditCardThemeDataModel)lastAllRespCreditCardThemeDataModels.get(0);
				lastRespCreditCardThemeModel.setData(lastRespCreditCardThemeDataModel);
				List<RespCreditCardThemesModel> lastRespCreditCardThemesModels;
				if (lastRespCreditCardThemeDataModel!=null) {
					lastRespCreditCardThemesModels = DataSupport.findAll(RespCreditCardThemesModel.class);
					lastRespCreditCardThemeDataModel.setThemes(lastRespCreditCardThemesModels);
				}
				
			}
			// If no data row is stored, the model is still returned with code 1, but setData is
			// not called on it.
			return new DBAccessResult<RespCreditCardThemeModel>(1, lastRespCreditCardThemeModel);
		}else {//无缓存数据
			return new DBAccessResult(101, context.getString(R.string.ErrorNotice_No_Cache));
		}
	}

	@Override
	protected DBAccessResult saveLocal(Context context, RequestModel requestModel, ResponseModel responseModel) {
		DBAccessResult dbAccessResult;
		if (responseModel!=null) {
			// All three tables are emptied first, so the cache holds only this response and
			// queryLast's first-row choices point to it.
			DataSupport.deleteAll(RespCreditCardThemeModel.class);
			DataSupport.deleteAll(RespCreditCardThemeDataModel.class);
			DataSupport.deleteAll(RespCreditCardThemesModel.class);
			// The cast expects this handler to receive only a RespCreditCardThemeModel; any other
			// type throws ClassCastException.
			RespCreditCardThemeModel respCreditCardThemeModel = (RespCreditCardThemeModel)responseModel;
			// The top model, its data and then each theme are saved one by one, in that order.
			respCreditCardThemeModel.save();
			RespCreditCardThemeDataModel respCreditCardThemeDataModel = respCreditCardThemeModel.getData();
			if (respCreditCardThemeDataModel!=null) {
				respCreditCardThemeDataModel.save();
			}
			
			// A response without data still has its top row saved. queryLast later returns that
			// row with code 1 and no data attached.
			if (respCreditCardThemeModel.getData()!=null) {//接口数据不为空再进行本地化操作
				List<RespCreditCardThemesModel> respCreditCardThemesModels = respCreditCardThemeModel.getData().getThemes();
				// A null or empty theme list saves no theme rows, so queryLast will set an empty
				// theme list on the data.
				if (respCreditCardThemesModels!=null&&respCreditCardThemesModels.size()>0) {
					for (RespCreditCardThemesModel respCreditCardThemesModel : respCreditCardThemesModels) {
						respCreditCardThemesModel.save();
					}
				}
			}
			dbAccessResult = new DBAccessResult(1, respCreditCardThemeModel);
		}else {//接口无数据
			dbAccessResult = new DBAccessResult(0, context.getString(R.string.ErrorNotice_No_NetData));
		}
		return dbAccessResult;
	}

	@Override
	protected DBAccessResult updateLocal(Context context, Class<? extends ResponseModel> clazz) {
		// Adds nothing to the parent's update step.
		return super.updateLocal(context, clazz);
	}
}
