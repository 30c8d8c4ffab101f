/*
 * Reads and writes rows of the manifest table in the database opened by ManifestDbHelper. Each
 * public method holds the class-wide lock, opens the shared connection through a reference count,
 * does its work inside a transaction, then ends the transaction and releases its count. The
 * connection is closed only when the count returns to zero. Rows cross the API as string maps
 * keyed by column name: inserts read those keys, and queries rebuild them through cursorToMap.
 * findUrl and queryManifests only match rows whose state and action are both 0.
 */
package com.pingan.core.manifest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * 功能描述: 操作表manifest的Dao
 *
 */
public class ManifestDao extends ManifestDbHelper {

	/**
	 * Static, so it is shared by every ManifestDao instance; the public methods hold it, and the
	 * nested blocks in openDatabase and closeDatabase simply re-enter it.
	 */
	private static final Object lock=new Object();
	/**
	 * 标识当前打开数据库对象的数量，多线程情况下，对于同一个数据可以只维护一个打开对象，直到所有使用者使用完毕关闭数据库
	 */
	private AtomicInteger openCount=new AtomicInteger();
	/**
	 * Set on the first open and reused while openCount stays above zero.
	 */
	private SQLiteDatabase database;
	
	/**
	 * 表中列名
	 */
	final static String[] columns={"_id","appid","url","path","isFolder","lastModified","state","version","action","isFocuse"};
	
	public ManifestDao(Context context) {
		super(context);
	}

	/**
	 * 打开数据库同时更新打开对象的数量
	 * @return
	 */
	private SQLiteDatabase openDatabase(){
		synchronized(lock){
			// First caller moves the count from 0 to 1 and opens the connection; a second caller
			// moves it from 1 to 2 and gets the same object back.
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
	private void closeDatabase(){
		synchronized(lock){
			// Each openDatabase needs exactly one matching call here; the connection is closed
			// when the last holder leaves and the count is back at 0.
			int count = openCount.decrementAndGet();
			if(count==0){
				//当打开的对象数量为0，关闭数据库
				database.close();
			}
		}
	}
	
	/**
	 * 插入manifest
	 * @param manifests
	 * @return
	 */
	public boolean insertManifests(List<HashMap<String, String>> manifests,boolean isFocuse){
		synchronized(lock) {
			SQLiteDatabase localDb = openDatabase();
			try {
				localDb.beginTransaction();
				// The same flag is stored on every row of the batch, whatever the maps contain
				// under isFocuse.
				int isFocused = isFocuse?1:0;
				for (HashMap<String, String> manifest : manifests) {
					ContentValues val = new ContentValues();
					val.put("appid", manifest.get("appid"));
					val.put("url", manifest.get("url"));
					val.put("path", manifest.get("path"));
					val.put("isFolder", manifest.get("isFolder"));
					val.put("lastModified", manifest.get("lastModified"));
					val.put("state", manifest.get("state"));
					val.put("version", manifest.get("version"));
					val.put("action", manifest.get("action"));
					val.put("isFocuse", isFocused);
					// insert reports a failed row by returning -1 rather than throwing, and that
					// value is not checked, so only an exception makes the method return false.
					localDb.insert("manifest", null,val);
				}
				localDb.setTransactionSuccessful();
			} catch (Exception e) {
				// The finally block still runs, and since the transaction was never marked
				// successful, every row of the batch is rolled back.
				return false;
			} finally {
				// Ending the transaction commits only if setTransactionSuccessful ran; it must
				// come before the count is released.
				localDb.endTransaction();
				closeDatabase();
			}
			return true;
		}
	}

	/**
	 * 查询manifest
	 * @param path
	 * @return
	 */
	public String findUrl(String path,String appId){
		synchronized(lock) {
			SQLiteDatabase localDb = openDatabase();
			String ret = null;
			Cursor cursor = null;
			try {
				localDb.beginTransaction();
				String condition = "path = ? and state = 0 and appid = ? and action = 0";
				// String.valueOf turns a null argument into the text "null", so a null path
				// matches rows whose path is literally "null" instead of binding null.
				cursor = localDb.query("manifest", columns, condition, new String[]{String.valueOf(path), String.valueOf(appId)}, null, null, null);
				if(cursor == null){
					return ret;
				}
				cursor.moveToFirst();
				HashMap<String, String> map = null;
				// Only the first matching row is read; with two rows for the same path and appid,
				// the url of whichever row SQLite returns first wins. With no match the result
				// stays null.
				if (!cursor.isAfterLast()) {
					map = cursorToMap(cursor);
					ret = map.get("url");
				}
				localDb.setTransactionSuccessful();
			} finally {
				localDb.endTransaction();
				closeDatabase();
				if(cursor != null) {
					cursor.close();
				}
			}
			return ret;
		}
	}
	
	/**
	 * 删除manifest
	 * @param url
	 * @return
	 */
	public boolean deleteByUrl(String url) {
		synchronized (lock) {
			boolean ret = false;
			SQLiteDatabase localDb = openDatabase();
			try {
				localDb.beginTransaction();
				int modify1 = localDb.delete("manifest", "url=?", new String[]{String.valueOf(url)});
				// The transaction is marked successful only when at least one row went; when
				// nothing matched, the method returns false.
				if(modify1 != 0) {
					ret = true;
					localDb.setTransactionSuccessful();
				}
			} finally {
				localDb.endTransaction();
				closeDatabase();
			}
			return ret;
		}
	}
	
	/**
	 * 查询manifest
	 * @param version
	 * @param appid
	 * @return
	 */
	public List<HashMap<String, String>> queryManifests(String version,String appid){
		synchronized(lock) {
			SQLiteDatabase localDb = openDatabase();
			Cursor cursor = null;
			try {
				localDb.beginTransaction();
				String condition = "version = ?"
						+ " and state = 0 and appid = ? and action = 0";
				cursor = localDb.query("manifest", columns, condition, new String[]{String.valueOf(version), String.valueOf(appid)}, null,null, null);
				if(cursor == null){
					return null;
				}
				// No match gives an empty list; null comes back only when the cursor itself is
				// null.
				List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
				cursor.moveToFirst();
				HashMap<String, String> map = null;
				// Walks from the first row until past the last, building a new map per row.
				while (!cursor.isAfterLast()){
					map = cursorToMap(cursor);
					list.add(map);
					cursor.moveToNext();
				}
				localDb.setTransactionSuccessful();
				return list;
			} finally {
				localDb.endTransaction();
				closeDatabase();
				if(cursor != null) {
					cursor.close();
				}
			}
		}
	}
	
	/**
	 * hasManifest
	 * @param version
	 * @param appid
	 * @return
	 */
	public boolean hasManifest(String version,String appid){
		synchronized(lock) {
			SQLiteDatabase localDb = openDatabase();
			Cursor cursor = null;
			try {
				localDb.beginTransaction();
				// Unlike the other lookups, this one has no state or action filter, so any row
				// with this version and appid counts.
				String condition = "version = ? " + " and appid = ?";
				cursor = localDb.query("manifest", columns, condition, new String[]{version,appid}, null,null, null);
				localDb.setTransactionSuccessful();
				if(cursor == null){
					return false;
				}
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					return true;
				} else {
					return false;
				}
			} finally {
				localDb.endTransaction();
				closeDatabase();
				if(cursor != null) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * Reads the row the cursor is positioned on, so callers move the cursor first. _id is read as
	 * an int and turned into text, and the other columns come back as strings, so an isFolder of 1
	 * becomes "1".
	 */
	private static HashMap<String, String> cursorToMap(Cursor cursor) {
		int _id=cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		String appid = cursor.getString(cursor.getColumnIndexOrThrow("appid"));
		String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
		String path=cursor.getString(cursor.getColumnIndexOrThrow("path"));
		String isFolder=cursor.getString(cursor.getColumnIndexOrThrow("isFolder"));
		String lastModified=cursor.getString(cursor.getColumnIndexOrThrow("lastModified"));
		String state=cursor.getString(cursor.getColumnIndexOrThrow("state"));
		String version=cursor.getString(cursor.getColumnIndexOrThrow("version"));
		String action=cursor.getString(cursor.getColumnIndexOrThrow("action"));
		String isFocuse=cursor.getString(cursor.getColumnIndexOrThrow("isFocuse"));

		HashMap<String,String> map = new HashMap<String, String>();
		map.put("_id",""+_id);
		map.put("appid", appid);
		map.put("url", url);
		map.put("path", path);
		map.put("isFolder", isFolder);
		map.put("lastModified", lastModified);
		map.put("state", state);
		map.put("version", version);
		map.put("action", action);
		map.put("isFocuse", isFocuse);
		return map;
	}

	/**
	 * Removes every manifest row for the app, whatever its state or action, and reports no count
	 * to the caller.
	 */
	public void deleteByAppId(String appId) {
		synchronized(lock) {
			SQLiteDatabase localDb = openDatabase();
			localDb.beginTransaction();
			localDb.execSQL("delete from manifest where appid = ?", new Object[]{String.valueOf(appId)});
			localDb.setTransactionSuccessful();
			localDb.endTransaction();
			closeDatabase();
		}
	}
}
