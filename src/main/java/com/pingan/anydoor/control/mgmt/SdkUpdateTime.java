/*
 * Decides whether to re-fetch several kinds of remote data. It goes by request timestamps kept as
 * static fields of other manager classes, by network availability, and by the plugin list in the
 * local database. The plugin-message refresh collects the UIDs of plugins whose hasMessage is "Y",
 * looking inside "SET" plugins at their sub-plugins. When that list is non-empty and the network
 * is up, it requests those plugins and resets the message counters on RightRowItemLayout. The
 * other update methods compare a caller-supplied now with those timestamps using fixed intervals.
 */
package com.pingan.anydoor.control.mgmt;

import android.content.Context;

import com.pingan.anydoor.dao.RYMDBHelper;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.view.RightRowItemLayout;
import com.pingan.frame.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 按时间间隔触发各类数据的更新
 * 
 *
 */
public class SdkUpdateTime {

	/**
	 * 开始更新插件数据
	 */
	public static void startUpdatePluginDatas(Context context) {

		// The database scan always runs; the network check comes only afterwards.
		List<String> needUpdatePluginIdList = getNeedPluginIdList(context);
		boolean needUpdatePlugin = needUpdatePluginIdList.size() > 0?true:false;
		if (Tools.isNetworkAvailable(context) && needUpdatePlugin) {
			CommonBusinessMgmt commonBusinessMgmt = new CommonBusinessMgmt(context);
			commonBusinessMgmt.getGenericCfg(needUpdatePluginIdList);
			// 重置URMESSAGE 的状态
			RightRowItemLayout.urMessageSubCount = 0;
			RightRowItemLayout.urMessage = 0;
			RightRowItemLayout.subMsgCount.clear();
		}
	}
	
	/**
	 * 更新蓝条的内容
	 * @param now
	 * @param context
	 */
	public static void updateGenricData(long now, Context context) {
		long lastUpdateGenericTime = com.pingan.anydoor.control.mgmt.GenericCfgMgmt.updateTime;
		AnydoorLog.i("com.pingan.anydoor.broadcast.plugin.bulemessage.updated",
				"上次请求蓝条的时间:---->" + lastUpdateGenericTime);
		com.pingan.anydoor.control.mgmt.GenericCfgMgmt genericfgMgmt = new GenericCfgMgmt(context);
		// An updateTime of 0 means no request yet, so one is made as soon as the network is up.
		// Otherwise 10*60*1000 = 600000 ms must have passed and the last request must have
		// succeeded; for example, last 1000000 and now 1500000 gives 500000, so nothing is
		// requested.
		if (lastUpdateGenericTime == 0 && Tools.isNetworkAvailable(context) ) {
			genericfgMgmt.getGenericCfg();
		} else if((now - lastUpdateGenericTime) > (10*60*1000) && com.pingan.anydoor.control.mgmt.GenericCfgMgmt.isRequestSuccess  && Tools.isNetworkAvailable(context))
		{
			genericfgMgmt.getGenericCfg();
		}
	}
	
	/**
	 * 更新应用列表的数据
	 * @param now
	 * @param context
	 */
	public static void updateAppListData(long now, Context context) {
		long appListMgmtFailTime = com.pingan.anydoor.control.mgmt.AppListMgmt.updateDataTime;
		AnydoorLog.i("com.pingan.anydoor.broadcast.app.data.updated",
				"上次请求应用列表数据的时间:---->" + appListMgmtFailTime +"/"+(now - appListMgmtFailTime));
		// A retry needs a recorded time above 0 and more than 60000 ms since then; for example,
		// 100000 then now 130000 gives 30000, so nothing is requested.
		if ((now - appListMgmtFailTime) > (60 * 1000) && Tools.isNetworkAvailable(context) && appListMgmtFailTime > 0) {
			AppListMgmt appListMgmt = new AppListMgmt(context);
			appListMgmt.getAppInfo();
			AnydoorLog.i("com.pingan.anydoor.broadcast.app.data.updated",
					"getAppInfo请求了一次" + (now - appListMgmtFailTime));
		}
	}
	
	/**
	 * 更新插件支持列表的数据
	 * @param now
	 * @param context
	 */
	public static void updatePluginData(long now, Context context) {
		long pluginListMgmtFailTime = com.pingan.anydoor.control.mgmt.PluginListMgmt.updateFaiurelTime;
		AnydoorLog.i("pluginList",
				"上次请求插件列表数据的时间:---->" + pluginListMgmtFailTime +"/"+ (now - pluginListMgmtFailTime));
		// Same rule as the app list: a recorded time above 0, more than 60000 ms elapsed, and the
		// network up.
		if ((now - pluginListMgmtFailTime) > (60 * 1000) && Tools.isNetworkAvailable(context) && pluginListMgmtFailTime > 0) {
			PluginListMgmt pluginListMgmt = new PluginListMgmt(context);
			pluginListMgmt.upDataPlugInfo();
		}
	}
	/**
	 * 判断  是否含有 HasMessage=Y 的插件
	 */
	public static boolean isPluginMessage(Context context) {
		// Checks only top-level plugins (sub-plugins of "SET" items are not examined), stops at
		// the first "Y" regardless of case, and returns false when the database gives null.
		boolean isPluginMessage = false;
		RYMDBHelper  mDb = RYMDBHelper.getHelper(context);
		ArrayList<PluginInfo> pluginInfList = mDb.getPluginInfos(context);
		if(pluginInfList!=null)
		{
		  for(PluginInfo pluginInfo :  pluginInfList)
		  {
			   if("Y".equalsIgnoreCase(pluginInfo.hasMessage))
			   {
				   isPluginMessage = true;
				   break;
			   }
		  }
		}
	    return isPluginMessage;
	}
	
	/**
	 * 获取 需要更新蓝条的ID 的 集合  
	 */
	public static List<String> getNeedPluginIdList(Context context) {
		// For "SET" plugins only the sub-plugins' flags count, not the SET item's own flag. The
		// list is never null; it is empty when the database returns null.
		List<String> needUpdatePluginIdList = new ArrayList<String>();
		RYMDBHelper  mDb = RYMDBHelper.getHelper(context);
		ArrayList<PluginInfo> pluginInfList = mDb.getPluginInfos(context);
		if (pluginInfList != null) {
			for (PluginInfo pluginInfo : pluginInfList) {
				if ("SET".equalsIgnoreCase(pluginInfo.category)) {
					List<PluginInfo> subPluginList = pluginInfo.subPluginInfos;
					if(pluginInfo.subPluginInfos!=null && pluginInfo.subPluginInfos.size()>0 )
					{
						for(PluginInfo subPluginInfo : subPluginList)
						{
							if ("Y".equalsIgnoreCase(subPluginInfo.hasMessage)) {
								needUpdatePluginIdList.add(subPluginInfo.pluginUid);
								AnydoorLog.i("redMsg", "有更新的插件UID:"+subPluginInfo.pluginUid);
							}
						}
					}

				} else {
					if ("Y".equalsIgnoreCase(pluginInfo.hasMessage)) {
						needUpdatePluginIdList.add(pluginInfo.pluginUid);
						AnydoorLog.i("redMsg", "有更新的插件UID:"+pluginInfo.pluginUid);
					}
				}
			}
		}
		return needUpdatePluginIdList;
	}
}
