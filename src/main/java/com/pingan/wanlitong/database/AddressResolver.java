/*
 * A lazily created singleton that reads province, city and zone rows from the address database
 * opened through AddressDBManager. getAddressList picks the table by level 1 to 3, filters by
 * parent id, and returns id and name pairs. The cursor and database are closed after every call.
 */
package com.pingan.wanlitong.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.wanlitong.business.common.address.bean.AddressDBBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址查找类
 */
public final class AddressResolver {

	/**
	 * Built from the Context of the first getInstance call; contexts passed later are ignored.
	 */
	private static AddressResolver addressResolver;
	private AddressDBBean addressDBBean;//地址实体Bean

	/**
	 * Instance fields reused by each query, which is why getAddressList is synchronized.
	 */
	private String seletion = null;//查询语句子句
	private Cursor cursor = null;
	private AddressDBManager addressDBManager;//所调用的数据库

	private AddressResolver(Context context) {
		addressDBManager = new AddressDBManager(context);
	}

	/**
	 * 获得实例
	 */
	public static AddressResolver getInstance(Context context) {
		if (addressResolver == null) {
			addressResolver = new AddressResolver(context);
		}
		return addressResolver;
	}

	/**
	 * 获取地址list
	 * @param parentID	父地址ID
	 * @param flag 三级联动控件的标志位
	 */
	public synchronized List<AddressDBBean> getAddressList(String parentID, int flag) {	
		// A new list object is filled on every call, so an earlier result stays as it was for its
		// holder.
		List<AddressDBBean> list = new ArrayList<AddressDBBean>();
		SQLiteDatabase db = addressDBManager.getReadableDatabase();
		String columns[][] = new String[][] { { "ProSort", "ProName" },
				{ "CitySort", "CityName" }, { "ZoneID", "ZoneName" } };
		String tables[] = new String[] { "T_Province", "T_City", "T_Zone" };
		String table = "";
		String column[] = null;
		String selectionArgs[] = null;
		// Any flag other than 1, 2 or 3 leaves the table empty; the query fails, the exception is
		// caught, and an empty list is returned.
		if (flag == 1) {
			table = tables[0];
			column = columns[0];
			seletion = null;
		} else if (flag == 2) {
			table = tables[1];
			column = columns[1];
			seletion = "ProID=?";
			// A null parentID becomes the text "null" and matches as that string.
			selectionArgs = new String[] { String.valueOf(parentID) };
		} else if (flag == 3) {
			table = tables[2];
			column = columns[2];
			seletion = "CityID=?";
			selectionArgs = new String[] { String.valueOf(parentID) };
		}
		try {
			cursor = db
					.query(table, column, seletion, selectionArgs, null, null, null);
			while (cursor.moveToNext()) {
				addressDBBean = new AddressDBBean();
				// Column 0 is the level's sort or id column. A level-1 id is ProSort, which
				// callers pass back as parentID and which is matched against ProID at level 2.
				addressDBBean.id = cursor.getString(0);
				addressDBBean.name = cursor.getString(1);
				list.add(addressDBBean);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				// The next call reopens the database through getReadableDatabase.
				db.close();
			}
		}
		return list;
	}
}
