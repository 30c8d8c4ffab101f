/*
 * Draws the win animation as a frame-driven sequence around a horizontal centre line at centerY. A
 * timer task raises frame every 5 ms after a 300 ms delay and asks for a redraw, and onDraw picks
 * a phase from the frame count. Frames 0 to 49 slide the two outer images toward the middle one,
 * 50 to 99 shrink the middle image, and 100 to 149 grow the fly bitmap from nothing. From frame
 * 150 on, a rotating light is drawn behind the full-size fly bitmap. When fly-away is set, the fly
 * bitmap instead shrinks while it moves down and to the right. Nothing is drawn until both frames
 * and the fly bitmap are set.
 */
package com.pingan.wanlitong.business.laba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pingan.wanlitong.R;

import java.util.Timer;

public class WinView extends ImageView {
    private Paint paint;
    private Matrix matrix;
    private Bitmap lightBitmap;
    private Timer animationTimer;
    private int viewWidth;
    /**
     * Vertical centre of all drawing, in pixels; setCenterH replaces the default value.
     */
    private float centerY = 470.5F;
    /**
     * Animation tick count, raised by the timer task and read in onDraw to choose the phase.
     */
    int frame = 0;
    /**
     * Frame at which fly-away began; the fly-away scale and offset are measured from this frame.
     */
    private int flyStartFrame = 0;
    /**
     * Left, middle and right images; a null entry is skipped while drawing the first two phases.
     */
    private Bitmap[] frames = {null, null, null};
    private Bitmap flyBitmap;
    private boolean flyingAway = false;

    public WinView(Context context) {
        super(context);
        setupView(context);
    }

    public WinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public WinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        flyStartFrame = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
        // The light bitmap is decoded once per view and reused for every rotation frame.
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_labanew_win_light);
    }

    public void setCenterH(int h) {
        centerY = h;
    }

    public void setFrames(Bitmap[] frames, Bitmap flyBitmap) {
        this.frames = frames;
        this.flyBitmap = flyBitmap;
    }

    public void setFlyAway(boolean fly) {
        flyingAway = fly;
        // Recording the current frame makes the fly-away motion start at zero offset and full
        // size.
        flyStartFrame = frame;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frames != null && flyBitmap != null) {
            // The travel per frame is set so that 50 frames cover a third of the width. Example: a
            // view 600 px wide gives 4 px per frame and 200 px over the slide phase.
            float speed = viewWidth / 3.0F / 50.0F;
            if (flyingAway) {
                // The scale drops by 0.02 per frame and reaches 0 fifty frames after fly-away
                // starts. Example: at 25 frames the scale is 0.5 and, at 600 px wide, the offset
                // is 100 px.
                float scale = 1.0F - (float) (frame - flyStartFrame) * 0.02F;
                float width = (float) flyBitmap.getWidth() * scale;
                float height = (float) flyBitmap.getHeight() * scale;
                float offsetX = (float) (frame - flyStartFrame) * speed;
                // X and Y move by the same amount, so the image drifts diagonally down and to the
                // right.
                float offsetY = (float) (frame - flyStartFrame) * speed;
                
                Rect src = new Rect(0, 0, flyBitmap.getWidth(), flyBitmap.getHeight());
                // The rectangle is centred on the middle of the view and centerY, then shifted by
                // the fly-away offset.
                Rect dst = new Rect(
                    (int) ((float) (viewWidth / 2) - width / 2.0F + offsetX),
                    (int) (centerY - height / 2.0F + offsetY),
                    (int) ((float) (viewWidth / 2) + width / 2.0F + offsetX),
                    (int) (centerY + height / 2.0F + offsetY)
                );
                
                canvas.drawBitmap(flyBitmap, src, dst, paint);
            } else if (frame < 50) {
                float x;
                if (frames[0] != null) {
                    // The left image starts centred at one sixth of the width and moves right by
                    // speed each frame, reaching the middle at frame 50.
                    x = (float) (viewWidth / 6 * 1 - frames[0].getWidth() / 2) + (float) frame * speed;
                    canvas.drawBitmap(frames[0], x, centerY - frames[0].getHeight() / 2, paint);
                }
                
                if (frames[1] != null) {
                    // The middle image stays centred at half the width.
                    x = (float) (viewWidth / 6 * 3 - frames[1].getWidth() / 2);
                    canvas.drawBitmap(frames[1], x, centerY - frames[1].getHeight() / 2, paint);
                }
                
                if (frames[2] != null) {
                    // The right image starts at five sixths of the width and moves left at the
                    // same rate, so all three images meet in the middle.
                    x = (float) (viewWidth / 6 * 5 - frames[2].getWidth() / 2) - speed * (float) frame;
                    canvas.drawBitmap(frames[2], x, centerY - frames[2].getHeight() / 2, paint);
                }
            } else if (frame >= 50 && frame < 100) {
                if (frames[1] != null) {
                    // Example: frame 75 gives a scale of 0.5, so the middle image is drawn at half
                    // size around the centre.
                    float scale = 1.0F - (float) (frame - 50) * 0.02F;
                    float width = (float) frames[1].getWidth() * scale;
                    float height = (float) frames[1].getHeight() * scale;
                    
                    Rect src = new Rect(0, 0, frames[1].getWidth(), frames[1].getHeight());
                    Rect dst = new Rect(
                        (int) ((float) (viewWidth / 2) - width / 2.0F),
                        (int) (centerY - height / 2.0F),
                        (int) ((float) (viewWidth / 2) + width / 2.0F),
                        (int) (centerY + height / 2.0F)
                    );
                    
                    canvas.drawBitmap(frames[1], src, dst, paint);
                }
            } else if (frame >= 100 && frame < 150) {
                // The growth mirrors the shrink: frame 100 gives a scale of 0 and frame 125 gives
                // 0.5.
                float scale = (float) (frame - 100) * 0.02F;
                float width = (float) flyBitmap.getWidth() * scale;
                float height = (float) flyBitmap.getHeight() * scale;
                
                Rect src = new Rect(0, 0, flyBitmap.getWidth(), flyBitmap.getHeight());
                Rect dst = new Rect(
                    (int) ((float) (viewWidth / 2) - width / 2.0F),
                    (int) (centerY - height / 2.0F),
                    (int) ((float) (viewWidth / 2) + width / 2.0F),
                    (int) (centerY + height / 2.0F)
                );
                
                canvas.drawBitmap(flyBitmap, src, dst, paint);
            } else {
                matrix.reset();
                // The light is translated first so that it is centred on the drawing centre, then
                // rotated about that same point by frame / 2 degrees, for example 90 degrees at
                // frame 180.
                matrix.postTranslate(viewWidth / 2 - lightBitmap.getWidth() / 2, centerY - lightBitmap.getHeight() / 2);
                matrix.postRotate((float) frame / 2.0F, (float) (viewWidth / 2), centerY);
                canvas.drawBitmap(lightBitmap, matrix, paint);
                
                // The fly bitmap stays at full size once the growth phase is over.
                float width = (float) flyBitmap.getWidth() * 1.0F;
                float height = (float) flyBitmap.getHeight() * 1.0F;
                
                Rect src = new Rect(0, 0, flyBitmap.getWidth(), flyBitmap.getHeight());
                Rect dst = new Rect(
                    (int) ((float) (viewWidth / 2) - width / 2.0F),
                    (int) (centerY - height / 2.0F),
                    (int) ((float) (viewWidth / 2) + width / 2.0F),
                    (int) (centerY + height / 2.0F)
                );
                
                canvas.drawBitmap(flyBitmap, src, dst, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width from the measure spec is kept, and every horizontal position is a
        // fraction of it.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void startAnimation() {
        frame = 0;
        if (animationTimer == null) {
            animationTimer = new Timer();
            WinViewTickTask task = new WinViewTickTask(this);
            // The task is scheduled only when no timer exists, so calling this again while the
            // animation runs just rewinds frame to 0.
            animationTimer.schedule(task, 300L, 5L);
        }
    }

    public void stopAnimation() {
        // Cancelling stops further ticks, and the timer is cleared in finally so that a later
        // startAnimation builds a new one.
        if (animationTimer != null) {
            try {
                animationTimer.cancel();
            } catch (Exception e) {
                return;
            } finally {
                animationTimer = null;
            }
        }
    }
}
