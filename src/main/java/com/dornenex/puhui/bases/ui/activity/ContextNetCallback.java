/*
 * Standalone RequestCallback that gives any Context the same waiting-dialog and result handling as
 * the base activity, without subclassing it. setContext must be called before a request starts,
 * because the dialog, the network check and the broadcasts all use that field. onPreExecute shows
 * the dialog. onPostExecute dismisses it depending on the network state and the reply source.
 * onResponseSucceed broadcasts an account-exit intent for one return code, and onResponseFailed
 * logs failures and trims network messages to their first line. Unlike the activity, it shows no
 * toast.
 */
package com.dornenex.puhui.bases.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCallback;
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

/**
 * 通用网络请求回调 . <br>
 * 可在任意Context中处理请求等待框与请求结果.
 */
public class ContextNetCallback implements RequestCallback {
    /** Dialog操作管理器 */
    private DialogManager dlgManager;

    /** 是否需要隐藏等待的Dialog框 */
    private boolean isHideRequestDialog;

    /** 等待框是否可取消 */
    private boolean cancelable = true;
    /**
     * The constructor does not set this; it stays null until setContext is called.
     */
    private Context context;


    /**
     * Only the dialog manager is created. The hide flag stays false and cancelable stays true, so
     * by default a cancelable dialog is shown for each request.
     */
    public ContextNetCallback() {
        super();
        this.dlgManager = new DialogManager();
    }

    /**
     * Two independent checks: the hide flag controls the normal dialog, and cancelable=false adds
     * a call for a non-cancelable dialog even when the hide flag is set.
     */
    public void onPreExecute(String serialNo, RequestModel requestModel) {
        if (!isHideRequestDialog) {
            dlgManager.showDialog(context, 0);
        }
        if (!cancelable) {
            dlgManager.showDialogWithCancelable(context, 0, cancelable);
        }
    }

    @Override
    public void onPostExecute(String tag, RequestModel requestModel,
                              boolean fromDb, boolean isCancelled) {
        // With no network the dialog is always dismissed; otherwise it is dismissed only when the
        // reply did not come from the local cache.
        if ("unknown".equals(NetworkTypes.getNetworkType(context))) {// 当前无任何网络链接
            dlgManager.dismissDialog();
        } else {
            // 如果请求失败，关闭等待框
            if (!fromDb) {
                dlgManager.dismissDialog();
            }
        }
    }

    /**
     * 获取数据结果处理，子类可覆写
     * @param requestModel 请求的参数
     * @param responseModel 响应的数据
     * @param isCache 是否是缓存的数据
     */
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean isCache) {
        BaseResponseModel baseRespModel;
        // Exceptions are swallowed so the code check never throws to the request framework.
        try {
            // 返回码为1002时通知退出账号
            if (responseModel instanceof BaseResponseModel) {
                baseRespModel = (BaseResponseModel) responseModel;
                if ("1002".equals(baseRespModel.getCode())) {
                    // 发送退出账号广播
                    context.sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 此处缓存不做获取处理 .
     */
    public void onLocalModifyCacheSucceed(Class<? extends ResponseModel> cacheCls, DataSyncHandler dataSyncHandler,
                                          DBAccessResult dbAccessResult) {
    }

    /**
     * 数据访问失败回调 .
     *
     * @param dbAccessResult 本地数据库访问结果集
     */
    public void onLocalModifyCacheFailed(Class<? extends ResponseModel> cacheCls, DataSyncHandler dataSyncHandler,
                                         DBAccessResult dbAccessResult) {
    }

    /**
     * 网络请求数据失败 .
     *
     * @param requestModel 请求信息
     * @param accessResult 网络访问结果集
     */
    public void onResponseFailed(RequestModel requestModel,AccessResult accessResult) {
        // Asks all open error dialogs to close before the new failure is handled; this uses
        // context, so setContext must have run.
        context.sendBroadcast(new Intent("com.solsato.education.ACTION_CLOSE_ALL_DIALOG"));

        // Database failures are logged only for status code 101; the default branch ignores every
        // other code.
        if (accessResult instanceof DBAccessResult) {
            DBAccessResult r1 = (DBAccessResult) accessResult;
            java.io.Serializable content = r1.getContent();
            if (content != null && !TextUtils.isEmpty((String) content)) {
                switch (r1.getStatusCode()) {

                    case 101:
                        DebugLogger.log(getClass().getName(), (String) content);
                        break;
                    default:
                        break;
                }
            }
        }

        if (accessResult instanceof NetAccessResult) {
            java.io.Serializable content = accessResult.getContent();
            if (content != null && content instanceof String && !TextUtils.isEmpty((String) content)) {
                String c = (String) content;
                DebugLogger.log(getClass().getSimpleName(), c);
                // Keeps only the first line in the result, e.g. "Timeout\ndetails" becomes
                // "Timeout"; the full text was already logged.
                int index = c.indexOf("\n");
                if (index != -1) {
                    accessResult.setContent(c.substring(0, index));
                }

            }
        }
    }

    /**
     * 设置请求数据时，是否显示请求框的信息
     *
     * @param isHideRequestDialog 是否不显示请求框信息
     */
    public void setHideRequestDialog(boolean isHideRequestDialog) {
        this.isHideRequestDialog = isHideRequestDialog;
    }




    /**
     * Passing false makes onPreExecute also request a non-cancelable dialog.
     */
    public void setIsCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * The context is held for the callback's lifetime and is used by every dialog, network-check
     * and broadcast call.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
