/*
 * Holds one address record: its id, the id of its parent, and its name.
 */
package com.pingan.wanlitong.business.common.address.bean;

public class AddressDBBean {
    public String id;
    public String parentID;
    public String name;
}
