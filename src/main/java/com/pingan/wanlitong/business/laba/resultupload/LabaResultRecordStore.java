/*
 * Stores pending game-result records in the laba_result_record table and hands them back in
 * batches for upload. Every call gets a writable handle from the shared helper. loadRecords reads
 * at most ten rows in cursor order, and deleteRecords removes the first count rows of the same
 * kind of unordered full-table scan. The rows deleted after an upload therefore match the rows
 * that were loaded only while that scan order stays the same.
 */
package com.pingan.wanlitong.business.laba.resultupload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.laba.bean.LabaResultBean;

import java.util.ArrayList;
import java.util.List;

public enum LabaResultRecordStore {
    INSTANCE;

    /**
     * The largest number of rows that one loadRecords call returns, which is the size of one
     * upload batch.
     */
    private final int maxRecords = 10;

    private SQLiteDatabase writableDb() {
        return LabaResultDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * Deletes rows by uuId, taking the first count rows the cursor returns. A count of 0 or less
     * deletes nothing, because the post-increment test fails on the first row. A count above the
     * row total stops when the cursor runs out.
     */
    public void deleteRecords(int count) {
        Cursor cursor = writableDb().query("laba_result_record", null, null, null, null, null, null);
        int i = 0;
        if (cursor != null) {
            while (cursor.moveToNext() && (i++) < count) {
                // Column 1 is uuId, following the table's declared column order.
                String uuid = cursor.getString(1);
                writableDb().delete("laba_result_record", "uuId=?", new String[] { uuid });
            }
            cursor.close();
        }
    }

    public void insertRecord(LabaResultBean bean) {
        ContentValues values = new ContentValues();
        values.put("uuId", bean.getuuId());
        values.put("memberId", bean.getMemberId());
        values.put("responseTime", bean.getResTime());
        values.put("timeoutFlag", bean.getTimeoutFlag());
        values.put("pattern", bean.getImageCode());
        writableDb().insert("laba_result_record", null, values);
        Logger2.errorWithTag(UploadServiceManager.TAG, "add record");
    }

    /**
     * Counts rows by running a full-table query and reading the size of the cursor.
     */
    public int getRecordCount() {
        Cursor cursor = writableDb().query("laba_result_record", null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<LabaResultBean> loadRecords() {
        List<LabaResultBean> beans = new ArrayList<LabaResultBean>();

        int totalRecords;
        // Example: with 14 stored rows totalRecords is 10, and with 3 stored rows it is 3.
        if (getRecordCount() > maxRecords) {
            totalRecords = maxRecords;
        } else {
            totalRecords = getRecordCount();
        }

        Logger2.errorWithTag(UploadServiceManager.TAG, "records count:" + totalRecords);

        int i = 0;
        Cursor cursor = writableDb().query("laba_result_record", null, null, null, null, null, null);
        if (cursor != null) {
            // moveToNext runs before the limit test, so the loop ends when the rows run out or
            // after totalRecords beans, whichever comes first.
            while (cursor.moveToNext() && (i++) < totalRecords) {
                LabaResultBean bean = new LabaResultBean();
                // Columns are read by index: 1 uuId, 2 memberId, 3 responseTime, 4 timeoutFlag and
                // 5 pattern.
                bean.setuuId(cursor.getString(1));
                bean.setMemberId(cursor.getString(2));
                bean.setTimeoutFlag(cursor.getString(4));
                bean.setResTime(cursor.getString(3));
                bean.setImageCode(cursor.getString(5));
                beans.add(bean);
            }
            cursor.close();
        }

        return beans;
    }
}
