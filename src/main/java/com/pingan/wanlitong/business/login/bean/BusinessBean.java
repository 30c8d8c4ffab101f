/*
 * Describes a business line a user can belong to at login, with an id, a drawable icon, a display
 * name, a customer type code and a link string. The int constants are the type codes 1 to 4 that
 * the type field holds. getDefault passes the string constants as link values and builds a new
 * list of six entries on each call, so callers may change it freely.
 */
package com.pingan.wanlitong.business.login.bean;

import com.pingan.wanlitong.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: BusinessBean.java</p>
 * <p>Description: 业务类型实体</p>
 */
public class BusinessBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** "credit"   信用卡/借记卡客户 */
	public static final String CREDIT = "credit";
	/** "insurance"  产险客户 */
	public static final String INSURANCE = "insurance"; 
	/** "pension"  养老险客户 */
	public static final String PENSION = "pension";
	/**"yzt"   一账通卡客户*/
	public static final String YZT = "yzt";
	/**"securities"   证券客户*/
	public static final String SECURITIES = "securities";
	/**
	 * These four are further link keys, and getDefault uses only LIBANG among them.
	 */
	public static final String CHUNQIU = "chunqiu";
	public static final String LIBANG = "libang";
	public static final String MANGGUO = "mangguo";
	public static final String DIANXING = "dianxing";
	
	/** 业务类型id */
	private int id;
	/** 业务类型icon */
	private int resId;
	/** 业务类型名称 */
	private String name;
	/** 业务类型  4代表内部有id的用户 3代表内部无id的用户 2代表外部有id的用户 1代表外部无id的用户*/
	private int type;
	/**
	 * In getDefault this holds one of the key constants such as CREDIT.
	 */
	private String link;

	//外部有ID客户
	public static final int OUTER_HAS_ID = 2;
	
	//外部无ID客户
	public static final int OUTER_NO_ID = 1;
	
	//内部有ID客户
	public static final int INNER_HAS_ID = 4;
	//内部无ID客户
	public static final int INNER_NO_ID = 3;

	public BusinessBean() {
	}

	/**
	 * Stores all five values as given, with no check that type is within 1 to 4.
	 */
	public BusinessBean(int id, int resId, String name, int type, String link) {
		this.id = id;
		this.resId = resId;
		this.name = name;
		this.type = type;
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * 获取默认的业务类型列表
	 */
	public static List<BusinessBean> getDefault() {
		// The type numbers are literals that match the constants: 4 is INNER_HAS_ID, 3 is
		// INNER_NO_ID, 1 is OUTER_NO_ID and 2 is OUTER_HAS_ID. The ids 0, 1, 3, 4, 9 and 6 are not
		// contiguous, and the entries follow list order, not id order.
		List<BusinessBean> list = new ArrayList<BusinessBean>();
		list.add(new BusinessBean(0, R.drawable.wlt_login_jflm_ic_credit, "示例信用卡/借记卡客户", 4, CREDIT));
		list.add(new BusinessBean(1, R.drawable.wlt_login_jflm_ic_insurance, "示例产险客户", 3, INSURANCE));
		list.add(new BusinessBean(3, R.drawable.wlt_login_jflm_ic_securities, "示例证券客户", 3, SECURITIES));
		list.add(new BusinessBean(4, R.drawable.wlt_login_jflm_ic_pension, "示例养老险客户", 1, PENSION));
		list.add(new BusinessBean(9, R.drawable.wlt_login_jflm_ic_yzt, "一账通卡客户", 4, YZT));
		list.add(new BusinessBean(6, R.drawable.wlt_login_jflm_ic_libang, "青木漆客户", 2, LIBANG));
		return list;
	}

}
