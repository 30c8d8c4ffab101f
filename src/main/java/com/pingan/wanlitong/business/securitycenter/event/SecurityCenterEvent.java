/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.pingan.wanlitong.business.securitycenter.event;

public class SecurityCenterEvent {
}
