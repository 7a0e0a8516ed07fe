/*
 * Shows the user's bank cards and lets the user unbind one. onCreate registers with the
 * BankCardManager singleton and queries the cards. A successful reply fills the shared cards list
 * and attaches BankCardAdapter; other outcomes show the error layout, whose refresh text runs the
 * query again. Tapping a row opens a chain of dialogs: card options, then a delete confirmation,
 * then the trade password. Only after the password is entered is unbindCard sent for that row's
 * card. A successful unbind clears the list, clears the bound flag in the saved user info and
 * closes the screen.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.dialog.CommonChooseDialog;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.makemoney.bankcard.BankCardManager;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqAllBankCard;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqUnBindCard;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespAllBankCard;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataAllBankCard;
import com.dornenex.puhui.models.makemoney.ui.dialog.BankCardOptionsDialog;
import com.dornenex.puhui.models.makemoney.ui.dialog.TradePwdDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardAty extends BaseNetActivity implements AdapterView.OnItemClickListener, NewTitlebar.TitlebarListener, BankCardManager.ResultListener {

    private NewTitlebar titlebar;
    private ListView bankCardList;
    private BankCardAdapter adapter;
    private List<RespDataAllBankCard> cards;
    private DisplayImageOptions imageOptions;
    private RelativeLayout errorLayout;
    /**
     * Holds this activity so that the anonymous listeners and dialogs below can use it as their
     * Context.
     */
    private Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makemoney_my_bank_card_layout);

        context = this;
        
        errorLayout = (RelativeLayout) findViewById(R.id.rl_my_bankcard_error);
        
        titlebar = (NewTitlebar) findViewById(R.id.custom_ntbar);
        titlebar.setTitleText("我的银行卡");
        titlebar.setNtBarListener(this);

        BankCardManager.getInstance(this).setListener(this);
        // The reply handler uses cards and adapter, which are created further down in this method,
        // so this relies on the reply being delivered after onCreate has returned.
        BankCardManager.getInstance(this).queryBankCards("");

        findViewById(R.id.txt_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankCardManager.getInstance(context).queryBankCards("");
            }
        });

        cards = new ArrayList<RespDataAllBankCard>();
        bankCardList = (ListView) findViewById(R.id.list_my_bank_card);
        bankCardList.setOnItemClickListener(this);

        adapter = new BankCardAdapter();

        // When a logo fails to load, these options show the bank_card drawable. Images are cached
        // in memory and on disk, and RGB_565 stores two bytes per pixel instead of ARGB_8888's
        // four.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.bank_card)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onResponseSucceed(RequestModel req, ResponseModel res, boolean isFromCache) {
        if (req instanceof ReqAllBankCard) {
            RespAllBankCard allCardRes = (RespAllBankCard) res;
            if ("0000".equals(allCardRes.getCode())) {
                List<RespDataAllBankCard> rescards = allCardRes.getData();
                // Null data shows the error layout. An empty list is shown as a visible list with
                // no rows.
                if (rescards != null ) {
                    
                    errorLayout.setVisibility(View.GONE);
                    bankCardList.setVisibility(View.VISIBLE);

                    cards.clear();
                    cards.addAll(rescards);
                    // The adapter is set again on each successful query rather than notified, so
                    // the list is rebuilt from the updated cards.
                    bankCardList.setAdapter(adapter);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    bankCardList.setVisibility(View.GONE);
                }
            } else{
                if ("1002".equals(allCardRes.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(allCardRes.getMsg(), Toast.LENGTH_SHORT);
            }
        } else if (req instanceof ReqUnBindCard) {
            BaseResponseModel resModel = (BaseResponseModel) res;
            if ("0000".equals(resModel.getCode())) {
                // The list is emptied and redrawn before the screen closes, so no stale card stays
                // visible.
                cards.clear();
                adapter.notifyDataSetChanged();
                
                UserInfo info = MainApplication.getUserInfo();
                // An empty string marks the user as having no bound card; the SMS binding screen
                // sets "true".
                info.setIsBindingBankCard("");
                MainApplication.saveUserInfo(info);
                
                MyToast.getInstance(this).show(resModel.getMsg(), Toast.LENGTH_LONG);
                finish();
            } else{
                if ("1002".equals(resModel.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(resModel.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel req, AccessResult error) {
        // Any failed request, whether a query or an unbind, hides the list and shows the error
        // layout with its refresh text.
        errorLayout.setVisibility(View.VISIBLE);
        bankCardList.setVisibility(View.GONE);
        if (getResources().getString(R.string.Error_No_NetData).equals(error.getContent())) {
            MyToast.getInstance(this).show(R.string.Error_No_Net, Toast.LENGTH_LONG);
        } else{
            MyToast.getInstance(this).show((String) error.getContent(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void leftMenu() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is captured by the nested listeners and only used once the password is entered.
        // The cards list must still hold the same entry at that index by then.
        BankCardOptionsDialog optionsDialog = new BankCardOptionsDialog(this);
        optionsDialog.setListener(new BankCardOptionsDialog.OptionListener() {
            @Override
            public void onDelete() {
                CommonChooseDialog choesDialog = new CommonChooseDialog(context, "您确定要删除银行卡？");
                choesDialog.setListener(new CommonChooseDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        TradePwdDialog pwdDialog = new TradePwdDialog(context);
                        pwdDialog.setListener(new TradePwdDialog.OnPwdInputListener() {
                            @Override
                            public void onPasswordEntered(String payPwd) {
                                // The unbind request uses the id of the tapped card.
                                BankCardManager.getInstance(context).unbindCard(cards.get(position).getId(), payPwd);
                            }
                        });
                        pwdDialog.show();
                    }
                });
                choesDialog.show();
            }
        });
        optionsDialog.show();
    }

    @Override
    protected void finishNow() {
        this.finish();
    }

    /**
     * 银行logo
     */
    private class BankCardImageListener extends SimpleImageLoadingListener {

        private ImageView imageView;

        public BankCardImageListener(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * Puts the loaded bitmap into the row's logo view. On failure it sets the fallback
         * drawable as the background rather than as the image.
         */
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            imageView.setImageBitmap(loadedImage);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            imageView.setBackgroundResource(R.drawable.bank_card);
        }
    }

    private class BankCardAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads the shared cards list directly, so the row count follows whatever the last
            // query or unbind left in it.
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position. No card id is used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RespDataAllBankCard card = cards.get(position);
            // New rows are inflated with no parent, so the layout params are set here: full width
            // and a fixed height of 131dp. For example, on a screen with density 2.0 that converts
            // to 262 pixels.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.makemoney_my_bank_card_item, null);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 131, context.getResources().getDisplayMetrics());
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            }

            // 卡背景
            ImageView imgLogo = ViewHolder.get(convertView, R.id.img_bank_card);
            // With no URL, any pending load on this recycled view is cancelled and the image is
            // cleared, so the logo of the card the view showed before does not remain.
            if (!TextUtils.isEmpty(card.getLogoBgUrl())) {
                ImageLoader.getInstance().displayImage(card.getLogoBgUrl(), imgLogo, imageOptions, new BankCardImageListener(imgLogo));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(imgLogo);
                imgLogo.setImageDrawable(null);
            }

            // 银行卡名
            TextView txtBankName = ViewHolder.get(convertView, R.id.txt_bank_name);
            txtBankName.setText(card.getOpenBank());

            // 银行卡类型
            TextView txtBankType = ViewHolder.get(convertView, R.id.txt_bank_type);
            // Only "DEBITCARD" and "CREDITCARD" are mapped. Any other value leaves the text view
            // as it was.
            if ("DEBITCARD".equals(card.getCardType())) {
                txtBankType.setText("储蓄卡");
            } else if ("CREDITCARD".equals(card.getCardType())) {
                txtBankType.setText("信用卡");
            }

            // 卡号
            TextView txtCardNo = ViewHolder.get(convertView, R.id.txt_card_no);
            String cardNo = card.getCardNo();
            if (!TextUtils.isEmpty(cardNo)) {
                // Only the last four characters are kept; for example, "6222021234567890" is shown
                // as "7890". Null or empty numbers are passed through unchanged.
                cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
            }
            txtCardNo.setText(cardNo);
            
            return convertView;
        }
    }
}
