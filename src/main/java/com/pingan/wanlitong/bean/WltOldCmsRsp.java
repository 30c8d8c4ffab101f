/*
 * A CmsBodyBean subtype with no added fields or methods, so it behaves identically.
 */
package com.pingan.wanlitong.bean;

public class WltOldCmsRsp<T> extends CmsBodyBean<T> {
}
