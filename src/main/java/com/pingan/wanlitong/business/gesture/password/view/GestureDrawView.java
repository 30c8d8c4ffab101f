/*
 * Turns touches on a nine-point grid into a digit string and checks it, drawing the connecting
 * lines into an off-screen bitmap that onDraw copies to the screen. On down and move, findPointAt
 * hit-tests the PointsView points, setPointSelected highlights each new point and appends its
 * number to inputBuffer, and each new segment goes into linePairs and to the arrow view. On
 * release, mode 1 keeps the first drawing as the password and then compares the confirming
 * drawing, while mode 2 compares against the cached password and counts down the remaining tries.
 * Results go to the GestureListener, and after a mismatch touch stays locked until ResetRunnable
 * clears it 500 ms later.
 */
package com.pingan.wanlitong.business.gesture.password.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.bean.DrawType;
import com.pingan.wanlitong.business.gesture.password.bean.Point;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 手势密码绘图view
 */

public class GestureDrawView extends View {

    private Context context;

    //画笔
    private Paint paint;

    //当前描绘的阶段(设置模式下的第一次或确认描绘)
    private int drawType;
    //触屏事件的回调
    private GestureListener callback;


    //所有的点
    private List<Point> allPoints;
    //选中的点
    private List<Point> selectedPoints;
    //当前(最后)选中的点
    private Point currentPoint;
    //已连接的线
    private List<Pair<Point, Point>> linePairs;
    //连接线的画布
    private Canvas canvas;
    //画布对应的图片
    private Bitmap bitmap;
    //定位面板中的9个点view
    private PointsView pointsView;

    //剩余可尝试次数
    private int remainingTries;
    //1:设置手势密码 2:验证手势密码
    private int mode;
    //密码
    private String password;
    //输入的密码(每完成一次描绘置空一次)
    private StringBuilder inputBuffer;
    //轨迹箭头view
    private TraceArrowView arrowView;

    /**
     * Set by verifyInput after a mismatch and cleared by ResetRunnable. While it is true,
     * onTouchEvent hands events to View's default handling instead of drawing.
     */
    boolean locked = false;

    public GestureDrawView(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        init(context);
    }

    /**
     * The bitmap side comes from the static GesturePasswordInputView.sideLength, which must be set
     * before this view is built, as GesturePasswordInputView.init does. A side of zero or less
     * makes createBitmap throw.
     */
    private void init(Context context) {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(Color.rgb(255, 185, 115));
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);

        //生成边长为sideLength的图片
        bitmap = Bitmap.createBitmap(GesturePasswordInputView.sideLength, GesturePasswordInputView.sideLength,
                Bitmap.Config.ARGB_8888);
        //在图片上绘线的画布
        canvas = new Canvas(bitmap);

        inputBuffer = new StringBuilder();

        //获取默认想绘点的类型
        if (mode == 1) {    //设置手势密码
            drawType = DrawType.SET_FIRST_DRAW.getType();
        } else if (mode == 2) {
            // A cached count of 0 is replaced by 5 and saved back, so a verify session never
            // starts with zero tries.
            remainingTries = GesturePwdCache.getInstance().getRemainErrorCount();
            if (remainingTries == 0) { //一共五次输入
                remainingTries = 5;
                GesturePwdCache.getInstance().saveRemainErrorCount(remainingTries);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are taken only once a PointsView has been attached and no failed result is on
        // screen.
        if (pointsView != null && !locked) {
            switch (event.getAction()) {
                //down事件，当前点现为第一个点
                case MotionEvent.ACTION_DOWN:
                    currentPoint = findPointAt((int) event.getX(), (int) event.getY());

                    if (currentPoint != null)
                        setPointSelected(currentPoint);

                    break;
                case MotionEvent.ACTION_UP:
                    if (currentPoint != null) {
                        if (mode == 1) { //设置手势密码
                            //描绘第一次
                            if (drawType == DrawType.SET_FIRST_DRAW.getType()) {
                                // Three segments means at least four points. For example, 1-2-3-6
                                // gives linePairs a size of 3 and is accepted, while 1-2-3 gives
                                // WARNING_DRAW and is cleared.
                                if (linePairs == null || linePairs.size() < 3) { //连线少于3条(少于4个点)，报错
                                    if (callback != null)
                                        callback.onStatusChanged(DrawType.WARNING_DRAW);

                                    reset();

                                } else {
                                    //通知选中的点
                                    notifyComplete();

                                    // The password is captured before reset, because reset swaps
                                    // in an empty inputBuffer. The step only moves to
                                    // SET_CONFIRM_DRAW when a callback exists.
                                    if (callback != null) {
                                        callback.onStatusChanged(DrawType.SET_CONFIRM_DRAW);
                                        //描绘再次
                                        drawType = DrawType.SET_CONFIRM_DRAW.getType();
                                        password = inputBuffer.toString();
                                        reset();
                                    }

                                    if (callback != null)
                                        callback.onFinished();
                                }
                            } else {
                                verifyInput(mode);
                            }
                        } else if (mode == 2) {   //验证手势密码
                            // The stored password is read on every release. If none is stored, the
                            // release does nothing and the drawing stays on screen.
                            password = GesturePwdCache.getInstance().getPassword();

                            if (!TextUtils.isEmpty(password)) {
                                verifyInput(mode);
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Redraws the committed segments on a cleared canvas first, so only one loose
                    // line, from the last point to the finger, is visible at any time.
                    drawTrace(false);

                    int nextPointX = (int) event.getX();
                    int nextPointY = (int) event.getY();
                    Point nextPoint = findPointAt(nextPointX, nextPointY);

                    if (currentPoint != null) {
                        // A point already selected is never taken again, so each digit appears at
                        // most once. Only points actually hit are added, and no point between two
                        // selected ones is filled in.
                        if (nextPoint != null && !selectedPoints.contains(nextPoint)) {
                            nextPointX = nextPoint.getCenterX();
                            nextPointY = nextPoint.getCenterY();
                            setPointSelected(nextPoint);
                            drawArrow(currentPoint, nextPoint);
                            Pair<Point, Point> line = new Pair<>(currentPoint, nextPoint);
                            if (linePairs == null) {
                                linePairs = new ArrayList<>();
                            }
                            linePairs.add(line);
                            currentPoint = nextPoint;
                        }

                        // After a new hit, currentPoint and nextPointX/Y are both the new point's
                        // center, so the line has zero length. Otherwise the line runs from the
                        // last point to the finger.
                        canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), nextPointX, nextPointY,
                                paint);
                        invalidate();
                    } else {
                        //按下时未落在点上，移动到点上时把它作为第一个点
                        if (nextPoint != null) {
                            currentPoint = nextPoint;
                            setPointSelected(currentPoint);
                        }
                    }
                    break;
                default:
                    break;
            }

            return true;
        } else {
            return super.onTouchEvent(event);
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    //验证手势密码
    private void verifyInput(int mode) {
        // Both values must be non-empty and equal in content; TextUtils.equals compares a String
        // with a StringBuilder character by character. For example, a password of "1236" matches
        // an input of "1236" but not "1239".
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(inputBuffer) && TextUtils.equals(password, inputBuffer)) {
            //验证手势密码,两次密码相同
            // 成功
            if (callback != null) {
                if (mode == 1) {
                    callback.onStatusChanged(DrawType.SET_SUCCESS_DRAW);
                } else if (mode == 2) {
                    //重置剩余次数
                    GesturePwdCache.getInstance().saveRemainErrorCount(5);
                    callback.onStatusChanged(DrawType.INPUT_SUCCESS_DRAW);
                }
            }

            //重置
            reset();
            //存手势密码
            if (mode == 1) {
                GesturePwdCache.getInstance().savePassword(password);
            }
        } else {
            //验证手势密码,两次密码不同
            //失败,显示错误图层，定时重置
            if (callback != null) {
                // In set mode a mismatch keeps the password and SET_CONFIRM_DRAW, so the next
                // drawing is compared with the same first drawing again.
                if (mode == 1) {
                    callback.onStatusChanged(DrawType.SET_FAILED_DRAW);
                } else if (mode == 2) {
                    // Each mismatch uses one try and saves it, for example 5 becomes 4, so a new
                    // verify-mode view starts from the saved value.
                    remainingTries--;
                    GesturePwdCache.getInstance().saveRemainErrorCount(remainingTries);
                    callback.onStatusChanged(DrawType.INPUT_FAILED_DRAW);
                }
            }

            showFailed();
            //加锁，延时重置之前不响应触摸
            locked = true;
            // Within 500 ms, the red trace stays on screen and touches go to the default handling.
            // After that, ResetRunnable clears the drawing and unlocks.
            postDelayed(new ResetRunnable(this), 500);
        }
    }

    //重置
    void reset() {
        // Clears the input, segments, canvas, arrows and highlights. It keeps password, drawType
        // and remainingTries, so a set-mode session stays on its current step.
        inputBuffer = new StringBuilder();
        if (linePairs != null) {
            linePairs.clear();
        }
        clearCanvas();
        clearArrow();
        clearSelection();
        invalidate();
    }

    //查找落点所在的点
    private Point findPointAt(int pointX, int pointY) {
        // Point positions are read from the PointsView on first use and then cached, so they
        // reflect the layout as it was at the first touch.
        if (allPoints == null) {
            allPoints = pointsView.getPointList();
        }

        Point targetPoint = null;

        for (Point point : allPoints) {
            int leftX = point.getLeftX();
            int rightX = point.getRightX();
            int topY = point.getTopY();
            int bottomY = point.getBottomY();

            if (pointX >= leftX && pointX <= rightX) { //如果落点在x坐标轴范围内
                // The right edge counts as inside but the bottom edge does not. A touch between
                // points returns null.
                if (pointY >= topY && pointY < bottomY) {  //如果落点在y坐标轴范围内
                    targetPoint = point;
                    break;
                }
            }
        }

        return targetPoint;
    }


    //设置选中的点
    private void setPointSelected(Point point) {
        if (selectedPoints == null) {
            selectedPoints = new ArrayList<>();
        }

        // The highlight and the digit are added together, so the buffer follows the selection
        // order; selecting 1, 5 and 9 gives "159".
        selectedPoints.add(point);
        point.setHighLighted(Point.ImageStyle.HIGHLIGHTED_SUCCESS);
        inputBuffer.append(point.getNum());
    }

    private void notifyComplete() {
        if (callback != null) {
            callback.onPointsSelected(selectedPoints);
        }
    }

    //清除选中的点
    private void clearSelection() {
        if (selectedPoints != null) {
            for (Point point : selectedPoints) {
                point.setHighLighted(Point.ImageStyle.NORMAL);
            }

            selectedPoints.clear();
        }
    }

    //绘制已连接的线
    private void drawTrace(boolean isError) {
        // Picks red from resources for an error and the default color otherwise. The paint is set
        // back to the default afterwards, so the loose line drawn in ACTION_MOVE keeps the normal
        // color.
        clearCanvas();

        if (linePairs != null) {
            if (isError) {
                paint.setColor(context.getResources().getColor(R.color.wlt_gesture_password_red));
            } else {
                paint.setColor(Color.rgb(255, 185, 115));
            }

            for (Pair<Point, Point> pair : linePairs) {
                canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                        pair.second.getCenterX(), pair.second.getCenterY(), paint);
            }
            paint.setColor(Color.rgb(255, 185, 115));
        }
    }

    //清空画布
    private void clearCanvas() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    private void showFailed() {
        drawTrace(true);

        for (Point point : selectedPoints) {
            point.setHighLighted(Point.ImageStyle.HIGHLIGHTED_FAILED);
        }
    }



    public void setPointsView(PointsView pointsView) {
        this.pointsView = pointsView;
    }

    public void setGestureCallBack(GestureListener callBack) {
        this.callback = callBack;
    }

    public void setArrowView(TraceArrowView arrowView) {
        this.arrowView = arrowView;
    }

    private void drawArrow(Point start, Point end) {
        if (arrowView != null) {
            arrowView.drawArrow(start, end);
        }
    }

    private void clearArrow() {
        if (arrowView != null) {
            arrowView.clearArrows();
        }
    }


    /**
     * Puts set mode back to the first drawing and reports SET_FIRST_DRAW and the current
     * selection. The old password is not cleared here; it is overwritten once the next first
     * drawing is accepted.
     */
    public void restart() {
        drawType = DrawType.SET_FIRST_DRAW.getType();
        inputBuffer = new StringBuilder();

        if (callback != null) {
            callback.onStatusChanged(DrawType.SET_FIRST_DRAW);
            callback.onPointsSelected(selectedPoints);
        }
    }


    public interface GestureListener {
        //选中点
        void onPointsSelected(List<Point> pointList);

        //状态即图片
        //验证失败/成功,第二次输入失败/成功
        void onStatusChanged(DrawType type);

        void onFinished();
    }

}
