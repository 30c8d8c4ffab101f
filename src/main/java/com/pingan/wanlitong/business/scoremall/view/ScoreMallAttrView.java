/*
 * Shows one selectable chip per product attribute inside an inflated container and reports taps.
 * bindAttrs builds a TextView for each attribute and marks the one whose goods id matches the
 * current item as chosen. It also stores the attribute in the view's tag, which onClick reads back
 * to notify the listener before moving the chosen style to the tapped chip. bindAttrs only
 * appends, so clearAttrs has to run before a new list is bound.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductAttrBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.view.InviteFrientView;

import java.util.List;

public class ScoreMallAttrView extends LinearLayout implements View.OnClickListener {

    private InviteFrientView attrContainer;
    private int horizontalPadding = MyApplication.dip2Px(18);
    private int verticalPadding = MyApplication.dip2Px(10);

    private ProductAttrListener attrClickListener;

    public ScoreMallAttrView(Context context) {
        super(context);
        init(context);
    }

    public ScoreMallAttrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreMallAttrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor only a gray background is set, so attrContainer stays null there.
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        }
        else {
            LayoutInflater mInflater = LayoutInflater.from(context);
            mInflater.inflate(R.layout.score_mall_attrb_view, this);
            attrContainer = (InviteFrientView) findViewById(R.id.ifv_attr_view);
        }
    }

    public void bindAttrs(List<ScoreMallProductAttrBean> attrs, String goodsId) {
        // A null or empty list adds nothing and leaves any existing chips in place.
        if (attrs == null || attrs.size() == 0) {

        }
        else {
            for (int i = 0; i < attrs.size(); i++) {
                TextView attrView = new TextView(getContext());
                // Goods ids are compared ignoring case. Every match gets the chosen style, so more
                // than one chip can start chosen.
                if (attrs.get(i).getGoodsId().equalsIgnoreCase(goodsId)) {
                    attrView.setBackgroundResource(R.drawable.score_mall_attr_chosen_bg);
                    attrView.setTextColor(getResources().getColor(R.color.ddprice_text_red));
                }
                else {
                    attrView.setBackgroundResource(R.drawable.score_mall_attr_unchosen_bg);
                    attrView.setTextColor(getResources().getColor(R.color.textGray1));
                }
                attrView.setText(attrs.get(i).getValue());
                attrView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                attrView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                attrView.setOnClickListener(this);
                // The tag is the only link from a chip back to its attribute, and onClick depends
                // on it.
                attrView.setTag(attrs.get(i));
                attrContainer.addView(attrView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        TextView attrBeanView = (TextView) v;
        ScoreMallProductAttrBean attrBean = (ScoreMallProductAttrBean) v.getTag();
        if (attrClickListener != null) {
            attrClickListener.onAttrClicked(attrBean);
        }
        // 更换点中的view
        for (int i = 0; i < attrContainer.getChildCount(); i++) {
            TextView tv = (TextView) attrContainer.getChildAt(i);
            tv.setTextColor(getResources().getColor(R.color.textGray1));
            tv.setBackgroundResource(R.drawable.score_mall_attr_unchosen_bg);
        }

        attrBeanView.setTextColor(getResources().getColor(R.color.ddprice_text_red));
        attrBeanView.setBackgroundResource(R.drawable.score_mall_attr_chosen_bg);

    }

    public void setOnAttrClickedListener(ProductAttrListener attrClickListener) {
        this.attrClickListener = attrClickListener;
    }

    public interface ProductAttrListener {
        public void onAttrClicked(ScoreMallProductAttrBean attr);
    }

    public void clearAttrs() {
        if (attrContainer.getChildCount() > 0) {
            attrContainer.removeAllViews();
        }
    }
}
