/*
 * Wraps a win reply whose result may carry a detail, which has a link, and a share, which has
 * content and image sources. hasDetail and hasShare test the full chain so callers can check
 * before reading. The string getters return "" rather than null when any link in the chain is
 * absent.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;

/**
 * 中奖数据
 *
 */
public class LabaCMSWinResponse extends CommonBean {

	private LabaCMSWinBody body;

	public boolean hasDetail() {
		return body != null && body.result != null && body.result.detail != null;
	}

	public boolean hasShare() {
		return body != null && body.result != null && body.result.share != null;
	}

	public String getLink() {
		return body != null && body.result != null && body.result.detail != null ? body.result.detail.link : "";
	}

	public String getShareContent() {
		return body != null && body.result != null && body.result.share != null ? body.result.share.content : "";
	}

	/**
	 * Prefers cdn_src, then src, then "": a share with only src "a.png" yields "a.png", and a
	 * share with neither source yields "".
	 */
	public String getShareSrc() {
		return body != null && body.result != null && body.result.share != null ?
				body.result.share.cdn_src != null ? body.result.share.cdn_src :
				   body.result.share.src != null ? body.result.share.src : "" 
			: "";
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public static class LabaCMSWinBody extends CommonCmsBodyBean {
		LabaCMSWinResult result;
	}

	public static class LabaCMSWinResult implements Serializable {
		private static final long serialVersionUID = 1L;
		LabaCMSWinDetail detail;
		LabaCMSWinShare share;
	}
	
	public static class LabaCMSWinDetail implements Serializable {
		private static final long serialVersionUID = 1L;
		  String name;
	      String src;
	      String cdn_src;
	      String link;
	}
	
	/**
	 * Share text plus two image sources; getShareSrc chooses between the sources.
	 */
	public static class LabaCMSWinShare implements Serializable {
		private static final long serialVersionUID = 1L;
		  String content;
	      String src;
	      String cdn_src;
	}
	

}
