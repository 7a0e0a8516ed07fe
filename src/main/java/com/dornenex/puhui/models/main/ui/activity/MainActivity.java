/*
 * Hosts the app's four main modules as fragments under a bottom navigation bar, switching among
 * them on demand or on a broadcast. On start it makes sure the local database exists, copying it
 * in the background under a dialog if needed. Only then does it request selection data, whose
 * returned SQL statements are applied to the database on a worker thread. It also registers the
 * push device token and sets a push alias, retrying on a timer through a weakly held handler.
 * Exiting takes two back presses within five seconds.
 */
package com.dornenex.puhui.models.main.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.AppConfig;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.newwork.reqmodel.ReqSelectionModel;
import com.dornenex.puhui.bases.newwork.respmodel.RespSelectionModel;
import com.dornenex.puhui.bases.ui.activity.CachedFragmentAty;
import com.dornenex.puhui.bases.update.AppUpdate;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.database.DatabaseFile;
import com.dornenex.puhui.models.database.DatabaseManager;
import com.dornenex.puhui.models.home.ui.dialog.UpdateDbDialog;
import com.dornenex.puhui.models.home.ui.fragment.CreditHomeFragment;
import com.dornenex.puhui.models.main.ui.view.NavigationBar;
import com.dornenex.puhui.models.makemoney.ui.fragment.MakeMoneyFragment;
import com.dornenex.puhui.models.more.ui.fragment.MoreFragment;
import com.dornenex.puhui.models.personalcenter.ui.fragment.PersonalFragment;
import com.dornenex.puhui.models.personalcenter.validation.DeviceTokenSender;

import java.lang.ref.WeakReference;
import java.util.Set;

public class MainActivity extends CachedFragmentAty implements View.OnClickListener {

	//the broadcast of module change
	public static final String ACTION_CHANGE_MODULE = "com.dornenex.puhui.ACTION_CHANGE_MODULE";
	/**
	 * Module indexes double as positions in fragmentsLiveStatus and, turned into strings, as the
	 * fragment tags used by changeModule and removeFragment.
	 */
	public static final int MODULEIDX_HOME = 0; 
	public static final int MODULEIDX_PERSONCENTER = 1;
	public static final int MODULEIDX_MORE = 2;
	public static final int MODULEIDX_MAKEMONEY = 3;
	private NavigationBar nBar;
	// 记录当前处于哪一个模块	Home|PersonalCenter|More|MakeMoney
	public static int moduleIdx = -1;
	//homeFragment
	private Fragment homeFragment;
	private Fragment personalCenterFragment;
	private Fragment moreFragment;
	private Fragment makeMoneyFragment;
	//标记退出状态
	public boolean isExiting;
	//指定退出状态
	private boolean isPreExit;
	private CountDownTimer timer;
	private DatabaseFile getDataBaseFromFile;
	private UpdateDbDialog updateDBDialog;
	
	//change listener for module condition
	private BroadcastReceiver changeModuleReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The target index travels in an int extra keyed by the R.string.data string; a
			// missing extra selects the home module.
			int moduleIdx = intent.getIntExtra(getString(R.string.data), MODULEIDX_HOME);
			changeModule(moduleIdx);
		}
	};

	public static MainActivity instance;
	/**
	 * One flag per module, set once that module has been shown; its length also drives the
	 * fragment cleanup loop in onCreate.
	 */
	private boolean[] fragmentsLiveStatus = new boolean[] { false, false,
			false, false};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);
		instance = this;
		getDataBaseFromFile =new DatabaseFile(MainActivity.this);
		// Selection data is fetched only once the database file exists: either right here, or from
		// DbLoadTask.onPostExecute after the bundled copy finishes.
		if(!getDataBaseFromFile.dbExists()){
			updateDBDialog=new UpdateDbDialog(MainActivity.this);
			if(!updateDBDialog.isShowing())
				updateDBDialog.show();
			new DbLoadTask().execute();
		}else{
			AppUpdate.getInstance().init(this, "ApkUpdate_ServerVersion");
			requestGetSelectionData();
		}
		
		UserInfo user = MainApplication.getUserInfo();
		// The first element returned for the app version must be numeric, or parseInt throws here.
		user.setVersionCode(Integer.parseInt(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]));
		MainApplication.saveUserInfo(user);
		AppConfig.isDebugMode =false ;
		
		nBar = (NavigationBar) findViewById(R.id.custom_nBar);
		// A five-second window with one-second ticks; when it runs out the pending exit is
		// cleared, so the next back press only warns again.
		timer = new CountDownTimer(5000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				isPreExit = false;
			}
		};

		IntentFilter filter = new IntentFilter(ACTION_CHANGE_MODULE);
		registerReceiver(changeModuleReceiver, filter);
		// Fragments that may have been restored under the tags 0 to 3 are removed, so changeModule
		// builds fresh ones instead of adding to old instances.
		for (int i = 0; i < fragmentsLiveStatus.length; i++) {
			removeFragment(i);
		}
		changeModule(MODULEIDX_HOME);


		new DeviceTokenSender(MainActivity.this).sendDeviceToken(JPushInterface.getRegistrationID(MainActivity.this));

		// The alias is set only until the application records success, so later launches skip the
		// call.
		if (!MainApplication.isAliasSet()) {
			myHandler.sendEmptyMessage(MSG_SET_ALIAS);
		}



	}

	/**
	 * Only the first argument is read. The current module's fragment is hidden. The target is
	 * shown, or created anew in its own container when it is absent or flagged as destroyed. The
	 * bar highlight then moves, and the commit allows state loss so it can run after state is
	 * saved. For example, switching from home (0) to more (2) hides homeFragment, shows or creates
	 * moreFragment, then sets moduleIdx to 2.
	 */
	public void changeModule(int... moduleIndexs) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// On the first call moduleIdx is still -1, which matches no case, so nothing is hidden.
		hideCurFragment(ft, moduleIdx);

		switch (moduleIndexs[0]) {

		case MODULEIDX_HOME:
			if (homeFragment == null || ((CreditHomeFragment)homeFragment).isBeDestoryed) {
				homeFragment = new CreditHomeFragment();
				ft.replace(R.id.home, homeFragment,String.valueOf(MODULEIDX_HOME));
			} else {
				ft.show(homeFragment);
			}
			nBar.setHighLightIdx2(R.id.homelLyt);
			break;
			
		case MODULEIDX_PERSONCENTER:
			if (personalCenterFragment == null || ((PersonalFragment) personalCenterFragment).isBeDestoryed) {
				personalCenterFragment = new PersonalFragment();
				ft.replace(R.id.personcenter, personalCenterFragment,String.valueOf(MODULEIDX_PERSONCENTER));
			} else {
				ft.show(personalCenterFragment);
			}
			nBar.setHighLightIdx2(R.id.personalcenterlLyt);
			break;

		case MODULEIDX_MORE:
			if (moreFragment == null || ((MoreFragment) moreFragment).isBeDestoryed) {
				moreFragment = new MoreFragment();
				ft.replace(R.id.more, moreFragment,String.valueOf(MODULEIDX_MORE));
			} else {
				ft.show(moreFragment);
			}
			nBar.setHighLightIdx2(R.id.morelLyt);
			break;
		case MODULEIDX_MAKEMONEY:
			if (makeMoneyFragment == null || ((MakeMoneyFragment) makeMoneyFragment).isBeDestoryed) {
				makeMoneyFragment = new MakeMoneyFragment();
				ft.replace(R.id.makemoney, makeMoneyFragment,String.valueOf(MODULEIDX_MAKEMONEY));
			} else {
				ft.show(makeMoneyFragment);
			}
			nBar.setHighLightIdx2(R.id.makemoneyLyt);
			break;
		default:
			break;
		}
		ft.commitAllowingStateLoss();
		// moduleIdx changes only after the transaction is committed, so hideCurFragment above
		// always saw the previous module.
		moduleIdx = moduleIndexs[0];
		closeMenuAfterModuleChanged();

	}

	/** marks the current module's fragment as created */
	private void closeMenuAfterModuleChanged() {
		if (fragmentsLiveStatus[moduleIdx] == false) {
			fragmentsLiveStatus[moduleIdx] = true;
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	/**
	 * Hides only the fragment for the given index; unknown indexes and fragments not yet created
	 * are ignored.
	 */
	private void hideCurFragment(FragmentTransaction ft, int moduleIndex) {
		switch (moduleIndex) {
		
		case MODULEIDX_HOME:
			if (homeFragment != null)
				ft.hide(homeFragment);
			break;
		case MODULEIDX_PERSONCENTER:
			if (personalCenterFragment != null)
				ft.hide(personalCenterFragment);
			break;
		case MODULEIDX_MORE:
			if (moreFragment != null)
				ft.hide(moreFragment);
			break;
		case MODULEIDX_MAKEMONEY:
			if (makeMoneyFragment != null)
				ft.hide(makeMoneyFragment);
			break;
		}
	}
	/**
	 * 获取最新的选择器加载的数据
	 */
	private void requestGetSelectionData() {
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8000 });
		ReqSelectionModel reqSelectionModel = new ReqSelectionModel();
		try {
			reqSelectionModel.setSignType("md5");
			// The serial number sent is the maxId that updateDb saved after its last successful
			// run.
			reqSelectionModel.setSerialNum(MainApplication.getUserInfo().getMaxId());
			String AppVersion = AppUtils.getAppVersion(MainActivity.this,
					"com.dornenex.puhui")[0];
			reqSelectionModel.setAppVersion(AppVersion);
			reqSelectionModel.setDeviceSource("ANDROID");
			reqSelectionModel.setUserName(MainApplication.getUserInfo().getUserName());
			// The signature is computed last, once every other field is filled in, because getSing
			// reads the finished model; any exception in this block is swallowed and the request
			// is still sent.
			reqSelectionModel.setSign(SignMd5Util.getSing(
					ReqSelectionModel.class, reqSelectionModel));
		} catch (Exception e) {
		}
		BaseApplication.sendRequest(MainActivity.this, RequestCall.create(
				getString(R.string.Url_Server)
						+ getString(R.string.GetSelection), reqSelectionModel,
				options), ResultHolder.create(RespSelectionModel.class, null,
				null));
	}

	@Override
	public void onResponseSucceed(RequestModel request,
			ResponseModel response, boolean isFromCache) {
		if (request instanceof ReqSelectionModel) {
			RespSelectionModel data = (RespSelectionModel) response;
			// Only a 0000 code with a non-empty SQL string starts an update, which also ensures
			// updateDb has at least one character to strip.
			if ("0000".equals(data.getCode())) {
				if(data.getData()!=null && !TextUtils.isEmpty(data.getData().getSqls())){
					DebugLogger.log("fk", "sqls=="+data.getData().getSqls());
					// The task starts before the dialog is created, but its onPostExecute runs
					// later on the UI thread, by which time updateDBDialog holds this new dialog
					// to dismiss.
					new DbUpdateTask().execute(data);
					updateDBDialog=new UpdateDbDialog(MainActivity.this);
					updateDBDialog.show();
				}else{
					DebugLogger.log("fk", "sqls 没有更新数据");
				}
			}

		}
	}

	@Override
	public void onResponseFailed(RequestModel request, AccessResult result) {
	}
	/**
	 * 更新数据库
	 * @param data
	 */
	private void updateDb(RespSelectionModel data) {
		SQLiteDatabase db = DatabaseManager.getDatabase(getApplicationContext());
		try {
			DebugLogger.log("fk", "execSQL开始");
			// drop the last character before splitting into statements
			String _lastStr=data.getData().getSqls().substring(0, data.getData().getSqls().length()-1);
			String[] tempArray = _lastStr.split(";");
			DebugLogger.log("fk", "tempArray.length"+tempArray.length);
			// split returns an empty array only when the trimmed text consists solely of
			// semicolons.
			if (tempArray.length == 0) {
				db.execSQL(_lastStr);
			} else {
				for (int i = 0; i < tempArray.length; i++) {
					db.execSQL(tempArray[i]);
				}
			}
			DebugLogger.log("fk", "execSQL结束");
			// Success is marked only after every statement has run. A throw from any statement
			// jumps to the catch, which closes the database without marking success and returns
			// before maxId is saved, so the next request repeats with the old serial number.
			DatabaseManager.markTransactionSuccessful();
			DebugLogger.log("fk", "设置事务成功标志");
		} catch (Throwable e) {
			DebugLogger.log("fk", "事务回滚");
			DatabaseManager.closeDatabase();
			return;
		}
		DebugLogger.log("fk", "事务提交");
		UserInfo user = MainApplication.getUserInfo();
		// The new maxId is stored only on the success path, keeping the saved serial in step with
		// the statements actually applied.
		user.setMaxId(String.valueOf(data.getData().getMaxId()));
		MainApplication.saveUserInfo(user);
		DatabaseManager.closeDatabase();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Looks up a fragment by its module tag and removes it in its own committed transaction;
	 * returns quietly when no fragment has that tag.
	 */
	public void removeFragment(int fragkey) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment removeFragment = fm.findFragmentByTag(String
				.valueOf(fragkey));
		if (null == removeFragment) {
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		ft.remove(removeFragment).commit();
		DebugLogger.log(this.getClass().getSimpleName(),
				removeFragment.getClass().getSimpleName() + " was removed!");
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Back on key up is routed into the double-press exit logic and consumed.
		case KeyEvent.KEYCODE_BACK:
			onBackPressed();
			return true;
		default:
			return super.onKeyUp(keyCode, event);
		}

	}

	@Override
	public void onBackPressed() {
		// The first press arms the exit, shows a hint and starts the five-second timer; a second
		// press before the timer finishes cancels it and closes the activity.
		if (!isPreExit) {
			isPreExit = true;
			Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT)
					.show();
			timer.start();
		} else {
				isExiting = true;
				timer.cancel();
				finish();
		}
	}

	/**
	 * Returns the cached fragment for a module index, or null for an unknown index or a module not
	 * yet shown.
	 */
	public Fragment getFragment(int key) {
		Fragment fragment = null;
			switch (key) {
			case MainActivity.MODULEIDX_HOME:
				fragment = homeFragment;
				break;
			case MainActivity.MODULEIDX_PERSONCENTER:
				fragment = personalCenterFragment;
				break;
			case MainActivity.MODULEIDX_MORE:
				fragment = moreFragment;
				break;
			case MainActivity.MODULEIDX_MAKEMONEY:
				fragment = makeMoneyFragment;
				break;
			}
		return fragment;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(changeModuleReceiver);
		// Clearing the handler drops any pending alias message and the delayed retry posted by the
		// alias callback.
		myHandler.removeCallbacksAndMessages(null);
	}
	private static final int MSG_SET_ALIAS = 1001;
	private static final String PUSH_ALIAS = "lefupuhui";
	private static class MessageHandler extends Handler
	{

		/**
		 * The weak reference lets queued messages outlive the activity without the handler holding
		 * it in memory.
		 */
		WeakReference<MainActivity> activityRef;

		public MessageHandler(MainActivity activity)
		{
			activityRef = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MainActivity activity = activityRef.get();
			switch (msg.what)
			{
				case MSG_SET_ALIAS:
					// The result arrives in mTagAliasCallback, which may schedule this message
					// again.
					JPushInterface.setAlias(activity, PUSH_ALIAS, activity.mTagAliasCallback);
					break;
			}
		}
	}
	private MessageHandler myHandler = new MessageHandler(this);
	private final TagAliasCallback mTagAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				// Code 0 records that the alias is set, and 6002 reposts the alias message after
				// 1000 * 60 = 60000 ms. Any other code is dropped without a retry.
				case 0:
					MainApplication.markAliasSet();
					break;
				case 6002:
					myHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							myHandler.sendEmptyMessage(MSG_SET_ALIAS);
						}
					}, 1000 * 60);
					break;
				default:
					break;
			}
		}
	};
	private class DbUpdateTask extends AsyncTask<RespSelectionModel, Void, Void>{

		@Override
		protected Void doInBackground(RespSelectionModel... params) {
			// A null parameter skips the update, but onPostExecute still dismisses the dialog.
			if(params[0]!=null){
				updateDb(params[0]);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(updateDBDialog!=null){
				updateDBDialog.dismiss();
			}
		}
		
	}

	private class DbLoadTask extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; onPostExecute then dismisses the dialog and starts the
			// selection request and the update check, in that order.
			getDataBaseFromFile.copyDatabaseFromRaw();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			updateDBDialog.dismiss();
			requestGetSelectionData();
			AppUpdate.getInstance().init(MainActivity.this, "ApkUpdate_ServerVersion");
		}
	}
}
