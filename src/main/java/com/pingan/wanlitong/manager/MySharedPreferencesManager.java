/*
 * Keeps app-wide settings in one private SharedPreferences file reached through a lazily created
 * singleton. Booleans and strings are stored directly. Arbitrary objects go through Java
 * serialization: the object is written to bytes, stored as Base64 text, and rebuilt on read by the
 * reverse steps. Every save calls commit, so the write happens synchronously before the method
 * returns, and write failures are swallowed.
 */
package com.pingan.wanlitong.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pingan.wanlitong.common.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MySharedPreferencesManager {
    /**
     * Key names meant to be passed to the save and get methods below.
     */
    public static final String FILLCALL_HISTORY = "FILLCALL_HISTORY";//已经充值的手机记录
    public static final String TAOBAO_INDEX = "TAOBAO_INDEX";//淘宝折扣首页
    public static final String STRING_VIRTUAL_DEVICE_ID = "STRING_VIRTUAL_DEVICE_ID";
    public static final String TICKET_RECHARGE = "TICKET_RECHARGE";//TICKET_RECHARGE 票务充值
    public static final String HOME_INDEX_NEW = "HOME_INDEX_NEW";
    /**
     * 积分广告轮滚
     */
    public static final String SCORE_GIFT_ADS_TURN = "SCORE_GIFT_ADS_TURN";
    /**
     * 积分换礼
     */
    public static final String SCORE_GIFT_CATALOGS = "SCORE_GIFT_CATALOGS";

    public static final String SCORE_GIFT_IMAGE_PATH = "SCORE_GIFT_IMAGE_PATH";

    /**
     * Name of the single preferences file that all keys of this manager share.
     */
    private static final String SHARED_PREFERENCES_NAME = "MySharedPreferencesManager_SHARED_PREFERENCES_NAME";
    private SharedPreferences sp;
    // 单例对象
    private static MySharedPreferencesManager mySharedPreferencesManager;

    private MySharedPreferencesManager() {

        // MyApplication.getInstance() must already be available on first use.
        sp = MyApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call builds the instance and later calls return that same object, so every caller
     * reads and writes the same file.
     */
    public static MySharedPreferencesManager getInstance() {
        if (mySharedPreferencesManager == null) {
            mySharedPreferencesManager = new MySharedPreferencesManager();
        }
        return mySharedPreferencesManager;
    }

    /**
     * 保存一个对象
     * @param key
     * @param obj
     */
    public void saveObject(String key, Object obj) {
        // The object must be Serializable; otherwise writeObject throws an IOException, which is
        // caught here, and nothing is stored under the key.
        try { // 保存对象

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 然后将得到的字符数据装载到ObjectOutputStream
            oos.writeObject(obj);
            // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
            // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
            String str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, str);
            editor.commit();
        } catch (IOException e) {
            e.toString();
        }
    }

    /**
     * 取出一个对象
     * @param key
     * @return
     */
    public Object getObject(String key) {
        // Stays null when any step of reading fails, so callers must handle null for a missing
        // key, a corrupt string, or a class that can no longer be deserialized.
        Object o = null;
        try {
            // 取出Base64编码的字符串
            String str = sp.getString(key, "");
            // Base64解码后读取字节
            ByteArrayInputStream baim = new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT));
            // 封装到ObjectInputStream
            ObjectInputStream ois = new ObjectInputStream(baim);
            // 读取对象
            o = ois.readObject();
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * 保存boolean
     * @param key
     * @param b
     */
    public void saveBoolean(String key, boolean b) {
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, b);
            editor.commit();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * 取出一个boolean
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        // Returns false when the key has never been saved.
        return sp.getBoolean(key, false);
    }


    /**
     * 保存String
     * @param key
     * @param str
     */
    public void saveString(String key, String str) {
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, str);
            editor.commit();
        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * 取出一个String
     * @param key
     * @return
     */
    public String getString(String key) {
        // Returns an empty string when the key has never been saved.
        return sp.getString(key, "");
    }
}
