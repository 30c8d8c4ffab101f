/*
 * Defers a group update: it keeps a ViewGroup and two flags and, when run, passes them unchanged
 * to SecondMenuController.updateGroup, so the call can be posted and executed later.
 */
package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.view.ViewGroup;

/**
 * 视图改变时的处理
 *
 */
final class GroupUpdateRunnable implements Runnable {

    private ViewGroup group;
    private boolean show;
    private boolean animate;
    
    GroupUpdateRunnable (ViewGroup group, boolean show, boolean animate) {
        this.group = group;
        this.show = show;
        this.animate = animate;
    };

    @Override
    public final void run() {
        // Arguments are in the order group, show, animate, as given to the constructor.
        SecondMenuController.updateGroup(group, show, animate);
    }
    
    
}
