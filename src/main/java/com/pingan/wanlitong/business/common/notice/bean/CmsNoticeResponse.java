/*
 * Holds a CMS notice reply and gives its content only when the body reports success and carries a
 * result.
 */
package com.pingan.wanlitong.business.common.notice.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class CmsNoticeResponse extends CommonBean {

    private CmsNoticeBody body;
    
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
    
    public String getContent() {
        // Returns null when the body is missing, its success check fails, or result is null. Body
        // is non-null here because isResultSuccess has already passed.
        return isResultSuccess() && body.result!=null ?body.result.getContent():null;
    }
    
    public static class CmsNoticeBody extends CommonCmsBodyBean {
        
        private CmsNoticeBodyResult result;
    }
    
    public static class CmsNoticeBodyResult {

        private String content;

        public String getContent() {
            return content;
        }
        
    }
}
