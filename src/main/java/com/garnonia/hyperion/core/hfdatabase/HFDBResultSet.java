package com.garnonia.hyperion.core.hfdatabase;

import android.database.Cursor;

/**
 * Rows of a query. It starts on the first row (when there is one); next() moves on and answers
 * whether a row is there.
 */
public class HFDBResultSet {
	private final Cursor cursor;

	HFDBResultSet(Cursor cursor) {
		this.cursor = cursor;
		cursor.moveToFirst();
	}

	public int getRowCount() {
		return cursor.getCount();
	}

	public boolean next() {
		return cursor.moveToNext();
	}

	public int getColumnIndexByKey(String key) {
		return cursor.getColumnIndex(key);
	}

	public int getColumnIndex(String key) {
		return cursor.getColumnIndex(key);
	}

	public String getStringValue(int columnIndex) {
		return cursor.getString(columnIndex);
	}

	public String getString(int columnIndex) {
		return cursor.getString(columnIndex);
	}

	public void close() {
		cursor.close();
	}
}
