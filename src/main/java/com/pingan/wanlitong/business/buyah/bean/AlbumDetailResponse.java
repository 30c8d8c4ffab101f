/*
 * Wraps the album-detail reply, whose body carries one Album under result; each getter returns
 * false or null instead of throwing when the body is missing.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class AlbumDetailResponse extends CommonBean{

    private AlbumDetailBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess()
                : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }
    
    public Album getAlbumDetail(){
        return body!=null ? body.result : null;
    }
    
    public static class AlbumDetailBody extends CommonCmsBodyBean {

        private Album result;

    }
    
}
