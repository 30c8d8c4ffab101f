/*
 * A SQLiteOpenHelper on anydoor.db at version 18 whose onCreate only logs. Upgrade and downgrade
 * both run migrateOldTables. When t_notification and t_pull_time both exist, it may copy their
 * rows into MsgCenterManager, depending on CommonUtils.isTableEmpty checks. Whatever the branch
 * taken, it then drops eight tables and deletes the anydoor.db file through the stored Context.
 */
package com.pingan.anydoor.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.common.utils.ShareIdentityInfo;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;

/**
 * 数据库版本升级管理类
 *
 */
public final class DbUpgradeHelper extends SQLiteOpenHelper{
	
	/**
	 * Holds -1, the value Cursor.getColumnIndex returns for a missing column; it is compared
	 * against to detect the older column layout.
	 */
	private int sdkIsReadedIndex = -1;
	/**
	 * Kept so migrateOldTables can delete the database file at the end.
	 */
	private Context mContext;
	
    public DbUpgradeHelper(Context context) {
        // When the stored version differs from 18, SQLiteOpenHelper calls onUpgrade or onDowngrade
        // on open.
        super(context, "anydoor.db", null, 18);
        mContext = context;
        HFLogger.i("DBupdate", "数据库升级构造方法");
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    	HFLogger.i("DBupdate", "数据库升级onCreate");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	HFLogger.i("DBupdate", "数据库升级onUpgrade"+newVersion);
    	// Version numbers are ignored; any upgrade runs the same migration.
    	migrateOldTables(db);
    }
    
	@Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	HFLogger.i("DBupdate", "数据库升级onDowngrade");
    	migrateOldTables(db);
    }

	private void migrateOldTables(SQLiteDatabase db){
		// Both old tables must exist before either one is read.
		if(CommonUtils.isTableExist(db, "t_notification") && CommonUtils.isTableExist(db, "t_pull_time")){
			if(CommonUtils.isTableEmpty(db, "t_notification")){
	        	String sql = "select * from t_notification";
	        	Cursor msgCur = db.rawQuery(sql, null);
	        	MsgItem msgItem;
	        	if(msgCur != null){
	        		// One MsgItem is created before the loop; its setters are called for each row
	        		// before it is passed to addMsgData.
	        		msgItem = new MsgItem();
		        	while(msgCur.moveToNext()){
		        		// Every text column except msgTime goes through
		        		// ShareIdentityInfo.xorDecode before being set.
		        		msgItem.setPullMessageId(ShareIdentityInfo.xorDecode(msgCur
								.getString(msgCur
										.getColumnIndex("pullMessageId"))));
						msgItem.setAppId(ShareIdentityInfo
								.xorDecode(msgCur.getString(msgCur
										.getColumnIndex("appId"))));
						msgItem.setMsgTitle(ShareIdentityInfo
								.xorDecode(msgCur.getString(msgCur
										.getColumnIndex("msgTitle"))));
						msgItem.setMsgContent(ShareIdentityInfo
								.xorDecode(msgCur.getString(msgCur
										.getColumnIndex("msgContent"))));
						msgItem.setBusinessType(ShareIdentityInfo
								.xorDecode(msgCur.getString(msgCur
										.getColumnIndex("businessType"))));
						msgItem.setMsgType(ShareIdentityInfo
								.xorDecode(msgCur.getString(msgCur
										.getColumnIndex("msgType"))));
						msgItem.setImgUrl(ShareIdentityInfo
								.xorDecode(msgCur.getString(msgCur
										.getColumnIndex("imgUrl"))));
						msgItem.setTag(ShareIdentityInfo.xorDecode(msgCur
								.getString(msgCur.getColumnIndex("tag"))));
						msgItem.setActionType(ShareIdentityInfo.xorDecode(msgCur
								.getString(msgCur.getColumnIndex("actionType"))));
						msgItem.setActionValue(ShareIdentityInfo.xorDecode(msgCur
								.getString(msgCur.getColumnIndex("actionValue"))));
						msgItem.setIsReaded(ShareIdentityInfo.xorDecode(msgCur
								.getString(msgCur.getColumnIndex("isReaded"))));
						msgItem.setMsgTime(msgCur.getString(msgCur.getColumnIndex("msgTime")));
						// 旧表没有 sdkIsReaded 列时改读 isDisplayed
						int sdkIsReadedIndexTemp = msgCur.getColumnIndex("sdkIsReaded");
						// Example: when the table has no sdkIsReaded column, getColumnIndex
						// returns -1, which equals the field, so the isDisplayed column is read
						// instead.
						if (sdkIsReadedIndex == sdkIsReadedIndexTemp) {
							sdkIsReadedIndexTemp = msgCur.getColumnIndex("isDisplayed");
						}
						msgItem.setIsDisplayed(ShareIdentityInfo.xorDecode(msgCur
										.getString(sdkIsReadedIndexTemp)));
						msgItem.setBusinessTypeTxt(ShareIdentityInfo
								.xorDecode(msgCur.getString(msgCur
										.getColumnIndex("businessTypeTxt"))));
						msgItem.setUserType(ShareIdentityInfo.xorDecode(msgCur
								.getString(msgCur.getColumnIndex("userType"))));
						msgItem.setUserId(ShareIdentityInfo.xorDecode(msgCur
								.getString(msgCur.getColumnIndex("userId"))));
						msgItem.setEx(ShareIdentityInfo.xorDecode(msgCur
								.getString(msgCur.getColumnIndex("ex"))));
						msgItem.setExParams(ShareIdentityInfo.xorDecode(msgCur
								.getString(msgCur.getColumnIndex("exParams"))));
						// Every migrated message gets isProtected "0".
						msgItem.setIsProtected("0");
						HFLogger.e("DBupdate", "消息内容是:"+msgItem.toString());
						// The result of addMsgData is only logged; a failed insert does not stop
						// the loop.
						HFLogger.e("DBupdate", "数据库插入状态--->"+MsgCenterManager.getInstance().addMsgData(msgItem));
		        	}
		        	msgCur.close();
	        	}
	        }
	        if(CommonUtils.isTableEmpty(db, "t_pull_time")){
	        	String sql = "select * from t_pull_time";
	        	Cursor msgCur = db.rawQuery(sql, null);
	        	Bundle params;
	        	if(msgCur != null){
	        		params = new Bundle();
		        	while(msgCur.moveToNext()){
		        		params.putString("mamcId", msgCur.getString(msgCur.getColumnIndex("mamcId")));
		        		params.putString("pullMsgTime", msgCur.getString(msgCur.getColumnIndex("pullMsgTime")));
		        		// A mamcId of "-1", compared ignoring case, gives pullMsgType "0"; any
		        		// other value gives "1".
		        		if(msgCur.getString(msgCur.getColumnIndex("mamcId")).equalsIgnoreCase("-1")){
		        			params.putString("pullMsgType", "0");
		        		}else{
		        			params.putString("pullMsgType", "1");
		        		}
		        		// Each row's bundle is passed to addPullTimeData, so the number of calls
		        		// equals the number of rows.
		        		MsgCenterManager.getInstance().addPullTimeData(params);
		        	}
		        	msgCur.close();
	        	}
	        }
		}
        // These drops run whether or not the copy branches ran. They include the tables DBManager
        // creates.
        db.execSQL("drop table if exists t_appinfo");
        db.execSQL("drop table if exists t_oprmsg");
        db.execSQL("drop table if exists t_icon");
        db.execSQL("drop table if exists t_initial_config");
        db.execSQL("drop table if exists t_plugin");
        db.execSQL("drop table if exists t_voice");
        db.execSQL("drop table if exists t_pull_time");
        db.execSQL("drop table if exists t_notification");
        HFLogger.e("DBupdate", "数据表删除成功");
        // The whole file is removed after the drops. The success message is logged without
        // checking deleteDatabase's return value.
        mContext.deleteDatabase("anydoor.db");
        HFLogger.e("DBupdate", "数据库anydoor.db删除成功");
	}
}
