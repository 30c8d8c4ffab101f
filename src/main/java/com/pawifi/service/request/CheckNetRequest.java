package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 检测外网是否连通 */
public class CheckNetRequest extends ServiceRequest {
}
