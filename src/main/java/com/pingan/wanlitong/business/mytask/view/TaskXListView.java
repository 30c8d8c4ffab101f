/*
 * XListView subclass that only forwards the two standard view constructors. The AttributeSet one
 * is the constructor layout inflation calls.
 */
package com.pingan.wanlitong.business.mytask.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.wanlitong.view.xlistview.XListView;

/**
 * 我的任务页的头衔任务列表
 */
public class TaskXListView extends XListView {

    public TaskXListView(Context context) {
        super(context);
    }

    public TaskXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
