/*
 * A fragment base that ties network request callbacks to a loading dialog and shared error
 * handling. onPreExecute shows the gif dialog through its DialogManager unless that is turned off,
 * and onPostExecute closes it. onResponseFailed broadcasts the close-all-dialogs action that
 * CloseAllAlertDialog instances listen for, then logs the error and can toast its first line. A
 * successful response whose code is "1002" sends a separate app-wide broadcast.
 */
package com.dornenex.puhui.bases.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.solsato.BaseFramework.commons.CachedNetService.CachedFragment;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.dialog.DialogManager;

import java.io.Serializable;

public abstract class BaseFragment extends CachedFragment {
    /**
     * One manager per fragment, so a new request replaces this fragment's previous loading dialog.
     */
    private DialogManager dlgManager = new DialogManager();
    /**
     * Defaults to false, so failure toasts appear only after setShowErrorNoticeToast(true).
     */
    private boolean isShowErrorNoticeToast;
    /**
     * Set in onDestroyView and not cleared anywhere in this class.
     */
    public boolean isBeDestoryed;
    private boolean isHideRequestDialog;

    @Override
    public void sendRequest(RequestCall call, ResultHolder resultHolder) {
        super.sendRequest(call, resultHolder);
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        // Any exception, such as getActivity() returning null once the fragment is detached, is
        // swallowed so this callback never throws.
        try {
            if (responseModel instanceof BaseResponseModel) {
                if ("1002".equals(((BaseResponseModel) responseModel).getCode())) {
                    //发送退出登录广播
                    getActivity().sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
            }
        } catch (Exception e) {//捕获所有异常
        }
    }

    @Override
    public void onResponseFailed(RequestModel requestModel, AccessResult result) {
        //关闭所有请求弹窗
        if (getActivity() != null) {
            // The broadcast is app-wide, so it closes every showing CloseAllAlertDialog, not just
            // this fragment's.
            getActivity().sendBroadcast(new Intent("com.solsato.education.ACTION_CLOSE_ALL_DIALOG"));
        }
        if (result instanceof DBAccessResult) {
            DBAccessResult dbResult = (DBAccessResult) result;
            Serializable content = dbResult.getContent();
            // content is cast to String after the null check, so a DB failure must carry String
            // content; only status 101 is acted on, by logging.
            if (content != null && !TextUtils.isEmpty((String) content)) {
                //数据库错误信息处理可以在此处添加
                switch (dbResult.getStatusCode()) {
                    case 101:
                        DebugLogger.log(this.getClass().getName(), (String) content);
                        break;
                }
            }
        }
        if (result instanceof NetAccessResult) {
            Serializable content = result.getContent();
            if (content != null && content instanceof String && !TextUtils.isEmpty((String) content)) {
                String msg = (String) content;
                DebugLogger.log(this.getClass().getSimpleName(), msg);
                //网络错误信息处理可以在此处添加
                int index = msg.indexOf("\n");
                if (index != -1) {
                    result.setContent(((String) result.getContent()).substring(0, index));
                }
                if (isShowErrorNoticeToast && getActivity() != null && !msg.contains("服务器响应数据有误，Json2Model失败！")) {
                    Toast.makeText(getActivity(), (String) result.getContent(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onLocalModifyCacheSucceed(Class<? extends ResponseModel> aClass, DataSyncHandler dataSyncHandler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onLocalModifyCacheFailed(Class<? extends ResponseModel> aClass, DataSyncHandler dataSyncHandler, DBAccessResult dbAccessResult) {

    }

    @Override
    public void onPreExecute(String requestTag, RequestModel requestModel) {
        //显示请求弹窗
        if (!isHideRequestDialog) {
            // Type 0 yields GifLoadingDialog, and DialogManager casts getActivity() to Activity.
            dlgManager.showDialog(getActivity(), 0);
        }
    }

    @Override
    public void onPostExecute(String requestTag, RequestModel requestModel, boolean fromDb, boolean isCancelled) {
        // When the network type is "unknown" the dialog always closes; otherwise a completion
        // served from the local cache leaves it up, and only a non-cache completion closes it.
        if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
            //网络类型未知时关闭弹窗
            dlgManager.dismissDialog();

        } else {
            if (!fromDb) {
                dlgManager.dismissDialog();
            }

        }
    }

    public void setHideRequestDialog(boolean isHideRequestDialog) {
        this.isHideRequestDialog = isHideRequestDialog;
    }

    public void setShowErrorNoticeToast(boolean showErrorNoticeToast) {
        isShowErrorNoticeToast = showErrorNoticeToast;
    }

    @Override
    public void onDestroyView() {
        //fragment已经被摧毁
        isBeDestoryed = true;
        super.onDestroyView();
    }
}
