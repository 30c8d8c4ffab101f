package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures;

/**
 * 手势监听
 */
public interface GestureListener {

    /**
     * Called when the user is swiping the image.
     * 
     * @param dx the amount of X scrolled
     * @param dy the amount of Y scrolled
     */
    public void onDrag(float dx, float dy);

    /**
     * Called when the user is flinging the image.
     * 
     * @param startX the original X position
     * @param startY the original Y position
     * @param velocityX the velocity in the X axis
     * @param velocityY the velocity in the Y axis
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Called when the user is scaling.
     * 
     * @param scaleFactor the amount to scale by
     * @param focusX the focus X position
     * @param focusY the focus Y position
     */
    public void onScale(float scaleFactor, float focusX, float focusY);
}
