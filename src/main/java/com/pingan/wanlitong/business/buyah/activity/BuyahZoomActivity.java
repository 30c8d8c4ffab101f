/*
 * Shows a single picture. A caller passes an image URL through startActivityForDetailImage, and
 * onCreate hands it to a RemoteImageView. Touches reaching the activity go to a GestureDetector
 * whose BuyahZoomGestureListener decides what each gesture does.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.view.RemoteImageView;

/**
 * Shows one picture (a member's avatar) on its own screen; a tap closes it.
 */
public class BuyahZoomActivity extends Activity {

    private GestureDetector gestureDetector;

    public static void startActivityForDetailImage(Activity from, String imageUrl) {
        Intent intent = new Intent(from, BuyahZoomActivity.class);
        intent.putExtra("STR_IMAGE_URL", imageUrl);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyah_zoom);
        ((RemoteImageView) findViewById(R.id.image)).setImageUrl(getIntent().getStringExtra("STR_IMAGE_URL"));
        // Built after setContentView; only touches that no view consumes reach the activity's
        // onTouchEvent and so this detector.
        gestureDetector = new GestureDetector(this, new BuyahZoomGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's verdict, so events it does not handle report false.
        return gestureDetector.onTouchEvent(event);
    }
}
