/*
 * Three Reel children, each a GameEngine, sit side by side, and each gets its own engine listener.
 * start and stopWheels stagger the reels by STAGGER ms through posted runnables, so their timing
 * depends on the UI thread queue. rollTo posts its work so it runs after layout. onSizeChanged
 * gives each reel a slot size, which onDraw needs before it draws anything.
 */
package com.pingan.wanlitong.business.laba.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;

import java.util.Arrays;
import java.util.List;

/**
 * 拉霸的三个转轮。图标序号 0 柠檬、1 芒果、2 草莓、3 金币、4 西瓜、5 未知奖品；
 * 第一、二、三个转轮将停时 onWheelSettled，停下后 onWheelFinished（第三个停下即整轮结束）。
 */
public class WheelView extends LinearLayout {

    /** 上传结果时各图标的代码，下标即图标序号 */
    public static final List<String> IMAGE_CODES = Arrays.asList("lemon", "mango", "strawberry", "gold",
            "watermelon", "unknown");

    /**
     * Uses the same indexes as IMAGE_CODES, so both lists must keep the same order and length.
     * Reel draws images[k % IMAGES.length].
     */
    private static final int[] IMAGES = { R.drawable.laba_lemon, R.drawable.laba_mango, R.drawable.laba_strawberry,
            R.drawable.laba_gold, R.drawable.laba_watermelon, R.drawable.laba_unknown };

    /** 转轮依次启动、停下的间隔 */
    private static final int STAGGER = 300;

    public interface WheelListener {
        void onWheelSettled();

        void onWheelFinished();
    }

    final GameEngine firstWheel;
    final GameEngine secondWheel;
    final GameEngine thirdWheel;
    WheelListener firstListener;
    WheelListener secondListener;
    WheelListener wheelStateListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        firstWheel = addReel(context, new WheelEngineListener(this));
        secondWheel = addReel(context, new WheelEngineSecondListener(this));
        thirdWheel = addReel(context, new WheelStateForwarder(this));
    }

    private GameEngine addReel(Context context, GameEngine.OnWheelStateChangedListener listener) {
        GameEngine reel = new Reel(context);
        reel.setOnWheelStateChangedListener(listener);
        // Width 0 with weight 1 makes the three reels split the row's width equally.
        addView(reel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return reel;
    }

    public void setOnStateChangedListener1(WheelListener listener) {
        firstListener = listener;
    }

    public void setOnStateChangedListener2(WheelListener listener) {
        secondListener = listener;
    }

    public void setOnStateChangedListener(WheelListener listener) {
        wheelStateListener = listener;
    }

    /** 三个转轮依次转起来 */
    public void start() {
        firstWheel.startSpinning();
        // The first reel starts now, and the other two steps run from posted runnables at 300 and
        // 600 ms.
        postDelayed(new WheelSpinRunnable(this), STAGGER);
        postDelayed(new WheelStopRunnable(this), STAGGER * 2);
    }

    /** 转动中的转轮依次停在给定图标上 */
    public void stopAt(int first, int second, int third) {
        stopWheels(first, second, third, true);
    }

    /** 不加圈地滚到给定图标（初始摆放）；在布局之后执行，转轮那时才有尺寸 */
    public void rollTo(int first, int second, int third) {
        post(new WheelSpinToRunnable(this, first, second, third));
    }

    /** withTurns：多转两圈、依次停下；否则直接滚到 */
    void stopWheels(int first, int second, int third, boolean withTurns) {
        // With turns, the first reel stops now and the second and third get their targets at 300
        // and 600 ms. Without turns, all three spinTo at once.
        if (withTurns) {
            firstWheel.stopAt(first);
            postDelayed(new WheelStopAtRunnable(this, second), STAGGER);
            postDelayed(new WheelStopAtAltRunnable(this, third), STAGGER * 2);
        } else {
            firstWheel.spinTo(first);
            secondWheel.spinTo(second);
            thirdWheel.spinTo(third);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < getChildCount(); i++) {
            GameEngine reel = (GameEngine) getChildAt(i);
            // Integer division: a width of 1000 gives each reel a slot width of 333.
            reel.setSlotWidth(w / 3);
            reel.setSlotHeight(h);
        }
    }

    /** 一个转轮：六个图标竖排成一圈，按 position 滚动 */
    static class Reel extends GameEngine {
        /**
         * Each reel decodes its own copy of all six bitmaps, so the three reels hold 18 bitmaps.
         */
        private final Bitmap[] images = new Bitmap[IMAGES.length];
        private final Rect dst = new Rect();

        Reel(Context context) {
            super(context);
            for (int i = 0; i < IMAGES.length; i++) {
                images[i] = BitmapFactory.decodeResource(context.getResources(), IMAGES[i]);
            }
        }

        @Override
        protected void setPosition(int pos) {
            super.setPosition(pos);
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // slotHeight is 0 or less until a height has been set, and then there is nothing to
            // scale to, so nothing is drawn.
            if (slotHeight <= 0) {
                return;
            }
            // Slot p sits at the top when position is p * slotHeight (mod one turn).
            int start = ((position % wheelHeight) + wheelHeight) % wheelHeight;
            // Draws IMAGES.length + 2 slots, k from 0 to 7. For example, slotHeight 100 and start
            // 250 put slot 2 at -50 and slot 3 at 50, so those two fill a 100 px view.
            for (int k = 0; k <= IMAGES.length + 1; k++) {
                int top = k * slotHeight - start;
                dst.set(0, top, getWidth(), top + slotHeight);
                // k % IMAGES.length wraps k 6 and 7 back to images 0 and 1, which closes the ring.
                Bitmap image = images[k % IMAGES.length];
                // decodeResource can return null; such a slot is left blank instead of being
                // passed to drawBitmap.
                if (image != null) {
                    canvas.drawBitmap(image, null, dst, null);
                }
            }
        }
    }
}
