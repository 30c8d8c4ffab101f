/*
 * Adds no members, so category items carry exactly the fields of ScoreMallBrandBean.
 */
package com.pingan.wanlitong.business.scoremall.bean;

public class ScoreMallCategoryBean extends ScoreMallBrandBean {

}
