package com.pingan.pinganwificore.service.request;

import com.pingan.pinganwificore.service.ServiceRequest;

/** 检测外网是否连通 */
public class CheckNetRequest extends ServiceRequest {
}
