/*
 * Non-instantiable holder for one integer constant that tags the voice search request.
 */
package com.pingan.wanlitong.business.dazhongdianping;

public class DianpingRequestCode {
    private DianpingRequestCode() {
    }

    public static final int DIANPING_VOICE_SEARCH = 1000;
}
