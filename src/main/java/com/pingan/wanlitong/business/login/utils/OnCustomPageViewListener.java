/*
 * Callback for a paged view to toggle touch input and change page.
 */
package com.pingan.wanlitong.business.login.utils;

public interface OnCustomPageViewListener {

    void setIsTouchable(boolean value);

    void setCurrentItem(int current);

}
