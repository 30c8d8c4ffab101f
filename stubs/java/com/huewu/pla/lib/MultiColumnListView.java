// Stand-in for huewu's PLA MultiColumnListView, a staggered list (not served by any registry). This one is a
// plain ListView with two columns counted, that places item n in column
// n % count, counting from the first item after the headers.
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MultiColumnListView extends ListView {
    private final int columnCount = 2;

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The column of the item at this position of the list (headers included). */
    public int getColumnIndex(int position) {
        return Math.max(0, position - getHeaderViewsCount()) % columnCount;
    }
}
