/*
 * Shows a small nine-node preview of a gesture. The nine ImageViews in the inflated layout are
 * keyed by node numbers 1 to 9, and setImageHighLighted switches their backgrounds. An empty list
 * resets every node to the normal image, while a non-empty list only highlights the nodes it names
 * and leaves the others as they were.
 */
package com.pingan.wanlitong.business.gesture.password.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.gesture.password.bean.Point;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 滑动密码绘制成功后自动展现的手势密码提示图
 */

public class GesturePasswordPromptView extends LinearLayout {

    /**
     * 九个提示节点的图片,以节点序号为键
     */
    private Map<Integer, ImageView> nodeViews;

    public GesturePasswordPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GesturePasswordPromptView(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.wlt_gesture_password_layout_prompt_node, this);


        nodeViews = new HashMap<>();

        // The keys 1 to 9 must line up with Point.getNum() values, which PointsView assigns row by
        // row from 1 to 9.
        ImageView iv_prompt_one = (ImageView) findViewById(R.id.iv_prompt_one);
        nodeViews.put(1, iv_prompt_one);

        ImageView iv_prompt_two = (ImageView) findViewById(R.id.iv_prompt_two);
        nodeViews.put(2, iv_prompt_two);

        ImageView iv_prompt_three = (ImageView) findViewById(R.id.iv_prompt_three);
        nodeViews.put(3, iv_prompt_three);

        ImageView iv_prompt_four = (ImageView) findViewById(R.id.iv_prompt_four);
        nodeViews.put(4, iv_prompt_four);

        ImageView iv_prompt_five = (ImageView) findViewById(R.id.iv_prompt_five);
        nodeViews.put(5, iv_prompt_five);

        ImageView iv_prompt_six = (ImageView) findViewById(R.id.iv_prompt_six);
        nodeViews.put(6, iv_prompt_six);

        ImageView iv_prompt_seven = (ImageView) findViewById(R.id.iv_prompt_seven);
        nodeViews.put(7, iv_prompt_seven);

        ImageView iv_prompt_eight = (ImageView) findViewById(R.id.iv_prompt_eight);
        nodeViews.put(8, iv_prompt_eight);

        ImageView iv_prompt_nine = (ImageView) findViewById(R.id.iv_prompt_nine);
        nodeViews.put(9, iv_prompt_nine);
    }

    /**
     * 设置图片背景已经高亮的节点
     *
     * @param points 需要高亮的点
     */
    public void setImageHighLighted(List<Point> points) {
        // The points list must not be null. Highlights are cleared only for an empty list, so
        // showing a new gesture over an old one needs a clearing call first, or the old highlights
        // stay.
        if (points.size() == 0) { //points 为空集合，表示所有都要设置为正常图片
            Set<Map.Entry<Integer, ImageView>> set = nodeViews.entrySet();
            for (Map.Entry<Integer, ImageView> entry : set) {
                ImageView image = entry.getValue();
                //正常背景图
                image.setBackgroundResource(R.drawable.wlt_gesture_password_icon_prompt_node_normal);
            }
        } else {
            // For each point, scans every entry and highlights the one whose key equals the
            // point's number. For example, points 1, 5 and 9 light nodes 1, 5 and 9.
            for (Point point : points) {
                Set<Map.Entry<Integer, ImageView>> set = nodeViews.entrySet();
                for (Map.Entry<Integer, ImageView> entry : set) {
                    Integer num = entry.getKey();
                    if (num == point.getNum()) {
                        ImageView iv = entry.getValue();
                        //高亮背景图
                        iv.setBackgroundResource(R.drawable.wlt_gesture_password_icon_prompt_node_highlighted);
                    }
                }
            }
        }
    }
}
