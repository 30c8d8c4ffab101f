/*
 * Stores a ReverseLookupMap of strings in the app-private file "taobaoImgMap" using Java
 * serialization; saveImgMap overwrites the file and loadImgMap reads it back. Loading does not
 * throw for a missing, unreadable or incompatible file; it returns a new empty map instead, so the
 * first run works before anything is saved.
 */
package com.pingan.wanlitong.business.order.util;

import android.content.Context;

import com.pingan.wanlitong.helper.ReverseLookupMap;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 功能描述：用于存储、获取淘宝订单图片映射表的类
 */
public class TaobaoImgMapStore {

	/**
	 * 从文件载入图片映射表，失败时返回空表
	 */
	public static ReverseLookupMap<String,String> loadImgMap(Context context) {
		ReverseLookupMap<String,String> map;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput("taobaoImgMap");
			ObjectInputStream in = new ObjectInputStream(fis);
			map = (ReverseLookupMap<String, String>) in.readObject();
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			map = new ReverseLookupMap<String,String>();
		} catch (IOException e) {
			e.printStackTrace();
			map = new ReverseLookupMap<String,String>();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			map = new ReverseLookupMap<String,String>();
		} finally {
			// On success, in.close() has already closed fis, and closing it again has no effect.
			// On failure, in is never closed, so this finally block releases the file.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}

	/**
	 * 把图片映射表保存到文件
	 */
	public static void saveImgMap(Context context, ReverseLookupMap<String,String> imgMap) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(context.openFileOutput("taobaoImgMap",
					Context.MODE_PRIVATE));
			out.writeObject(imgMap);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Write errors are only logged; the caller cannot tell that a save failed, and the
			// next load may then return an empty map.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
