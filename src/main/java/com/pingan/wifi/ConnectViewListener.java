package com.pingan.wifi;

/** 标记首页和它的连接视图 */
public interface ConnectViewListener {
}
