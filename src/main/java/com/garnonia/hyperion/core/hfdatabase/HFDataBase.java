package com.garnonia.hyperion.core.hfdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The engine's SQLite database: create() opens (or makes) the file and lets the callback build or
 * migrate it; open() and close() reopen and release it. The calls answer false on an SQL error.
 */
public class HFDataBase {
	private SQLiteDatabase db;
	private String path;

	public boolean create(String dir, String name, int version, IHFDBCreateCallback callback) {
		try {
			path = new File(dir, name).getAbsolutePath();
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
			int old = db.getVersion();
			if (old != version) {
				db.beginTransaction();
				try {
					if (old == 0) {
						callback.onCreate(this);
					} else if (old < version) {
						callback.onUpgrade(this, old, version);
					} else {
						callback.onDowngrade(this, old, version);
					}
					db.setVersion(version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	public void open() {
		if ((db == null || !db.isOpen()) && path != null) {
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	public boolean execDML(String sql) {
		try {
			db.execSQL(sql);
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/** The result set, or null when the query fails or finds no row. */
	public HFDBResultSet execQuery(String sql) {
		try {
			android.database.Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() == 0) {
				cursor.close();
				return null;
			}
			return new HFDBResultSet(cursor);
		} catch (SQLException e) {
			return null;
		}
	}

	public boolean insert(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
		return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm) != -1;
	}

	/** Updates the rows whose columns equal every value in where. */
	public boolean update(String table, ContentValues values, ContentValues where, int conflictAlgorithm) {
		StringBuilder clause = new StringBuilder();
		String[] args = new String[where == null ? 0 : where.size()];
		int i = 0;
		if (where != null) {
			for (String key : where.keySet()) {
				clause.append(i == 0 ? "" : " AND ").append(key).append("=?");
				args[i++] = where.getAsString(key);
			}
		}
		return db.updateWithOnConflict(table, values, i == 0 ? null : clause.toString(), args, conflictAlgorithm) > 0;
	}

	public boolean isTableExists(String table) {
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] {table});
		try {
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	public boolean isInTransaction() {
		return db.inTransaction();
	}

	public boolean beginTransaction() {
		db.beginTransaction();
		return true;
	}

	public boolean commitTransaction() {
		db.setTransactionSuccessful();
		db.endTransaction();
		return true;
	}

	public boolean rollbackTransaction() {
		db.endTransaction();
		return true;
	}
}
