/*
 * Wraps the PluginView found by id after inflation and fills it with one inflated
 * RightRowItemLayout per PluginInfo. Each tile is tagged with its PluginInfo, so the grid can read
 * its column span and the click handler can read its ids. A click either toggles the second menu
 * for the settings tile or records an analytics event and hands the view to BeanClickLogic. The
 * full-screen shade setting in PAAnydoor decides whether the shade colour and the touch area cover
 * the whole layout or only the grid.
 */
package com.pingan.anydoor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.util.AnydoorConstants;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.view.secondMenu.SecondMenu;
import com.pingan.frame.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightLayout extends FrameLayout {
    public PluginView pluginView;

    public RightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        // Every method that touches pluginView without a null check relies on this lookup having
        // found the grid.
        pluginView = (PluginView) findViewById(R.id.flowLayout);
        AnydoorLog.e("zz", "RightLayout:onFinishInflate==>");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        AnydoorLog.v("zz", "RightLayout:onLayout==>");
    }

    public void setBackgroundAlpha(float a) {
        if (PAAnydoor.getInstance().isIsfullScreenShade()) {
            // Maps the fraction to an alpha byte, so 0.5 gives 127 on black; the full-screen shade
            // tints this whole layout, otherwise only the grid is tinted.
            int alpha = (int) (a * 255);
            int color = Color.argb(alpha, 0, 0, 0);
            setBackgroundColor(color);
            invalidate();
        } else if (pluginView != null) {
            int alpha = (int) (a * 255);
            int color = Color.argb(alpha, 0, 0, 0);
            pluginView.setBackgroundColor(color);
            pluginView.invalidate();
        }
    }

    public View getContentView() {
        return pluginView;
    }

    @Override
    public boolean pointInView(float localX, float localY, float slop) {
        boolean which = false;
        // With the full-screen shade every point counts as inside, so this layout takes all
        // touches; otherwise only points within the grid's bounds do.
        if (PAAnydoor.getInstance().isIsfullScreenShade()) {
            which = true;
        } else {
            which = (localX >= pluginView.getLeft() && localX <= pluginView.getRight()) &&
                    (localY >= pluginView.getTop() && localY <= (pluginView.getTop()
                            + (pluginView.getBottom() - pluginView.getTop())));
        }
        return which;
    }

    public void setData(List<PluginInfo> datas, int childItemWidth) {
        // Old tiles are removed first, so a null or empty list leaves the grid empty.
        setEmptyData();
        if (datas == null || datas.isEmpty())
            return;
        Context context = getContext();
        LayoutInflater in = LayoutInflater.from(context);
        for (PluginInfo p : datas) {
            RightRowItemLayout itemLayout = (RightRowItemLayout) in.inflate(
                    R.layout.rym_right_view_item, null);
            // Tiles are square cells of childItemWidth; a two-column tile also spans the padding
            // between its cells, the same gap that PluginView adds for span 2.
            int cw = childItemWidth * p.getCategoryCount();
            if ("2".equals(p.colSpan)) {
                cw += (int) getContext().getResources().getDimension(
                        R.dimen.rym_pean_padding);
            }
            itemLayout.setLayoutParams(new LayoutParams(cw, childItemWidth));
            // PluginView reads this tag for the column span, and the click listener reads it for
            // the plugin ids.
            itemLayout.setTag(p);
            itemLayout.setData(context, p);
            itemLayout.setOnClickListener(rightBtnOnclick);
            itemLayout.setBackgroundResource(R.color.rym_white);
            pluginView.addView(itemLayout);
        }
    }

    private View.OnClickListener rightBtnOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            PluginInfo p = (PluginInfo) v.getTag();
            Map<String, String> map = new HashMap<String, String>();
            map.put("Pluginid", p.getPluginUid());
            map.put("Loc", p.getLoc());
            // The settings tile toggles the second menu: tapping it while its own menu is showing
            // closes the menu, otherwise the menu opens anchored to the tile. Nothing happens
            // unless left-right sliding is enabled.
            if ("SET".equals(p.category)) {
                if (AnydoorConstants.isLeftAndRightSliding) {
                    Tools.setTalkingData(
                            getContext(),
                            Tools.getString(getContext(), R.string.rym_The_plugin_Center),
                            Tools.getString(getContext(), R.string.rym_TalkingData_Click_on_the_imputation_plug_in),
                            map);
                    SecondMenu secondMenu = SecondMenu.getInstance();
                    if (secondMenu.isShow() && p.pluginUid.equals(secondMenu.getCurPluginUID())) {
                        secondMenu.dismiss();
                    } else {
                        secondMenu.show(v.getContext(), v,
                                Tools.getString(getContext(), R.string.rym_The_plugin_Center));
                    }
                }
            } else {
                // Any other tile closes an open second menu before the click is recorded and
                // delegated.
                SecondMenu.getInstance().dismiss();
                Tools.setTalkingData(getContext(), Tools.getString(getContext(), R.string.rym_The_plugin_Center),
                        Tools.getString(getContext(), R.string.rym_TalkingData_Click_on_the_plug_in), map);
                BeanClickLogic.getInstance().beanOnclickListener.onClick(v);
            }
        }
    };

    public void setupCrossPlugin() {
        // Only the first tile carries the cross indicator.
        if (pluginView != null && pluginView.getChildCount() > 0) {
            RightRowItemLayout item = (RightRowItemLayout) pluginView.getChildAt(0);
            item.setCrossVisible(true);
        }
    }

    public void hideCrossPlugin() {
        if (pluginView != null && pluginView.getChildCount() > 0) {
            RightRowItemLayout item = (RightRowItemLayout) pluginView.getChildAt(0);
            item.setCrossVisible(false);
        }
    }

    public void setEmptyData() {
        pluginView.removeAllViews();
    }

    public void startScreenAnimation() {
        pluginView.startScreenAnimation();
    }

    /**
     * Re-enables the ladder offsets and lays the grid out again, which prepares the tiles for
     * startScreenAnimation.
     */
    public void resetAnimationValue() {
        pluginView.resetScreenAnimation();
    }
}
