/*
 * Holds the SQLite file name, schema version, four table names and the drop and create statements
 * for each table. The drops use "if exists" and the creates use "if not exists", so each can run
 * repeatedly without error. Apart from the integer ids, every column is declared TEXT, including
 * counts, flags and times. The app and plugin tables get autoincrement row ids, the image table is
 * keyed by its own id and the version table has no key at all.
 */
package com.pingan.anydoor.dao;

public class DBConst {

	public static final String DB_NAME = "anydoor.db"; // 保存的数据库文件名
	public static final int DB_VERSION = 7; // 数据库版本
	
	public static final String APPINFO_TABLE_NAME = "t_appinfo"; // 应用选项表名
	public static final String PLUGIN_TABLE_NAME = "t_plugin"; // 插件选项表名
	public static final String IMGINFO_TABLE_NAME = "t_imginfo"; // 图片选项表名
	public static final String JSONVERSION_TABLE_NAME = "t_jsonversion"; // json数据表的版本
	
	public static final String DROP_TABLE_APPINFO = "drop table if exists " + APPINFO_TABLE_NAME; // 删除应用存在的表
	public static final String DROP_TABLE_PLUGINDTO = "drop table if exists " + PLUGIN_TABLE_NAME; // 删除插件存在的表
	public static final String DROP_TABLE_IMGINFO = "drop table if exists " + IMGINFO_TABLE_NAME; // 删除图片存在的表
	public static final String DROP_TABLE_JSONVERSION = "drop table if exists " + JSONVERSION_TABLE_NAME; // 删除json版本存在的表

	// 应用表的建表语句
	public static final String CREATE_TABLE_APPINFO = "CREATE TABLE IF NOT EXISTS "
			+ APPINFO_TABLE_NAME
			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
			+ "androidPkg TEXT, "
			+ "androidUrl TEXT, "
			+ "appId TEXT, "
			+ "appName TEXT, "
			+ "description TEXT, "
			+ "displayIndex TEXT, "
			+ "picSrc TEXT, "
			+ "appSize TEXT, "
			+ "androidIsShow TEXT, " + "bgColor TEXT , " + "updateTime TEXT)";

	// 插件表的建表语句
	public static final String CREATE_TABLE_PLUGIN = "CREATE TABLE IF NOT EXISTS "
			+ PLUGIN_TABLE_NAME
			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
			+ " pluginUid TEXT, "
			+ "name TEXT, "
			+ "type TEXT, "
			+ " category TEXT, "
			+ "company TEXT, "
			+ "version TEXT, "
			+ "title TEXT, "
			+ "detail TEXT, "
			+ "url TEXT, "
			+ "icon TEXT, "
			+ "iconColor TEXT, "
			+ "h5BaseUrl TEXT, "
			+ "h5Cacheable TEXT, "
			+ "updatedDate TEXT, "
			+ "iconImg TEXT, "
			+ "bgImgs TEXT, "
			+ "colSpan TEXT,"
			+ "hasMessage TEXT," 
			+ "h5Time TEXT," 
			+ "md5Sign TEXT," 
			+ "needLogin TEXT," 
			+ "userSystem TEXT," 
			+ "pluginSet TEXT," 
			+ "alias TEXT)";
			
	/**
	 * imgId is the primary key, so a second row with the same image id conflicts on insert.
	 */
	public static final String CREATE_TABLE_IMGINFO ="CREATE TABLE IF NOT EXISTS "
			+IMGINFO_TABLE_NAME+ "("
			+ "imgId TEXT PRIMARY KEY  NOT NULL,"
			+ "appId TEXT , "
			+"imgUrl TEXT, "
			+"updateTime TEXT)"; 
	
	/**
	 * With no key or constraint, repeated inserts add duplicate version rows rather than replacing
	 * one.
	 */
	public static final String CREATE_TABLE_JSONVERSION ="CREATE TABLE IF NOT EXISTS "
			+JSONVERSION_TABLE_NAME+ " ("
			+"dataVersionL TEXT ,"
			+"dataVersionR TEXT )"; 
}
