package com.pingan.wanlitong.business.welcome;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.pingan.wanlitong.util.StorageUtil;

/**
 * The welcome ad: shows the ad image that PollingService saved (AdImage.jpg in the app folder) for
 * three seconds, then WelcomeAdNavigationTask opens home unless the screen was closed first.
 */
public class WelcomeAdActivity extends Activity {
    boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(BitmapFactory.decodeFile(StorageUtil.getAppDir() + "AdImage.jpg"));
        setContentView(image);
        new Handler().postDelayed(new WelcomeAdNavigationTask(this), 3 * 1000L);
    }

    @Override
    protected void onDestroy() {
        finished = true;
        super.onDestroy();
    }
}
