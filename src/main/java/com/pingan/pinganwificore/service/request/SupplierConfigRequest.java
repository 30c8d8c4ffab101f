package com.pingan.pinganwificore.service.request;

import com.pingan.pinganwificore.service.ServiceRequest;

/** 取运营商配置 */
public class SupplierConfigRequest extends ServiceRequest {
}
