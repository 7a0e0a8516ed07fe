/*
 * Caches the hot credit card response in LitePal tables for offline reading, in three tables: the
 * top model, its data and its hot list. saveLocal empties all three and saves the new response.
 * queryLast reads the first stored top and data rows and attaches every stored list row. Result
 * code 1 carries the model, 101 means nothing is cached, and 0 means the response was null.
 */
package com.dornenex.puhui.models.home.dbaccess;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.dornenex.puhui.R;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardListModel;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardModel;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 
 * @Description 热门信用卡数据同步
 */
public class HotCreditCardDbAccess extends DataSyncHandler{
	@Override
	protected DBAccessResult queryLast(Context context, RequestModel requestModel, Class<? extends ResponseModel> responseModel) {
		Object object = DataSupport.findLast(RespHotCreditCardModel.class);
		if (object != null) {
			RespHotCreditCardModel respHotCreditCardModel = (RespHotCreditCardModel) object;
			// The row from findLast is replaced by the first row from findAll; while only one row
			// is cached, these are the same row.
			List<RespHotCreditCardModel> respHotCreditCardModels = DataSupport.findAll(RespHotCreditCardModel.class);
			if (respHotCreditCardModels!=null) {
				respHotCreditCardModel = respHotCreditCardModels.get(0);
				List<RespHotCreditCardDataModel> respHotCreditCardDataModels = DataSupport.findAll(RespHotCreditCardDataModel.class);
				// Data is attached only when a data row exists, and the hot list only when at
				// least one list row exists. Otherwise those fields stay as LitePal loaded them.
				if (respHotCreditCardDataModels!=null&&respHotCreditCardDataModels.size()>0) {
					RespHotCreditCardDataModel respHotCreditCardDataModel = respHotCreditCardDataModels.get(0);
					respHotCreditCardModel.setData(respHotCreditCardDataModel);
					List<RespHotCreditCardListModel> respHotCreditCardListModels = DataSupport.findAll(RespHotCreditCardListModel.class);
					if (respHotCreditCardListModels!=null&&respHotCreditCardListModels.size()>0) {
						respHotCreditCardDataModel.setHotList(respHotCreditCardListModels);
					}
				}
			}
			// Code 1 is returned whenever a top row exists, even if no data or list rows were
			// found.
			return new DBAccessResult<RespHotCreditCardModel>(1, respHotCreditCardModel);
		}else {//无缓存数据
			return new DBAccessResult(101, context.getString(R.string.ErrorNotice_No_Cache));
		}
	}

	@Override
	protected DBAccessResult saveLocal(Context context, RequestModel requestModel, ResponseModel responseModel) {
		DBAccessResult dbAccessResult;
		if (responseModel!=null) {
			// Emptying every table first means that a response with fewer list entries than the
			// last one leaves no extra old rows behind.
			DataSupport.deleteAll(RespHotCreditCardModel.class);
			DataSupport.deleteAll(RespHotCreditCardDataModel.class);
			DataSupport.deleteAll(RespHotCreditCardListModel.class);
			RespHotCreditCardModel respHotCreditCardModel = (RespHotCreditCardModel)responseModel;
			if (respHotCreditCardModel!=null) {
				respHotCreditCardModel.save();
				RespHotCreditCardDataModel respHotCreditCardDataModel = respHotCreditCardModel.getData();
				if (respHotCreditCardDataModel!=null) {
					respHotCreditCardDataModel.save();
					// With a null hot list no list rows are saved but the data row is, so
					// queryLast later returns data with no list attached.
					List<RespHotCreditCardListModel> respHotCreditCardListModels = respHotCreditCardDataModel.getHotList();
					if (respHotCreditCardListModels!=null) {
						for (RespHotCreditCardListModel respHotCreditCardListModel : respHotCreditCardListModels) {
							respHotCreditCardListModel.save();
						}
					}
				}
			}
			// The same model that came in is returned with code 1, so the caller gets the response
			// itself rather than a copy read back from the database.
			dbAccessResult = new DBAccessResult(1, respHotCreditCardModel);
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
