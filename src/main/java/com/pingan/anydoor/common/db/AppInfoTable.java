/*
 * Holds the table name, column names and CREATE and DROP statements for t_appinfo (an
 * auto-increment integer id and one TEXT appInfo column) in a final class whose only constructor
 * is private, so no other class can create an instance.
 */
package com.pingan.anydoor.common.db;

public final class AppInfoTable {
	/**************************************************************************************
	 *****
	 *****                     AppInfoTable
	 *****
	 **************************************************************************************/
	private static String TABLE_APP_INFO             = "t_appinfo";
	
	private static String ID_COLUMN                  = "id";
	
	private static String APP_INFO_COLUMN            = "appInfo";
	
	private static String CREATE_APP_INFO_TABLE      = "CREATE TABLE IF NOT EXISTS " + TABLE_APP_INFO + "(" + ID_COLUMN
            + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + APP_INFO_COLUMN + " TEXT)";
	
	private static String DROP_APP_INFO_TABLE        = "drop table if exists " + TABLE_APP_INFO;
	
	private AnydoorDatabase owner;

	private AppInfoTable(AnydoorDatabase owner) {
		super();
	}
	
	
}
