/*
 * Full-window dialog that hosts a WebView under an optional title bar, with its view tree built in
 * code rather than from a layout. The constructor stores the requested size and builds the views;
 * loadPage then stretches the window, loads a URL and shows the dialog. The title bar, made of the
 * text, a close or back button and a divider, appears only when setTitle receives text. The button
 * reports a cancel through the CashierBridge via BackClickListener, and the back key walks the
 * WebView's history first.
 */
package com.fenbenor.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbenor.core.CashierBridge;
import com.fenbenor.core.util.ResourceUtil;

import java.util.HashMap;

public class WebDialog extends Dialog {

    /**
     * Title bar height and close button width in dp, scaled by the display density in initLayout;
     * at density 2.0 they become 90 and 104 pixels.
     */
    private final int titleHeight = 45;
    private final int closeButtonWidth = 52;

    private RelativeLayout container;
    private ImageButton closeButton;
    private TextView titleView;
    private View divider;
    private WebView webView;

    boolean showClose;
    /**
     * Requested content size in pixels; -1 means no inset on that axis.
     */
    int width = -1, height = -1;

    Context context;
    CashierBridge listener;

    public WebDialog(Context context, CashierBridge jsonListener,
                     boolean showClose, int screenWidth, int screenHeight) {

        // The theme is looked up by name, so the app must define a paf_dialog style.
        super(context, ResourceUtil.getResourceId(context, "style", "paf_dialog"));

        this.context = context;
        this.listener = jsonListener;
        this.showClose = showClose;

        this.width = screenWidth;
        this.height = screenHeight;

        initLayout();
    }

    private void initLayout() {
        float curDensity = getContext().getResources().getDisplayMetrics().density;
        int titleHeight = (int) (this.titleHeight * curDensity);
        int closeButtonWidth = (int) (this.closeButtonWidth * curDensity);
        int leftMargin, rightMargin, topMargin, bottomMargin;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Centers the content by padding each side with half the spare space: on a 1080 px wide
        // display with width 900, each side gets (1080 - 900) / 2 = 90 px. The same applies
        // vertically with height.
        if (width != -1) {
            leftMargin = rightMargin = (display.getWidth() - width) / 2;
        } else {
            leftMargin = rightMargin = 0;
        }
        if (height != -1) {
            topMargin = bottomMargin = (display.getHeight() - height) / 2;
        } else {
            topMargin = bottomMargin = 0;
        }

        container = new RelativeLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        container.setPadding(rightMargin, topMargin, leftMargin, bottomMargin);

        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, titleHeight));
        titleView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleView.setTextColor(Color.parseColor("#111111"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Ids 1 and 2 are the anchors of the BELOW rules for the divider and the WebView; changing
        // either one breaks the vertical order.
        titleView.setId(1);

        // With showClose, the button shows paf_ic_close at the right end of the title bar.
        // Otherwise it shows paf_ic_back at the left, where RelativeLayout places a view that has
        // no alignment rule.
        if (showClose) {
            closeButton = new ImageButton(getContext());
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(Color.parseColor("#30000000")));
            drawable.addState(new int[]{android.R.attr.state_focused},
                    new ColorDrawable(Color.parseColor("#30000000")));
            drawable.addState(new int[]{android.R.attr.state_selected},
                    new ColorDrawable(Color.parseColor("#30000000")));
            // The empty state set matches every state, so it is added last; StateListDrawable uses
            // the first entry that matches.
            drawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#00000000")));
            closeButton.setBackgroundDrawable(drawable);
            closeButton.setImageDrawable(getContext().getResources().getDrawable(
                    ResourceUtil.getResourceId(getContext(), "drawable", "paf_ic_close")));
            closeButton.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    closeButtonWidth, titleHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = 0;
            closeButton.setLayoutParams(params);
            closeButton.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            closeButton = new ImageButton(getContext());
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(Color.parseColor("#30000000")));
            drawable.addState(new int[]{android.R.attr.state_focused},
                    new ColorDrawable(Color.parseColor("#30000000")));
            drawable.addState(new int[]{android.R.attr.state_selected},
                    new ColorDrawable(Color.parseColor("#30000000")));
            drawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#00000000")));
            closeButton.setBackgroundDrawable(drawable);
            closeButton.setImageDrawable(getContext().getResources().getDrawable(
                    ResourceUtil.getResourceId(getContext(), "drawable", "paf_ic_back")));
            closeButton.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    closeButtonWidth, titleHeight);
            closeButton.setLayoutParams(params);
            closeButton.setScaleType(ImageView.ScaleType.CENTER);
        }

        // Both icons use the same BackClickListener, so back and close behave alike.
        closeButton.setOnClickListener(new BackClickListener(this));

        divider = new View(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        params.addRule(RelativeLayout.BELOW, 1);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.parseColor("#D1D1D1"));
        divider.setId(2);

        webView = new WebView(getContext());
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewParams.addRule(RelativeLayout.BELOW, 2);
        webView.setLayoutParams(webViewParams);

        container.addView(titleView);
        container.addView(closeButton);
        container.addView(divider);
        container.addView(webView);

        // The empty title hides the text, button and divider, so the WebView fills the container
        // until a non-empty title is set.
        setTitle("");
        setContentView(container);

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Toggles the title bar as a whole: a null or empty title hides the button, text and divider,
     * and any other text shows all three.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            closeButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            titleView.setText("");
        } else {
            closeButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * While the WebView has history, back goes to the previous page; only at its first page does
     * Dialog's default handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stretches the window to full screen with a 0.5 dim, replacing the theme's size; the padding
     * from initLayout still insets the content. Null headers use the one-argument loadUrl. The
     * dialog is shown after loading starts.
     */
    public void loadPage(String url, HashMap<String, String> headers) {
        Window window = getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.MATCH_PARENT;
        layout.dimAmount = 0.5f;
        layout.gravity = Gravity.CENTER;
        window.setAttributes(layout);

        if (webView != null) {
            if (headers == null)
                webView.loadUrl(url);
            else
                webView.loadUrl(url, headers);
        }
        show();
    }

    /**
     * Hides or shows the whole content, title bar included; DismissListener uses it to make the
     * container visible again.
     */
    public void setContainerVisibility(int visibility) {
        container.setVisibility(visibility);
    }

}
