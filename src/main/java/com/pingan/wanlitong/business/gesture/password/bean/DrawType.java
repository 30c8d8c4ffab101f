/*
 * Lists the gesture-drawing states, each carrying a numeric code, a prompt text and a color
 * resource. Listeners call getText and getColorId to fill their prompt, and the INPUT_FAILED_DRAW
 * text is a String.format pattern.
 */
package com.pingan.wanlitong.business.gesture.password.bean;

import com.pingan.wanlitong.R;

/**
 * Draw result types of the gesture password, each with its prompt text and text color
 */
public enum DrawType {

    SET_FIRST_DRAW(0, "绘制解锁图案", R.color.textBlack),
    SET_CONFIRM_DRAW(1, "再次绘制解锁图案", R.color.textBlack),
    SET_FAILED_DRAW(2, "与上一次绘制不一致，请重新绘制", R.color.wlt_gesture_password_red),
    SET_SUCCESS_DRAW(3, "绘制成功", R.color.wlt_gesture_password_red),
    WARNING_DRAW(4, "最少连接4个点，请重新输入", R.color.wlt_gesture_password_red),
    /**
     * The %d takes the remaining attempt count; for example, 4 puts 4 in that place.
     */
    INPUT_FAILED_DRAW(5, "手势密码错误，您还可以输入%d次", R.color.wlt_gesture_password_red),
    INPUT_SUCCESS_DRAW(6, "绘制解锁图案", R.color.textBlack);

    private int type;

    private String text;

    private int colorId;

    private DrawType(int type, String text, int colorId) {
        this.type = type;
        this.text = text;
        this.colorId = colorId;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getColorId() {
        return colorId;
    }
}
