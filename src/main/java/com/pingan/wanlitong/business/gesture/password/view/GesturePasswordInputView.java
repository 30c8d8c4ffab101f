/*
 * Builds the gesture panel from three stacked square layers of equal size: the drawing layer at
 * the bottom, the nine-point layer above it and the arrow layer on top. The points layer and arrow
 * layer are then wired into the drawing layer. The square's side comes from the screen's shorter
 * edge and is stored in a static field, which GestureDrawView reads when it sizes its bitmap.
 * Events reach the caller through a CallbackForwarder that reads the listener field when each
 * event arrives.
 */
package com.pingan.wanlitong.business.gesture.password.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.MyApplication;

/**
 * @Description: 手势密码操作面板view,其内部由三个图层组成(绘线层、节点层、箭头层)
 */

public class GesturePasswordInputView extends FrameLayout {

    //手势操作面板的边长
    public static int sideLength;
    private GestureDrawView drawView;
    GestureDrawView.GestureListener listener;

    public GesturePasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gesturePasswordInputType);
        // The first attribute of the styleable gives the mode and defaults to 1 when it is absent.
        int type = typedArray.getInt(0, 1);
        typedArray.recycle();

        init(context, type);
    }

    public GesturePasswordInputView(Context context, int type) {
        super(context);

        init(context, type);
    }

    /**
     * sideLength must be assigned before GestureDrawView is created, because its init sizes the
     * bitmap from it. The add order sets the stacking order, so the points and arrows draw over
     * the lines.
     */
    private void init(Context context, int type) {
        //1.获取手势面板的边长
        sideLength = getParentWidth();

        //设置手势面板child之间的大小规则
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sideLength, sideLength);

        //2.添加手势面板
        drawView = new GestureDrawView(context, type);
        addView(drawView, params);

        //3.add point nodes
        PointsView pointsView = new PointsView(context);
        addView(pointsView, params);

        //4.add trace arrow
        TraceArrowView arrowView = new TraceArrowView(context);
        addView(arrowView, params);

        drawView.setPointsView(pointsView);
        drawView.setArrowView(arrowView);
        drawView.setGestureCallBack(new CallbackForwarder(this));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // 获取手势密码绘图面板的边长
    private int getParentWidth() {
        int width = MyApplication.getScreenWidth();
        int height = MyApplication.getScreenHeight();

        // Swaps the values so width is the shorter edge. For example, 1920x1080 gives 1080 before
        // the 50dp is taken off.
        if (width > height) {
            int temp = width;
            width = height;
            height = temp;
        }

        //side length: 屏幕短边减去50dp
        return width - StringUtils.dpToPx(50.0F);
    }

    public void setGestureCallBack(GestureDrawView.GestureListener callBack) {
        listener = callBack;
    }

    public void resetDrawing() {
        drawView.restart();
    }
}
