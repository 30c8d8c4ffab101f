/*
 * Plays an animated GIF from a raw resource in a loop. setMovieResource decodes the resource into
 * a Movie, resets the start time and asks for a new layout and redraw. onMeasure then sizes the
 * view to the GIF. Each onDraw picks the frame from the time since the first draw and schedules
 * the next draw at once.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF from a raw resource, looping.
 */
public class GifView extends View {
    private Movie movie;
    private long movieStart;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer, because Movie drawing does not work on a hardware-accelerated canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // Reset so that the next onDraw restarts the animation at time 0.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Sized to the GIF's own pixels; once a movie is set, the parent's measure specs are
            // ignored.
            setMeasuredDimension(movie.width(), movie.height());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // 0 means not started yet, so the first draw records the start time.
        if (movieStart == 0) {
            movieStart = now;
        }
        // A GIF that reports a duration of 0 is played as if it lasted 1000 ms, so the modulo
        // below never divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Elapsed time wraps by the duration to loop; with a 1500 ms GIF, 4000 ms after the start
        // gives a frame time of 1000.
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, 0, 0);
        // Asks for another draw at once, so the view keeps redrawing every frame while it is
        // shown.
        invalidate();
    }
}
