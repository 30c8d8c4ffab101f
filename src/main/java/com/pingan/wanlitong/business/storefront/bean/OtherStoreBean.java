/*
 * A Serializable holder for another store's coordinates, name and address, set and read through
 * plain getters and setters.
 */
package com.pingan.wanlitong.business.storefront.bean;

import java.io.Serializable;

public class OtherStoreBean implements Serializable {
    /**
     * A fixed version id keeps the serialized form readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * These are primitive doubles, so an unset coordinate reads as 0.0, not null.
     */
    private double lat;
    private double lng;
    private String name;
    private String address;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
