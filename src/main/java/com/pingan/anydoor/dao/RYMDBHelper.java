/*
 * Keeps one SQLite database, "anydoor.db" at schema version 7, holding app info, image info, the
 * plugin list and data-version tables, and fills the app and plugin data from bundled raw JSON
 * when the file is created. Every data method first calls getWritableDB, which opens the shared
 * handle in db only if it is missing or closed, then runs its statement on that handle. Any
 * version change, upgrade or downgrade, drops all four tables and rebuilds them through onCreate.
 * Plugin rows are read back with each column passed through SQLJiaMiUtil.decrypt.
 */
package com.pingan.anydoor.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.control.mgmt.AppListMgmt;
import com.pingan.anydoor.control.mgmt.PluginListMgmt;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.model.PluginData;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.frame.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one instance exists per process, because getHelper creates it on the first call and returns
 * it from then on.
 */
public class RYMDBHelper extends SQLiteOpenHelper {
	
	/**
	 * Holds the context from the first getHelper call; the seeding methods and the
	 * getHelper(context) lookups inside instance methods use it.
	 */
	private Context context;
	
	private static RYMDBHelper instance;
	/**
	 * Set by onCreate while the file is being created, and otherwise by getWritableDB; all reads
	 * and writes go through this one handle.
	 */
	private SQLiteDatabase db;
	
	private int dbOpenState ;
	/**
	 * Decrements before returning, so each call changes the counter: after two setDbOpenState
	 * calls, successive calls return 1 and then 0.
	 */
	public synchronized int  getDbOpenState() {
		dbOpenState -- ;
		return dbOpenState;
	}
	public synchronized void setDbOpenState() {
		dbOpenState++ ;
	}
	
	private RYMDBHelper(Context context) {
		// Raising or lowering this version number makes the next open run onUpgrade or
		// onDowngrade, which drops every table.
		super(context, "anydoor.db", null, 7);
		this.context = context;
	}
	/**
	 * Synchronized so that two threads making the first call at the same time still create only
	 * one helper; the context passed on later calls is ignored.
	 */
	public static synchronized RYMDBHelper getHelper(Context context){
		if(instance == null){
			instance = new RYMDBHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Storing the creating handle lets the seeding path reach execSQL and insertArray through
		// getWritableDB without calling getWritableDatabase again while creation is still running.
		this.db = db;
		db.execSQL("CREATE TABLE IF NOT EXISTS t_appinfo(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, androidPkg TEXT, androidUrl TEXT, appId TEXT, appName TEXT, description TEXT, displayIndex TEXT, picSrc TEXT, appSize TEXT, androidIsShow TEXT, bgColor TEXT , updateTime TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS t_imginfo(imgId TEXT PRIMARY KEY  NOT NULL,appId TEXT , imgUrl TEXT, updateTime TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS t_plugin(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  pluginUid TEXT, name TEXT, type TEXT,  category TEXT, company TEXT, version TEXT, title TEXT, detail TEXT, url TEXT, icon TEXT, iconColor TEXT, h5BaseUrl TEXT, h5Cacheable TEXT, updatedDate TEXT, iconImg TEXT, bgImgs TEXT, colSpan TEXT,hasMessage TEXT,h5Time TEXT,md5Sign TEXT,needLogin TEXT,userSystem TEXT,pluginSet TEXT,alias TEXT)");
		//此表记录数据的版本
		db.execSQL("CREATE TABLE IF NOT EXISTS t_jsonversion (dataVersionL TEXT ,dataVersionR TEXT )");
		// Seeding runs only after all tables exist, because the plugin seeding deletes from and
		// inserts into t_plugin.
		initAppInfo(context,db);
		initPluginInfo(context,db);
	}
	
	/**
	 * 获取数据库字段值,进行解密    */
	public static String getFiledValue(Cursor cursor, String filedName) {
		// Returns "" when the cursor is null or the name is empty, null when the column is absent
		// or its stored value is null, and the decrypted text otherwise.
		if(cursor != null && !TextUtils.isEmpty(filedName)){
			int columnIndex = cursor.getColumnIndex(filedName);
			if(columnIndex < 0) return null;
			String value = cursor.getString(columnIndex);
			return value == null ? null : SQLJiaMiUtil.decrypt(value);
		} else {
			return "";
		}
	}

	/**
	 * Creates t_plugin only if it is absent and then reseeds it; existing rows are replaced only
	 * when the bundled list for this appId is non-empty.
	 */
	public void reCreate(){
		getWritableDB();
		db.execSQL("CREATE TABLE IF NOT EXISTS t_plugin(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  pluginUid TEXT, name TEXT, type TEXT,  category TEXT, company TEXT, version TEXT, title TEXT, detail TEXT, url TEXT, icon TEXT, iconColor TEXT, h5BaseUrl TEXT, h5Cacheable TEXT, updatedDate TEXT, iconImg TEXT, bgImgs TEXT, colSpan TEXT,hasMessage TEXT,h5Time TEXT,md5Sign TEXT,needLogin TEXT,userSystem TEXT,pluginSet TEXT,alias TEXT)");
		initPluginInfo(context,db);
	}
	
	
	/**初始化应用列表的json解析*/
	private void initAppInfo(Context context,SQLiteDatabase updateDB){
		AppListMgmt appListMgmt = new AppListMgmt(context);
		appListMgmt.readJsonByFastJson(Tools.getFromRaw(context,R.raw.app_cache),context);
	}
	
	/**初始化插件列表的json解析*/
	private void initPluginInfo(Context context,SQLiteDatabase updateDB){
		try {
			
			String appId =null;
			AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
			if (anydoorInfo!=null) {
				appId = anydoorInfo.appId;
				AnydoorLog.i("pluginList", "anydoorinfo中的"+appId);
			}

			// A CONFIG_TAG that is null or equal to "prd" selects plugin_data_prd; any other value
			// selects plugin_data.
			String config_tag = AnydoorConfig.getConfig("CONFIG_TAG");
			int resID = R.raw.plugin_data_prd;
			if (config_tag == null || config_tag.equals("prd")) {
				resID = R.raw.plugin_data_prd;
			} else {
				resID = R.raw.plugin_data;
			}
	         
			PluginListMgmt pluginListMgmt = new PluginListMgmt(context);

			List<PluginData> pluginList = null;
			String pluginContent = Tools.getFromRaw(context, resID);
			try {
				pluginList = JSON.parseArray(pluginContent, PluginData.class);
			}
			catch (Exception e){
				throw e;
			}

			// Takes the data of the first entry whose appId equals the host appId; if appId is
			// null or nothing matches, datalists stays empty and the table is left unchanged.
			if(pluginList!=null&&pluginList.size()>0){
				
				int length = pluginList.size();
				ArrayList<PluginInfo> datalists = new ArrayList<PluginInfo>();
				
				for(int i=0;i<length;i++){
					
					PluginData pluginData = pluginList.get(i);
					String jsonAppId = pluginData.getAppId();
					AnydoorLog.i("pluginList", "本地缓存的"+jsonAppId);
					
					if (appId!=null && appId.equals(jsonAppId)) {
						datalists = (ArrayList<PluginInfo>) pluginData.getData();
						break;
					}
				}
				if (datalists != null && datalists.size() > 0) {					
					List<ContentValues> pluginlistArray = pluginListMgmt.savePluginToDataBase(datalists);
					savePluginToDataBase(pluginlistArray);
				}
			}
		} catch (Exception e) {
			// Any failure while reading, parsing or casting is only logged, so database creation
			// still finishes, possibly with an empty plugin table.
			AnydoorLog.i("EXP", e.getMessage());
		}
	}
	
	/**
	 * An empty list leaves t_plugin as it is; otherwise every row is deleted and the new rows are
	 * inserted. A null list fails inside the try and is only logged.
	 */
	public synchronized void savePluginToDataBase(final List<ContentValues> pluginlistArray){
		try {
			if (!pluginlistArray.isEmpty()) {
				RYMDBHelper.getHelper(context).execSQL("delete from t_plugin");
				RYMDBHelper.getHelper(context).insertArray(null, pluginlistArray, "t_plugin");
				AnydoorLog.i("pluginList", "向数据库中存入插件列表数据+++++++++++++++++++++"+pluginlistArray);
			}
		} catch (Exception e) {
			AnydoorLog.i("EXP", e.getMessage());
		}
	}
	
	/**获取数据的版本号	 */
	public String getDataVersion(String lOrr){
		// Reads only the first row; returns "" when the table is empty or when lOrr is neither "L"
		// nor "R". A null lOrr throws.
		String dataVersionLeft = "";
		Cursor cursor =  RYMDBHelper.getHelper(context).rawQuery("select * from t_jsonversion", null);
		if(cursor.moveToFirst()){
			if (lOrr.equals("L")) {				
				dataVersionLeft  = cursor.getString(cursor.getColumnIndex("dataVersionL"));
			}else if(lOrr.equals("R")){				
				dataVersionLeft  = cursor.getString(cursor.getColumnIndex("dataVersionR"));
			}
		}
		cursor.close();
		return dataVersionLeft;
	}
	 /**
     * 读取插件列表信息
     */
	@SuppressWarnings("deprecation")
	public ArrayList<PluginInfo> getPluginInfos(Context context) {
		// loc is the zero-based position of each row in the cursor, which is unsorted, so the
		// first row read gets "0", the next "1", and so on.
		ArrayList<PluginInfo> pluginInfos = new ArrayList<PluginInfo>();
		final Cursor pluginCursor = RYMDBHelper.getHelper(context).queryByLimit("t_plugin", null, null,null);
		int loc = 0;
		while (pluginCursor.moveToNext()) {
			PluginInfo pluginInfo = new PluginInfo();
			pluginInfo.setPluginUid(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("pluginUid"))));
			pluginInfo.setName(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("name"))));
			pluginInfo.setType(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("type"))));
			pluginInfo.setCategory(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("category"))));
			pluginInfo.setCompany(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("company"))));
			pluginInfo.setVersion(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("version"))));
			pluginInfo.setTitle(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("title"))));
			pluginInfo.setDetail(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("detail"))));
			pluginInfo.setUrl(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("url"))));
			pluginInfo.setIcon(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("icon"))));
			pluginInfo.setIconColor(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("iconColor"))));
			pluginInfo.setH5BaseUrl(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("h5BaseUrl"))));
			pluginInfo.setH5Cacheable(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("h5Cacheable"))));
			pluginInfo.setUpdatedDate(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("updatedDate"))));
			pluginInfo.setColSpan(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("colSpan"))));
			pluginInfo.setLoc(String.valueOf(loc++));
			pluginInfo.setBgImgs(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("bgImgs"))));
			pluginInfo.setIconImg(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("iconImg"))));
			pluginInfo.setMessage(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("hasMessage"))));
			pluginInfo.setH5Time(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("h5Time"))));
			pluginInfo.setMd5Sign(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("md5Sign"))));
			pluginInfo.setNeedLogin(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("needLogin"))));
			pluginInfo.setUserSystem(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("userSystem"))));
			String subPlugingJsonStr = SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("pluginSet")));
			List<PluginInfo> subPluginInfos = new ArrayList<>();
			// An empty pluginSet, or one that fails to parse, leaves the plugin with an empty
			// sub-plugin list.
			if (!TextUtils.isEmpty(subPlugingJsonStr)) {
				try {
					subPluginInfos = JSON.parseArray(subPlugingJsonStr, PluginInfo.class);
				} catch (Exception e) {
				}
			}
			pluginInfo.setSubPluginInfos(subPluginInfos);
			pluginInfo.setAlias(SQLJiaMiUtil.decrypt(pluginCursor.getString(pluginCursor.getColumnIndex("alias"))));
			pluginInfos.add(pluginInfo);
		}
		pluginCursor.close();
		AnydoorLog.i("pluginList", "数据库中读取插件列表信息+++++++++++++++++"+pluginInfos);
		return pluginInfos;
	}

	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade discards all stored rows; onCreate then rebuilds the tables and reseeds
		// them from the bundled JSON.
		db.execSQL("drop table if exists t_appinfo");
		db.execSQL("drop table if exists t_plugin");
		db.execSQL("drop table if exists t_jsonversion");
		db.execSQL("drop table if exists t_imginfo");
		this.onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists t_appinfo");
		db.execSQL("drop table if exists t_plugin");
		db.execSQL("drop table if exists t_jsonversion");
		db.execSQL("drop table if exists t_imginfo");
		this.onCreate(db);
	}
	
	/**
	 * Inserts the rows in list order, each as its own statement without a transaction; a null list
	 * does nothing.
	 */
	public synchronized void insertArray(SQLiteDatabase indb,List<ContentValues> values,String tablename){
		if(values != null){
			getWritableDB();
			for (ContentValues contentValues : values) {
				db.insert(tablename, null, contentValues);
			}
		}
	}

	public void insert(ContentValues values,String tablename){
		getWritableDB();
        db.insert(tablename, null, values);
	}
	
	/**
	 * Returns the new row id, or -1 if SQLite rejected the row.
	 */
	public long insertByres(ContentValues values,String tablename){
		getWritableDB();
        long res = db.insert(tablename, null, values);
        return res;
	}
	
	public Cursor query(String tablename,String where,String orderBy){
		getWritableDB();
		Cursor c = db.query(tablename, null, where, null, null, null, orderBy);
		return c;
	}
	
	public Cursor query(String tablename,String where){
		getWritableDB();
		Cursor c = db.query(tablename, null, where, null, null, null, null);
		return c;
	}
	
	/**
	 * The second argument is passed as the selection clause, and whereArgs are bound to its ?
	 * placeholders.
	 */
	public Cursor query(String tablename,String columns,String[] whereArgs){
		getWritableDB();
		Cursor c = db.query(tablename, null, columns, whereArgs, null, null, null);
		return c;
	}
	
	public Cursor queryByLimit(String tablename,String where,String orderBy,String limit){
		getWritableDB();
		Cursor c = db.query(tablename, null, where, null, null, null, orderBy,limit);
		return c;
	}

	public Cursor rawQuery(String sql, String[] selectionArgs){
		getWritableDB();
		Cursor c = db.rawQuery(sql,selectionArgs);
		return c;
	}
	
	public int update(String tablename,ContentValues values,String whereClause,String[] whereArgs){
		getWritableDB();
		int r = db.update(tablename, values, whereClause, whereArgs);
		return r; 
	}
	
	public void execSQL(String sql){
		getWritableDB();
		db.execSQL(sql);
	}
	
	/**
	 * Synchronized with the other locking methods, so only one thread opens the handle at a time;
	 * it reopens the handle after closeDatabase or close.
	 */
	private synchronized void getWritableDB(){  
		if(db == null || !db.isOpen()){
			db = this.getWritableDatabase(); 
		}
	}
	
	public synchronized void closeDatabase(){
		if(db != null && db.isOpen()){
			db.close();
		}
	}
	
	/**删除表*/
	public void delTable(String tablename){
		// The table name is joined directly into the SQL text, so it must be a fixed table name.
		if(db == null || !db.isOpen()){		
			db = this.getWritableDatabase(); 
		}
		 db.execSQL("drop table if exists "+ tablename);
	}
	
	 @Override
	 public void close() {
		 if (db != null) {
			 db.close();
		 }
	 }

	/**
	 * Returns how many rows match the where clause, or 0 if the query throws; the cursor is closed
	 * in both cases.
	 */
	public static int getCount(Context con,String table,String where){
		Cursor cs = null;
		try {
			cs = getHelper(con).query(table, where);
			return cs.getCount();
		} catch (Exception e) {

		}finally{
			if(cs != null){
				cs.close();
			}
		}
		return 0;
	}
	
	public void cleanPluginInfoFromDB(String tableName) {
        RYMDBHelper.getHelper(context).execSQL("delete from "+tableName);
    }
	
	/**
	 * Clears the table before inserting; a null valArr therefore leaves the table empty.
	 */
	public void saveValArrToDB(List<ContentValues> valArr,String tableName){
		RYMDBHelper.getHelper(context).execSQL("delete from "+tableName);
		RYMDBHelper.getHelper(context).insertArray(db, valArr, tableName);
	}
	
	/**获取appSize,即应用的大小
	 * @param appId
	 * @return String*/
	public String getAppSize(String appId) {
		// Returns appSize from the first row whose appId matches, or null when there is no such
		// row.
		String appSize = null;
		Cursor query = RYMDBHelper.getHelper(context).query("t_appinfo", "appId=?", new String[] { appId });
		if (query.moveToNext()) {
			appSize = query.getString(query.getColumnIndex("appSize"));
		}
		query.close();
		return appSize;
	}

	
}
