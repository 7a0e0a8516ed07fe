/*
 * A plain bean that MainApplication writes to and reads from preferences with Gson. Gson uses the
 * field names as JSON keys, so renaming a field loses the value already stored on existing
 * installs. On an empty object, every string is null, versionCode is 0 and showDialog is false.
 */
package com.dornenex.puhui.bases;

import java.io.Serializable;

/**
 * 登录用户信息实体类 (保存在本地, 由MainApplication读写)
 */
public class UserInfo implements Serializable {

	private String userName;// 用户名(手机号)
	private String token;// 登录令牌
	private String realName;// 真实姓名
	private String headImg;// 头像地址
	private String identity;// 身份 Student/Payroll
	/**
	 * These yes/no flags are stored as strings rather than booleans, and this class does not
	 * define which values they take.
	 */
	private String isBindingBankCard;// 是否已绑定银行卡
	private String isSettingTradePwd;// 是否已设置交易密码
	private String qrcodeurl;// 二维码地址
	private String shareUrl;// 分享地址
	private String maxId;// 本地数据库更新序号
	private int versionCode;// 当前版本号
	/**
	 * The field is not transient, so Gson stores this display flag in preferences together with
	 * the account data.
	 */
	private boolean showDialog;// 账号退出通知是否正在显示

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	/**
	 * headImg has a setter but no getter in this class, yet Gson still saves and restores it
	 * through the field.
	 */
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getIsBindingBankCard() {
		return isBindingBankCard;
	}

	public void setIsBindingBankCard(String isBindingBankCard) {
		this.isBindingBankCard = isBindingBankCard;
	}

	public String getIsSettingTradePwd() {
		return isSettingTradePwd;
	}

	public void setIsSettingTradePwd(String isSettingTradePwd) {
		this.isSettingTradePwd = isSettingTradePwd;
	}

	public String getQrcodeurl() {
		return qrcodeurl;
	}

	public void setQrcodeurl(String qrcodeurl) {
		this.qrcodeurl = qrcodeurl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getMaxId() {
		return maxId;
	}

	public void setMaxId(String maxId) {
		this.maxId = maxId;
	}

	/**
	 * versionCode likewise has no getter, so it is read back only through Gson's field access.
	 */
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}
}
