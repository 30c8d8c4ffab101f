package com.pingan.wanlitong.business.storefront.bean;

import java.io.Serializable;

public class OtherStoreBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
