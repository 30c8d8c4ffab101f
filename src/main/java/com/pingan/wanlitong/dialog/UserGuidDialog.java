/*
 * A full-screen dialog that shows one view and closes when that view is clicked. The constructors
 * store a layout id, a view type or a position, then call initView, which gets its content from
 * getView. Types 0 and 2 inflate the layout id, and type 1 builds two images in code at the given
 * offsets. onStop cancels the finger animation if one is set.
 */
package com.pingan.wanlitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;

public class UserGuidDialog extends Dialog {
    /**
     * This defaults to 0, so the two-argument constructor always inflates layoutID.
     */
    private int viewType = 0;
    private static final int DEFAULT_USERGUID_TYPE = 0;

    private Context mContext;

    private int left;
    private int height;

    private int layoutID;
    private View mRoot;

    private TranslateAnimation fingerAnimation = null;
    private static final int HOME_APPSTORE_USERGUID_TYPE = 1;
    private static final int HOME_MID_USERGUID_TYPE = 2;
    private static final long DURATION_TIME = 1000;
    private static final int ANIMATION_OFFSET = 10;

    public UserGuidDialog(Context context, int layoutID) {
        super(context, R.style.Dialog_Fullscreen);
        this.mContext = context;
        this.layoutID = layoutID;
        initView();
    }

    public UserGuidDialog(Context context, int layoutID, int viewType) {
        super(context, R.style.Dialog_Fullscreen);
        this.mContext = context;
        this.layoutID = layoutID;
        this.viewType = viewType;
        initView();
    }

    /**
     * This leaves layoutID at 0, so it only fits type 1, the one branch that builds its view
     * without inflating a layout.
     */
    public UserGuidDialog(Context context, int viewType, int left, int height) {
        super(context, R.style.Dialog_Fullscreen);
        this.mContext = context;
        this.viewType = viewType;
        this.left = left;
        this.height = height;
        initView();
    }

    /**
     * Handle background processing once the dialog is no longer displayed. If
     * you override this method make sure to call it from your own
     * implementation.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (fingerAnimation != null) {
            fingerAnimation.cancel();
        }
    }


    private View getView() {
        View v = null;
        // Any viewType other than 0, 1 or 2 leaves v null.
        switch (viewType) {
            case DEFAULT_USERGUID_TYPE:
                v = LayoutInflater.from(mContext).inflate(layoutID, null);
                break;
            case HOME_APPSTORE_USERGUID_TYPE:
                v = createRelativeLayout(left, height);
                break;
            case HOME_MID_USERGUID_TYPE:
                v = LayoutInflater.from(mContext).inflate(layoutID, null);
                break;
        }
        return v;
    }

    /**
     * Builds a full-screen RelativeLayout over the dialog background colour and holding two
     * images; all margins are pixel values as passed in.
     */
    private View createRelativeLayout(int left, int height) {
        RelativeLayout containerLayout = new RelativeLayout(mContext);
        containerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        containerLayout.setBackgroundResource(R.color.dialog_background);

        ImageView imgGuid = new ImageView(mContext);
        imgGuid.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ug_right_part));
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The right-part image sits left pixels from the container's left edge and height pixels
        // from its top.
        imgParams.leftMargin = left;
        imgParams.topMargin = height;
        imgGuid.setLayoutParams(imgParams);
        containerLayout.addView(imgGuid);

        ImageView imgLeftGuid = new ImageView(mContext);
        imgLeftGuid.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ug_left_part));
        RelativeLayout.LayoutParams imgLeftparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgLeftparams.addRule(RelativeLayout.LEFT_OF, imgGuid.getId());
        // The left-part image uses half the horizontal offset and the same top offset; for left
        // 200 and height 300 it gets leftMargin 100 and topMargin 300.
        imgLeftparams.leftMargin = left / 2;
        imgLeftparams.topMargin = height;
        imgLeftGuid.setLayoutParams(imgLeftparams);
        containerLayout.addView(imgLeftGuid);
        return containerLayout;
    }

    private void initView() {
        // The null check stops a repeated initView call from building and setting a second content
        // view.
        if (null == mRoot) {
            mRoot = getView();
            setContentView(mRoot);
        }
        // A click anywhere on the root view closes the dialog.
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (viewType == HOME_MID_USERGUID_TYPE) {
        }
    }
}
