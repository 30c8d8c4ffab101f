/*
 * Builds one menu row in code: a full-width RelativeLayout whose background darkens while pressed.
 * The row holds an alias TextView and a number TextView placed to its right on the same text line.
 * The Context constructor and the private buildViews run the same steps and fill the public root,
 * aliasView and numberView fields, which callers read after construction. The no-argument
 * constructor and a null Context leave all three null. Sizes and margins come from dimension
 * resources, with text sizes scaled through ScreenAdapter and applied in pixels.
 */
package com.pingan.anydoor.hybrid.view.loadingAnimation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;

/**
 * Holds the views of one row but is not itself a View, so a caller must add root to its own parent
 * to show the row.
 */
public class LoadingMenuItemView {
    /**
     * Outer container of the row; it stays null unless a non-null Context was given.
     */
    public RelativeLayout root;
    public TextView aliasView;
    public TextView numberView;

    /**
     * Leaves root, aliasView and numberView null; nothing in this constructor builds views.
     */
    public LoadingMenuItemView() {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void checkSdkVersion(View view) {
        int sdkInt=android.os.Build.VERSION.SDK_INT;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enableHardwareLayer(View v) {

        // setLayerType exists only from Honeycomb (API 11), so older devices skip the call; a null
        // view is also ignored rather than dereferenced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (null != v) {
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }

    }



    public LoadingMenuItemView(Context context) {

    	// With a null Context no views are created, so all three public fields stay null and
    	// callers must check them before use.
    	if (context==null) {
			return;
		}
        if (context != null) {
        	root=new RelativeLayout(context);
        	ViewGroup.LayoutParams rootParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            // 把 Drawable 设置给相应的状态
            StateListDrawable stateListDrawable = new StateListDrawable();
            // Only the pressed state gets a drawable, a ColorDrawable parsed from an ARGB hex
            // string (partly transparent black); every other state draws no background.
            stateListDrawable.addState(
                    new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(Color.parseColor("#32000000")));

            // setBackground was added in Jelly Bean (API 16), so lower levels use the older
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN) {
            	root.setBackgroundDrawable(stateListDrawable);
			}else {
	            root.setBackground(stateListDrawable);
			}
            // Width fills the parent while height wraps, so the row is as tall as its tallest
            // child, the alias view.
            root.setLayoutParams(rootParams);

            aliasView=new TextView(context);
            // The alias view's height comes from the item-height dimension and sets the row
            // height; the float dimension is truncated to whole pixels, e.g. 44.7 becomes 44.
            RelativeLayout.LayoutParams aliasViewParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
            		, (int)AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_height));
            aliasView.setGravity(Gravity.CENTER_VERTICAL);
            // The id is required because numberView's RIGHT_OF, ALIGN_BASELINE and ALIGN_BOTTOM
            // rules use it to find their anchor.
            aliasView.setId(ALIAS_VIEW_ID);
            aliasViewParams.leftMargin=(int)AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_alia_left_margin);
            // The scaled dimension is passed with COMPLEX_UNIT_PX, so the value is used as raw
            // pixels with no sp conversion applied.
            aliasView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_secondMenu_item_alia_textsize));
            aliasView.setTextColor(Color.WHITE);
            aliasView.setLayoutParams(aliasViewParams);

            numberView=new TextView(context);
            RelativeLayout.LayoutParams numberViewParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Baseline and bottom alignment keep the number on the alias text line even when the
            // two text sizes differ; RIGHT_OF plus leftMargin sets the gap after the alias.
            numberViewParams.addRule(RelativeLayout.ALIGN_BASELINE,ALIAS_VIEW_ID);
            numberViewParams.addRule(RelativeLayout.ALIGN_BOTTOM,ALIAS_VIEW_ID);
            numberViewParams.leftMargin=(int)AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_num_left_margin);
            numberViewParams.addRule(RelativeLayout.RIGHT_OF,ALIAS_VIEW_ID);

            numberView.setGravity(Gravity.CENTER_VERTICAL);
            numberView.setTextColor(Color.WHITE);
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_secondMenu_item_num_textsize));
            numberView.setLayoutParams(numberViewParams);
            root.addView(aliasView);
            root.addView(numberView);
        }
    }
    
    
    /**
     * Shared by aliasView and numberView's layout rules; it must not clash with the id of any
     * other child of root.
     */
    private static final int ALIAS_VIEW_ID=1111;

    /**
     * Repeats the Context constructor's steps and replaces any existing root, aliasView and
     * numberView with new instances.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void buildViews(Context context) {
    	if (context==null) {
			return;
		}
        if (context != null) {
        	root=new RelativeLayout(context);
        	ViewGroup.LayoutParams rootParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            // 把 Drawable 设置给相应的状态
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(
                    new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(Color.parseColor("#32000000")));

            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN) {
            	root.setBackgroundDrawable(stateListDrawable);
			}else {
	            root.setBackground(stateListDrawable);
			}
            root.setLayoutParams(rootParams);

            aliasView=new TextView(context);
            RelativeLayout.LayoutParams aliasViewParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
            		, (int)AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_height));
            aliasView.setGravity(Gravity.CENTER_VERTICAL);
            aliasView.setId(ALIAS_VIEW_ID);
            aliasViewParams.leftMargin=(int)AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_alia_left_margin);
            aliasView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_secondMenu_item_alia_textsize));
            aliasView.setTextColor(Color.WHITE);
            aliasView.setLayoutParams(aliasViewParams);

            numberView=new TextView(context);
            RelativeLayout.LayoutParams numberViewParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            numberViewParams.addRule(RelativeLayout.ALIGN_BASELINE,ALIAS_VIEW_ID);
            numberViewParams.addRule(RelativeLayout.ALIGN_BOTTOM,ALIAS_VIEW_ID);
            numberViewParams.leftMargin=(int)AppResources.getResources().getDimension(R.dimen.rym_secondMenu_item_num_left_margin);
            numberViewParams.addRule(RelativeLayout.RIGHT_OF,ALIAS_VIEW_ID);

            numberView.setGravity(Gravity.CENTER_VERTICAL);
            numberView.setTextColor(Color.WHITE);
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_secondMenu_item_num_textsize));
            numberView.setLayoutParams(numberViewParams);
            root.addView(aliasView);
            root.addView(numberView);
        }
    }
}
