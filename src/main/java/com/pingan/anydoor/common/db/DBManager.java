/*
 * A single shared DBManager wraps one HFDataBase and routes every operation through a static lock.
 * The instance, the reference count and the database handle are created together on the first
 * getInstance call. openDatabase and closeDatabase count matched calls, and the handle is closed
 * only when the count drops back to zero. createDatabase builds anydoor.db at version 18 with a
 * callback that creates five tables. On any upgrade or downgrade, that callback drops those tables
 * and rebuilds them, then reloads default plugin and app data. replaceAll swaps a table's contents
 * inside one transaction.
 */
package com.pingan.anydoor.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfdatabase.HFDBResultSet;
import com.garnonia.hyperion.core.hfdatabase.HFDataBase;
import com.garnonia.hyperion.core.hfdatabase.IHFDBCreateCallback;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.app.ADAppManager;
import com.pingan.anydoor.module.plugin.PluginManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据操作相关类
 *
 */
final public class DBManager {

	/**
	 * Tag for the debug log line written before each statement or query.
	 */
	private static final String TAG = "DBManagerNew";

	/**
	 * Number of openDatabase calls not yet matched by closeDatabase; it starts at 0.
	 */
	private AtomicInteger refCount;

	/**
	 * Built in the constructor and used by the create callback and every wrapper, each of which
	 * returns false or null when it is null.
	 */
	HFDataBase database = null;
	
	/**
	 * Set only inside getInstance while the lock is held.
	 */
	private static volatile DBManager instance;

	/**
	 * One static monitor guards instance creation and every database call. Because Java monitors
	 * are reentrant, replaceAll can call openDatabase, execDML and the insert wrapper while
	 * already holding it.
	 */
	private static final Object lock = new Object();

	/**
	 * Handed to HFDataBase.create. Its methods act on the outer database field rather than the db
	 * argument they receive.
	 */
	private IHFDBCreateCallback createCallback = new IHFDBCreateCallback() {

		@Override
		public void onDowngrade(HFDataBase db, int oldVersion, int newVersion) {
			// Downgrading drops all five tables and calls onCreate, so the schema is rebuilt empty
			// and earlier rows are lost.
			if (database != null) {
				database.execDML("drop table if exists t_appinfo");
				database.execDML("drop table if exists t_plugin");
				database.execDML("drop table if exists t_initial_config");
				database.execDML("drop table if exists t_voice");
				database.execDML("drop table if exists t_oprmsg");
				this.onCreate(database);
			}
		}

		@Override
		public void onCreate(HFDataBase db) {
			if (database != null) {
			    // Request counters in preferences are reset every time the tables are built or
			    // rebuilt.
			    PreferencesUtils.resetRequestTimes();
				// 创建数据库表
				database.execDML("CREATE TABLE IF NOT EXISTS t_appinfo(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,appInfo TEXT)");
				// Every plugin attribute is stored as its own TEXT column; only id is numeric.
				database.execDML("CREATE TABLE IF NOT EXISTS t_plugin(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, pluginUid TEXT,name TEXT,type TEXT,category TEXT,company TEXT,version TEXT,title TEXT,detail TEXT,url TEXT,icon TEXT,iconColor TEXT,h5BaseUrl TEXT,h5Cacheable TEXT,updatedDate TEXT,iconImg TEXT,bgImgs TEXT,colSpan TEXT,hasMessage TEXT,h5Time TEXT,md5Sign TEXT,needLogin TEXT,userSystem TEXT,pluginSet TEXT,alias TEXT,titleColor TEXT,detailColor TEXT,shape TEXT,url4BadNetWork TEXT,messageUrl TEXT,isOperationMagent TEXT,iconVersion TEXT,iconType TEXT,iconTimeSpan TEXT,iconStartTime TEXT,iconEndTime TEXT,displayScenarios TEXT)");
				database.execDML("CREATE TABLE IF NOT EXISTS t_initial_config(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,initialConfigInfo TEXT)");
				// Unlike the other tables, t_voice keys on _id and uses varchar(50) columns.
				database.execDML("create table if not exists t_voice(_id integer primary key autoincrement,type varchar(50),url varchar(50),key varchar(50),ownerPluginId varchar(50))");
				// 运营消息表
				database.execDML("CREATE TABLE IF NOT EXISTS t_oprmsg(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,id TEXT,content TEXT,msgIndex TEXT,url TEXT,startColor TEXT,endColor TEXT)");
				
				// 建表后加载默认插件数据
				PluginManager.getInstance().loadDefaultPluginData();
				
				// 初始化 appinfo 数据
				ADAppManager.getInstance().loadCachedAppList();
			}
		}

		@Override
		public void onUpgrade(HFDataBase db, int oldVersion, int newVersion) {
			// Handled the same as a downgrade: any version change discards the five tables and
			// recreates them.
			if (database != null) {
				database.execDML("drop table if exists t_appinfo");
				database.execDML("drop table if exists t_plugin");
				database.execDML("drop table if exists t_initial_config");
				database.execDML("drop table if exists t_voice");
				database.execDML("drop table if exists t_oprmsg");
				this.onCreate(database);
			}
		}
	};

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private DBManager() {
		refCount = new AtomicInteger();
		database = new HFDataBase();
	}

	private boolean isInTransaction() {
		synchronized (lock) {
			return (null != database && database.isInTransaction());
		}
	}

	private boolean beginTransaction() {
		synchronized (lock) {
			return (null != database && database.beginTransaction());
		}
	}

	private boolean commitTransaction() {
		synchronized (lock) {
			return (null != database && database.commitTransaction());
		}
	}

	private boolean insert(String tableName, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
		synchronized (lock) {
			return (null != database && database.insert(tableName, nullColumnHack, values, conflictAlgorithm));
		}
	}

	private boolean isTableExists(String tableName) {
		synchronized (lock) {
			return (null != database && database.isTableExists(tableName));
		}
	}

	private boolean rollbackTransaction() {
		return (null != database && database.rollbackTransaction());
	}

	private boolean update(String tableName, ContentValues values, ContentValues args, int conflictAlgorithm) {
		synchronized (lock) {
			return (null != database && database.update(tableName, values, args, conflictAlgorithm));
		}
	}

	/**
	 * Every call synchronizes on lock, so the first caller creates the instance exactly once and
	 * later callers get the same object.
	 */
	public static DBManager getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new DBManager();
			}
			return instance;
		}
	}

	public void openDatabase() {
		synchronized (lock) {
			// The count is raised on every call. open is called when the count goes from 0 to 1,
			// or whenever database is non-null.
			if (refCount.incrementAndGet() == 1 || (null != database)) {
				database.open();
			}
		}
	}

	/**
	 * Returns false without touching the database when tableName is empty or valuesSet is null or
	 * empty. Otherwise it opens, deletes all rows, inserts each value and commits. For example,
	 * three values give one delete, three inserts and one commit. Individual insert results are
	 * ignored; the result is the commit's.
	 */
	public boolean replaceAll(final String tableName, final String nullColumnHack, final List<ContentValues> valuesSet, final int conflictAlgorithm) {
		synchronized (lock) {
			boolean result = false;
			if (!TextUtils.isEmpty(tableName) && (null != valuesSet && !valuesSet.isEmpty())) {
				openDatabase();
				beginTransaction();
				// The delete runs inside the same transaction as the inserts, so the table is
				// emptied and refilled as one unit.
				execDML("delete from " + tableName);
				for (ContentValues values : valuesSet) {
					insert(tableName, nullColumnHack, values, conflictAlgorithm);
				}
				result = commitTransaction();
				closeDatabase();
			}
			return result;
		}
	}

	public void closeDatabase() {
		synchronized (lock) {
			// For example, two opens followed by one close leave the count at 1 and the database
			// open; the next close brings it to 0 and closes it.
			if (refCount.decrementAndGet() == 0 && (null != database)) {
				database.close();
			}

		}
	}

	/**
	 * Returns false for a null context. Otherwise the file anydoor.db is placed under the app's
	 * files directory at version 18.
	 */
	public boolean createDatabase(Context context) {
		synchronized (lock) {
			boolean result = false;
			if (null != context) {
				String databasePath = context.getFilesDir().getAbsolutePath();
				result = database.create(databasePath, "anydoor.db", 18, createCallback);
			}
			return result;
		}
	}

	public boolean execDML(String execDML) {
		synchronized (lock) {
			HFLogger.d(TAG, " execDML = " + execDML);
			return (null != database && database.execDML(execDML));
		}
	}

	/**
	 * Returns null when database is null, so callers must check the result.
	 */
	public HFDBResultSet execQuery(String execQuery) {
		synchronized (lock) {
			HFLogger.d(TAG, " execQuery = " + execQuery);
			HFDBResultSet result = null;
			if (null != database) {
				result = database.execQuery(execQuery);
			}
			return result;
		}
	}
}
