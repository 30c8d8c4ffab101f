/*
 * Inserts and deletes (appid, path) rows in the manifest_list table, using the same
 * reference-counted open and close of one shared connection as the manifest DAO. It has its own
 * lock and counter, so the two DAOs do not serialize against each other.
 */
package com.pingan.core.manifest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 功能描述: 操作表manifest_list的Dao
 */
public class ManifestListDao extends ManifestDbHelper {

	/**
	 * Separate from the lock in ManifestDao; it serializes only the methods of this class across
	 * all its instances.
	 */
	private static final Object lock=new Object();
	/**
	 * 标识当前打开数据库对象的数量，多线程情况下，对于同一个数据可以只维护一个打开对象，直到所有使用者使用完毕关闭数据库
	 */
	private AtomicInteger openCount=new AtomicInteger();
	private SQLiteDatabase database;
	
	/**
	 * 表中列名
	 */
	final static String[] columns={"_id","appid","path"};
	
	public ManifestListDao(Context context) {
		super(context);
	}

	/**
	 * 打开数据库同时更新打开对象的数量
	 * @return
	 */
	private SQLiteDatabase openDatabase(){
		synchronized(lock){
			// Example: two overlapping callers raise the count to 2, and only the first opened the
			// connection.
			int count = openCount.incrementAndGet();
			if(count==1){
				//如果是第一个打开对象,则打开数据库
				database=getWritableDatabase();
			}
			return database;
		}
	}
	
	/**
	 * 关闭数据库，当所有打开对象都关闭的情况下才真正关闭数据库
	 */
	public void closeDatabase(){
		// Must balance one earlier openDatabase; insertList and deleteByAppId call it from their
		// finally blocks.
		synchronized(lock){
			int count = openCount.decrementAndGet();
			if(count==0){
				//当打开的对象数量为0，关闭数据库
				database.close();
			}
		}
	}
	
	/**
	 * 插入manifest_list
	 * @param manifests
	 * @return
	 */
	public boolean insertList(List<HashMap<String, String>> manifests){
		synchronized(lock) {
			SQLiteDatabase localDb = openDatabase();
			try {
				localDb.beginTransaction();
				for (HashMap<String, String> manifest : manifests) {
					ContentValues val = new ContentValues();
					val.put("appid", manifest.get("appid"));
					val.put("path", manifest.get("path"));
					localDb.insert("manifest_list", null,val);
				}
				localDb.setTransactionSuccessful();
			} catch (Exception e) {
				// Returning here still runs finally, which rolls back every row of the batch.
				return false;
			} finally {
				localDb.endTransaction();
				closeDatabase();
			}
			return true;
		}
	}

	/**
	 * 删除
	 * @param appId
	 * @return 是否删除了记录
	 */
	public boolean deleteByAppId(String appId){
		synchronized(lock) {
			SQLiteDatabase localDb = openDatabase();
			try {
				localDb.beginTransaction();
				int modify=localDb.delete("manifest_list", "appid=?", new String[]{String.valueOf(appId)});
				// Marking success before checking the count is harmless: with zero rows deleted
				// there is nothing to commit, and the method returns false.
				localDb.setTransactionSuccessful();
				if(modify!=0){
					return true;
				}
				return false;
			} finally {
				localDb.endTransaction();
				closeDatabase();
			}
		}
	}
}
