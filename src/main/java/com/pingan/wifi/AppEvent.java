package com.pingan.wifi;

/** BaseCallback收到的事件 */
public class AppEvent {
}
