/*
 * Wraps the reply to a like request; each accessor null-checks body first, so a missing body reads
 * as false or null instead of throwing.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class LikeProductResponse extends CommonBean{
	private LikeProductBody body;
	
	public boolean isResultSuccess(){
		return body!=null?body.isResultSuccess():false;
	}
	
	public String getMessage(){
		return body!=null?body.message:null;
	}
	
	public static class LikeProductBody extends CommonCmsBodyBean{
		
	}
}
