/*
 * Centered dialog, built from a given style and layout, that holds one clickable text item. The
 * layout must contain a TextView with id item, and callers set its text and click action through
 * the two setters.
 */
package com.pingan.wanlitong.d;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class SingleItemDialog extends Dialog {

    private TextView itemView;

    public SingleItemDialog(Context context, int style, int layoutId) {
        super(context, style);
        setContentView(layoutId);
        setCanceledOnTouchOutside(true);
        itemView = (TextView) findViewById(R.id.item);
        // Only gravity is changed here; width and height keep the values that come from the style
        // and layout.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setItemText(String text) {
        itemView.setText(text);
    }

}
