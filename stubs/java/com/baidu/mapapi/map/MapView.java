// Stand-in for the Baidu map SDK's MapView (not served by any registry; the real one shows Baidu's map
// tiles). It shows a plain placeholder: a light ground, the markers of its BaiduMap at their projected
// places (their icons, or a red dot), the user's position as a blue dot with its accuracy circle, and the
// info window's view above its point. A tap on a marker goes to the marker click listener; the map counts
// as loaded once it has been laid out.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends ViewGroup {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean laidOut;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(242, 239, 233));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing here, unlike the SDK's MapView, whose onResume resumes drawing the map.
     */
    public void onResume() {
    }

    /**
     * Does nothing here, unlike the SDK's MapView, whose onPause pauses drawing the map.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.overlays.clear();
        removeAllViews();
    }

    void showInfoWindow(InfoWindow infoWindow) {
        removeAllViews();
        addView(infoWindow.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void postLoaded() {
        if (laidOut) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.mapLoadedCallback != null) {
                        map.mapLoadedCallback.onMapLoaded();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (map.infoWindow != null && getChildCount() > 0) {
            View child = getChildAt(0);
            Point p = map.getProjection().toScreenLocation(map.infoWindow.position);
            int left = p.x - child.getMeasuredWidth() / 2;
            int bottom = p.y + map.infoWindow.yOffset;
            child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
        }
        if (!laidOut) {
            laidOut = true;
            postLoaded();
        }
    }

    private List<Marker> markers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return a.zIndex - b.zIndex;
            }
        });
        return markers;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        if (map.myLocationEnabled && map.myLocationData != null) {
            Point p = projection.toScreenLocation(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            double metresPerPixel = 156543.03 * Math.cos(Math.toRadians(map.myLocationData.latitude)) / Math.pow(2, map.zoom);
            paint.setColor(Color.argb(60, 30, 120, 230));
            canvas.drawCircle(p.x, p.y, (float) (map.myLocationData.accuracy / metresPerPixel), paint);
            paint.setColor(Color.rgb(30, 120, 230));
            canvas.drawCircle(p.x, p.y, 8, paint);
        }
        for (Marker marker : markers()) {
            Point p = projection.toScreenLocation(marker.position);
            Bitmap icon = marker.icon == null ? null : marker.icon.bitmap;
            if (icon != null && !icon.isRecycled()) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 10, paint);
            }
        }
    }

    /**
     * Unlike the SDK's map, dragging or pinching here neither pans nor zooms, and every touch is
     * consumed whether or not it lands on a marker.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            List<Marker> markers = markers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                Point p = map.getProjection().toScreenLocation(marker.position);
                Bitmap icon = marker.icon == null ? null : marker.icon.bitmap;
                int halfWidth = icon == null ? 20 : icon.getWidth() / 2;
                int height = icon == null ? 20 : icon.getHeight();
                if (Math.abs(event.getX() - p.x) <= halfWidth && event.getY() <= p.y + 10 && event.getY() >= p.y - height) {
                    map.markerClickListener.onMarkerClick(marker);
                    return true;
                }
            }
        }
        return true;
    }
}
