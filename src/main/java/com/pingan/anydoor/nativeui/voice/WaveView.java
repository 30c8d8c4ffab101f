/*
 * Draws five white curves near the bottom of the view, each a sine wave scaled by the amplitude
 * and tapered to zero at both edges. Each draw advances the phase, and while animating is true
 * onDraw calls invalidate so drawing repeats.
 */
package com.pingan.anydoor.nativeui.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public final class WaveView extends View {
    public boolean animating = false;
    private float amplitude = 0.0f;
    private static final float baseOffset = 0.0f;
    private float phaseStep = -0.1875f;
    private float phase = phaseStep;
    private Path wavePath;

    private Paint strokePaint = new Paint();
    private Paint thinPaint;
    private float density;

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(2);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        thinPaint = new Paint();
        thinPaint.setStrokeWidth(0.5f);
        thinPaint.setAntiAlias(true);
        thinPaint.setStyle(Paint.Style.STROKE);
        thinPaint.setColor(Color.WHITE);

        wavePath = new Path();
    }

    private WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        initPaints();
    }

    private WaveView(Context context, AttributeSet attrs) {
        this(context, null, 0);

    }

    /**
     * Density is read after the constructor chain and scales both the wave height and the 68 dp
     * baseline offset.
     */
    public WaveView(Context context) {
        this(context, null);
        density = context.getResources().getDisplayMetrics().density;
    }


    public final void setAmplitude(float amplitude) {
        this.amplitude = Math.max(amplitude, 0.0f);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (canvas == null) return;

            
        int width = getWidth();
        int height = getHeight();

        // draw five wave lines
        for (int i = 0; i < 5; i++) {
            float xOffset = width / 2.0f;

            float nLines = 1.0f - i / 5.0f;

            float multiplier = (1.5f * nLines - 0.5f) * amplitude;
            float opacity = (float) Math.min(1.0, nLines / 3.0f * 2.0f + 0.33333334f);

            if (i != 0) {
                thinPaint.setAlpha((int) (opacity * 255.0f));
            }


            wavePath.reset();

            for (int x = 0; x < width + 2; x += 2) {
                // Sampled every 2 px, scaling is 1 at the center and 0 at both ends: with width
                // 1080 and x 270 it is 1 - 0.25 = 0.75.
                float scaling = 1.0f - (float) Math.pow(1.0f / xOffset * (x - xOffset), 2.0);
                // The curve centers 68 dp above the bottom, 204 px at density 3.
                float y = scaling * multiplier * density
                        * (float) Math.sin(x * 180 * 0.1875f / (width * Math.PI) + phase)
                        + height - (int) (density * 68.0f);

                if (x == 0) {
                    wavePath.moveTo(x, y);
                } else {
                    wavePath.lineTo(x, y);
                }
            }

            if (i == 0) {
                canvas.drawPath(wavePath, strokePaint);
            } else {
                canvas.drawPath(wavePath, thinPaint);
            }
        }


        // Adding -0.1875 each frame shifts the wave sideways.
        phase += phaseStep;

        if (animating) invalidate();
    }
}
