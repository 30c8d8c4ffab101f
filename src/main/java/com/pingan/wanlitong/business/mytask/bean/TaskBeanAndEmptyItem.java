package com.pingan.wanlitong.business.mytask.bean;

/**
 * TaskEmptyItem和TaskBean.TitleTask
 * 这两个类的共同接口
 */
public interface TaskBeanAndEmptyItem {
}
