/*
 * Stores a DoubleHashMap of Taobao image data in the app-private file "taobaoImgMap" using Java
 * serialization, and reads it back. cacheTaobaoImage overwrites the whole file with one object,
 * and getTaobaoCachedImg reads back that one object. Both methods must agree on the file name and
 * the map type.
 */
package com.pingan.wanlitong.business.order.util;

import android.content.Context;

import com.pingan.wanlitong.tools.DoubleHashMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 淘宝图片缓存实体
 *
 */
public class TaobaoImageUtil {
    private TaobaoImageUtil() {
    }

    /**
     * 获取缓存在本地的淘宝图片数据
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public static DoubleHashMap<String, String> getTaobaoCachedImg(
            Context mContext) {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(
                    mContext.openFileInput("taobaoImgMap"));
            DoubleHashMap<String, String> taobaoImg = (DoubleHashMap<String, String>) ois
                    .readObject();
            // The stream is closed again in finally; closing an already closed stream has no
            // effect.
            ois.close();
            return taobaoImg;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing file, a read error or an unknown class all end here with an empty map, so a
        // first run with no cache file yields an empty map instead of an exception.
        return new DoubleHashMap<String, String>();
    }

    /**
     * 缓存获取到的淘宝图片数据
     *
     * @param mContext
     * @param taobaoImgMap
     */
    public static void cacheTaobaoImage(Context mContext,
                                        DoubleHashMap<String, String> taobaoImgMap) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(
                    mContext.openFileOutput("taobaoImgMap",
                            Context.MODE_PRIVATE));
            oos.writeObject(taobaoImgMap);
            oos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when writing fails. A partial file left
            // behind makes the next read fail with IOException, which returns an empty map.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
