package com.pingan.anydoor.nativeui.plugin.secondmenu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Decodes the menu's packaged images. */
final class ImageLoader {

	private ImageLoader() {
	}

	/** The bitmap in the stream, or null when it holds none; out of memory also gives null. */
	static Bitmap decodeBitmap(InputStream in) {
		try {
			return BitmapFactory.decodeStream(in);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
