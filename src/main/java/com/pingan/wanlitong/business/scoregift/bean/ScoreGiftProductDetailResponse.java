/*
 * Unlike the other responses here, this class is itself the body type: it extends
 * CommonWltBodyBean and holds result directly, with no outer CommonBean wrapper. The result
 * bundles available points, an image path, a note count, the product's point detail and the
 * recommended products.
 */
package com.pingan.wanlitong.business.scoregift.bean;

import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreGiftProductDetailResponse extends CommonWltBodyBean{

	private ScoreGiftProductDetailResult result;

	/**
	 * Returns result as it is, null included, so callers must check for null before reading the
	 * detail.
	 */
	public ScoreGiftProductDetailResult getResult() {
		return result != null ? result : null;
	}

	@Override
	public String getMessage() {
		return message;
	}
	
	public static class ScoreGiftProductDetailResult implements Serializable {
		private static final long serialVersionUID = 1L;
		private String avaPoints;
		private String imgPath;
		private int noteCount;
		private SGProductPointDetailDTOBean productPointDetailDTO;
		private ArrayList<ScoreGiftProductBean> recommendProductList;
		private String resultMsg;
		
		public String getResultMsg() {
			return resultMsg;
		}

		public ArrayList<ScoreGiftProductBean> getRecommendProductList() {
			return recommendProductList;
		}

		public SGProductPointDetailDTOBean getProductPointDetailDTO() {
			return productPointDetailDTO;
		}

		public int getNoteCount() {
			return noteCount;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getAvaPoints() {
			return avaPoints;
		}
		
	}

}
