/*
 * Decodes, crops, rounds, encodes and saves Android bitmaps. The file decoders first run a
 * bounds-only pass to learn the pixel count. They then pick a power-of-two sample size before the
 * real decode. loadBitmap reads the whole file into memory first, so a full decode that runs out
 * of memory can be retried with sampling on the same bytes. toRoundBitmap builds on
 * cropCenterSquare, and the save and load paths call StorageUtil.updateAvailableSize before
 * relying on its KB figure; failures come back as null, false or an empty string rather than
 * exceptions.
 */
package com.pingan.wanlitong.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Base64;


import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 圖像处理工具類
 * 
 */
public class BitmapUtil {
	/**
	 * 取图片的长度
	 * 
	 * @param bitmap
	 *            图像
	 * @return
	 */
	private static int pngSize(Bitmap bitmap) {
		// Returns 0 for a null bitmap; otherwise the byte length of a lossless PNG encoding, which
		// saveBitmapToDir uses as its space estimate.
		int size = 0;
		if (bitmap != null) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				size = baos.size();
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size;
	}

	/**
	 * 按正中央裁切图像为正方形，默认不做尺寸裁切
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap cropCenterSquare(Bitmap bitmap) {
		// A negative size makes cropCenterSquareScaled skip scaling, so the result is the largest
		// centered square at original resolution.
		return cropCenterSquareScaled(bitmap, -1);
	}

	/**
	 * 按正中央裁切图像为正方形并按指定像素做尺寸裁剪
	 * 
	 * @param bitmap
	 * @param maxSizePX
	 * @return
	 */
	public static Bitmap cropCenterSquareScaled(Bitmap bitmap, int maxSizePX) {
		// A recycled bitmap can't be read, so it yields null just like a missing one.
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}

		Bitmap resized = null;

		int originalHeight = bitmap.getHeight();
		int originalWidth = bitmap.getWidth();

		// A square input is copied whole when maxSizePX is negative or not smaller than its edge.
		if (originalHeight == originalWidth
				&& (maxSizePX < 0 || maxSizePX >= originalWidth)) {
			// 長寬一致，不需要裁剪
			resized = Bitmap.createBitmap(bitmap, 0, 0, originalWidth,
					originalHeight);
		} else {
			// 原圖不是正方形或需要缩放，要进行裁切
			int edge = Math.min(originalWidth, originalHeight);
			int wDiff = originalWidth - edge;
			int hDiff = originalHeight - edge;

			Matrix resizeMat = new Matrix();
			if (maxSizePX >= 0) {
				// Taking the min keeps the ratio at most 1, so a maxSizePX larger than the square
				// edge never enlarges the image.
				int scaledEdge = Math.min(maxSizePX, edge);
				float ratio = ((float) scaledEdge / (float) edge);
				resizeMat.setScale(ratio, ratio);
			}
			// Halving each difference centers the crop. Example: 400x300 with maxSizePX 150 gives
			// edge 300, wDiff 100 and hDiff 0, so the crop starts at x 50; the ratio 150/300 = 0.5
			// yields a 150x150 result.
			resized = Bitmap.createBitmap(bitmap, wDiff >> 1, hDiff >> 1,
					edge, edge, resizeMat, true);
		}

		return resized;
	}

	public static Bitmap decodeFile(String imagePath) throws OutOfMemoryError {
		// Caps the decode at 640*640 = 409,600 pixels and keeps BitmapFactory's default config.
		return BitmapUtil.decodeFileSampled(imagePath, 640 * 640, null);
	}

	/**
	 * 按最大像素取样解码图片文件
	 * 
	 * @param imagePath
	 *            图片路径
	 * @param maxPixels
	 *            最大像素限制
	 * @param prefConfig
	 *            首选Bitmap格式
	 * @return 图片Bitmap
	 */
	public static Bitmap decodeFileSampled(String imagePath, int maxPixels,
			Config prefConfig) throws OutOfMemoryError {

		if (imagePath != null && new File(imagePath).exists()) {
			FileInputStream fis = null;
			FileInputStream fis1 = null;

			try {
				fis = new FileInputStream(imagePath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This pass only fills outWidth and outHeight, without allocating pixels. It
				// consumes the stream, so a second stream is opened for the real decode.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fis, null, options);
				try {
					fis.close();
				} catch (Exception ex) {
				}

				// A width or height of zero or less means the bounds pass could not read the file
				// as an image.
				if (options.outWidth > 0 && options.outHeight > 0) {
					options.inJustDecodeBounds = false;
					options.inSampleSize = 1;
					int pixels = options.outWidth * options.outHeight;
					// Each doubling of inSampleSize quarters the pixel count. Example: 3000x2000 =
					// 6,000,000 against the 409,600 cap drops to 1,500,000 at 2 and 375,000 at 4,
					// so the sample size ends at 4.
					while (pixels > maxPixels) {
						options.inSampleSize <<= 1;
						pixels >>= 2;
					}
					if (prefConfig != null) {
						options.inPreferredConfig = prefConfig;
					}
					fis1 = new FileInputStream(imagePath);
					return BitmapFactory.decodeStream(fis1, null, options);
				} else {
					return null;
				}
			} catch (Exception ex) {
			} finally {
				if (fis != null)
					try {
						fis.close();
					} catch (IOException e) {
					}
				if (fis1 != null)
					try {
						fis1.close();
					} catch (IOException e) {
					}
			}
		}

		// Reached for a null or nonexistent path, and after any exception swallowed above.
		return null;
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap = BitmapUtil.cropCenterSquare(bitmap);

			if (bitmap != null) {
				int width = bitmap.getWidth();
				// The division is done on ints first, so a 101-pixel edge gives a radius of 50.
				float roundPx = width / 2;
				Bitmap output = null;

				// ARGB_8888 has an alpha channel, so the corners outside the circle stay
				// transparent.
				output = Bitmap.createBitmap(width, width, Config.ARGB_8888);
				Canvas canvas = new Canvas(output);

				final int color = 0xffffffff;
				final Paint paint = new Paint();
				final Rect rect = new Rect(0, 0, width, width);
				final Rect rectF = new Rect(0, 0, width, width);
				final RectF rectF1 = new RectF(rectF);

				paint.setAntiAlias(true);
				paint.setColor(color);
				canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
				// A corner radius of half the edge turns the rounded rectangle into a filled
				// circle, which serves as the mask.
				canvas.drawRoundRect(rectF1, roundPx, roundPx, paint);

				// SRC_IN keeps the bitmap's pixels only where the circle is already opaque, so the
				// mask must be drawn before the bitmap.
				paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
				canvas.drawBitmap(bitmap, rect, rectF, paint);

				return output;
			}

		}

		return null;
	}

	public static boolean saveBitmap(Bitmap bitmap, String path) {
		// availableSize is in KB, so 10240 demands about 10 MB free; updateAvailableSize runs
		// first so the figure is fresh.
		if (bitmap != null && path != null && StorageUtil.updateAvailableSize()
				&& StorageUtil.getAvailableSize() >= 10240L) {
			int lastSlash = path.lastIndexOf("/");

			// A slash at index 0 means the parent is the filesystem root, so no directory is
			// created.
			if (lastSlash > 0) {
				File dir = new File(path.substring(0, lastSlash));
				dir.mkdirs();
			}

			File image = new File(path);

			// If an existing file cannot be deleted, nothing is written and false is returned.
			if (!image.exists() || image.delete()) {
				FileOutputStream fos = null;
				boolean done = false;
				try {
					fos = new FileOutputStream(image);
					// Bitmaps with alpha are saved as PNG to keep transparency, opaque ones as
					// JPEG at quality 100. The result is compress's own success flag.
					done = bitmap.compress(bitmap.hasAlpha() ? CompressFormat.PNG
							: CompressFormat.JPEG, 100, fos);
				} catch (Exception ex) {
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
				return done;
			}
		}
		return false;
	}

	/**
	 * 读取图片文件，内存不足时改用缩放解码
	 * 
	 * @param imagePath
	 *            图片路径
	 * @param scaledDecode
	 *            是否缩放解码
	 * @return 图片Bitmap
	 */
	public static Bitmap loadBitmap(String imagePath, boolean scaledDecode) {
		FileInputStream fis = null;
		Bitmap bitmap = null;

		try {
			// Nothing is read unless external storage is mounted, whatever path is given.
			if (StorageUtil.updateAvailableSize()) {
				File img = new File(imagePath);

				if (img.exists()) {
					fis = new FileInputStream(img);

					byte[] b = null;

					try {
						// The whole file is buffered here so the OutOfMemoryError retry below can
						// decode the same bytes without reopening the file.
						b = readAllBytes(fis);

						if (scaledDecode) {
							try {
								bitmap = decodeSampledBytes(b,
										maxPixelsForDevice());
							} catch (Exception ex) {
								ex.printStackTrace();
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}
						} else {
							bitmap = BitmapFactory.decodeByteArray(b, 0,
									b.length);
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						// 未缩放解码内存不足时，改用缩放解码重试
						if (!scaledDecode) {
							// Only a failed full decode is retried with sampling; if a sampled
							// decode fails, bitmap stays null.
							try {
								bitmap = decodeSampledBytes(b,
										maxPixelsForDevice());
							} catch (Exception ex) {
								ex.printStackTrace();
							} catch (OutOfMemoryError err) {
								err.printStackTrace();
							}
						} else {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Null when storage is unmounted, when the file is absent, or when every decode attempt
		// failed.
		return bitmap;
	}

	/**
	 * 加载应用目录中的图片文件
	 * 
	 * @param imageName
	 *            图片名称
	 * @param subDir
	 *            子目录名称
	 * @param scaledDecode
	 *            是否缩放图片
	 * @return 图片对象
	 */
	public static Bitmap loadBitmapInDir(String imageName, String subDir,
			boolean scaledDecode) {
		// The two strings are simply joined, so subDir must end with a separator, as StorageUtil's
		// directory paths do.
		return loadBitmap(subDir + imageName, scaledDecode);
	}

	/**
	 * 缩放解码图片
	 * 
	 * @param imgBytes
	 *            图片字节内容
	 * @param maxPixels
	 *            最大像素
	 * @return 图片Bitmap
	 * @throws IOException
	 */
	private static Bitmap decodeSampledBytes(byte[] imgBytes, int maxPixels)
			throws IOException {
		if (imgBytes != null && imgBytes.length != 0) {
			Options options = new Options();
			int samples = 1;
			int scale = 0;

			try {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length,
						options);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}

			// Each step shifts both dimensions one more bit, halving them. Example: 3000x2000
			// against 750*900 = 675,000 gives 6,000,000, then 1,500,000, then 375,000, which fits
			// at scale 2, so samples is 4.
			while ((options.outWidth >> scale) * (options.outHeight >> scale) > maxPixels) {
				++scale;
				samples *= 2;
			}

			options.inSampleSize = samples;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length,
					options);
		}

		return null;
	}

	// API 14及以上的设备使用更高的像素阀值
	private static int maxPixelsForDevice() {
		// Allows 40,000 pixels below API 14 and 675,000 from API 14 on.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? 200 * 200 : 750 * 900;
	}

	/**
	 * 读取流中的所有字节内容
	 * 
	 * @param is
	 *            输入流
	 * @return 输入流中的字节内容
	 * @throws IOException
	 */
	public static byte[] readAllBytes(InputStream is) throws IOException {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];

		int st;

		// Reads 1024-byte chunks until end of stream and leaves the stream open for the caller to
		// close. An empty stream yields an empty array, which decodeSampledBytes turns into null.
		while ((st = is.read(buffer, 0, 1024)) != -1) {
			bos.write(buffer, 0, st);
		}

		bos.flush();

		return bos.toByteArray();
	}

	/**
	 * 保存一个bitmap到目录中
	 * 
	 * @param imageName
	 *            图像名称
	 * @param bitmap
	 *            图像
	 * @param dir
	 *            目录
	 * @return 是否成功
	 */
	public static boolean saveBitmapToDir(String imageName, Bitmap bitmap,
			String dir) {
		boolean isSuccess = false;
		// The bitmap is PNG-encoded once here only to measure it, then again below to write it.
		// The available size is in KB.
		if (StorageUtil.updateAvailableSize() && StorageUtil.getAvailableSize() * 1024 >= pngSize(bitmap)) {
			File dir2 = new File(dir);
			if (!dir2.exists()) {
				dir2.mkdirs();
			}
			File tempfile = new File(dir2, imageName);// 图片的路径，包含文件名
			// An existing file is removed; otherwise an empty one is created. Either way, the
			// FileOutputStream below creates or truncates the file.
			if (tempfile.exists()) {
				tempfile.delete();
			} else {
				try {
					tempfile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			BufferedOutputStream osForTemp = null;
			try {
				osForTemp = new BufferedOutputStream(new FileOutputStream(
						tempfile));
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, osForTemp);
					osForTemp.flush();
					osForTemp.close();
				}
				isSuccess = true;
			} catch (Exception err) {
			} finally {
				try {
					if (osForTemp != null) {
						osForTemp.flush();
						osForTemp.close();
					}
				} catch (IOException e) {
				}
			}
		}

		return isSuccess;

	}

	/**
	 * 将bitmap转换成base64字符串
	 * 
	 * @param bitmap
	 *            图像
	 * @return 字符串
	 */
	public static String toBase64(Bitmap bitmap) {
		// Stays the empty string for a null bitmap or when encoding throws.
		String b64Str = "";
		ByteArrayOutputStream outs = null;

		if (bitmap != null) {
			try {
				outs = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument does not change the bytes.
				bitmap.compress(CompressFormat.PNG, 100, outs);
				outs.flush();
				outs.close();
				byte[] bytes = outs.toByteArray();
				b64Str = Base64.encodeToString(bytes, 0x02);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (outs != null) {
					try {
						outs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return b64Str;
	}

}
