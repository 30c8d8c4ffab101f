/*
 * Builds one row of the second menu in code. The row is a RelativeLayout that spans its parent's
 * width and shows a translucent black background while pressed. It holds a white title text on the
 * left and a white number text placed to its right on the same baseline. Heights, margins and text
 * sizes come from dimension resources, and the text sizes are scaled through ScreenAdapter. The
 * constructor builds these views directly, and initViews contains the same building steps.
 */
package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;

public final class SecondMenuItem {

    /** 文本控件，左边显示，短别名 **/
    private TextView titleView;
    /** 数字控件，右边显示 **/
    private TextView numberView;
    /** 使用相对布局包裹上述两个控件 **/
    private RelativeLayout container;

    /**
     * Id given to the title view so that the number view's layout rules can refer to it; it only
     * has to be unique within the container.
     */
    private static final int ITEM_ID = 1111;

    public SecondMenuItem(Context context) {
        // With no context nothing is built, and all three view fields stay null.
        if (context == null || context == null) {
            return;
        }
        //初始化布局 和样式
        container = new RelativeLayout(context);
        // The row takes the full width of its parent, and its height wraps the title view's fixed
        // height.
        ViewGroup.LayoutParams contLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        StateListDrawable bgDrawable = new StateListDrawable();
        // Only the pressed state has a drawable, so the row has no background in any other state.
        bgDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.parseColor("#32000000")));
        // setBackground exists only from API 16 (Jelly Bean), so older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackgroundDrawable(bgDrawable);
        } else {
            container.setBackground(bgDrawable);
        }
        container.setLayoutParams(contLp);

        titleView = new TextView(context);
        // The title height comes from the item height dimension, and it sets the height of the
        // whole row; the float pixel value is truncated to int.
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_height));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setId(ITEM_ID);
        tvLp.leftMargin = (int) AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_alia_left_margin);
        ScreenAdapter instance = ScreenAdapter.getInstance();
        // The unit is pixels, so the value from getScaledDimension is applied as is, without
        // density conversion.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.getScaledDimension(R.dimen.rym_secondMenu_item_alia_textsize));
        titleView.setTextColor(Color.WHITE);
        titleView.setLayoutParams(tvLp);

        numberView = new TextView(context);
        RelativeLayout.LayoutParams newlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligning the baseline and the bottom to the title keeps both texts on one line even when
        // their text sizes differ.
        newlp.addRule(RelativeLayout.ALIGN_BASELINE, ITEM_ID);
        newlp.addRule(RelativeLayout.ALIGN_BOTTOM, ITEM_ID);
        newlp.leftMargin = (int) AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_num_left_margin);
        // RIGHT_OF refers to ITEM_ID, so the number view follows the title's width, and the left
        // margin sets the gap between them.
        newlp.addRule(RelativeLayout.RIGHT_OF, ITEM_ID);
        numberView.setGravity(Gravity.CENTER_VERTICAL);
        numberView.setTextColor(Color.WHITE);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_secondMenu_item_num_textsize));
        numberView.setLayoutParams(newlp);

        // RelativeLayout resolves the rules by id, so the order in which the views are added does
        // not affect their placement.
        container.addView(titleView);
        container.addView(numberView);

    }

    /**
     * Builds the same container, title and number views as the constructor and replaces any
     * existing fields; a null context leaves everything unchanged. TargetApi covers setBackground,
     * which the version check only reaches on API 16 or above.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews(Context context) {
        if (context == null){
            return;
        }

        //初始化布局 和样式
        container = new RelativeLayout(context);
        ViewGroup.LayoutParams contLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        StateListDrawable bgDrawable = new StateListDrawable();
        bgDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.parseColor("#32000000")));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackgroundDrawable(bgDrawable);
        } else {
            container.setBackground(bgDrawable);
        }
        container.setLayoutParams(contLp);

        titleView = new TextView(context);
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_height));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setId(ITEM_ID);
        tvLp.leftMargin = (int) AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_alia_left_margin);
        ScreenAdapter instance = ScreenAdapter.getInstance();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.getScaledDimension(R.dimen.rym_secondMenu_item_alia_textsize));
        titleView.setTextColor(Color.WHITE);
        titleView.setLayoutParams(tvLp);

        numberView = new TextView(context);
        RelativeLayout.LayoutParams newlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        newlp.addRule(RelativeLayout.ALIGN_BASELINE, ITEM_ID);
        newlp.addRule(RelativeLayout.ALIGN_BOTTOM, ITEM_ID);
        newlp.leftMargin = (int) AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_num_left_margin);
        newlp.addRule(RelativeLayout.RIGHT_OF, ITEM_ID);
        numberView.setGravity(Gravity.CENTER_VERTICAL);
        numberView.setTextColor(Color.WHITE);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_secondMenu_item_num_textsize));
        numberView.setLayoutParams(newlp);

        container.addView(titleView);
        container.addView(numberView);

    }


}
