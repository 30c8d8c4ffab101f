/*
 * Wraps the reply for one product's details. getProductDetailBean returns body.result, or null
 * when body is missing, and the other accessors fall back to false or null in the same way.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class ProductDetailResponse extends CommonBean{
	private ProductDetailBody body;
	
	public boolean isResultSuccess(){
		return body!=null?body.isResultSuccess():false;
	}
	
	public String getMessage(){
		return body!=null?body.message:null;
	}
	
	public ProductDetailBean getProductDetailBean(){
		return body!=null?body.result:null;
	}
	
	public static class ProductDetailBody extends CommonCmsBodyBean{
		ProductDetailBean result;
	}
}
