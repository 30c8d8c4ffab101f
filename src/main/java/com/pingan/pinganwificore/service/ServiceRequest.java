package com.pingan.pinganwificore.service;

/** WiFi SDK后台接口的请求; 字段以json发送 */
public abstract class ServiceRequest {
}
