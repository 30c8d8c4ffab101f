/*
 * Indicator that is linked to a ViewFlow and follows its scrolling.
 */
package com.pingan.wanlitong.module.advbanner;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    void setViewFlow(ViewFlow view);

    void onScrolled(int h, int v, int oldh, int oldv);
}
