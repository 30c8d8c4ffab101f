/*
 * Downloads one image over HTTP on its own thread and decodes it into service.bitmap, the only
 * place its result goes, so the service reads that field after the thread has run. A malformed URL
 * or I/O error is only printed, and the field keeps its old value.
 */
package com.pingan.wanlitong.common;

import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 加载图片的线程
 * 
 */
class BitmapLoadThread extends Thread {
    final String url;
    final SoftwareService service;

    BitmapLoadThread(SoftwareService service, String url) {
        super();
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        URL myFileUrl = null;
        HttpURLConnection conn = null;
        InputStream is = null;

        try {
            myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();

            is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            // BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so
            // the field can become null without any exception.
            service.bitmap = BitmapFactory.decodeStream(bis);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both null checks cover failures that happen before the stream or the connection
            // exist.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
