/*
 * Describes one store linked to a product. Its location is split into province, city and district,
 * plus a name and street address, all as read-only strings. No field is assigned inside the class,
 * so the getters return null unless the private fields are filled from outside. Being
 * Serializable, it can be stored in a Bundle.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.io.Serializable;

public class ScoreMallStoreBean implements Serializable {

    private String storeId;
    private String productId;
    private String province;
    private String city;
    private String district;
    private String storeName;
    private String storeAddress;

    public String getStoreId() {
        return storeId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

}
