/*
 * Makes an ImageView zoomable and draggable by driving its image matrix. baseMatrix fits the
 * drawable into the view, suppMatrix holds the user's zoom and pan, and drawMatrix is their
 * product. apply rebuilds drawMatrix after each change, and the view draws with it. onTouch feeds
 * every event to a tap GestureDetector and to a scale-and-drag detector from
 * GestureDetectorFactory, which calls back onScale and onDrag. A single tap inside the drawn
 * picture reaches OnPhotoTapListener with coordinates given as fractions of the picture.
 */
package com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures.GestureDetectorFactory;
import com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures.GestureListener;
import com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.gestures.IGestureDetector;

/**
 * Lets an ImageView be zoomed with two fingers and dragged, and reports taps on the photo.
 * The picture is first fitted to the view, centred; the zoom stays between 1 and 3 times that.
 */
public class PhotoViewAttacher implements View.OnTouchListener, GestureListener {

    /**
     * Upper zoom bound relative to the fitted size; onScale drops any step that would leave the
     * range 1 to 3.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final IGestureDetector scaleDragDetector;
    private final GestureDetector tapDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // Takes over all touches of the view; onTouch returns true, so the view's own click
        // handling gets none of them.
        imageView.setOnTouchListener(this);
        // With the MATRIX scale type the view draws with setImageMatrix, which apply relies on.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDragDetector = GestureDetectorFactory.create(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Taps outside the drawn picture, such as in the bars around a fitted image, are
                // not consumed.
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Fractions of the drawn rect: a tap at x 150 on a rect spanning 100 to 300
                    // gives 0.25.
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return false;
            }
        });
        // At construction the view often has no size yet, and update then leaves baseMatrix as the
        // identity until a later call.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** Fits the current drawable to the view again and drops any zoom. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth(), viewHeight = imageView.getHeight();
        // Both matrices are reset, so any zoom and pan are lost.
        baseMatrix.reset();
        suppMatrix.reset();
        // If any size is zero, as before layout or before a drawable is set, the base stays the
        // identity and the picture draws at its raw size.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the picture: a 400x200 picture in a
            // 200x400 view is scaled by 0.5 to 200x100 and moved down 150.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Mapping the intrinsic bounds through drawMatrix gives where the picture sits on screen,
        // zoom and pan included.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void apply() {
        // Base first, then the user's transform, so zoom and pan act in view coordinates on top of
        // the fit.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Refits at the start of each gesture while unzoomed, which picks up a drawable or view
        // size that arrived after construction; a zoomed picture is left as it is.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && suppMatrix.isIdentity()) {
            update();
        }
        tapDetector.onTouchEvent(ev);
        scaleDragDetector.onTouchEvent(ev);
        // Always consumed, so that the move and up events of the gesture keep arriving.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // A picture at its fitted size stays put, so that a swipe turns the page instead.
        if (!scaleDragDetector.isScaling() && getScale() > 1f) {
            suppMatrix.postTranslate(dx, dy);
            apply();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    /**
     * Reads the x scale of suppMatrix alone, so 1 means the fitted size whatever baseMatrix holds;
     * postTranslate does not change this value.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // A step that would cross a limit is dropped whole, not clamped: at scale 2.8, a factor of
        // 1.2 gives 3.36, and that step is ignored.
        float scale = getScale() * scaleFactor;
        if (scale >= 1f && scale <= MAX_SCALE) {
            // Scaling about the focus point keeps the spot between the fingers in place.
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            apply();
        }
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
