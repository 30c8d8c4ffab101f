/*
 * Draws a semi-transparent white rectangular outline 4 dp wide around the view's measured bounds.
 * Only the context constructor is public, so the border color stays as init sets it.
 */
package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.anydoor.common.utils.AnydoorTools;

public final class StrokeBorderView extends View {

    private Paint borderPaint;
    public StrokeBorderView(Context context) {
        super(context);
        init();
    }

    private StrokeBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private StrokeBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    private void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#44ffffff"));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(AnydoorTools.dp2px(getContext(),4.0F));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // A stroke is centred on the rectangle's edges, so half of its width falls outside the
        // view's bounds.
        canvas.drawRect(0,0,getMeasuredWidth(),getMeasuredHeight(), borderPaint);
    }
}
