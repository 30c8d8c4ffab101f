/*
 * Maps message beans to rows of the MESSAGE table and back, through a SQLiteOpenHelper that the
 * constructor receives and that each call asks for a database. Both public write methods go
 * through write, which turns each bean into ContentValues and, in a single transaction, either
 * inserts with replace on a clashing ID or updates the row with the same ID. queryByType builds
 * fresh beans from the rows of one MSG_TYPE, newest first, and countUnread counts the rows of one
 * MSG_TYPE whose IS_READ is 0. Dates are stored as epoch milliseconds in CREATE_TIME and the read
 * flag as 1 or 0, and the reads undo both.
 */
package com.pingan.wanlitong.business.message.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The MESSAGE table: one row a message, keyed by its id.
 */
public class MessageBeanDao {

    /**
     * Table name shared by CREATE and by every query below, so renaming it here renames it
     * everywhere.
     */
    static final String TABLE = "MESSAGE";

    /**
     * Run by MessageDaoManager's helper in onCreate; the column names here must match the literal
     * names used in write and queryByType, or those calls fail at run time.
     */
    static final String CREATE = "CREATE TABLE " + TABLE + " (ID TEXT PRIMARY KEY, MSG_TYPE INTEGER, TITLE TEXT,"
            + " MESSAGE TEXT, LINK TEXT, CREATE_TIME INTEGER, IS_READ INTEGER)";

    private final SQLiteOpenHelper helper;

    /**
     * Package-private, so only code in this package, such as MessageDaoManager, builds the DAO and
     * chooses its helper.
     */
    MessageBeanDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Stores the messages in one transaction; a message whose id is stored already replaces it. */
    public void insertOrReplaceInTx(List<MessageBean> messages) {
        write(messages, true);
    }

    /** Saves the changed fields of stored messages in one transaction. */
    public void updateInTx(List<MessageBean> messages) {
        write(messages, false);
    }

    /**
     * A null list returns before any database is opened; an empty list opens and commits an empty
     * transaction. If any bean throws, setTransactionSuccessful is never reached and
     * endTransaction rolls back every row of this call.
     */
    private void write(List<MessageBean> messages, boolean insert) {
        if (messages == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MessageBean bean : messages) {
                ContentValues values = new ContentValues();
                values.put("ID", bean.getId());
                values.put("MSG_TYPE", bean.getMsgType());
                values.put("TITLE", bean.getTitle());
                values.put("MESSAGE", bean.getMessage());
                values.put("LINK", bean.getLink());
                // A null Date becomes SQL NULL rather than 0, so queryByType can tell "no time"
                // from the epoch; a Date 1000 ms after the epoch is stored as 1000.
                values.put("CREATE_TIME", bean.getCreateTime() == null ? null : bean.getCreateTime().getTime());
                // Stored as 1 or 0 because SQLite has no boolean type; queryByType and countUnread
                // both depend on exactly these two values.
                values.put("IS_READ", bean.getIsRead() ? 1 : 0);
                if (insert) {
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    // Matches on ID only; a bean whose ID has no row changes nothing and adds
                    // nothing, unlike the insert branch.
                    db.update(TABLE, values, "ID = ?", new String[] {bean.getId()});
                }
            }
            // Without this mark, endTransaction in the finally block would roll back everything
            // written above.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The messages of one type, newest first. */
    public List<MessageBean> queryByType(int msgType) {
        List<MessageBean> list = new ArrayList<MessageBean>();
        // Null columns selects every column; with CREATE_TIME DESC, rows whose time is NULL sort
        // last because SQLite orders NULL below any number.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "MSG_TYPE = ?",
                new String[] {String.valueOf(msgType)}, null, null, "CREATE_TIME DESC");
        try {
            while (cursor.moveToNext()) {
                MessageBean bean = new MessageBean();
                bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("ID")));
                bean.setMsgType(cursor.getInt(cursor.getColumnIndexOrThrow("MSG_TYPE")));
                bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("TITLE")));
                bean.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("MESSAGE")));
                bean.setLink(cursor.getString(cursor.getColumnIndexOrThrow("LINK")));
                int time = cursor.getColumnIndexOrThrow("CREATE_TIME");
                // Checked first because getLong reads a NULL as 0, which would turn a missing time
                // into a 1970 date.
                bean.setCreateTime(cursor.isNull(time) ? null : new Date(cursor.getLong(time)));
                // Only 1 counts as read, matching the 1 or 0 written by write.
                bean.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow("IS_READ")) == 1);
                list.add(bean);
            }
        } finally {
            // Closed in finally so an exception while reading a row does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    /** The count of unread messages of one type. */
    public long countUnread(int msgType) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE MSG_TYPE = ? AND IS_READ = 0", new String[] {String.valueOf(msgType)});
        try {
            // COUNT(*) always yields one row, so the 0 fallback only guards against an empty
            // cursor.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Deletes the messages of one type. */
    public void deleteByType(int msgType) {
        helper.getWritableDatabase().delete(TABLE, "MSG_TYPE = ?", new String[] {String.valueOf(msgType)});
    }

    /**
     * A null where clause deletes every row of every type; MessageManager.clearAll calls this on
     * logout together with clearing the prefs.
     */
    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
