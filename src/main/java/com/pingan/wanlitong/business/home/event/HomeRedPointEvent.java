/*
 * Event with no fields; receivers react to its class alone.
 */
package com.pingan.wanlitong.business.home.event;

public class HomeRedPointEvent implements HomeEvent {

    public HomeRedPointEvent() {
    }
    
}
