/*
 * Response bean for share content: a CMS-style body whose result holds one ShareDetail with image
 * URLs, text and a link. The image, content and link getters walk body, result and detail in turn
 * and return an empty string when any level is missing.
 */
package com.pingan.wanlitong.newbean;

import java.io.Serializable;

public class ShareBean extends CommonBean{

	private ShareBody body;
	
	public String getImagesrc() {
		String src="";
		if (body!=null && body.result != null && body.result.detail != null) {
			// cdn_src wins over src, and empty strings count as missing, so when both are empty
			// the result stays "".
			if (body.result.detail.cdn_src!=null && !body.result.detail.cdn_src.equals("")) {
				src = body.result.detail.cdn_src;
			}else if(body.result.detail.src!=null && !body.result.detail.src.equals("")){
				src = body.result.detail.src;
			}
		}
		return src;
	}
	
	public String getContent() {
		if (body!=null && 
			body.result != null && 
			body.result.detail != null && 
			body.result.detail.content!=null && 
			!body.result.detail.content.equals("")) {
			return body.result.detail.content;
		}else{
			return "";
		}
	}
	
	public String getLink() {
		if (body!=null && body.result != null && body.result.detail != null) {
			// Unlike getContent, a present detail returns link unchanged, which is null if the
			// JSON set it to null.
			return body.result.detail.link;
		}else{
			return "";
		}
	}
	
	public boolean isResultChanged() {
		// A missing body counts as changed; otherwise only statusCode "0001" counts as unchanged.
		return body == null ? true : body.isResultChanged() ; 
	}
	public boolean isResultSuccess() {
		// With a body present, success is any statusCode that starts with "0".
		return body != null ? body.isResultSuccess() : false ; 
	}
	
	
	public String getMessageString(){
	    // Reads the message field directly, so it can return null where getMessage would return
	    // "".
	    return body != null ? body.message : null;
	}
	
	
	public static class ShareResult implements Serializable{
		private static final long serialVersionUID = 1L;
		ShareDetail detail;
	}
	public static class ShareBody extends CommonCmsBodyBean{
		ShareResult result;
	}
	
	public static class ShareDetail implements Serializable{
		private static final long serialVersionUID = 1L;
		String src = "";
		String cdn_src="";
		String content="";
		String link="";
	}
}
