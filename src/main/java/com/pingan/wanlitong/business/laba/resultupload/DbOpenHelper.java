/*
 * Opens one SQLite database file through a single shared helper. The first open creates the
 * results table defined in LabaResultsDao, and any version change drops that table and builds it
 * again.
 */
package com.pingan.wanlitong.business.laba.resultupload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pingan.wanlitong.common.MyApplication;

/**
 * 用于建立数据库
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "wlt.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Java class initialization creates the instance on the first getInstance call, so
	 * MyApplication's instance must already exist by then.
	 */
	private static class DbOpenHelperContainer {
		private static DbOpenHelper instance= new DbOpenHelper(MyApplication.getInstance().
				getApplicationContext());
	}

	public static DbOpenHelper getInstance() {
		return DbOpenHelperContainer.instance;
	}

	public DbOpenHelper(Context context) {
		 super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(LabaResultsDao.CMD_CREATE_TABLE);
	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DATABASE_VERSION therefore deletes every stored row.
		db.execSQL("DROP TABLE IF EXISTS "+LabaResultsDao.TABLE_NAME);
		onCreate(db);
	}

}
