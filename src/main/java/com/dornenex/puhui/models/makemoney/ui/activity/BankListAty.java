/*
 * Shows a list of banks fetched from the server and returns the one the user taps to the calling
 * screen. onCreate sets up the title bar, sends the GET request and attaches an adapter that reads
 * the shared bankList field, so replacing that field and calling notifyDataSetChanged is enough to
 * refresh the rows. A response code of "0000" fills the list; any other code shows the server
 * message, and "1002" first broadcasts an exit-account intent. Tapping a row puts that bank model
 * in the result intent under "extra_bank_info" and finishes with RESULT_OK.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.makemoney.image.BitmapImageLoadingListener;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqGetBankModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespGetBankDataModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespGetBankModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表页
 */
public class BankListAty extends BaseNetActivity implements com.bigkoo.convenientbanner.listener.OnItemClickListener,NewTitlebar.TitlebarListener {

    /**
     * Filled by ButterKnife.bind in onCreate; its item clicks reach onItemClick with the row
     * position.
     */
    @Bind(R.id.list_bank_name) ListView bankNameListView;
    private NewTitlebar titlebar;
    /**
     * Shared by the adapter and the response handler; it starts empty and is replaced, not added
     * to, when the bank data arrives.
     */
    private List<RespGetBankDataModel> bankList;
    private BankListAdapter bankAdapter;
    /**
     * Built once in onCreate; the adapter reads it only in getView, which is not called while the
     * list is still empty.
     */
    private DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bank_list_layout);
        ButterKnife.bind(this);

        titlebar = (NewTitlebar) findViewById(R.id.custom_ntbar);
        titlebar.setTitleText("银行列表");
        titlebar.setNtBarListener(this);

        // Sent before bankList and the adapter are created; the success handler later replaces
        // bankList and notifies bankAdapter, so both need to exist by the time a response is
        // delivered.
        loadBankList();
        bankList = new ArrayList<>();
        bankAdapter = new BankListAdapter();
        bankNameListView.setAdapter(bankAdapter);

        // RGB_565 stores two bytes per pixel instead of four, halving the memory used by cached
        // logos; a failed load shows the default bank logo.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.defualt_bank_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private void loadBankList() {
        setHideRequestDialog(false);
        final RequestOptions options = new RequestOptions();
        options.setReqType(RequestOptions.METHOD_GET);
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));

        options.setTimes(new int[] { -1, 8000 });


        //请求参数
        ReqGetBankModel model = new ReqGetBankModel();
        //发送请求
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.bankCardList), model, options), ResultHolder.create(RespGetBankModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean isCached) {
        super.onResponseSucceed(requestModel, responseModel, isCached);
        // Other request types fall through untouched, so only the bank list response is handled
        // here, after the base class has seen it.
        if (requestModel instanceof  ReqGetBankModel) {
            RespGetBankModel respGetBankModel = (RespGetBankModel) responseModel;
            if ("0000".equals(respGetBankModel.getCode())) {
                // Assigning a new list works because the adapter reads bankList on every call
                // rather than holding its own reference.
                bankList = respGetBankModel.getData();
                bankAdapter.notifyDataSetChanged();
            } else {
                if ("1002".equals(respGetBankModel.getCode())) {
                    //关闭当前User，直接退出登录即可
                    Intent intent = new Intent("com.dornenex.puhui.exitaccountreceiver");
                    sendBroadcast(intent);
                }
                MyToast.getInstance(this).show(respGetBankModel.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }


    @Override
    public void onResponseFailed(RequestModel request, AccessResult accessResult) {
        super.onResponseFailed(request, accessResult);
        if (getResources().getString(R.string.Error_No_NetData).equals(accessResult.getContent())) {
            MyToast.getInstance(this).show(R.string.Error_No_Net, Toast.LENGTH_LONG);
        } else {
            // The literal 1 is the value of Toast.LENGTH_LONG, matching the no-network branch
            // above.
            MyToast.getInstance(this).show((String) accessResult.getContent(),1);
        }
    }

    @Override
    @OnItemClick(R.id.list_bank_name)
    public void onItemClick(int position ) {
        Intent intent = new Intent();
        // position indexes bankList directly, which matches the rows because the adapter draws
        // from the same list in the same order.
        intent.putExtra("extra_bank_info", bankList.get(position));

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void leftMenu() {
        finish();
    }


    @Override
    protected void finishNow() {
        finish();
    }

    private class BankListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankList.size();
        }

        @Override
        public Object getItem(int position) {
            return bankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is offered for reuse, and the
            // name and logo are set again on every call so a reused row never keeps the previous
            // bank's content.
            if (convertView == null) {
                convertView = LayoutInflater.from(BankListAty.this).inflate(R.layout.bank_list_item, parent, false);
            }
            ((TextView)ViewHolder.get(convertView, R.id.txt_bank_name)).setText(bankList.get(position).getName());
            ImageView logoView = ViewHolder.get(convertView, R.id.img_bank_logo);
            ImageLoader.getInstance().displayImage(bankList.get(position).getLogoUrl(), logoView, imageOptions, new BitmapImageLoadingListener(logoView));

            return convertView;
        }
    }
}
