/*
 * Describes one node of the gesture panel: the bounds given to the constructor, a centre set
 * afterwards, the ImageView that shows its state and its number.
 */
package com.pingan.wanlitong.business.gesture.password.bean;

import android.widget.ImageView;

import com.pingan.wanlitong.R;

/**
 * One of the nine nodes of the gesture panel: its bounds in the panel, its centre, its image and
 * its number (1 to 9, appended to the typed pattern).
 */
public class Point {

    /**
     * Each style carries its drawable id, and setHighLighted puts that drawable as the image
     * background.
     */
    public enum ImageStyle {
        NORMAL(R.drawable.wlt_gesture_password_icon_input_node_normal),
        HIGHLIGHTED_SUCCESS(R.drawable.wlt_gesture_password_icon_input_node_highlighted_success),
        HIGHLIGHTED_FAILED(R.drawable.wlt_gesture_password_icon_input_node_highlighted_fail);

        private final int resId;

        ImageStyle(int resId) {
            this.resId = resId;
        }
    }

    private int leftX;
    private int rightX;
    private int topY;
    private int bottomY;
    /**
     * Not set by the constructor, so it stays 0 until setCenterX and setCenterY run.
     * TraceArrowView reads the centre, so it must be set before an arrow is drawn.
     */
    private int centerX;
    private int centerY;
    private ImageView image;
    private int num;

    /**
     * The order is left, right, top, bottom, not left, top, right, bottom.
     */
    public Point(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = image;
        this.num = num;
    }

    public void setHighLighted(ImageStyle style) {
        image.setBackgroundResource(style.resId);
    }

    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getNum() {
        return num;
    }
}
