/*
 * Scans QR codes from the camera preview or from an album image. When the preview surface appears,
 * the camera opens and a single preview frame is requested. Each frame is decoded with ZXing on a
 * new thread, and a miss asks for another frame 500 ms later. The decoding flag stops a new frame
 * request while a decode runs. An album pick is resolved to a file path and decoded on a
 * background thread. A hit goes through the handler as message 300 to handleResult, which returns
 * or shows the text and finishes the screen.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.ticketrecharge.view.ScanHintTimer;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The QR scanner: decodes the camera preview, or an image picked from the album. The text goes back
 * to the caller (extras "result" and "scan_result") when it was started for a result, else it is
 * shown by QRScanResultActivity.
 */
public class QRScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * Boolean extra set only by startForResult; handleResult reads it to choose between returning
	 * the text and opening QRScanResultActivity.
	 */
	private static final String EXTRA_RETURN = "return_scan_result";
	/**
	 * Request code of the album pick; onActivityResult acts only on results with this code.
	 */
	private static final int PICK_IMAGE = 1;
	View scanButton;
	View albumButton;
	String imagePath;
	/**
	 * Receives decoded text as what 300 and the camera-failure text as what 306, both posted from
	 * outside the main flow.
	 */
	final Handler handler = new ScanResultHandler(this);
	private Camera camera;
	private ScanHintTimer hintTimer;
	/**
	 * True from the arrival of a preview frame until its decode ends; while it is set,
	 * requestFrame asks for no frame.
	 */
	private boolean decoding;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, QRScanActivity.class));
	}

	/**
	 * Alias of start.
	 */
	public static void startActivityForQRScan(Activity activity) {
		start(activity);
	}

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, QRScanActivity.class).putExtra(EXTRA_RETURN, true), requestCode);
	}

	/**
	 * Alias of startForResult.
	 */
	public static void startScanForResult(Activity activity, int requestCode) {
		startForResult(activity, requestCode);
	}

	public static void startScan(Activity activity, int requestCode) {
		startForResult(activity, requestCode);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_qr_scan;
	}

	@Override
	protected void initPageView() {
		scanButton = findViewById(R.id.scan_btn);
		albumButton = findViewById(R.id.scan_album_btn);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.scan_coupon_charge_btn).setOnClickListener(new CouponChargeClickListener(this));
		albumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons stay off until the pick returns. A cancelled or empty pick turns
				// them back on in onActivityResult, and a hit turns them on in handleResult.
				albumButton.setEnabled(false);
				scanButton.setEnabled(false);
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			}
		});
		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scanButton.setEnabled(false);
				requestFrame();
				// EnableScanButtonTask turns the button back on one second later, so taps request
				// at most one frame per second.
				handler.postDelayed(new EnableScanButtonTask(QRScanActivity.this), 1000);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		hintTimer = new ScanHintTimer(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		hintTimer.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hintTimer.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result that carries a data Uri is decoded; the path is stored before the
		// decode thread starts.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			imagePath = pathOf(data.getData());
			new Thread(new QRDecodeTask(this)).start();
		} else if (requestCode == PICK_IMAGE) {
			runOnUiThread(new EnableScanButtonsTask(this));
		}
	}

	/**
	 * Queries the media provider for the image's file path column. It falls back to the Uri's own
	 * path when the query gives no cursor or no row.
	 */
	private String pathOf(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			// The cursor is closed on every path, including when getString throws.
			cursor.close();
		}
	}

	/** Decodes a QR code in the image file at path; null when there is none. */
	Result decodeImage(String path) {
		Bitmap bitmap;
		// Any failure to open or read the file, including a null path, yields null rather than an
		// exception.
		try (InputStream in = new FileInputStream(path)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
		// decodeStream returns null when the data is not a decodable image.
		if (bitmap == null) {
			return null;
		}
		// Copies the ARGB pixels row by row with stride = width. A 1000x800 image gives an
		// 800000-int array, about 3.2 MB.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
	}

	private static Result decode(LuminanceSource source) {
		try {
			// HybridBinarizer turns luminance into black and white, and MultiFormatReader tries
			// every format it supports, not only QR. Not-found and all other decode errors become
			// null.
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (Exception e) {
			return null;
		}
	}

	/** Called through the handler with the decoded text. */
	void handleResult(String text) {
		runOnUiThread(new EnableScanButtonsTask(this));
		if (getIntent().getBooleanExtra(EXTRA_RETURN, false)) {
			setResult(RESULT_OK, new Intent().putExtra("result", text).putExtra("scan_result", text));
		} else {
			QRScanResultActivity.start(this, text);
		}
		// finish runs in both branches, so the scanner closes after one result.
		finish();
	}

	private void requestFrame() {
		// No frame is requested before the camera opens, after it is released, or during a decode.
		// setOneShotPreviewCallback delivers one frame and then clears itself.
		if (camera != null && !decoding) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// The size is read here because the decode thread needs the frame's width and height. In
		// the default NV21 preview format, the frame starts with a width*height luminance plane,
		// which PlanarYUVLuminanceSource reads.
		final Camera.Size size = cam.getParameters().getPreviewSize();
		decoding = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the whole frame (left 0, top 0, full width and height) without mirroring.
				Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
				decoding = false;
				if (result != null) {
					handler.obtainMessage(300, result.getText()).sendToTarget();
				} else {
					// After a miss, the next frame is requested 500 ms later through the handler.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							requestFrame();
						}
					}, 500);
				}
			}
		}).start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() takes the first back-facing camera and returns null when there is
			// none; the resulting exception lands in the catch below.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			requestFrame();
		} catch (Exception e) {
			// Releases a camera that opened but failed in a later step, so the device is not held.
			if (camera != null) {
				camera.release();
			}
			camera = null;
			handler.obtainMessage(306, "无法打开相机").sendToTarget();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is cleared before release so no frame is delivered to a released
			// camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
