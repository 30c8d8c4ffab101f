/*
 * Loads, downloads, scales and saves bitmaps through static helpers. A local load reads the file
 * into a byte array, and a download collects the network stream into one. Both then either decode
 * the bytes directly or pass them to revitionImageSize, which picks a power-of-two sample size so
 * the decoded pixel count stays within getMaxPicSize. If a direct decode runs out of memory, the
 * same bytes are retried with scaling. Each download registers its listener under the URL in the
 * shared static hashMap before reading, notifies every listener stored for that URL of progress
 * and of success or failure, and removes the URL's entry when it finishes.
 */
package com.pingan.common.imagecache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.pingan.common.tools.SDCardHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 该类是对Bitmap的加载和保存的帮助类。
 */
public class ImageHelper {

    /**
     * Every URL whose download threw FileNotFoundException is added here; nothing in this class
     * removes entries.
     */
    public static final HashSet<String> set404 = new HashSet<String>();

    /**
     * Private, so the class is used only through its static members.
     */
    private ImageHelper() {

    }

    /**
     * 图片压缩质量。
     */
    public static final int COMPRESS_QUALITY = 100;

    /**
     * 图片缩放时允许的最大像素数，低版本系统使用较小的值。
     */
    private static int getMaxPicSize() {
        // Pixel budget for scaled decodes: 40000 pixels (for example 200x200) below Ice Cream
        // Sandwich, otherwise 675000 (for example 900x750).
        int maxPicSize = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            maxPicSize = 40000;
        } else {
            maxPicSize = 675000;
        }
        return maxPicSize;
    }

    /**
     * 判断指定文件是否存在。
     *
     * @param fileName 保存的文件名。
     * @param savePath 将要保存图片的路径。
     */
    public static boolean isFileExist(String fileName, String savePath) {
        // The strings are joined with no separator, so savePath must end with one, for example
        // "/sdcard/img/" plus "a.png".
        File file = new File(savePath + fileName);
        return file.exists();
    }

    /**
     * 根据文件在sd卡中的路径加载sd卡中的位图。
     *
     * @param imgName  图片的名字。
     * @param savePath 本地保存图片的路径。
     * @return 本地保存的图片对应的位图。
     */
    public static Bitmap loadImageFromSdCard(String imgName, String savePath) {
        // Uses the same plain concatenation, then delegates to the single-path overload, which
        // always scales.
        String imgPath = savePath + imgName;
        return loadImageFromSdCard(imgPath);
    }

    /**
     * 根据文件在sd卡中的路径加载sd卡中的位图。
     *
     * @param imgName 图片的名字。
     * @param savePath 本地保存图片的路径。
     * @param autoAdjustSize 是否需要根据文件大小适当的缩放比例以提高绘图效率并且同时保证质量。
     * @return 本地保存的图片对应的位图。
     */
    public static Bitmap loadImageFromSdCard(String imgName, String savePath, boolean autoAdjustSize) {
        String imgPath = savePath + imgName;
        return loadImageFromSdCard(imgPath, autoAdjustSize);
    }

    /**
     * Returns null when the card is not mounted, the file is missing, or reading or decoding
     * fails; errors are printed, never thrown.
     */
    public static Bitmap loadImageFromSdCard(String imgPath, boolean autoAdjustSize) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        byte[] imgBuffer = null;
        if (SDCardHelper.sdCardMounted()) {
            try {
                File imgFile = new File(imgPath);
                if (imgFile.exists()) {
                    fis = new FileInputStream(imgFile);
                    // The whole file is read into memory first so the same bytes can be decoded
                    // again in the OutOfMemoryError fallback.
                    imgBuffer = stream2Bytes(fis);
                    if (autoAdjustSize) {
                        bitmap = revitionImageSize(imgBuffer, getMaxPicSize());
                    } else {
                        bitmap = BitmapFactory.decodeByteArray(imgBuffer, 0, imgBuffer.length);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // Only a full-size decode is retried with scaling. If the error came while
                // reading, imgBuffer is still null and revitionImageSize returns null.
                if (!autoAdjustSize) {
                    // 内存不足时改为缩放后再解码
                    try {
                        bitmap = revitionImageSize(imgBuffer, getMaxPicSize());
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    } catch (OutOfMemoryError err) {
                        err.printStackTrace();
                    }
                } else {
                    e.printStackTrace();
                }
            } finally {
                // Closing here releases the file stream on every path, including the error paths.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 根据文件在sd卡中的路径加载sd卡中的位图。该方法会根据图片的大小作出适当的缩放以便提高绘图效率并同时保证质量。
     *
     * @param imgPath 图片的路径。
     * @return 本地保存的图片对应的位图。
     */
    public static Bitmap loadImageFromSdCard(String imgPath) {
        return loadImageFromSdCard(imgPath, true);
    }

    /**
     * 同步下载带下载图片的位图。
     *
     * @param imgUrl 待下载图片的url。
     * @return 下载好的Bitmap
     */
    public static Bitmap downloadImageWithUrl(String imgUrl) {
        // No listener is passed, so no callbacks fire; scaling stays on through the two-argument
        // overload.
        return downloadImageWithUrl(imgUrl, null);
    }

    /**
     * 开机广告专用下载方法
     */
    public static Bitmap downloadImageWithUrlForWelcomeAd(String imgUrl) {
        // Unlike the other overloads, this decodes at full size and scales only if the full decode
        // runs out of memory.
        return downloadImageWithUrl(imgUrl, null, false);
    }

    /**
     * 同步下载带下载图片的位图。
     *
     * @param imgUrl 待下载图片的url。
     * @param needAdjustPic 是否要对下载的图片进行适当的缩放以提高绘图效率并且同时保证质量。
     * @return 下载好的Bitmap
     */
    public static Bitmap downloadImageWithUrl(String imgUrl, RemoteImageDownloadListener downloadListener,
            boolean needAdjustPic) {
        // The listener is registered before any network work so that the callbacks can find it
        // under imgUrl. A later call for the same URL, made while the entry exists, appends to the
        // same list.
        saveListener(imgUrl, downloadListener);
        Bitmap bitmap = null;
        InputStream is = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 32 KB read buffer; the downloaded bytes accumulate in baos until the stream ends.
        byte[] buffer = new byte[32 * 1024];
        try {
            URL url = new URL(imgUrl);
            URLConnection conn = url.openConnection();
            if (null != conn) {
                // getContentLength returns -1 when no length is known, so listeners may receive a
                // fileSize of -1.
                int fileSize = conn.getContentLength();
                int downloadFileSize = 0;
                is = conn.getInputStream();
                int leng = 0;
                // downloadFileSize is cumulative: reads of 32768 and then 1000 bytes report 32768
                // and then 33768, each before that chunk is appended.
                while (-1 != (leng = is.read(buffer))) {
                    downloadFileSize += leng;
                    handleDownloadingProgress(downloadListener, imgUrl, downloadFileSize, fileSize);
                    baos.write(buffer, 0, leng);
                }
            }
        } catch (Exception e) {
            // A failure while connecting or reading notifies the listeners, closes both streams,
            // drops the URL's listener entry and returns null without attempting a decode.
            handleDownloadFailed(downloadListener, imgUrl);
            e.printStackTrace();
            // 记录返回404的地址
            if (e instanceof FileNotFoundException) {
                set404.add(imgUrl);
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            removeListener(imgUrl);
            return null;
        }

        try {
            if (needAdjustPic) {
                byte[] buf = baos.toByteArray();
                bitmap = revitionImageSize(buf, getMaxPicSize());
            } else {
                bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
            }
            // BitmapFactory returns null for bytes it cannot decode, and that case is reported as
            // a failure.
            if (bitmap != null) {
                handDownloadSuccess(downloadListener, imgUrl);
            } else {
                handleDownloadFailed(downloadListener, imgUrl);
            }
        } catch (Exception e) {
            bitmap = null;
            handleDownloadFailed(downloadListener, imgUrl);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Only a full-size decode gets the scaled retry; if scaling already failed with an
            // OutOfMemoryError, the method reports failure and returns null.
            if (!needAdjustPic) {
                // 内存不足时改为缩放后再解码
                try {
                    byte[] buf = baos.toByteArray();
                    bitmap = revitionImageSize(buf, getMaxPicSize());
                    handDownloadSuccess(downloadListener, imgUrl);
                } catch (Exception ex) {
                    bitmap = null;
                    handleDownloadFailed(downloadListener, imgUrl);
                    e.printStackTrace();
                } catch (OutOfMemoryError err) {
                    bitmap = null;
                    handleDownloadFailed(downloadListener, imgUrl);
                    e.printStackTrace();
                }
            } else {
                handleDownloadFailed(downloadListener, imgUrl);
                e.printStackTrace();
            }
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The listener entry is removed on every exit from the decode phase, so the callbacks
            // for this URL stop until saveListener is called again.
            removeListener(imgUrl);
        }
        return bitmap;
    }

    /**
     * 同步下载带下载图片的位图。
     *
     * @param imgUrl 待下载图片的url。
     * @return 下载好的Bitmap
     */
    public static Bitmap downloadImageWithUrl(String imgUrl, RemoteImageDownloadListener downloadListener) {
        return downloadImageWithUrl(imgUrl, downloadListener, true);
    }

    /**
     * 对imgByte重新进行适当的压缩并得到位图。
     *
     * @param imgByte 图片的二进制数组。
     * @param picSize 待处理图片允许的最大像素数。
     * @return 压缩后的Bitmap
     */
    private static Bitmap revitionImageSize(byte[] imgByte, int picSize) throws IOException {
        // Null or empty input gives null without touching the decoder.
        if (imgByte == null || imgByte.length == 0) {
            return null;
        }
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int scale = 1;
        int i = 0;
        try {
            // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight and
            // returns null, so no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);// 获取每条边的长度
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The loop halves each side until the pixel count fits. For 4000x3000 with a budget of
        // 675000: 12000000, then 3000000, then 750000 are all too large, and 500x375 = 187500
        // fits, giving scale 8. Unknown bounds are reported as -1, and (-1>>i) squared is 1, which
        // ends the loop at once.
        while ((options.outWidth >> i) * (options.outHeight >> i) > picSize) {
            i++;
            scale *= 2;
        }
        // inSampleSize divides each side by scale, so the pixel count drops by scale squared.
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;// 创建真实bitmap
        bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
        return bitmap;
    }

    /**
     * Reads to end of stream in 1024-byte chunks; the caller opens and closes the stream.
     */
    public static byte[] stream2Bytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int leng = 0;
        while (-1 != (leng = is.read(buffer, 0, 1024))) {
            baos.write(buffer, 0, leng);
        }
        baos.flush();
        return baos.toByteArray();
    }

    /**
     * Measures the bitmap by PNG-compressing it into memory, the same encoding saveImageToSdCard
     * writes; a null bitmap or an IOException gives 0.
     */
    private static int getImageSize(Bitmap bmp) {
        int length = 0;
        if (bmp == null) {
            return 0;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, baos);
            length = baos.size();
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            length = 0;
        }
        return length;
    }

    /**
     * 将Bitmap以指定文件名保存到sd卡中。保存前检查剩余SD卡空间是否足够。
     *
     * @param imgName 保存的文件名。
     */
    public static boolean saveImageToSdCard(String imgName, Bitmap bmp, String savePath) {
        boolean flag = false;
        // Nothing is written unless the card is mounted and getAvailableSdCardSize reports at
        // least the PNG byte count.
        if (SDCardHelper.sdCardMounted() && SDCardHelper.getAvailableSdCardSize() >= getImageSize(bmp)) {// 判断sd卡是否可写，并且判断sdcard剩余大小是否足够咱们存储bitmap。
            // 保证sd卡的相关目录存在
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // 保存文件
            File imgFile = new File(dir, imgName);
            // An existing file is deleted first; the FileOutputStream below creates the file again
            // either way.
            if (imgFile.exists()) {
                imgFile.delete();
            } else {
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(imgFile));
                // A null bitmap skips compression but still sets flag to true, so the result is an
                // empty file.
                if (bmp != null) {
                    bmp.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, bos);
                    bos.flush();
                    bos.close();
                }
                flag = true;
            } catch (Exception e) {
            } finally {
                // The stream may already be closed here, and any IOException from this second
                // flush and close is ignored.
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Writes the bitmap as a JPEG named by the current millisecond time into a "BUYAH" folder on
     * external storage, then registers it with the media store and requests a scan.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "BUYAH");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage adds the file to the media store with fileName as its title. A
            // FileNotFoundException is printed, and the broadcast below still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + Environment.getExternalStorageDirectory())));
    }

    /**
     * Callbacks for one URL's download, called synchronously on the thread that called
     * downloadImageWithUrl.
     */
    public interface RemoteImageDownloadListener {
        public void onDownloadingSuccess(String remoteUrl);

        public void onDownloadingFailed(String remoteUrl);

        /**
         * fileSize is the Content-Length value and may be -1; downloadFileSize is the running byte
         * total.
         */
        public void onDownloadingProgressChanged(String imgUrl, int downloadFileSize, int fileSize);
    }

    /**
     * Maps each URL being downloaded to the listeners registered for it. saveListener fills it,
     * and removeListener drops an entry.
     */
    private static HashMap<String, List<RemoteImageDownloadListener>> hashMap = new HashMap<String, List<RemoteImageDownloadListener>>();

    private static void handleDownloadingProgress(RemoteImageDownloadListener downloadListener, String imgUrl,
            int downloadFileSize, int fileSize) {
        // A call with no listener of its own notifies nobody, even when other listeners are stored
        // for the URL.
        if (downloadListener == null || hashMap.isEmpty()) {
            return;
        }

        List<RemoteImageDownloadListener> listeners = hashMap.get(imgUrl);
        if (listeners == null) {
            return;
        }
        for (RemoteImageDownloadListener listener : listeners) {
            listener.onDownloadingProgressChanged(imgUrl, downloadFileSize, fileSize);
        }
    }

    private static void handleDownloadFailed(RemoteImageDownloadListener downloadListener, String imgUrl) {
        // Uses the same gate as the progress callback: the caller's own listener must be non-null.
        if (downloadListener == null || hashMap.isEmpty()) {
            return;
        }

        List<RemoteImageDownloadListener> listeners = hashMap.get(imgUrl);
        if (listeners == null) {
            return;
        }
        for (RemoteImageDownloadListener listener : listeners) {
            listener.onDownloadingFailed(imgUrl);
        }
    }

    private static void handDownloadSuccess(RemoteImageDownloadListener downloadListener, String imgUrl) {
        // Uses the same gate, so a listener-less download reports success to nobody.
        if (downloadListener == null || hashMap.isEmpty()) {
            return;
        }

        List<RemoteImageDownloadListener> listeners = hashMap.get(imgUrl);
        if (listeners == null) {
            return;
        }
        for (RemoteImageDownloadListener listener : listeners) {
            listener.onDownloadingSuccess(imgUrl);
        }
    }

    /**
     * Drops the whole list for the URL, including listeners added by other callers for the same
     * URL.
     */
    private static void removeListener(String imgUrl) {
        if (hashMap.containsKey(imgUrl)) {
            hashMap.remove(imgUrl);
        }
    }

    /**
     * Null listeners are ignored. Duplicates are kept, so the same listener added twice is
     * notified twice.
     */
    public static void saveListener(String imgUrl, RemoteImageDownloadListener downloadListener) {
        if (downloadListener != null) {
            if (hashMap.containsKey(imgUrl)) {
                hashMap.get(imgUrl).add(downloadListener);
            } else {
                List<RemoteImageDownloadListener> list = new ArrayList<RemoteImageDownloadListener>();
                list.add(downloadListener);
                hashMap.put(imgUrl, list);
            }
        }
    }

}
