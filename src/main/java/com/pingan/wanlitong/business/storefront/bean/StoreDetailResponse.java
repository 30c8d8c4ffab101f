package com.pingan.wanlitong.business.storefront.bean;

import java.io.Serializable;

public class StoreDetailResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
