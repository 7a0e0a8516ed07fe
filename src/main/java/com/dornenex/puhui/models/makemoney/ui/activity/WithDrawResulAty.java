/*
 * Shows the outcome of a withdrawal: bank name, card number, amount and the bank's logo, all taken
 * from a RespDataWithdrawApplay passed in the launching intent. onCreate sets the layout, binds
 * the view fields, sets up the title bar and fills the views. The OK button, the title bar's left
 * action and finishNow each close the screen.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.models.makemoney.image.BitmapImageLoadingListener;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataWithdrawApplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WithDrawResulAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {

    private NewTitlebar titleBar;
    @Bind(R.id.txt_bank_name)
    TextView txtBankName;
    @Bind(R.id.txt_bank_num)
    TextView txtBankNum;
    @Bind(R.id.txt_amount)
    TextView txtAmount;
    @Bind(R.id.img_bank_logo)
    ImageView imgBank;
    @Bind(R.id.btn_ok)
    Button btnOk;
    private DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_result_layout);
        // Must run after setContentView, since binding looks up the layout's views by id; the OK
        // button's click is wired here too.
        ButterKnife.bind(this);
        titleBar = (NewTitlebar)findViewById( R.id.custom_ntbar);
        titleBar.setTitleText("提现详情");
        titleBar.setNtBarListener(this);
        // A failed logo load falls back to the default bank logo; RGB_565 uses two bytes per pixel
        // instead of four and drops alpha.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.defualt_bank_logo).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // The launching intent must carry this extra; without it info is null and the next line
        // throws.
        RespDataWithdrawApplay info = (RespDataWithdrawApplay)getIntent().getSerializableExtra("extra_withdraw_info");
        txtBankName.setText(info.getBankName());
        txtBankNum.setText(info.getCardNo());
        txtAmount.setText(info.getAmount());
        // The logo is fetched asynchronously, and the result goes to a BitmapImageLoadingListener
        // built around imgBank.
        ImageLoader.getInstance().loadImage(info.getDfBkUrl(),displayOptions,new BitmapImageLoadingListener(imgBank));
    }

    @Override
    @OnClick(R.id.btn_ok)
    public void onClick(View v){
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
}
