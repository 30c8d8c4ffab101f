/*
 * Logs the raw response, then reads statusCode and message into public fields. It copies the
 * nested result object's version fields into a new VersionUpgradeResult held in updateInfoBean.
 * parse returns null, so callers read these fields afterwards.
 */
package com.pingan.wanlitong.parser;

import com.pingan.common.tools.LogsPrinter;
import com.pingan.wanlitong.module.upgrade.bean.VersionUpgradeResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动检测版本信息
 * 
 */
public class UpdateClientParser implements DefaultJSONData{
	/**成功标记*/
	public String result;
	
	/**失败原因*/
	public String message;
	
	/**更新客户端数据*/
	public VersionUpgradeResult updateInfoBean;
	
	
	@Override
	public Object parse(String data) {
	   // There is no null or empty check on data here. Malformed input only reaches the catch and
	   // is logged.
	   try {
		   LogsPrinter.debugError("jsonData", data);
		   JSONObject object=new JSONObject(data);
		   if(object!=null){
			   //返回码
			   result=object.optString("statusCode");
			   //失败原因
			   message=object.optString("message");
			   // getJSONObject throws JSONException when result is missing or not an object.
			   // Control then jumps to the catch with result and message already set and
			   // updateInfoBean left as before.
			   JSONObject obJ = object.getJSONObject("result");
			   if(obJ!=null){
			   this.updateInfoBean=new VersionUpgradeResult();
			   //当前版本信息
			   updateInfoBean.currentVersion = obJ.optString("currentVersion");
			   //是否需要更新
			   updateInfoBean.isNeedUpdate = obJ.optString("isNeedUpdate");
			   //更新类型
			   updateInfoBean.updateType = obJ.optString("updateType");
			   //更新地址
			   updateInfoBean.updateURL = obJ.optString("updateURL");
			   //更新消息
			   updateInfoBean.updateMessage = obJ.optString("updateMessage");
			   }
		   }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Object parse(File jsonFile) {
		return null;
	}

}
