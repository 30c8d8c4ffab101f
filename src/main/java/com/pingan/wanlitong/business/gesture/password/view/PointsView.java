/*
 * Inflates the nine-node layout and, when asked, reports each node as a Point holding its bounds
 * and center, numbered 1 to 9 row by row. getPointList adds the llyt_imag width once or twice for
 * the second and third columns, and its height once or twice for the second and third rows, to
 * each ImageView's parent-relative bounds. This fits a layout where each node sits in its own cell
 * the size of llyt_imag. The values only make sense after layout, because sizes and positions read
 * as 0 before then.
 */
package com.pingan.wanlitong.business.gesture.password.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.bean.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 九个节点所在的图层
 */

public class PointsView extends LinearLayout {
    public PointsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public PointsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public PointsView(Context context) {
        super(context);

        init(context);
    }


    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates straight into this LinearLayout, so the node views become its children.
        inflater.inflate(R.layout.wlt_gesture_password_layout_input_node, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 获取面板中九个点的位置
     *
     * @return list of node in the panel
     */

    public List<Point> getPointList() {
        List<Point> pointList = new ArrayList<>();

        // llyt_imag is taken as the size of one cell. If it has not been laid out, width and
        // height are 0 and no node is offset.
        View llyt_imag = findViewById(R.id.llyt_imag);
        //格子的宽和高(px)
        int width = llyt_imag.getWidth();
        int height = llyt_imag.getHeight();

        ImageView iv_one = (ImageView) findViewById(R.id.iv_one);
        // Node 1 keeps its own bounds. For example, left 20 and right 100 give a centerX of 60.
        Point point_one = new Point(iv_one.getLeft(), iv_one.getRight(), iv_one.getTop(), iv_one.getBottom(),
                iv_one, 1);
        point_one.setCenterX(midpoint(point_one.getLeftX(), point_one.getRightX()));
        point_one.setCenterY(midpoint(point_one.getTopY(), point_one.getBottomY()));
        pointList.add(point_one);

        ImageView iv_two = (ImageView) findViewById(R.id.iv_two);
        // Node 2 is shifted one cell to the right. With a cell width of 300 and iv_two at left 20
        // and right 100, the bounds become 320 to 400 and centerX becomes 360.
        Point point_two = new Point(iv_two.getLeft() + width, iv_two.getRight() + width, iv_two.getTop(),
                iv_two.getBottom(),
                iv_two, 2);
        point_two.setCenterX(midpoint(point_two.getLeftX(), point_two.getRightX()));
        point_two.setCenterY(midpoint(point_two.getTopY(), point_two.getBottomY()));
        pointList.add(point_two);

        ImageView iv_three = (ImageView) findViewById(R.id.iv_three);
        Point point_three = new Point(iv_three.getLeft() + width * 2, iv_three.getRight() + width * 2,
                iv_three.getTop(), iv_three.getBottom(),
                iv_three, 3);
        point_three.setCenterX(midpoint(point_three.getLeftX(), point_three.getRightX()));
        point_three.setCenterY(midpoint(point_three.getTopY(), point_three.getBottomY()));
        pointList.add(point_three);

        ImageView iv_four = (ImageView) findViewById(R.id.iv_four);
        // The second row adds one cell height to top and bottom while x stays unchanged. The third
        // row adds two heights.
        Point point_four = new Point(iv_four.getLeft(), iv_four.getRight(), iv_four.getTop() + height,
                iv_four.getBottom() + height,
                iv_four, 4);
        point_four.setCenterX(midpoint(point_four.getLeftX(), point_four.getRightX()));
        point_four.setCenterY(midpoint(point_four.getTopY(), point_four.getBottomY()));
        pointList.add(point_four);

        ImageView iv_five = (ImageView) findViewById(R.id.iv_five);
        Point point_five = new Point(iv_five.getLeft() + width, iv_five.getRight() + width, iv_five.getTop() +
                height, iv_five.getBottom() + height,
                iv_five, 5);
        point_five.setCenterX(midpoint(point_five.getLeftX(), point_five.getRightX()));
        point_five.setCenterY(midpoint(point_five.getTopY(), point_five.getBottomY()));
        pointList.add(point_five);

        ImageView iv_six = (ImageView) findViewById(R.id.iv_six);
        Point point_six = new Point(iv_six.getLeft() + width * 2, iv_six.getRight() + width * 2, iv_six.getTop() +
                height, iv_six.getBottom() + height,
                iv_six, 6);
        point_six.setCenterX(midpoint(point_six.getLeftX(), point_six.getRightX()));
        point_six.setCenterY(midpoint(point_six.getTopY(), point_six.getBottomY()));
        pointList.add(point_six);

        ImageView iv_seven = (ImageView) findViewById(R.id.iv_seven);
        Point point_seven = new Point(iv_seven.getLeft(), iv_seven.getRight(), iv_seven.getTop() + height * 2,
                iv_seven.getBottom() + height * 2,
                iv_seven, 7);
        point_seven.setCenterX(midpoint(point_seven.getLeftX(), point_seven.getRightX()));
        point_seven.setCenterY(midpoint(point_seven.getTopY(), point_seven.getBottomY()));
        pointList.add(point_seven);

        ImageView iv_eight = (ImageView) findViewById(R.id.iv_eight);
        Point point_eight = new Point(iv_eight.getLeft() + width, iv_eight.getRight() + width,
                iv_eight.getTop() + height * 2, iv_eight.getBottom() + height * 2,
                iv_eight, 8);
        point_eight.setCenterX(midpoint(point_eight.getLeftX(), point_eight.getRightX()));
        point_eight.setCenterY(midpoint(point_eight.getTopY(), point_eight.getBottomY()));
        pointList.add(point_eight);

        ImageView iv_nine = (ImageView) findViewById(R.id.iv_nine);
        // Node 9 is shifted by two cells on both axes. With 300x300 cells, bounds of 20 to 100
        // each way become 620 to 700, with a center at 660, 660.
        Point point_nine = new Point(iv_nine.getLeft() + width * 2, iv_nine.getRight() + width * 2,
                iv_nine.getTop() + height * 2, iv_nine.getBottom() + height * 2,
                iv_nine, 9);
        point_nine.setCenterX(midpoint(point_nine.getLeftX(), point_nine.getRightX()));
        point_nine.setCenterY(midpoint(point_nine.getTopY(), point_nine.getBottomY()));
        pointList.add(point_nine);

        // The list is in node order, so index i holds node i + 1.
        return pointList;
    }

    /**
     * 获取中间值
     *
     * @param start start 值
     * @param end   end 值
     * @return the middle value
     */
    private int midpoint(int start, int end) {
        // Integer division truncates, so 20 and 101 give 60.
        try {
            return (start + end) / 2;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
