/*
 * Base FragmentActivity that serves as its own RequestCallback. sendRequest and
 * sendLocalModifyCacheRequest pass this activity to BaseApplication as the listener, along with
 * the request or cache class. The callback methods are empty here so subclasses override only what
 * they need. onDestroy removes the activity from BaseApplication's listeners.
 */
package com.dornenex.puhui.bases.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCallback;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;

/**
 * 使用缓存的Activity
 * 
 */
public abstract class CachedFragmentAty extends FragmentActivity implements RequestCallback
{
    protected void sendRequest(RequestCall requestCall, ResultHolder resultHolder)
    {
        // This activity is passed as the listener, so results arrive through the RequestCallback
        // methods below.
        BaseApplication.sendRequest(this, requestCall, resultHolder);
    }

    @Override
    public void onPreExecute(String serialNo, RequestModel requestModel)
    {
    }

    @Override
    public void onPostExecute(String serialNo, RequestModel postRequestModel, boolean fromDb, boolean isCancelled)
    {
    }

    @Override
    public void onLocalModifyCacheSucceed(Class<? extends ResponseModel> cacheCls, DataSyncHandler dataSyncHandler, DBAccessResult dbAccessResult)
    {
    }

    @Override
    public void onLocalModifyCacheFailed(Class<? extends ResponseModel> cacheCls, DataSyncHandler dataSyncHandler, DBAccessResult dbAccessResult)
    {
    }
    
    protected void sendLocalModifyCacheRequest(Class<? extends ResponseModel> cacheCls, DataSyncHandler dataSyncHandler){
    	// Local cache changes use the same listener: results come back through
    	// onLocalModifyCacheSucceed or onLocalModifyCacheFailed.
    	BaseApplication.sendLocalRequest(this, cacheCls, dataSyncHandler);
    }
    
    @Override
    protected void onDestroy()
    {
        // Unregisters the listener passed by both send methods before the activity is torn down.
        BaseApplication.unregisterListener(this);
        super.onDestroy();
    }
}
