/*
 * Plays an animated image with Movie, decoded from the raw resource that the view's attributes
 * point to. With looping set, onDraw draws the current frame and invalidates without end.
 * Otherwise it shows frame 0 with a play button centred on it; a click sets playRequested, and
 * frames are drawn until drawMovieFrame reports one full cycle. When no movie decodes, it draws as
 * a plain ImageView.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.pingan.wanlitong.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * <pre>
 * PowerImageView : 播放gif图片
 * </pre>
 *
 */
public class PowerImageView extends ImageView implements View.OnClickListener {

	/**
	 * Set by a click and cleared once a full cycle has drawn.
	 */
	private boolean playRequested;//是否播放
    private boolean looping;//是否轮询播放
    /**
     * Uptime at which the current cycle started; 0 means the next frame starts a new cycle.
     */
    private long startTime;
    private Movie movie;
    private int movieWidth;
    private int movieHeight;
    private Bitmap playButton;
    
    public PowerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PowerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.powerImage);
        // Read before getResourceIdFromArray, which recycles the array.
        looping = typedArray.getBoolean(0, false);
        int resourceId = getResourceIdFromArray(typedArray, context, attrs);
        if (resourceId != 0) {
        	final InputStream inputStream = getResources().openRawResource(resourceId);
        	try {
        	// The size is then taken from a bitmap decoded off the same stream.
        	movie = Movie.decodeStream(inputStream);
        	if (movie != null) {
        		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                movieWidth = bitmap.getWidth();
                movieHeight = bitmap.getHeight();
                bitmap.recycle();
                
                // Only the play-once mode needs the button image and the click listener.
                if (!looping) {
                    playButton = BitmapFactory.decodeResource(getResources(), R.drawable.plus_normal);
                    setOnClickListener(this);
                } 
        	}
        	} finally {
        		try {
        			inputStream.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
    }

    @Override
    public void onClick(View v) {
        // The view is its own click listener, so this matches clicks on itself.
        if (v.getId() == getId()) {
            playRequested = true;
            invalidate();
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
        } else if (looping) {
            drawMovieFrame(canvas);
            invalidate();
        } else {
            if (playRequested) {
                // After the cycle ends, one more invalidate redraws frame 0 with the play button.
                if (drawMovieFrame(canvas)) {
                    playRequested = false;                    
                }
                invalidate();
            } else {
                movie.setTime(0);
                movie.draw(canvas, 0, 0);
                // Centres the button on the movie's size, not the view's.
                int pbX = (movieWidth - playButton.getWidth()) / 2;
                int pbY = (movieHeight - playButton.getHeight()) / 2;
                canvas.drawBitmap(playButton, pbX, pbY, null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        
        if (movie != null) {
            // Replaces the measured size with the movie size, whatever the parent's specs.
            setMeasuredDimension(movieWidth, movieHeight);
        }
    }

    private boolean drawMovieFrame(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }

        int duration = movie.duration();
        if (duration == 0) {
            // A zero duration falls back to 500 ms, so the modulo below never divides by zero.
            duration = 500;
        }
        // Example: with a duration of 1200 and a cycle started at uptime 1000, frame 500 draws at
        // 1500; at 2300 frame 100 draws and, with 1300 elapsed, the cycle ends.
        int relTime = (int) ((now - startTime) % duration);

        movie.setTime(relTime);
        movie.draw(canvas, 0, 0);

        if (now - startTime >= duration) {
            startTime = 0;
            return true;
        } else {
            return false;
        }
    }
    
    
    /**
     * 通过反射从TypedArray中读取资源ID，并回收TypedArray
     * @param typedArray
     * @param context
     * @param attrs
     * @return 资源ID，读取失败时为0
     *
     */
    private int getResourceIdFromArray(TypedArray typedArray, Context context, AttributeSet attrs) {
    	int resId = 0;
    	try {
    		// Reads TypedArray's private mValue field and takes its resourceId; any failure leaves
    		// 0, so no movie loads.
    		Field f = TypedArray.class.getDeclaredField("mValue");
    		f.setAccessible(true);
    		TypedValue tv = (TypedValue) f.get(typedArray);
    		resId = tv.resourceId;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(typedArray!=null){typedArray.recycle();}
		}
        return resId;
    }
}
