package com.pingan.wanlitong.business.home.event;

/***
 * 
 * 账户信息发生变化的event
 *
 */
public class HomeAccountInfoChangedEvent implements HomeEvent {
}
