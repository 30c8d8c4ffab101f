/*
 * Holds one app's listing data in public fields that also have getters and setters, so callers may
 * use either. Instances sort by the numeric value of displayIndex through compareTo, and
 * getDisplayIndex parses the same field, so both need it to hold an integer string. Download state
 * lives in downloading and downloadid, and downloadid starts at -1 until an id is set. clone gives
 * a shallow copy through Object.clone.
 */
package com.pingan.anydoor.module.app.model;

import java.util.List;

/**
 * @info:应用信息bean
 *
 */
public class AppInfo  implements Comparable<AppInfo>, Cloneable {
	/**android包名*/
	public String androidPkg;
	/**android下载地址*/
	public String androidUrl;
	/**app唯一id*/
	public String appId;
	/**app名字*/
	public String appName;
	/**描述*/
	public String description;
	/**显示位置*/
	public String displayIndex;
	/**app图标地址*/
	public String picSrc;
	/**版本*/
	public String updateTime;
	/**错误信息*/
	public String errMsg;
	/**是否下载中*/
	public boolean downloading;
	/**下载id*/
	public long downloadid = -1;
	
	public boolean localExists;
	/**开放状态  1表示开放 0表示关闭*/
	public String androidIsShow;
	
	/**小详细描述*/
	public boolean smallDescVisible;
	
	/**背景图片*/
	public List<ImgInfoVO> bgImgs;
	
	/**背景色*/
	public String bgColor;
	
	public String appSize;
	/** The app's position in the list, which also tags its views. */
	public String frontDisplayIndex;
	/** "Y" when the app is installed on the device, "N" when not. */
	public String isInstalled;
	
	/**
	 * Returns an int although the field and its setter use strings: each call parses displayIndex
	 * again and throws NumberFormatException for null, empty or non-numeric text; for example,
	 * "02" gives 2.
	 */
	public int getDisplayIndex() {
		return Integer.parseInt(displayIndex);
	}

	/**
	 * Stores the raw string with no check, so a bad value fails only later, in getDisplayIndex or
	 * compareTo.
	 */
	public void setDisplayIndex(String displayIndex) {
		this.displayIndex = displayIndex;
	}

	/**
	 * Builds a one-line summary of the listing fields; null fields print as null.
	 */
	@Override
	public String toString() {
		return "AppInfo [androidPkg=" + androidPkg + ", androidUrl="
				+ androidUrl + ", appId=" + appId + ", appName=" + appName
				+ ", description=" + description + ", displayIndex="
				+ displayIndex + ", picSrc=" + picSrc + ", updateTime="
				+ updateTime + ", errMsg=" + errMsg + ", downloading="
				+ downloading + ", downloadid=" + downloadid
				+ ", localExists=" + localExists + ", androidIsShow="
				+ androidIsShow + ", bgImgs=" + bgImgs + ", bgColor=" + bgColor
				+ ", appSize=" + appSize + "]";
	}

	@Override
	public int compareTo(AppInfo another) {
		// Both displayIndex values must hold integers, or parseInt throws NumberFormatException; a
		// null throws too. Ordering is numeric, so "3" sorts before "10", which string order would
		// reverse. Equal indexes return 0.
		int arg0 = Integer.parseInt(displayIndex);
		// another must not be null, since its field is read directly.
		int arg1 = Integer.parseInt(another.displayIndex);
		// Comparing explicitly instead of subtracting avoids int overflow: 2000000000 minus
		// -2000000000 would wrap to a negative number and invert the order.
		if(arg0 > arg1)
			return 1;
		else if(arg0 < arg1)
			return -1;
		else 
			return 0;
	}
	
	public String getAndroidPkg() {
		return androidPkg;
	}

	public void setAndroidPkg(String androidPkg) {
		this.androidPkg = androidPkg;
	}

	public String getAndroidUrl() {
	    return androidUrl;
	}
	
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
	
	public String getAppId() {
		return appId;
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getPicSrc() {
		return picSrc;
	}

	public void setPicSrc(String picSrc) {
		this.picSrc = picSrc;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public String getErrMsg() {
		return errMsg;
	}
	
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	
	public boolean isDownloading() {
		return downloading;
	}
	
	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}
	
	public long getDownloadid() {
		return downloadid;
	}
	
	/**
	 * Stores any long, with no check against the -1 starting value.
	 */
	public void setDownloadid(long downloadid) {
		this.downloadid = downloadid;
	}

	public boolean isLocalExists() {
		return localExists;
	}

	public void setLocalExists(boolean localExists) {
		this.localExists = localExists;
	}

	public boolean isSmallDescVisible() {
		return smallDescVisible;
	}

	public void setSmallDescVisible(boolean smallDescVisible) {
		this.smallDescVisible = smallDescVisible;
	}

	/**是否开放 1开放 0不开放*/
	public String getAndroidIsShow() {
		return androidIsShow;
	}

	/**是否开放 1开放 0不开放*/
	public void setAndroidIsShow(String androidIsShow) {
		this.androidIsShow = androidIsShow;
	}

	public List<ImgInfoVO> getBgImgs() {
		return bgImgs;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through bgImgs.
	 */
	public void setBgImgs(List<ImgInfoVO> bgImgs) {
		this.bgImgs = bgImgs;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getAppSize() {
		return appSize;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}
	
	

	/**
	 * Object.clone copies each field as is, so the clone shares the same bgImgs list object with
	 * the original; the checked exception does not arise because the class implements Cloneable.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
