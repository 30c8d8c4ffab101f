/*
 * Holds the row views that a message list adapter binds for each item.
 */
package com.pingan.wanlitong.business.messageold.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyMessageItemViewHolder {

    LinearLayout ll_bg;
    ImageView iv_readflag;
    TextView tv_title;
    TextView tv_time;
    TextView tv_content;
}
