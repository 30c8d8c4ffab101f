/*
 * Runnable that asks a HorizontialListView for a new layout pass whenever it is run.
 */
package com.pingan.wanlitong.view;

class RequestLayoutRunnable implements Runnable {

    final HorizontialListView owner;
    
    RequestLayoutRunnable(HorizontialListView horizontiallistview) {
        owner = horizontiallistview;
    }

    public void run() {
    	owner.requestLayout();
    }
}
