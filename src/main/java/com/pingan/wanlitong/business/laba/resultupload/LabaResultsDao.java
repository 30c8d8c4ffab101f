/*
 * Keeps result records in one SQLite table and hands them out in batches of at most ten for
 * upload, then deletes a leading run of rows by uuId. Every method calls getDb, so all of them
 * share the writable database of DbOpenHelper's singleton. No query sets a sort order, so reading
 * and deleting both walk the rows in whatever order SQLite returns them.
 */
package com.pingan.wanlitong.business.laba.resultupload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.common.tools.LogsPrinter;
import com.pingan.wanlitong.business.laba.bean.LabaResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 利巴记录数据库操作类
 */
public enum LabaResultsDao {
    INSTANCE;

    //表名
    public static final String TABLE_NAME = "laba_result_record";

    //创建表的sql语句
    public static final String CMD_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
     		" (_id INTEGER PRIMARY KEY," +
    	    "uuId TEXT UNIQUE," +//利巴uuId
            "memberId TEXT," + //用户Id
            "responseTime TEXT," +//请求利巴服务器的时间
            "timeoutFlag TEXT," + //是否超时
            "pattern TEXT);"; //利巴返回条纹

    //记录表中的最大条目数
    private final int maxCount = 10;

    private LabaResultsDao(){

    }

    private SQLiteDatabase getDb(){
        return DbOpenHelper.getInstance().getWritableDatabase();
    }

    /**
     * Deletes the rows met first in the scan, up to i of them. For example, with i=3 the fourth
     * row raises count to 4 and stops the loop. If i is zero or less, nothing is deleted; if i is
     * at least the row count, every row is deleted.
     */
    public void deleteRecords(int i){
        SQLiteDatabase db = getDb();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        if(cursor != null){
        	 int count=0;
             while (cursor.moveToNext()) {
            	 count++;
            	 if(count > i){
            		 break;
            	 }
                 // Column 1 is uuId because _id is column 0 in the create statement. Rows are
                 // deleted by uuId, which the schema keeps unique.
                 String id = cursor.getString(1);
                 db.delete(TABLE_NAME, "uuId=?", new String[]{id});
             }
             cursor.close();
        }
    }

    /**
     * uuId is UNIQUE, so SQLiteDatabase.insert returns -1 for a duplicate instead of throwing.
     * That row is dropped, yet "add record" is still logged.
     */
    public void insertRecord(LabaResultBean labaResultBean){
        ContentValues values = new ContentValues();
        values.put("uuId", labaResultBean.getuuId());
        values.put("memberId", labaResultBean.getMemberId());
        values.put("responseTime", labaResultBean.getResTime());
        values.put("timeoutFlag", labaResultBean.getTimeoutFlag());
        values.put("pattern", labaResultBean.getImageCode());
        getDb().insert(TABLE_NAME, null, values); 
        LogsPrinter.debugError(UploadLabaResultPollingUtils.TAG, "add record");
    }

    /**
     * Counts rows by running a full query and reading the cursor's size.
     */
    public int getRecordsCount(){
    	Cursor cursor = getDb().query(TABLE_NAME, null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count; 
    }
    
    /**
     * Caps the batch at ten rows; for example, 13 stored rows give count 10 and 4 rows give 4. The
     * loop then copies that many rows from the start of an unsorted scan.
     */
    public List<LabaResultBean> getUploadRecords(){
    	//返回最早的十条记录
    	List<LabaResultBean> results = new ArrayList<LabaResultBean>();
    	//没满10条记录的话，取实际条目数的记录
    	int count = getRecordsCount() <=10 ? getRecordsCount() : 10;
    	LogsPrinter.debugError(UploadLabaResultPollingUtils.TAG, "records count:"+Integer.toString(count));
    	Cursor cursor = getDb().query(TABLE_NAME, null, null, null, null, null, null);
        if (cursor != null) {
        	int i =0;
        	
            while (cursor.moveToNext()) {
            	i++;
            	if(i > count){
            		break;
            	}
                // The cursor indexes follow the column order of the create statement: 1 uuId, 2
                // memberId, 3 responseTime, 4 timeoutFlag, 5 pattern. The pattern column is stored
                // into imageCode.
                LabaResultBean labaResultBean = new LabaResultBean();
                labaResultBean.setuuId(cursor.getString(1));
                labaResultBean.setMemberId(cursor.getString(2));
                labaResultBean.setTimeoutFlag(cursor.getString(4));
                labaResultBean.setResTime(cursor.getString(3));
                labaResultBean.setImageCode(cursor.getString(5));
                results.add(labaResultBean);
            }
            cursor.close();
        }
        return results;
    }
}
