/*
 * Holds a parsed channel response whose body carries a result with ads, one inner list of faces
 * per cube. The getters return null, zero or false when body or result is missing, and
 * getDataCount adds up the inner list sizes, so cubes of 6 and 4 faces give 10.
 */
package com.pingan.wanlitong.business.entertainmentchannel.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class EntertainmentChannelResponse extends CommonBean {
	private EntertainmentChannelBody body;

	/** 返回多个魔方的数据，索引代表魔方，内层则是魔方中的数据 */
	public ArrayList<ArrayList<CubeFaceModel>> getData() {
		if (null != body && null != body.result) return body.result.ads;
		else return null;
	}

	/** 返回包括魔方在内的所有数据个数 */
	public int getDataCount() {
		int count = 0;
		if ((null != body) && (null != body.result))
		for (int i=0; i < body.result.ads.size(); i++) {
			count += body.result.ads.get(i).size();
		}
		return count;
	}

	/** 判断响应的结果是否正常，默认为false */
	public boolean isResultSuccess() { return null != body ? body.isResultSuccess() : false; }

	/** 获取响应的信息内容 */
	public String getMessage() { return null != body ? body.message : null; }
	
	/** 一个请求，返回多个魔方的数据信息 */
	public static class EntertainmentChannelResult  implements Serializable {
		private static final long serialVersionUID = 1L ;
		/**
		 * The outer index picks the cube and the inner list holds that cube's faces; the bean sets
		 * no count, and the fragments pad each cube to six faces.
		 */
		private ArrayList<ArrayList<CubeFaceModel>> ads;  // 每个魔方的数据（多个）
	}

	/** 返回体，主要包含响应码、描述信息以及具体的返回内容 */
	public static class EntertainmentChannelBody extends CommonCmsBodyBean{
		private EntertainmentChannelResult result;
	}
}
