/*
 * Lays out a product's attribute values as tag-style text items in rows of up to four. setAttrView
 * empties attrContainer and passes each attribute to addAttrItem. addAttrItem opens a new
 * horizontal row at every fourth index and appends a padded TextView to the current row.
 * currentRow carries the open row between calls, so items must be added in index order starting at
 * 0.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductAttrBean;
import com.pingan.wanlitong.common.MyApplication;

import java.util.List;

public class ScoreMallProductAttrView extends LinearLayout {
    private static int screenWidth = MyApplication.getScreenWidth();
    /**
     * Sets the row length; addAttrItem starts a new row whenever index % columnCount is 0.
     */
    private static int columnCount = 4;
    /**
     * 水平padding
     */
    private int itemPaddingHorizontal = MyApplication.dip2Px(18.0F);
    /**
     * 垂直padding
     */
    private int itemPaddingVertical = MyApplication.dip2Px(10.0F);
    /**
     * 水平、垂直间距一致
     */
    private int itemMargin = MyApplication.dip2Px(15.0F);
    private float itemSpacing = MyApplication.dip2Px(10.0F);

    private int attrCount;
    /**
     * Replaced when index 0 arrives, so a new setAttrView never appends to a row from the previous
     * list.
     */
    private LinearLayout currentRow;
    private LinearLayout attrContainer;
    /**
     * The same LayoutParams instance is set on every item, so all items carry identical 15dp left
     * and top margins and no right or bottom margin.
     */
    private LayoutParams itemLayoutParams;
    private Paint paint;
    public ScoreMallProductAttrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreMallProductAttrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        paint = new Paint();
    }

    private void initView(Context context){
        if(isInEditMode()){
            this.setBackgroundColor(this.getResources().getColor(R.color.gray));
        }else {
            LayoutInflater.from(context).inflate(R.layout.score_mall_product_attrb_view, this);
            attrContainer = (LinearLayout) findViewById(R.id.ll_attr);
            itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        }
    }

    private void onAttrsChanged(List<ScoreMallProductAttrBean> list){

    }

    /**
     * 设置商品属性
     */
    public void setAttrView(List<ScoreMallProductAttrBean> attrList) {
        onAttrsChanged(attrList);
        // A null list throws here. Rows from an earlier call are cleared before new rows are
        // appended to attrContainer.
        attrCount = attrList.size();
        attrContainer.removeAllViews();
        for (int i = 0; i < attrCount; i++) {
            addAttrItem(attrList.get(i),i);
        }
    }

    private void addAttrItem(ScoreMallProductAttrBean attrBean,int index) {
        // Item 0 starts the first row and every later multiple of columnCount starts a new row:
        // 6 attributes give rows of 4 and 2, and 10 give 4, 4 and 2.
        if(index%columnCount==0){
            currentRow = createRow();
            attrContainer.addView(currentRow);
        }
        TextView mTextView = new TextView(getContext());
        mTextView.setBackgroundResource(R.drawable.score_mall_attr_unselect_bg);
        mTextView.setText(attrBean.getValue());
        // The size is in raw pixels, not sp, so it does not follow the user's font scale.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        mTextView.setPadding(itemPaddingHorizontal,itemPaddingVertical,itemPaddingHorizontal,itemPaddingVertical);
        itemLayoutParams.setMargins(itemMargin, itemMargin,0,0);
        mTextView.setLayoutParams(itemLayoutParams);
        currentRow.addView(mTextView);
    }

    private LinearLayout createRow(){
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Rows span the container width and wrap their height; items keep their own wrap-content
        // size and are not stretched.
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    @Override
    public void removeAllViews() {
        // Only delegates. setAttrView clears attrContainer, a child LinearLayout, so that call
        // does not pass through this override.
        super.removeAllViews();
    }
}
