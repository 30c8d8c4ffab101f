/*
 * Response body for the about request; of its fields only aboutus is read, by AboutInfoCallback.
 */
package com.pingan.wanlitong.business.about.bean;

import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class AboutResult extends CommonCmsBodyBean {
    // 版本号
    public String newVersionNum;
    // 有无新版本
    public int hasNewVersion;
    // 版本更新说明
    public String aboutus;

}
