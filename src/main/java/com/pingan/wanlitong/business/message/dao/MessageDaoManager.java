/*
 * Holds the app's single MessageBeanDao in one enum constant and builds it only on the first
 * getMessageBeanDao call, on the application context. The DAO's helper opens message.db at version
 * 1, and its onCreate runs MessageBeanDao.CREATE the first time the file is created.
 */
package com.pingan.wanlitong.business.message.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pingan.wanlitong.common.MyApplication;

/**
 * Opens the message database (message.db) once for the app and hands out its DAO.
 */
public enum MessageDaoManager {
    INSTNCE;

    private MessageBeanDao messageBeanDao;

    /**
     * Synchronized so two threads calling at once cannot build two DAOs, each with its own helper
     * on the same file.
     */
    public synchronized MessageBeanDao getMessageBeanDao() {
        if (messageBeanDao == null) {
            messageBeanDao = new MessageBeanDao(new OpenHelper(MyApplication.getInstance()));
        }
        return messageBeanDao;
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            // Version 1 with a null cursor factory; a higher number here would call onUpgrade on
            // devices that already have the file.
            super(context, "message.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(MessageBeanDao.CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
