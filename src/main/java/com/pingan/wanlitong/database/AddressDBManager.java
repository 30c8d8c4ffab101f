package com.pingan.wanlitong.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies a prebuilt SQLite file copied from a raw resource; onCreate creates no tables.
 */
public class AddressDBManager extends SQLiteOpenHelper {
	public static String DATABASE_NAME = "address2.sqlite";
	public static int DATABASE_VERSION = 1;
	private Context context;

	public AddressDBManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	public AddressDBManager(Context context, int version) {
		super(context, DATABASE_NAME, null, version);
		// This also overwrites the static version, which later one-argument instances will use.
		this.DATABASE_VERSION = version;
		this.context = context;
	}

	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		// No schema change on upgrade; it only clears isLoadAddress2 in the "address"
		// preferences file, where writeDatabaseToSqlite reads it.
		SharedPreferences settings = context.getSharedPreferences("address", Context.MODE_PRIVATE);
		// 重置isLoadAddress2标记的值

		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isLoadAddress2", false);
		editor.commit();
	}

	/**
	 * 类描述：该方法是将数据库资源写入的程序的sqlite当中，之后可以用于修改等各项操作
	 * 方法名: writeDatabaseToSqlite
	 * 传入参数: int id 数据库资源ID, String packname 包名
	 * 返回值 boolean 是否写入成功
	 */
	public boolean writeDatabaseToSqlite(int id, String packname) {

		SharedPreferences settings = context.getSharedPreferences(
				"address", Context.MODE_PRIVATE);
		// Once the flag is set, the method returns true without checking that the file exists.
		boolean iswrite = settings.getBoolean("isLoadAddress2", false);

		if (iswrite) {
			return true;
		} else {
			StringBuffer sdpath = new StringBuffer();
			// The file that this helper opens: "/data/data/<packname>/databases/address2.sqlite" on a device.
			sdpath.append(context.getDatabasePath(DATABASE_NAME).getAbsolutePath());

			String dpath = sdpath.toString();
			// Strips the file name to get the directory to create.
			int index = dpath.lastIndexOf('/');
			dpath = dpath.substring(0, index);
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				File files = new File(dpath);
				File destFile = null;
				// 创建数据库文件所在的目录
				if (!files.exists()) {
					files.mkdirs();
				}

				destFile = new File(sdpath.toString());
				// An existing file is replaced, since the flag is false only when a fresh
				// copy is needed.
				if (!destFile.exists() || destFile.delete()) {
					// 得到数据库文件的流
					is = context.getResources().openRawResource(id);
					// 以流的形式写入指定的数据库文件当中 需要规定一个长度
					fos = new FileOutputStream(sdpath.toString());
					byte[] buffer = new byte[10000];
					int count = 0;
					// Copies in 10000-byte chunks until read returns no more bytes.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					// 清空输入输出的缓存
					fos.flush();
					// 关闭输入输出流
					fos.close();
					is.close();
				} else {
					return false;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// The flag stays false on failure, so the next call tries the copy again.
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// 修改settings里面文件是否已写入的变量
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("isLoadAddress2", true);
			editor.commit();

			return true;
		}
	}
}
