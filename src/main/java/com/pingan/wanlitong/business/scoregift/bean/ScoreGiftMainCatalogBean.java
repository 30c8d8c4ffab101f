/*
 * Serializable catalog entry with an id, a name, two image strings and a list of sub-catalog
 * entries, all read through getters only.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分兑换目录，含二级目录
 * @ClassName: ScoreGiftMainCatalogBean
 */
public class ScoreGiftMainCatalogBean implements Serializable {
	
	/**
	 * Non-static inner class, so each SubCatelogBean holds a reference to an enclosing
	 * ScoreGiftMainCatalogBean and cannot be created without one.
	 */
	public class SubCatelogBean implements Serializable
	{
		private static final long serialVersionUID = 1L;
		private String categlogId;
		private String catelogName;
		public String getCateglogId() {
			return categlogId;
		}
		public String getCatelogName() {
			return catelogName;
		}
	}
	
	private static final long serialVersionUID = 1L;
	/**
	 * The field spellings differ from the getCatalogId and getCatalogName getters; anything that
	 * matches by field name must use categlogId and catelogName.
	 */
	private String categlogId;
	private String catelogName;
	private String catelogImg;
	private String recommendImg;
	private ArrayList<SubCatelogBean> catalogDTOList;
	
	public String getCatalogId() {
		return categlogId;
	}

	public String getCatalogName() {
		return catelogName;
	}

	public String getCatalogImg() {
		return catelogImg;
	}

	public String getRecommendImg() {
		return recommendImg;
	}

	public ArrayList<SubCatelogBean> getCatalogDTOList() {
		return catalogDTOList;
	}
	
}
