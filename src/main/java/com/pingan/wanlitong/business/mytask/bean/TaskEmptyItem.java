package com.pingan.wanlitong.business.mytask.bean;

/**
 * 空占位符项
 */
public class TaskEmptyItem implements TaskBeanAndEmptyItem {
}
