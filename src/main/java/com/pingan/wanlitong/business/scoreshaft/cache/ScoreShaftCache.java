/*
 * Keeps the ScoreShaft item list in one named SharedPrefsCache store, created on the first call to
 * getInstance and reused after that. loadItems and saveItems share the key "ScoreShaftList" and
 * both swallow every exception, so a failed read yields null and a failed write gives the caller
 * no signal.
 */
package com.pingan.wanlitong.business.scoreshaft.cache;

import com.pingan.wanlitong.base.SharedPrefsCache;
import com.pingan.wanlitong.business.scoreshaft.bean.ScoreShaftItemBean;

import java.util.ArrayList;

public class ScoreShaftCache extends SharedPrefsCache {
	
	private static ScoreShaftCache instance = null;

	private ScoreShaftCache(String name) {
		super(name);
	}

	public static ScoreShaftCache getInstance() {
		if (instance == null) {
			instance = new ScoreShaftCache("scoreshaft");
		}
		return instance;
	}
	
	
	/**
	 * 读取缓存的积分列表数据，失败时返回 null
	 * @return ArrayList<ScoreShaftItemBean>
	 */
	public ArrayList<ScoreShaftItemBean> loadItems(){
		ArrayList<ScoreShaftItemBean> items = null;
		try {
			// The cast checks only that the stored object is an ArrayList, not its element type,
			// so a wrong element type would show up later where the items are used.
			items = (ArrayList<ScoreShaftItemBean>) getObject("ScoreShaftList");
		} catch (Exception e) {
			
		}
		return items;
	}
	
	public void saveItems(ArrayList<ScoreShaftItemBean> items){
		try {
			putObject("ScoreShaftList", items);
		} catch (Exception e) {
			
		}
	}

}
