/*
 * Shows the image file named by the intent and lets the user turn it by quarter turns. On "use" it
 * saves the current bitmap back over that same file. The bitmap field is the working copy:
 * onCreate decodes it, each rotate replaces it, and the use branch saves it, optionally cut to a
 * square by BitmapUtil.
 */
package com.pingan.wanlitong.module.cropimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.module.cropimage.util.IntentExtra;
import com.pingan.wanlitong.util.BitmapUtil;

/**
 * 图片裁剪: shows the picture at STRING_IMAGE_PATH, turns it by quarter turns, and on "use" writes
 * it back to the same path (cut to the centre square with BOOL_USE_SQUARE_IMAGE) and returns
 * RESULT_OK.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

	private String imagePath;
	private Bitmap bitmap;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		imageView = (ImageView) findViewById(R.id.iv_crop_image);
		findViewById(R.id.iv_crop_cancel).setOnClickListener(this);
		findViewById(R.id.iv_crop_rotate).setOnClickListener(this);
		findViewById(R.id.iv_crop_use).setOnClickListener(this);
		imagePath = getIntent().getStringExtra(IntentExtra.STRING_IMAGE_PATH);
		// An empty or missing path skips decoding, so it ends the same way as an unreadable file:
		// a toast, then finish.
		bitmap = TextUtils.isEmpty(imagePath) ? null : BitmapUtil.decodeFile(imagePath);
		if (bitmap == null) {
			Toast.makeText(this, R.string.crop_image_file_path_is_null, Toast.LENGTH_SHORT).show();
			finish();
			// The return stops onCreate before the image view can be given a null bitmap.
			return;
		}
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_crop_rotate) {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			// Makes a new bitmap turned 90 degrees clockwise, with filtering on, so width and
			// height swap: an 800x600 image becomes 600x800.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			imageView.setImageBitmap(bitmap);
		} else if (v.getId() == R.id.iv_crop_use) {
			Bitmap result = getIntent().getBooleanExtra(IntentExtra.BOOL_USE_SQUARE_IMAGE, false)
					? BitmapUtil.cropCenterSquare(bitmap) : bitmap;
			// The file is overwritten in place, so the caller reads the result from the path it
			// passed in.
			if (BitmapUtil.saveBitmap(result, imagePath)) {
				setResult(RESULT_OK);
			} else {
				// After a failed save no result is set, so the caller gets the default canceled
				// result.
				Toast.makeText(this, R.string.crop_image_need_sdcard_hint, Toast.LENGTH_SHORT).show();
			}
			finish();
		} else {
			// Only the cancel button reaches this branch, because the three buttons in onCreate
			// are the only views given this listener.
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
