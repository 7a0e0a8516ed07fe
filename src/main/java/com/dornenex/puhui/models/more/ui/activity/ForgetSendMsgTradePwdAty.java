/*
 * Second step of resetting the trade password. On opening it sends an SMS code for the current
 * user and starts a 60-second countdown that blocks resending. It then checks the entered code
 * with the server and, on success, opens ForgetResetTradePwdAty. A Timer thread decrements
 * secondsLeft once a second and posts what=1 messages to countdownHandler, which updates the
 * resend label on the main thread and re-enables it at zero. A non-empty extra_entries changes the
 * title and, on success, forwards the withdraw extras to the next screen.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.makemoney.bankcard.SmsCodeRequester;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqCheckSmsCode;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqSmsCode;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespSendSmsCode;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置交易密码：发送短信验证码
 *
 */
public class ForgetSendMsgTradePwdAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener,
		SmsCodeRequester.SmsCallback {

	private NewTitlebar titlebar;
	private EditText codeEdit;
	private TextView sendCodeText;
	private Button nextBtn;

	/**
	 * Replaced by a new Timer each time a resend starts; onDestroy cancels whichever one is held
	 * here.
	 */
	private Timer countdownTimer;
	/**
	 * Seconds left on the resend countdown. The timer thread decrements it, and the handler resets
	 * it to 60 when it reaches zero.
	 */
	private int secondsLeft = 60;

	/**
	 * Set when the caller passed any non-empty extra_entries; it picks the title and decides
	 * whether withdraw extras are forwarded.
	 */
	private boolean fromWithdraw = false;

	/**
	 * Handles each tick on the thread that created it, so the label and click state change on the
	 * UI thread even though ticks come from the timer thread. The bundle attached to each message
	 * is never read; the handler uses secondsLeft directly.
	 */
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Example: from 60, the first tick at delay 0 shows 59秒. The sixtieth tick, about
				// 59 seconds later, brings the count to 0, so the label is restored, the counter
				// is reset for the next resend and the timer is cancelled.
				if (secondsLeft == 0) {
					secondsLeft = 60;
					countdownTimer.cancel();
					sendCodeText.setText("获取验证码");
					sendCodeText.setBackgroundResource(R.drawable.btn_bg_orange);
					sendCodeText.setClickable(true);
				} else {
					sendCodeText.setText(String.valueOf(secondsLeft) + "秒");
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetsendmsgtradepwdaty_layout);

		// The value itself is not forwarded; on success the next screen gets the fixed string
		// withdraw instead.
		String entry = getIntent().getStringExtra("extra_entries");
		if (!TextUtils.isEmpty(entry)) {
			fromWithdraw = true;
		}

		titlebar = (NewTitlebar) findViewById(R.id.custom_updatetradepwd_ntbar);
		if (fromWithdraw) {
			titlebar.setTitleText("设置交易密码");
		} else {
			titlebar.setTitleText("重置交易密码");
		}
		titlebar.setNtBarListener(this);
		codeEdit = (EditText) findViewById(R.id.etCode);
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// nextBtn is assigned further down in onCreate, but this watcher fires only on
				// later edits, so it is set by then. codeEntered gates the check request in
				// onClick.
				if (TextUtils.isEmpty(s)) {
					codeEntered = false;
					nextBtn.setBackgroundResource(R.drawable.btn_bg_gray);
				} else {
					nextBtn.setBackgroundResource(R.drawable.btn_bg_orange);
					codeEntered = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		sendCodeText = (TextView) findViewById(R.id.txtCode);
		sendCodeText.setOnClickListener(this);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		// The listener is registered before the first request so this activity gets the send
		// result. The code is requested as soon as the screen opens, which is why the resend label
		// starts disabled.
		SmsCodeRequester.getInstance(this).setListener(this);
		SmsCodeRequester.getInstance(this).requestSmsCode(MainApplication.getUserInfo().getUserName(), "RESET_PAYPWD_CODE");
		
		// Same countdown as a manual resend: period 1000 ms, first tick at once.
		countdownTimer = new Timer();
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				secondsLeft--;
				if (secondsLeft == 0) {
					// Cancels only this task; the Timer itself is cancelled by the handler once it
					// sees zero.
					cancel();
				}
				Message message = countdownHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("mTimeCount", secondsLeft);
				message.setData(bundle);
				message.what = 1;
				countdownHandler.sendMessage(message);
			}
		}, 0, 1000);
		sendCodeText.setBackgroundResource(R.drawable.btn_bg_gray);
		sendCodeText.setClickable(false);
	}

	@Override
	public void onResponseSucceed(RequestModel req, ResponseModel res, boolean backJson) {
		super.onResponseSucceed(req, res, backJson);
		if (req instanceof ReqSmsCode) {
			RespSendSmsCode respSendSmsCode = (RespSendSmsCode) res;
			// 0000 is the code treated as success; in both branches the server message is shown.
			if ("0000".equals(respSendSmsCode.getCode())) {
				MyToast.getInstance(this).show(respSendSmsCode.getMsg(), Toast.LENGTH_LONG);
			} else {
				// 1002，KICK USER
				if ("1002".equals(respSendSmsCode.getCode())) {
					// 1002 also sends the exit-account broadcast before the message is shown.
					sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
				}
				MyToast.getInstance(this).show(respSendSmsCode.getMsg(), Toast.LENGTH_LONG);
			}
		}
		if (req instanceof ReqCheckSmsCode) {
			BaseResponseModel baseResponseModel = (BaseResponseModel) res;
			if ("0000".equals(baseResponseModel.getCode())) {
				Intent intent = new Intent(ForgetSendMsgTradePwdAty.this, ForgetResetTradePwdAty.class);
				// Withdraw entry: marks the next screen as withdraw and passes along the amount
				// and bank id this screen was started with.
				if (fromWithdraw) {
					intent.putExtra("extra_entries", "withdraw");
					intent.putExtra("extra_amount", 
							getIntent().getStringExtra("extra_amount"));
					intent.putExtra("extra_bank_id", 
							getIntent().getStringExtra("extra_bank_id"));
				}
				MyToast.getInstance(ForgetSendMsgTradePwdAty.this).show(baseResponseModel.getMsg(), Toast.LENGTH_LONG);
				startActivity(intent);
				// Finishing removes this step from the back stack, so pressing back on the next
				// screen skips it.
				finish();
			} else {
				// 1002，KICK USER
				if ("1002".equals(baseResponseModel.getCode())) {
					sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
				}
				MyToast.getInstance(this).show(baseResponseModel.getMsg(), Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void onResponseFailed(RequestModel req, AccessResult res) {
		super.onResponseFailed(req, res);
		// Content equal to the Error_No_NetData string is replaced by the Error_No_Net text; any
		// other content is cast to String and shown as is.
		if (getResources().getString(R.string.Error_No_NetData).equals(res.getContent()))
			MyToast.getInstance(this).show(getResources().getString(R.string.Error_No_Net),
					Toast.LENGTH_SHORT);
		else
			MyToast.getInstance(this).show((String) res.getContent(), Toast.LENGTH_SHORT);
	}

	/**
	 * True while the code field is non-empty; while it is false, a tap on next does nothing.
	 */
	boolean codeEntered;

	@Override
	public void leftMenu() {
		AppUtils.hideKeyboard(ForgetSendMsgTradePwdAty.this);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtCode:
			// Resend restarts the countdown from secondsLeft, which the handler has already reset
			// to 60, disables the label and requests a new code.
			countdownTimer = new Timer();
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					secondsLeft--;
					if (secondsLeft == 0) {
						cancel();
					}
					Message message = countdownHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("mTimeCount", secondsLeft);
					message.setData(bundle);
					message.what = 1;
					countdownHandler.sendMessage(message);
				}
			}, 0, 1000);
			sendCodeText.setBackgroundResource(R.drawable.btn_bg_gray);
			sendCodeText.setClickable(false);
			SmsCodeRequester.getInstance(this).requestSmsCode(MainApplication.getUserInfo().getUserName(), "RESET_PAYPWD_CODE");
			break;
		case R.id.nextBtn:
			// The code is sent as typed; only emptiness is checked here.
			if (codeEntered) {
				SmsCodeRequester.getInstance(this).requestCheckSmsCode(MainApplication.getUserInfo().getUserName(),
						String.valueOf(codeEdit.getText()), "RESET_PAYPWD_CODE");
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops further ticks and drops queued messages so the handler never touches views after
		// destruction.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void finishNow() {
		finish();
	}
}
