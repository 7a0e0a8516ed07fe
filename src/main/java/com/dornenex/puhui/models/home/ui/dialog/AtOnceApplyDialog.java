/*
 * Full-screen loan calculator dialog. A seek bar picks the borrow limit in steps of 500 from 1500
 * to 8000, three buttons pick a 6, 9 or 12 month term, and the monthly repayment is recomputed
 * after each change. Both choices are written straight into the shared loan object from
 * MainApplication and saved at once. calculateMonthlyRepayment reads them back from there rather
 * than from the widgets. The apply button only forwards to an optional listener.
 */
package com.dornenex.puhui.models.home.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;

public class AtOnceApplyDialog extends AlertDialog implements View.OnClickListener {

    @Bind(R.id.limit)
    TextView limit;
    @Bind(R.id.limitSBbar)
    SeekBar limitSBbar;
    @Bind(R.id.loanTerm)
    TextView loanTerm;
    @Bind(R.id.sixTermBtn)
    Button sixTermBtn;
    @Bind(R.id.nineTermBtn)
    Button nineTermBtn;
    @Bind(R.id.twelveTermBtn)
    Button twelveTermBtn;
    @Bind(R.id.repaymentMoney)
    TextView repaymentMoney;
    @Bind(R.id.atonceApply)
    Button atonceApply;

    private View contentView;
    private ApplyListener applyListener;
    /**
     * Set in onCreate and used by updateTermButtons to load drawables, so that method must not run
     * before onCreate.
     */
    private Context context;

    /**
     * Protected, so instances come from this package or a subclass; the layout is inflated here
     * and attached in onCreate.
     */
    protected AtOnceApplyDialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.atonceapply_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setContentView(contentView);
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // Binding must follow setContentView, since the views are looked up in the dialog's own
        // content.
        ButterKnife.bind(this);

        final GladlyStuLoan gladlyStuLoan =  MainApplication.getGladlyStuLoan();

        String value = MainApplication.getGladlyStuLoan().getBorrowLimit()+"元";
        SpannableString spannableString = new SpannableString(value);
        // Only the trailing currency unit gets the 14dp size and black colour; the number keeps
        // the layout's text style.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                value.length() - 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                value.length() - 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        limit.setText(spannableString);

        limitSBbar.setMax(13);
        // Maps the stored limit onto steps of 500 above 1500. For example "3000" gives
        // (3000-1500)/500 = 3 and "8000" gives the maximum of 13, while a limit between steps is
        // rounded down by integer division. The listener is attached only afterwards, so this
        // first position does not trigger a save.
        limitSBbar.setProgress((Integer.parseInt(MainApplication.getGladlyStuLoan().getBorrowLimit()) - 1500)/500);
        limitSBbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Inverse of the mapping above: progress 3 shows 3000, so the bar covers 1500 to
                // 8000.
                String value = String.valueOf(progress * 500 + 1500)+"元";
                SpannableString spannableString = new SpannableString(value);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                        value.length() - 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                        value.length() - 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                limit.setText(spannableString);

                // Every change, whether from the user or not, overwrites and saves the limit
                // before the repayment is recomputed from the saved value.
                gladlyStuLoan.setBorrowLimit(String.valueOf(progress * 500 + 1500));//保存限额数据
                MainApplication.saveGladlyStuLoan(gladlyStuLoan);
                repaymentMoney.setText(String.valueOf(calculateMonthlyRepayment()));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sixTermBtn.setOnClickListener(this);
        nineTermBtn.setOnClickListener(this);
        twelveTermBtn.setOnClickListener(this);
        updateTermButtons();
        atonceApply.setOnClickListener(this);
    }

    /**
     * Highlights the button of the stored term, shows the term with its month suffix and refreshes
     * the repayment. A term other than "6", "9" or "12" leaves the button backgrounds as they
     * were.
     */
    private void updateTermButtons(){

        switch (MainApplication.getGladlyStuLoan().getBorrowCircle()){
            case "6":
                sixTermBtn.setBackground(context.getResources().getDrawable(R.drawable.login_btn_bg));
                nineTermBtn.setBackground(context.getResources().getDrawable(R.drawable.stages_btn_bg));
                twelveTermBtn.setBackground(context.getResources().getDrawable(R.drawable.stages_btn_bg));
                break;
            case "9":
                nineTermBtn.setBackground(context.getResources().getDrawable(R.drawable.login_btn_bg));
                sixTermBtn.setBackground(context.getResources().getDrawable(R.drawable.stages_btn_bg));
                twelveTermBtn.setBackground(context.getResources().getDrawable(R.drawable.stages_btn_bg));
                break;
            case "12":
                twelveTermBtn.setBackground(context.getResources().getDrawable(R.drawable.login_btn_bg));
                sixTermBtn.setBackground(context.getResources().getDrawable(R.drawable.stages_btn_bg));
                nineTermBtn.setBackground(context.getResources().getDrawable(R.drawable.stages_btn_bg));
                break;
        }

        String value = MainApplication.getGladlyStuLoan().getBorrowCircle() + "个月";
        SpannableString spannableString = new SpannableString(value);
        // The last two characters are the month unit, and only they get the smaller black style.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                value.length() - 2, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                value.length() - 2, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loanTerm.setText(spannableString);
        repaymentMoney.setText(String.valueOf(calculateMonthlyRepayment()));
    }

    @Override
    public void onClick(View v) {

        GladlyStuLoan gladlyStuLoan = MainApplication.getGladlyStuLoan();
        switch (v.getId()) {
            case R.id.sixTermBtn:
                gladlyStuLoan.setBorrowCircle("6");
                break;
            case R.id.nineTermBtn:
                gladlyStuLoan.setBorrowCircle("9");
                break;
            case R.id.twelveTermBtn:
                gladlyStuLoan.setBorrowCircle("12");
                break;
            case R.id.atonceApply:
                if (applyListener != null) {
                    applyListener.onApply();
                }
                break;
        }
        // Saving and refreshing run after every click, including the apply button, once the term
        // has been changed or the listener called.
        MainApplication.saveGladlyStuLoan(gladlyStuLoan);
        updateTermButtons();
    }


    /**
     * 按月利率2%等额本息计算月还款额，保留两位小数
     */
    public static double calculateMonthlyRepayment(){
        // Reads the limit and term from the saved loan, so both must be numeric strings.
        Double fee = Double.parseDouble(MainApplication.getGladlyStuLoan().getBorrowLimit());
        double rate =0.02;
        double numerator =1+rate;
        // numerator becomes (1+r)^n, where n is the number of monthly periods.
        numerator = Math.pow(numerator,Integer.parseInt(MainApplication.getGladlyStuLoan().getBorrowCircle()));//多少期
        double denominator =numerator-1;
        rate =rate*1*fee*numerator/denominator;
        // Equal-instalment formula P*r*(1+r)^n/((1+r)^n-1), rounded to cents. For example P=3000
        // and n=6 give 1.02^6 ≈ 1.126162, then 60*1.126162/0.126162 ≈ 535.577, returned as 535.58.
        fee= Math.round(fee*0.02*numerator/denominator*100)/100D;
        return fee;
    }

    /**
     * Receives apply-button clicks; onApply runs before the loan is saved and the view refreshed.
     */
    public interface ApplyListener {
        void onApply();
    }
}
