/*
 * Opens the SQLite database file wlt.db at schema version 1 and defines the laba_result_record
 * table, which queues game results until they are uploaded. One shared instance is created lazily
 * through a holder class that is bound to the application context. An upgrade drops the table and
 * creates it again, so any queued rows are lost on a version change.
 */
package com.pingan.wanlitong.business.laba.resultupload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pingan.wanlitong.common.MyApplication;

public class LabaResultDbHelper extends SQLiteOpenHelper {

    /**
     * The Holder class is initialised on the first call, so the instance is built once under the
     * JVM's class-initialisation rules.
     */
    public static LabaResultDbHelper getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static LabaResultDbHelper instance = new LabaResultDbHelper(MyApplication.getInstance().getApplicationContext());
    }

    public LabaResultDbHelper(Context context) {
        super(context, "wlt.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE laba_result_record (");
        // Column order matters because the record store reads rows by index: 1 is uuId, 2
        // memberId, 3 responseTime, 4 timeoutFlag and 5 pattern.
        sql.append("_id INTEGER PRIMARY KEY,");
        sql.append("uuId TEXT UNIQUE,");
        sql.append("memberId TEXT,");
        sql.append("responseTime TEXT,");
        sql.append("timeoutFlag TEXT,");
        sql.append("pattern TEXT");
        sql.append(");");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS laba_result_record");
        onCreate(db);
    }
}
