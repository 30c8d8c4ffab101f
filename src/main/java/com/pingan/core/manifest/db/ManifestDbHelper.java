/*
 * Opens the manifest cache database through SQLiteOpenHelper and creates its two tables; both DAOs
 * extend it, so they share the file name and version.
 */
package com.pingan.core.manifest.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ManifestDbHelper extends SQLiteOpenHelper{
	public String tag=this.getClass().getSimpleName();
	public static String dbName="_pa_manifest_cache.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops and recreates both
	 * tables, so every cached row is lost.
	 */
	public static int dbVersion = 4;

	public ManifestDbHelper(Context context) {
		super(context, dbName, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table manifest (_id Integer primary key autoincrement, appid varchar(50), url varchar(500), path varchar(500), isFolder Integer, lastModified varchar(200), state Integer, version Integer, action Integer, isFocuse Integer)");
		db.execSQL("create table manifest_list (_id Integer primary key autoincrement, appid varchar(50), path varchar(500))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades from any old version drop the tables rather than migrating rows.
		db.execSQL("drop table if exists manifest");
		db.execSQL("drop table if exists manifest_list");
		onCreate(db);
	}

}
