/*
 * Runs on the handler's thread and turns the message codes sent by ChinaNetLoginTask,
 * ChinaNetDialerListener and HeartbeatTask into ConnectorCallback reports tagged
 * WifiOperator.CHINA_NET, updating the static ChinaNetLoginTask.loggedIn as it goes. Codes 100,
 * 102 and 108, and any unknown code, produce no listener call; 104 only logs the licence state.
 */
package com.pingan.wifi;

import android.os.Handler;
import android.os.Message;

final class ChinaNetMessageHandler extends Handler{
	final ChinaNetLoginTask task;

	ChinaNetMessageHandler(final ChinaNetLoginTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(final Message message) {
		final int what = message.what;
		switch (what) {
			case 103: {
				WifiLogger.logDebugTagged("WifiSdk", "请连接ChianNet热点后，再进行登录！");
				this.task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.ConnectFail, ConnectFailReason.None, new CardRecord("请连接ChianNet热点后", "", null));
				break;
			}
			case 105: {
				WifiLogger.logToString("非时长卡账号，请使用时长卡账号登录！");
				// Codes 105 and 107 clear loggedIn before reporting, while 103 and 202 report a
				// failure without touching it.
				ChinaNetLoginTask.loggedIn = false;
				this.task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.CardError, ConnectFailReason.None, new CardRecord("无效的时长卡账号",(message.obj)+"",null));
				break;
			}
			case 107: {
				WifiLogger.logDebugTagged("WifiSdk", "取消登录");
				ChinaNetLoginTask.loggedIn = false;
				this.task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.ConnectFail, ConnectFailReason.None, new CardRecord("取消登录",(message.obj)+"",null));
				break;
			}
			case 108: {
				WifiLogger.logDebugTagged("WifiSdk", "请先初始化API！");
				break;
			}
			case 109: {
				WifiLogger.logDebugTagged("WifiSdk", "您当前已经可以上网！");
				// Code 109, sent when login returns -1, sets loggedIn and reports
				// ConnectedWithoutLogin.
				ChinaNetLoginTask.loggedIn = true;
				this.task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.ConnectedWithoutLogin, ConnectFailReason.None, new CardRecord("您当前已经可以上网","",null));
				break;
			}
			case 201: {
				this.task.api.getLoginTime();
				this.task.api.getTimeLeft();
				// Code 201 arrives each second from HeartbeatTask after a successful login and
				// pushes the API's login time and time left to the listener.
				this.task.listener.onWifiCardInfoChange(WifiOperator.CHINA_NET, this.task.api.getLoginTime(), this.task.api.getTimeLeft());
				break;
			}
			case 101: {
				// obj is the Integer login result from onLoginResult. The reported outcome follows
				// api.isLogined() rather than that code, and the code is turned into a string for
				// the record.
				final Integer n = (Integer) message.obj;
				final String statusMsg = this.task.api.getStatusMsg(n);
				WifiLogger.logInfo("dx login result " + statusMsg);
				ChinaNetLoginTask.loggedIn = this.task.api.isLogined();
				WifiLogger.logInfo("isLogin " + ChinaNetLoginTask.loggedIn);
				if (ChinaNetLoginTask.loggedIn) {
					this.task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.ConnectedWaitValid, ConnectFailReason.None, new CardRecord(statusMsg,n+"",null));
				} else {
					this.task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.ConnectFail, ConnectFailReason.None, new CardRecord(statusMsg,n+"",null));
				}
				break;
			}
			case 106: {
				// obj must be an Integer logout status. Only 101 clears loggedIn and cancels the
				// heartbeat; 100, 102 and any other value set loggedIn true and report
				// DisconnectFail, e.g. 102 reports DisconnectFail with code "102".
				final int intValue = (Integer) message.obj;
				if (intValue == 101) {
					ChinaNetLoginTask.loggedIn = false;
				} else {
					ChinaNetLoginTask.loggedIn = true;
				}
				String s = "登出中";
				if (intValue == 100) {
					s = "登出中";
				} else if (intValue == 101) {
					s = "登出成功";
					if (ChinaNetLoginTask.heartbeatTask != null) {
						ChinaNetLoginTask.heartbeatTask.cancel();
					}
				} else if (intValue == 102) {
					s = "登出失败";
				}
				if (!ChinaNetLoginTask.loggedIn) {
					this.task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.Disconnected, ConnectFailReason.None, new CardRecord(s,intValue+"",null));
				} else {
					this.task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.DisconnectFail, ConnectFailReason.None, new CardRecord(s,intValue+"",null));
				}
				break;
			}
			case 202: {
				WifiLogger.logDebugTagged("WifiSdk", "因\u2eb4络原因取消当前认证");
				this.task.listener.onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.ConnectFail, ConnectFailReason.None, new CardRecord("因\u2eb4络原因取消当前认证",(message.obj)+"",null));
				break;
			}
			case 104: {
				// Licence codes other than 0, 55, 54 and -1 are ignored; a null obj would throw on
				// unboxing.
				switch ((Integer) message.obj) {
					case 0: {
						WifiLogger.logDebugTagged("WifiSdk", "证书有效");
						break;
					}
					case 55: {
						WifiLogger.logDebugTagged("WifiSdk", "证书有效期已经过了");
						break;
					}
					case 54: {
						WifiLogger.logDebugTagged("WifiSdk", "校验失败，非法请求");
						break;
					}
					case -1: {
						WifiLogger.logDebugTagged("WifiSdk", "网络不稳定");
						break;
					}

				}
				break;
			}
		}
	}
}
