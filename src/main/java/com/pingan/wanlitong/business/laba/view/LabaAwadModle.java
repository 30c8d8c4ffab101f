/*
 * Each constant pairs an award id string with a display name and a drawable resource id. Several
 * constants share one drawable.
 */
package com.pingan.wanlitong.business.laba.view;

import com.pingan.wanlitong.R;

public enum LabaAwadModle {
	/**
	 * Ids are strings, so leading zeros are part of each value, and the ids differ in length.
	 */
	CALL5("005","5元话费积分",R.drawable.icon_labanew_win_call),
	CALL10("0010","10元话费积分",R.drawable.icon_labanew_win_call),
	CALL20("0020","20元话费积分",R.drawable.icon_labanew_win_call),
	CALL50("0050","50元话费积分",R.drawable.icon_labanew_win_call),
	CALL100("00100","100元话费积分",R.drawable.icon_labanew_win_call),
	XBK("140106010020429","星巴克江浙沪中杯",R.drawable.icon_labanew_win_starbucks),
	HGDS("140106010010429","哈根达斯（单球/雪芭）",R.drawable.icon_labanew_win_hanagendazs),
	MLJ("140106010010430","麦乐鸡（5块）",R.drawable.icon_labanew_win_m),
	MXF("140106010020430","麦旋风（奥利奥口味）",R.drawable.icon_labanew_win_m),
	BSJTB("140106010030430","板烧鸡腿堡套餐",R.drawable.icon_labanew_win_m),
	MLJTB("140106010040430","麦辣鸡腿汉堡套餐",R.drawable.icon_labanew_win_m),
	YHD("20140505120","1号店优惠券",R.drawable.icon_labanew_win_quan),
	IPHONE("000001","iPhone大奖",R.drawable.icon_labanew_win_iphone),
	IPAD("000002","ipadmini大奖",R.drawable.icon_labanew_win_ipad),
	GOLD("000003","金条大奖",R.drawable.icon_labanew_win_gold),
	CAMERA("000004","单反相机大奖",R.drawable.icon_labanew_win_camera);
	 /**
	  * These fields can be changed through the setters. Each enum constant is a single instance
	  * for the whole process, so a setter call changes that constant for every caller that uses it
	  * afterwards.
	  */
	 private String id;
	 private String name;
	 private int srcId;
	 
	LabaAwadModle(String id,String name,int srcId){
		this.id = id;
		this.name = name;
		this.srcId = srcId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSrcId() {
		return srcId;
	}

	public void setSrcId(int srcId) {
		this.srcId = srcId;
	}
	
	
}
