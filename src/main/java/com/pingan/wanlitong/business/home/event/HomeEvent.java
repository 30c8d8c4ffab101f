package com.pingan.wanlitong.business.home.event;

/**
 * 首页事件
 *
 */
public interface HomeEvent {
}
