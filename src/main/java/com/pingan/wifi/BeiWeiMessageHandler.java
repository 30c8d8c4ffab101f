/*
 * Turns supplier events, delivered as Message codes 0 to 4, into log lines and ConnectorCallback
 * reports tagged WifiOperator.BEI_WEI, using the listener of the task it was built with. Codes 0
 * and 2 are only logged. Code 1 reports a connect failure, 3 a connection awaiting validation, and
 * 4 the disconnect outcome.
 */
package com.pingan.wifi;

import android.os.Handler;
import android.os.Message;

final class BeiWeiMessageHandler extends Handler{
	final BeiWeiLoginTask task;

	BeiWeiMessageHandler(final BeiWeiLoginTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(final Message message) {
		final int what = message.what;
        switch (what){
	        case 0:
	        	WifiLogger.logToString(String.format("connect action change: %s", "" + message.obj));
	            break;
	        case 1:
	        	WifiLogger.logToString(String.format("connect fail: %s; result code: %d", "" + message.obj, message.arg1));
        		// Result code 10005 is reported with ConnectFailReason.NetWorkAuthentication and a
        		// fixed message. Any other code passes ConnectFailReason.None with obj's text,
        		// e.g. arg1 10001 and obj "x" give CardRecord("10001", "x", null).
        		if("10005".equals(message.arg1) || message.arg1 == 10005){
        			task.listener.onWifiStateChange(WifiOperator.BEI_WEI, ConnectState.ConnectFail, ConnectFailReason.NetWorkAuthentication, new CardRecord(message.arg1 + "", "北纬连接Chinat时需要网络鉴权", null));
        		}else{
        			task.listener.onWifiStateChange(WifiOperator.BEI_WEI, ConnectState.ConnectFail, ConnectFailReason.None, new CardRecord(message.arg1 + "", message.obj+"", null));
        		}
	            break;
	        case 2:
	        	WifiLogger.logToString(String.format("connect state change: %s", "" + message.obj));
	            break;
	        case 3:
	        	WifiLogger.logToString(String.format("connect success: %s", message.obj));
	        	// Success carries no result code, so the record's first field is empty; obj is
	        	// turned into a string, and a null obj becomes "null".
	        	task.listener.onWifiStateChange(WifiOperator.BEI_WEI, ConnectState.ConnectedWaitValid, ConnectFailReason.None, new CardRecord("", message.obj+"", null));
	            break;
	        case 4:
	        	WifiLogger.logToString(String.format("disconnection result: %b", message.obj));
	        	// obj must be a non-null Boolean or unboxing throws. A failed disconnect reports
	        	// DisconnectFail.
	        	if((Boolean)message.obj)
	        		task.listener.onWifiStateChange(WifiOperator.BEI_WEI, ConnectState.Disconnected, ConnectFailReason.None, new CardRecord("", "disconnect success", null));
	        	else
	        		task.listener.onWifiStateChange(WifiOperator.BEI_WEI, ConnectState.DisconnectFail, ConnectFailReason.None, new CardRecord("", "disconnect fail", null));
	        		
	            break;
	        default:
        		break;
        }

        super.handleMessage(message);
    }
}
