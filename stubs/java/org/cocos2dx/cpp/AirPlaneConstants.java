// Stand-in for AirPlaneConstants of the "AirPlane" cocos2d-x game's Java glue (not served by any registry).
package org.cocos2dx.cpp;

public class AirPlaneConstants {
    /** Broadcast when the game has ended. */
    public static final String ACTION_AIRPLANE = "org.cocos2dx.cpp.ACTION_AIRPLANE";
}
