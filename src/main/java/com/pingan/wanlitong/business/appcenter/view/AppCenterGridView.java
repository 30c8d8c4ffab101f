/*
 * Lays out app entries as a grid of equal square cells, four per row, and draws gray separator
 * lines between and around them. setData copies the list, computes the row count and rebuilds one
 * child cell per app. onMeasure derives the cell size from the given width, onLayout places each
 * child by its index, and onDraw strokes the grid using that size. Tapping a cell logs an
 * analytics event and may start an activity resolved from the app's keyword.
 */
package com.pingan.wanlitong.business.appcenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.appcenter.bean.AppModel;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中心的网格布局，每行显示4个应用，并绘制分隔线
 */
public class AppCenterGridView extends ViewGroup {

    /**
     * Kept so createView can build child views with it.
     */
    private Context context;
    /**
     * Paint for the grid lines; its color and 2-pixel stroke are set once in init.
     */
    private Paint mPaint;
    private TextView titleView;

    /**
     * Row count derived in setData; it sets the measured height and the length of the drawn lines.
     */
    private int lineNumber = 0;// 所占有的行数
    /**
     * Side of each square cell, one quarter of the measured width, recomputed on every onMeasure.
     */
    private int itemWidth = 0;// 对应的每个item的宽高

    /**
     * The grid's own copy of the data; onLayout assumes its size equals the child count, which
     * addAllChildren keeps true.
     */
    private List<AppModel> itemList = new ArrayList<AppModel>();
    private static final int COUNT_OF_LINE = 4;// 一行最多显示4个

    public AppCenterGridView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AppCenterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AppCenterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * setWillNotDraw(false) is required because a ViewGroup skips onDraw by default, so without it
     * no separator lines would appear.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.line_gray4));
        mPaint.setStrokeWidth(2);
        setWillNotDraw(false);
    }

    /**
     * 
     * 方法说明：设置数据
     * @param data void
     */
    public void setData(List<AppModel> data) {
        // Clearing and then calling addAll copies the entries, so later changes to the caller's
        // list don't reach the grid until setData is called again.
        this.itemList.clear();
        this.itemList.addAll(data);
        // The row count must be updated before the next measure pass, since onMeasure sets the
        // height from it.
        lineNumber = getShowChildrenLineCount();
        initView();
    }

    /**
     * 
     * 方法说明：初始化界面
     * void
     */
    public void initView() {
        addAllChildren();
    }

    /** 获取当前数据有多少行 */
    private int getShowChildrenLineCount() {
        int count = 0;
        for (int i = 0; i < itemList.size(); i++) {
            count++;
        }
        // Ceiling division by four: 5 items give (5-1)/4+1 = 2 rows, 4 items give 1, and an empty
        // list gives 0, so the view measures to zero height.
        return count <= 0 ? 0 : (count - 1) / COUNT_OF_LINE + 1;
    }

    /** 将Grid 中 所有View显示出来 */
    private void addAllChildren() {
        // 首先移除所有的需要显示的子View
        removeAllViewsInLayout();
        // The child at index i always matches itemList entry i, which onLayout relies on.
        for (int i = 0; i < itemList.size(); i++) {
            // 将其显示出来
            addView(createView(itemList.get(i)));
        }
    }

    /**
     * 
     * 方法说明：承载应用的布局
     * @param appModel
     * @return View
     */
    private View createView(AppModel appModel) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        // 0: 普通, 1: 热门, 2: 新应用
        switch (appModel.getAppState()) {
            // Default shares the ordinary branch, so any state other than 1 or 2 gets the normal
            // selector background.
            case 0:
            default:
                linearLayout.setBackgroundResource(R.drawable.btn_appcenter_item_selector);
                break;
            case 1:
                linearLayout.setBackgroundResource(R.drawable.btn_appcenter_itemhot_selector);
                break;
            case 2:
                linearLayout.setBackgroundResource(R.drawable.btn_appcenter_itemnew_selector);
                break;
        }

        // Uses the current itemWidth, which stays 0 until the first onMeasure; onLayout still
        // places each cell as an itemWidth square.
        LinearLayout.LayoutParams lllp=new LinearLayout.LayoutParams(itemWidth, itemWidth);
        linearLayout.setLayoutParams(lllp);

        // 添加icon
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView iconView = new ImageView(context);
        iconView.setLayoutParams(iconParams);
        iconView.setImageResource(appModel.getIconId());
        linearLayout.addView(iconView);

        // 添加文字
        TextView textView = new TextView(context);
        textView.setTag("text");
        textView.setText(appModel.getApp_name());
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(textView);

        LinearLayout.LayoutParams newLP = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        linearLayout.setLayoutParams(newLP);
        // The model is stored as the tag so the click listener can read it back from the clicked
        // view.
        linearLayout.setTag(appModel);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                handActivityJump((AppModel) view.getTag());
            }
        });
        return linearLayout;
    }

    /**
     * Logs the analytics event first, then starts the intent resolved from the app keyword; a null
     * or empty keyword, or a null intent, means no navigation. The cast requires the view's
     * context to be an Activity.
     */
    private void handActivityJump(AppModel am) {
        if (am != null) {
            TalkingDataUtil.onEvent(getContext(), am.getTalkingData());
            if (am.getKeyword() != null && am.getKeyword().length() > 0) {
                Intent intent = WLTTools.getResultIntent(getContext(), am.getKeyword());
                if (intent != null) {
                    ((Activity) getContext()).startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // column always equals the child index, so index 5 lands in column 1 of row 1.
        int column = 0;
        for (int i = 0; i < itemList.size(); i++) {
            layoutAChild(i, column);
            column++;
        }
    }

    private void layoutAChild(int number, int column) {
        View view = getChildAt(number);
        // E.g. itemWidth 270 and index 6: left = (6%4)*270 = 540, top = 6/4*270 = 270.
        int left = (column % COUNT_OF_LINE) * itemWidth;
        int top = column / COUNT_OF_LINE * itemWidth;
        view.layout(left, top, left + itemWidth, top + itemWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is read, not the mode, so the view takes the full given width.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        itemWidth = width / COUNT_OF_LINE;

        // Height is rows times cell side, e.g. a width of 1080 gives 270-pixel cells and two rows
        // give 540.
        setMeasuredDimension(width, lineNumber * itemWidth);

        // Children get the parent's own specs; their final bounds come from layoutAChild, not from
        // this measurement.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 测出每个子View大小
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画竖线
        for (int i = 1; i < COUNT_OF_LINE; i++) {
            // Draws the three inner vertical lines at x = itemWidth, 2*itemWidth and 3*itemWidth,
            // spanning every row.
            canvas.drawLine(itemWidth * i, 0, itemWidth * i, lineNumber * itemWidth, mPaint);
        }
        //画横线
        for (int i = 0; i <= lineNumber; i++) {
            // The outer lines are moved one pixel inward, the bottom up and the top down, so the
            // 2-pixel stroke centered on the line isn't half clipped at the view edge; with 2 rows
            // of 270 the lines sit at y = 1, 270 and 539.
            if (i == lineNumber) {
                canvas.drawLine(0, itemWidth * i - 1, itemWidth * COUNT_OF_LINE, itemWidth * i - 1, mPaint);
            } else if (i == 0) {
                canvas.drawLine(0, itemWidth * i + 1, itemWidth * COUNT_OF_LINE, itemWidth * i + 1, mPaint);

            } else {
                canvas.drawLine(0, itemWidth * i, itemWidth * COUNT_OF_LINE, itemWidth * i, mPaint);
            }
        }
    }
}
