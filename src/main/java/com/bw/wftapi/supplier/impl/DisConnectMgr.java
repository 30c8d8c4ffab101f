/*
 * Reads the linked SSID, the CSID and the logout page URL once, at construction, from the private
 * "wftapi_open_data" preferences, and uses them to end a connection. commonDisconnect resets and
 * clears SessionManager when no CSID is stored. Otherwise it starts a DisconnectTask with an SSID
 * type code and the logout URL.
 */
package com.bw.wftapi.supplier.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.bw.wftapi.common.SsidType;
import com.bw.wftapi.logout.task.DisconnectTask;
import com.bw.wftapi.session.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DisConnectMgr {

    private String logoutUrl = null;
    /**
     * Static, so every new instance reassigns it; the values read from it are copied into instance
     * fields.
     */
    private static SharedPreferences sharedPrefs = null;
    private String ssid = null;
    private String csid = null;
    private Context mContext = null;

    public DisConnectMgr(Context context){
        this.mContext = context;
        sharedPrefs = mContext.getSharedPreferences("wftapi_open_data", Context.MODE_PRIVATE);
        //连接上的SSID
        ssid=sharedPrefs.getString("LinkSSID", null);
        csid=sharedPrefs.getString("CSID", null);
        //下线页
        logoutUrl=sharedPrefs.getString("logoutAPUrl", null);
    }

    public void commonDisconnect(){
        if(null==csid || csid.length()<=0){
            SessionManager.reset();
            SessionManager.clear();
        }else{
            // When a CSID is stored but no SSID is, nothing happens: no task starts and the
            // session is not reset.
            if (null != csid && null != ssid) {
                DisconnectTask launcher = new DisconnectTask(mContext, true,new Handler.Callback(){
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                        case Constant.MSG_AP_INFO:
                            try {
                                // This changes only the field; the logoutUrl handed to execute
                                // below is the value the field held when execute was called.
                                logoutUrl = ((JSONObject) msg.obj).getString("logoutUrl");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            return true;
                        }
                        return true;
                    }
                });
                // 未匹配到SSID类型时传0
                String typeValue = "0";
                // Compares the SSID with each type's toString, ignoring case, and sends that
                // type's value as text; "0" is sent when no name matches.
                for (SsidType type : SsidType.list()) {
                    if (type.toString().equalsIgnoreCase(ssid)) {
                        typeValue = String.valueOf(type.getValue());
                        break;
                    }
                }
                launcher.execute(new String[]{typeValue, logoutUrl});
            }
        }
    }
}
