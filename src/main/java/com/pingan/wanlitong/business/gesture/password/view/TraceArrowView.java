/*
 * Keeps a list of start and end node pairs and draws, on each pass, a filled triangle for every
 * pair. The triangle starts at the start node's edge and points toward the end node. drawArrow
 * appends a pair and redraws; clearArrows empties the list and redraws; the other two public
 * methods only call these.
 */
package com.pingan.wanlitong.business.gesture.password.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.View;

import com.pingan.wanlitong.business.gesture.password.bean.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Top layer of the gesture panel: a small arrow on each joined line, pointing the way it was drawn.
 */
public class TraceArrowView extends View {

    /**
     * Pairs hold the Point objects themselves, so a centre changed later shows on the next draw.
     */
    private final List<Pair<Point, Point>> arrows = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TraceArrowView(Context context) {
        super(context);
        paint.setColor(Color.rgb(255, 185, 115));
    }

    public void drawArrow(Point start, Point end) {
        arrows.add(new Pair<>(start, end));
        invalidate();
    }

    public void setArrowPositon(Point start, Point end) {
        drawArrow(start, end);
    }

    public void clearArrows() {
        arrows.clear();
        invalidate();
    }

    public void clearScreen() {
        clearArrows();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair<Point, Point> arrow : arrows) {
            float sx = arrow.first.getCenterX(), sy = arrow.first.getCenterY();
            // atan2 of screen deltas, so y grows downward: a node straight below gives pi/2.
            double angle = Math.atan2(arrow.second.getCenterY() - sy, arrow.second.getCenterX() - sx);
            // Half the start node's width, putting the tip on its edge.
            float r = (arrow.first.getRightX() - arrow.first.getLeftX()) / 2f;
            float tipX = sx + (float) Math.cos(angle) * r, tipY = sy + (float) Math.sin(angle) * r;
            float back = r / 3;
            Path path = new Path();
            path.moveTo(tipX, tipY);
            // The base corners lie r/3 behind the tip, turned 0.5 radians each way. Start
            // (100,100), end (200,100), width 60: the tip is at (130,100) and the corners at about
            // (121.2,104.8) and (121.2,95.2).
            path.lineTo(tipX - (float) Math.cos(angle - 0.5) * back, tipY - (float) Math.sin(angle - 0.5) * back);
            path.lineTo(tipX - (float) Math.cos(angle + 0.5) * back, tipY - (float) Math.sin(angle + 0.5) * back);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
