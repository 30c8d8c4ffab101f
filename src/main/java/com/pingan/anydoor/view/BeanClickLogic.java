/*
 * Handles taps on plugin bean views whose default tag holds a PluginInfo, and decides how to open
 * the plugin's URL in CommonWebViewActivity: directly, after an SSO login, or through a signed H5
 * login page. beanOnclickListener is the entry point. It closes SecondMenu when sliding is off,
 * drops quick repeat clicks and branches on needLogin. Login goes through PAAnydoor's
 * loginListener with a one-shot SsoLoginListener. Its result reopens the view, shows a toast or
 * falls back to startRYMH5LoginActivity.
 */
package com.pingan.anydoor.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.control.mgmt.UrlUtil;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.model.LoginInfo;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.ui.activity.CommonWebViewActivity;
import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.anydoor.util.AnydoorConstants;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.SHASignUtils;
import com.pingan.anydoor.view.secondMenu.SecondMenu;
import com.pingan.frame.tools.ClickTimeSpanUtil;
import com.pingan.frame.tools.CommonUtils;

import java.net.URLEncoder;

public class BeanClickLogic {

	private static BeanClickLogic beanClickLogic;
	private static String TAG = "userSys";
	
	/**
	 * Creates the shared instance on the first call and returns that same one afterward.
	 */
	public static BeanClickLogic getInstance() {
	    if (beanClickLogic == null) {
	    	beanClickLogic = new BeanClickLogic();
	    }
		return beanClickLogic;
	}

	public View.OnClickListener beanOnclickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// When isLeftAndRightSliding is false, a tap only closes the second menu and opens
			// nothing.
			if(!AnydoorConstants.isLeftAndRightSliding) {
				SecondMenu.getInstance().dismiss();
			} else {
				PluginInfo p = (PluginInfo) v.getTag();
				
				// A click within 2000 ms of the previous one is ignored.
				if(!ClickTimeSpanUtil.isFastDoubleClick(2000L))
				{
					AnydoorLog.i(TAG, "bean clicked...");
					// A missing PluginInfo or needLogin leaves this empty, which falls through to
					// startView, where a null tag ends in the unknown-url toast.
					String needLogin = "";
					if(p != null && p.needLogin != null)
						needLogin = p.needLogin;
					
					LoginInfo loginInfo = PAAnydoor.getInstance().getLoginInfo();
	                String ticket = loginInfo.getMamc_sso_ticket();
	                AnydoorLog.i(TAG, "token before click bean  hasTicket="+!TextUtils.isEmpty(ticket)+"  needLogin="+needLogin);
	                // "Y" requires an SSO ticket, "N" opens p.url with an empty title and method,
	                // and any other value goes through startView, which sends the plugin title and
	                // "post".
	                if (needLogin.equals("Y")) {
	                	/*判断是否需要SSO的票据*/
	                	isLogin(ticket, v);
	                } else if (needLogin.equals("N")) {
	                	CommonWebViewActivity.actionStart(v.getContext(), null, p.url, "", p.pluginUid,
								"", v);
	                } else
	                	startView(v);
		        }
			} // end of if else
		} // end of onclik
	};
	
    /**
     * With a ticket the view opens at once; without one, login starts through the host's
     * loginListener, or the user only sees a toast when none is registered.
     */
    private void isLogin(String ticket, View v)
    {
        if(TextUtils.isEmpty(ticket))
		{
			if(PAAnydoor.getInstance().loginListener!= null)
			{
			    startLoginActivity(v);
			}
			else
			{
                // 提示用户请先登录
                Toast.makeText(v.getContext(), "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
	        // 执行打开涌现页面
	        startView(v);
		}
    }
    
    private void startView(View v) {
        if (v == null)
            return;
        startWebViewActivity(v);
    }
	
    /**
     * The listener clears itself first in the callback, so a later login result does not reopen
     * this view, and it is registered before the host's login screen is started.
     */
    private void startLoginActivity(final View v) 
    {
        if(PAAnydoor.getInstance().loginListener!= null)
        {
            PAAnydoor.getInstance().setSsoLoginListener(new PAAnydoor.SsoLoginListener()
            {
                @Override
                public void SsoLoginFinish(int result)
                {
                	PAAnydoor.getInstance().setSsoLoginListener(null);
                    if(result == PAAnydoor.LoginSuccess)
                    {
                    	 startView(v);
                    }
                    else if(result == PAAnydoor.LoginFail)
                    {
		        	   // The failure toast is posted through v.post so it runs on the view's UI
		        	   // thread.
		        	   v.post(new Runnable() {
		        		  
						@Override
						public void run() 
						{
							Toast.makeText(v.getContext(), "服务繁忙，请稍候重试！", Toast.LENGTH_SHORT).show();
						}
					});
		        	   
                    }
                    else if(result == PAAnydoor.LoginUnhanler)
                    {
                        // LoginUnhanler means the host did not handle login, so the signed H5
                        // login page opens with the plugin URL as its returnURL.
                        PluginInfo p = (PluginInfo) v.getTag();
                    	startRYMH5LoginActivity(v, p.url);
                    }
                }
            });
            // 启动登录
           PAAnydoor.getInstance().loginListener.startLoginActivity();
        }
    }

    private void startWebViewActivity(View v) {
    	
    		int[] location = new int[2];
    		// Window coordinates go under the keyed tag R.id.XY_TAG, which is separate from the
    		// default tag read next, so the PluginInfo is not overwritten.
    		v.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标

    		v.setTag(R.id.XY_TAG,location); 
    	
        PluginInfo p = (PluginInfo) v.getTag();
        // A null tag or a null or empty URL shows a toast and opens no activity.
        if (p == null || p.getUrl() == null || p.getUrl().equals("")) {
        	Toast.makeText(v.getContext(), "无法打开,未知的url", Toast.LENGTH_SHORT).show();
            return;
        }
        AnydoorLog.i(TAG, "url====> STARTWEBVIEW"+p.getUrl());
        CommonWebViewActivity.actionStart(v.getContext(), null, p.getUrl(),
                p.getTitle(),  p.getPluginUid(), "post", v);
    }
    
    public static void sendBeanViewOpenedBroadcast(Context context) {
        // The action name is built by PAAnydoor.getBroadCastName from this base name, so receivers
        // must register for the built name.
        String viewOpenedAction = PAAnydoor.getBroadCastName("com.pingan.anydoor.broadcast.plugin.view.opened");
        Intent mIntent = new Intent(viewOpenedAction);
        context.sendBroadcast(mIntent);
    }
    
    /*    打开RYM H5 登录页面
    */
    public void startRYMH5LoginActivity(View v, String url)
    { 
    	// Does nothing if no H5 login page is configured. Otherwise it signs the raw values in a
    	// fixed order and builds a query from the URL-encoded values plus the signature.
    	AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
    	String rymH5LoginUrl = AnydoorConfig.getConfig(UrlUtil.getRYMH5LoginPage);
    	if (!CommonUtils.StringIsNull(rymH5LoginUrl)) {
			String appId = anydoorInfo.appId;
			// mamcAppId is the same appId value.
			String mamcAppId = anydoorInfo.appId;
    		String returnURL = url;
    		String registerURL = "";
    		String key = PAAnydoor.getInstance().loginKey;//登陆key
    		// 获取时间戳
    		String timestamp = System.currentTimeMillis() + "";
    		// 拼接待签名内容
    		StringBuffer sbContent = new StringBuffer();
    		// With appId "a1" and timestamp "1000", the signed text is
    		// "appId=a1&timestamp=1000&mamcAppId=a1&returnURL=<url>&registerURL=", with the values
    		// left unencoded.
    		sbContent.append("appId=").append(appId)
    				.append("&timestamp=").append(timestamp)
    				.append("&mamcAppId=").append(mamcAppId)
    				.append("&returnURL=").append(returnURL)
    				.append("&registerURL=").append(registerURL);
    		// 按照规则计算签名
    		String signature = "";
    		// With a null or empty loginKey the signature stays empty but is still sent.
    		if (key != null && !key.equals("")) {
    			SHASignUtils shaSignUtils = new SHASignUtils(key);
    			signature = shaSignUtils.sign(sbContent.toString());
    		}

    		// 构造URL和参数
    		StringBuffer sbContent1 = new StringBuffer();
    		sbContent1.append("signType=SHA1&")
    			.append("signature=").append(encode(signature)).append("&")
    			.append("appId=").append(encode(appId)).append("&")
    			.append("timestamp=").append(encode(timestamp)).append("&")
    			.append("mamcAppId=").append(encode(mamcAppId)).append("&")
    			.append("returnURL=").append(encode(returnURL)).append("&")
    			.append("registerURL=").append(encode(registerURL));
    		String Loginurl = rymH5LoginUrl + "?" + sbContent1;
		
			AnydoorLog.i(TAG, "打开H5页面  Loginurl = "+Loginurl);
			PluginInfo p = (PluginInfo) v.getTag();
            String pluginId = "";
			// Without a PluginInfo tag the plugin id is passed as an empty string.
			if (p != null && p.pluginUid != null) {
				pluginId = p.pluginUid;
			}
			
			CommonWebViewActivity.actionStart(v.getContext(), null, Loginurl, "", pluginId, "", v);
    	}
    }
    
    private static String encode(String message) {
    	// The one-argument URLEncoder.encode uses the platform default charset and turns spaces
    	// into '+'.
    	return URLEncoder.encode(message);
    }
}
