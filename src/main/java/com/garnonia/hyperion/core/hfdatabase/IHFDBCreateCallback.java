package com.garnonia.hyperion.core.hfdatabase;

/**
 * Called by HFDataBase.create when the database file is new or has another version.
 */
public interface IHFDBCreateCallback {
	void onCreate(HFDataBase db);

	void onUpgrade(HFDataBase db, int oldVersion, int newVersion);

	void onDowngrade(HFDataBase db, int oldVersion, int newVersion);
}
