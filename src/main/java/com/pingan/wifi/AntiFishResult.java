package com.pingan.wifi;

import cn.braretro.net.http.ServiceResponse;

/** 防钓鱼检测结果: data 0安全, 1网络异常, 2不安全, 3后台异常 */
public class AntiFishResult extends ServiceResponse {
	public int data;
	public String exparam;
}
