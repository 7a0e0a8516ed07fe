/*
 * Holds one channel's update description as plain bean data: the new version code, the lowest
 * version allowed to update to it, the apk name and download URL, and a title with a list of
 * change lines. It has no logic beyond getters, setters and a toString that prints every field.
 */
package com.dornenex.puhui.bases.update.entity;

import java.util.ArrayList;

public class Channel {

	//渠道名
	private  String channelName;
	
	//版本号
	private String versioncode;
	
	//支持该版本更新的最小源版本号
	private String SupportVersionCode;
	
	//apk名称
	private String name;
		
	//apk下载url
	private String url;
	
	//更新标题
	private String updateName;
	
	//更新条目
	private ArrayList<String> updateItem;


	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}	
	
	public String getSupportVersionCode() {
		return SupportVersionCode;
	}

	/**
	 * The field name starts with a capital letter, so it differs in case from the parameter and
	 * needs no this. prefix.
	 */
	public void setSupportVersionCode(String supportVersionCode) {
		SupportVersionCode = supportVersionCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdateName() {
		return updateName;
	}

	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}
	

	public ArrayList<String> getUpdateItem() {
		return updateItem;
	}

	/**
	 * Keeps the caller's list object itself, so later changes made on either side show up on the
	 * other.
	 */
	public void setUpdateItem(ArrayList<String> updateItem) {
		this.updateItem = updateItem;
	}
	
	
	@Override	
	public String toString() {		
		return "Channel [channelName=" + channelName + ", versioncode="
				+ versioncode + ", SupportVersionCode=" + SupportVersionCode
				+ ", name=" + name + ", url=" + url + ", updateName="
				+ updateName + ", updateItem=" + updateItem + "]";
	}

	
}
