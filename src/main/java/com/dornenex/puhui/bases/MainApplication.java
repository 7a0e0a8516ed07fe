/*
 * Keeps the logged-in user and the current loan in static fields that are loaded as Gson JSON from
 * a private preferences file, and writes every save back to that file with a blocking commit.
 * Missing keys read as "{}", so on a fresh install both getters return empty objects rather than
 * null. All static helpers go through instance, so they work only after onCreate has run. onCreate
 * also starts the sdk with the LeFuKey config and initialises the image loader.
 */
package com.dornenex.puhui.bases;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solsato.BaseFramework.controllers.BaseApplication;
import com.dornenex.puhui.models.alrorex.LeFuKey;
import com.dornenex.puhui.models.home.util.PhotoDirUtil;

import java.io.File;
import java.util.List;

import co.alrorex.comm.reconstruction.config.AlrorexUserManager;
import co.alrorex.sdk.AlrorexSDK;

/**
 * 应用程序入口: 保存登录用户、正在申请的贷款信息及本地标志
 */
public class MainApplication extends BaseApplication {

	public static MainApplication instance;

	private static final String PREFS = "lefu_app";
	private static UserInfo userInfo;
	private static GladlyStuLoan gladlyStuLoan;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before the reads below, because prefs() goes through instance.
		instance = this;
		// 读取本地保存的用户与贷款信息
		userInfo = new Gson().fromJson(prefs().getString("userInfo", "{}"), UserInfo.class);
		gladlyStuLoan = new Gson().fromJson(prefs().getString("gladlyStuLoan", "{}"), GladlyStuLoan.class);
		// 微贷sdk配置
		AlrorexSDK.getInstance().init(this, new LeFuKey());
		// 图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	private static SharedPreferences prefs() {
		return instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * 当前登录用户(未登录时为空用户)
	 */
	public static synchronized UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * The field and the file are updated together under the class lock. commit writes
	 * synchronously, so a caller on the UI thread waits for the disk.
	 */
	public static synchronized void saveUserInfo(UserInfo info) {
		userInfo = info;
		prefs().edit().putString("userInfo", new Gson().toJson(info)).commit();
	}

	public static boolean isLoggedIn() {
		// A null or empty token counts as logged out.
		return !TextUtils.isEmpty(getUserInfo().getToken());
	}

	/**
	 * 正在申请的贷款信息
	 */
	public static synchronized GladlyStuLoan getGladlyStuLoan() {
		return gladlyStuLoan;
	}

	public static synchronized void saveGladlyStuLoan(GladlyStuLoan loan) {
		gladlyStuLoan = loan;
		prefs().edit().putString("gladlyStuLoan", new Gson().toJson(loan)).commit();
	}

	public static void clearGladlyStuLoan() {
		// Stores an empty loan instead of removing the key, so getGladlyStuLoan afterwards returns
		// an empty object.
		saveGladlyStuLoan(new GladlyStuLoan());
	}

	/**
	 * 初始化微贷sdk用户信息
	 */
	public static void initAlrorexUser(String mobile, String realName, String idCard, String city, int identity) {
		AlrorexUserManager.getInstance().initUser(mobile, realName, idCard, city, identity);
	}

	public static void savePushDeviceId(String pushDeviceId) {
		prefs().edit().putString("pushDeviceId", pushDeviceId).commit();
	}

	/**
	 * Reads the flag that setIdentityClicked sets. Like the other flags below, it defaults to
	 * false when it was never written.
	 */
	public static boolean isIdentityChosen() {
		return prefs().getBoolean("identityClicked", false);
	}

	public static void setIdentityClicked() {
		prefs().edit().putBoolean("identityClicked", true).commit();
	}

	public static boolean isMoneyClicked() {
		return prefs().getBoolean("moneyClicked", false);
	}

	public static void setMoneyClicked() {
		prefs().edit().putBoolean("moneyClicked", true).commit();
	}

	public static boolean isAliasSet() {
		return prefs().getBoolean("aliasSet", false);
	}

	public static void markAliasSet() {
		prefs().edit().putBoolean("aliasSet", true).commit();
	}

	public static boolean isIntroShown() {
		return prefs().getBoolean("introShown", false);
	}

	public static void setIntroShown(boolean shown) {
		prefs().edit().putBoolean("introShown", shown).commit();
	}

	/**
	 * 删除本地拍摄的证件照片
	 */
	public static void deleteLocalPhotos() {
		// listFiles returns null when the folder is missing or cannot be listed. Only files
		// directly in the folder are removed, and failed deletions are ignored.
		File[] files = PhotoDirUtil.getTempPhotoDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * 缓存首页广告
	 */
	public void saveBannerCache(List<?> banners) {
		// Nothing here reads this key back; the list is stored as a JSON array under bannerCache.
		prefs().edit().putString("bannerCache", new Gson().toJson(banners)).commit();
	}
}
