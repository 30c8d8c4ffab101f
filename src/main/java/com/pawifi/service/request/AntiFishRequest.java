package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 防钓鱼检测(由SessionManager.syncVerifySafety完成) */
public class AntiFishRequest extends ServiceRequest {
}
