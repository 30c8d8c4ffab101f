/*
 * Any connection that can be closed through close().
 */
package com.pingan.wifi;

/** 一个可关闭的网络连接 */
public interface ConnectionHandle {
	void close();
}
