/*
 * Feeds QRScanActivity a generated QR image through its album button instead of the camera.
 * qrImage encodes the text with ZXing into a PNG in the app's cache dir. The test answers the
 * activity's ACTION_PICK request with that file's Uri, then runs the main looper until the scan is
 * done. Started for a result, the scan hands the text back. Started on its own, it opens
 * QRScanResultActivity, whose links to foreign hosts ask before leaving the app. The last test
 * builds the result page directly with two links to compare a foreign host with the app's own.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scanning a QR code from the album for a caller (the points-coupon password scan): the text goes back as "result".
 * Scanned on its own, the text is shown; a link outside the app opens after confirming.
 */
@RunWith(RobolectricTestRunner.class)
public class QRScanActivityTest {

	@Test
	public void albumImageIsDecodedAndReturnedToTheCaller() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The host passes request code 1, but the test reads the result from the scan's shadow
		// rather than through the host.
		QRScanActivity.startForResult(host, 1);
		Intent started = shadowOf(host).getNextStartedActivity();
		QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class, started).setup().get();

		scan.findViewById(com.pingan.wanlitong.R.id.scan_album_btn).performClick();
		// This takes the album request. Answering it with receiveResult delivers the picked image
		// the way onActivityResult would.
		Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrImage("1234567890123456"))));

		// The decoded text arrives later, so the loop sleeps 50 ms and idles the main looper, at
		// most 100 times (about five seconds), until the scan finishes.
		for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		// The text comes back in the "result" extra exactly as qrImage encoded it.
		assertEquals("1234567890123456", shadowOf(scan).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void scanOnItsOwnShowsTheTextAndOpensItsLinkAfterConfirming() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QRScanActivity.start(host);
		QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		scan.findViewById(com.pingan.wanlitong.R.id.scan_album_btn).performClick();
		Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
		shadowOf(scan).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(qrImage("Promo: http://www.example.com/promo"))));
		// Same wait as above. Started without a result request, the scan goes on to show the text
		// instead of returning it.
		for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent shown = shadowOf(scan).getNextStartedActivity();
		assertEquals(QRScanResultActivity.class.getName(), shown.getComponent().getClassName());

		QRScanResultActivity page = Robolectric.buildActivity(QRScanResultActivity.class, shown).setup().get();
		TextView result = (TextView) page.findViewById(com.pingan.wanlitong.R.id.result_tv);
		assertEquals("Promo: http://www.example.com/promo", result.getText().toString());
		// Clears everything started so far, so the null check below sees only what the link click
		// starts.
		shadowOf(page).clearNextStartedActivities();
		Spanned text = (Spanned) result.getText();
		// The link inside the text is a ClickableSpan. Clicking it must start nothing until the
		// dialog is confirmed.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(result);
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// Only the dialog's rightBtn starts the ACTION_VIEW, and its data is the bare URL without
		// the "Promo: " prefix.
		confirm.findViewById(com.pingan.wanlitong.R.id.rightBtn).performClick();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/promo", view.getDataString());
	}

	@Test
	public void aForeignLinkNamingTheAppOnlyInItsPathStillAsksFirst() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The first link has the app's name only in its path on a foreign host, and the second
		// sits on the app's own host. The host, not the text, decides whether a dialog comes
		// first.
		QRScanResultActivity.start(host, "http://www.example.com/wanlitong http://www.wanlitong.com/appnew");
		QRScanResultActivity page = Robolectric.buildActivity(QRScanResultActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		TextView result = (TextView) page.findViewById(com.pingan.wanlitong.R.id.result_tv);
		Spanned text = (Spanned) result.getText();
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		links[0].onClick(result);
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The link on the app's host opens at once, with no dialog in between.
		links[1].onClick(result);
		assertEquals("http://www.wanlitong.com/appnew", shadowOf(page).getNextStartedActivity().getDataString());
	}

	private static File qrImage(String text) throws Exception {
		// A 200 × 200 module matrix. The bitmap copies it pixel by pixel, black for set modules
		// and white for the rest.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		// The file name is always the same, so each call overwrites the previous image in the
		// cache dir.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 is ignored and the modules stay exact for
			// decoding.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
