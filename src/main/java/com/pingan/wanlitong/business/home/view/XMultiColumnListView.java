/*
 * init builds the list's fixed decorations once, from either constructor. It adds one header,
 * inflated from xlistview_header, and one footer from xlistview_footer, keeping the footer's hint
 * and progress views so later calls can update them in place.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.pingan.wanlitong.R;

/**
 * A multi-column list with the X list's header and load-more footer: ColumnLayoutListener reads
 * the header's height after the first layout, a tap on the footer (ColumnClickListener) starts
 * loading more.
 */
public class XMultiColumnListView extends MultiColumnListView {

    /** The header of xlistview_header; its content is what the pull shows. */
    static class HeaderView extends LinearLayout {
        /**
         * getContentHeight reports this view's height, which is 0 until the header has been laid
         * out.
         */
        private final View content;

        HeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.xlistview_header, this);
            content = findViewById(R.id.xlistview_header_content);
        }

        int getContentHeight() {
            return content.getHeight();
        }
    }

    HeaderView headerView;
    /**
     * Starts at 0 and is never written by this class.
     */
    int headerViewHeight;
    private TextView footerHint;
    private ProgressBar footerProgress;

    public XMultiColumnListView(Context context) {
        super(context);
        init(context);
    }

    public XMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        headerView = new HeaderView(context);
        // Passes null data and isSelectable false, so the header is not treated as a selectable
        // list item.
        addHeaderView(headerView, null, false);
        // The listener is attached before the first layout, so it sees the layout pass in which
        // real heights first exist.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(this));

        View footerView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerView.setOnClickListener(new ColumnClickListener(this));
        addFooterView(footerView);
    }

    /**
     * Only switches the footer to its loading look, with the progress shown and the ready hint. It
     * sends no request itself.
     */
    void startLoadMore() {
        footerProgress.setVisibility(View.VISIBLE);
        footerHint.setText(R.string.xlistview_footer_hint_ready);
    }
}
