package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pingan.anydoor.PAAnydoor;

/**
 * 支持弹窗实现static的接口<br/>
 */
public final class MenuLayoutHelper {

    /**
     * positionNearAnchor.
     *
     * @param anchor The view above or below which the menu will be placed.
     * @param menu   The menu container view to be positioned.
     * @return true if the menu was placed below an anchor at the top position.
     */
    public static boolean positionNearAnchor(View anchor, View menu) {
        // Stays false if either view or the context is null, and in bottom mode; true only when
        // the menu was placed below the anchor in top mode.
        boolean status = false;
        if (anchor != null && menu != null) {
            //Use the android UI coordinator API to decide the coordinator of the popUp menu container, reference the android API doc for more detailed info.
            int xPos[] = new int[2];
            // Screen coordinates include the status bar, so the y value is corrected against the
            // content top before it is used as a margin.
            anchor.getLocationOnScreen(xPos);

            // Calculate the proper popup position
            // Get anchor's top left position.
            Context context = anchor.getContext();
            if (null != context) {
                WindowManager win = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
                int winWidth = win.getDefaultDisplay().getWidth();
                int winHeight = win.getDefaultDisplay().getHeight();
                int midWidth = winWidth / 2;
                int aX = xPos[0]; // x position of anchor.
                int aY = xPos[1]; // y position of anchor.

                // Set the proper position of the menu view.
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                if ("top".equals(PAAnydoor.getInstance().getPosition())) {
                    status = true;
                    param.gravity = Gravity.TOP;
                    int aHe = anchor.getHeight();
                    // Converts the anchor's bottom edge to a margin within the content area.
                    // Example: anchor at y 200, height 60, content top 75 gives 185, before
                    // padding.
                    int menuTop = aY + aHe - getContentTop(anchor.getContext()) - PAAnydoor.getInstance().getTopPadding() - anchor.getPaddingBottom();
                    param.topMargin = menuTop + SecondMenu.gap;
                } else {
                    param.gravity = Gravity.BOTTOM;
                    // The bottom margin is the distance from the anchor's top edge to the window
                    // bottom, so the menu opens upward.
                    int menuBottom = winHeight - aY - PAAnydoor.getInstance().getBottomPadding() - anchor.getPaddingTop();
                    param.bottomMargin = menuBottom + SecondMenu.gap;
                    final int contentBottom = anchor.getRootView().getBottom();
                    // Only on these device models, and only when the root view ends more than 30
                    // px above the window height, is the margin reduced by a fixed 144 px.
                    if (("MX4".equalsIgnoreCase(android.os.Build.MODEL)
                            || "M351".equalsIgnoreCase(android.os.Build.MODEL)
                            || "M353".equalsIgnoreCase(android.os.Build.MODEL)
                            || "M355".equalsIgnoreCase(android.os.Build.MODEL)
                            || "M356".equalsIgnoreCase(android.os.Build.MODEL))
                            && winHeight - contentBottom > 30) {
                        param.bottomMargin -= 144;
                    }
                }
                // Equivalent to aX < 3/8 of the width. Example: width 1080 gives mid 540 and 540/4
                // = 135, so any x below 405 aligns the menu left.
                if (aX + (midWidth / 4) < midWidth) {
                    param.gravity |= Gravity.LEFT;
                    param.leftMargin = aX > 0 ? aX : 0;
                } else {
                    param.gravity |= Gravity.RIGHT;
                    int menuRight = winWidth - (aX + anchor.getWidth()) + anchor.getPaddingRight();
                    param.rightMargin = menuRight > 0 ? menuRight : 0;
                    // Applied after clamping, so the right margin can go as low as -15.
                    param.rightMargin -= 15;
                }
                menu.setLayoutParams(param);
            }
        }
        return status;
    }

    private static int getStatusBarHeight(Context mContext) {
        if (mContext == null)
            return 0;
        Rect frame = new Rect();
        ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; null gives 0.
     */
    private static int getContentTop(Context mContext) {
        if (mContext == null)
            return 0;
        return ((Activity) mContext).getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
    }

}
