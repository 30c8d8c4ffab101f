package com.pingan.wifi;

/** 后台请求的结果回调, 在主线程调用; 请求失败时response为null */
public interface ResultCallback {
	void onResponse(Object response);
}
