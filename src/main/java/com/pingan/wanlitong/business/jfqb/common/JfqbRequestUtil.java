/*
 * Asks the server which payment modes apply to a given number of points. The reply goes to an
 * HttpDataHandler, tagged with REQUEST_PAY_MODE so the handler can tell this response from others.
 */
package com.pingan.wanlitong.business.jfqb.common;

import android.content.Context;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.Map;

/**
 * 支付方式请求类
 */
public class JfqbRequestUtil {

    /**
     * 请求支付类型
     */
    public static final int REQUEST_PAY_MODE = 1;
    private Context context;
    /**
     * 更新数据的监听类
     */
    private HttpDataHandler httpDataHandler;


    /**
     * This form casts the context itself to HttpDataHandler, so the context must implement it or
     * construction throws ClassCastException.
     */
    public JfqbRequestUtil(Context context) {
        this.context = context;
        this.httpDataHandler = (HttpDataHandler) context;
    }

    public JfqbRequestUtil(HttpDataHandler httpDataHandler, Context context) {
        this.context = context;
        this.httpDataHandler = httpDataHandler;
    }

    /**
     * 按积分数请求可用的支付方式
     */
    public void requestPayMode(long points) {
        // The points entry is put into the default header map before signM2Map runs, so it is
        // already in the map when the map is signed.
        Map<String, String> map = WLTTools.getM2DefaultHeaderMap(context);
        map.put("points", points + "");
        WLTTools.signM2Map(map);
        CommonNetHelper commonNetHelper = new CommonNetHelper(httpDataHandler);
        commonNetHelper.requestNetData(map, ServerUrl.GET_PAY_MODE.getUrl(), REQUEST_PAY_MODE, context);
    }
}
