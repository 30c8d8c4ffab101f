/*
 * Sends the request that fetches the continue-payment address of a group-buy order. It builds the
 * default header map, adds the order id, member id and a fixed "from" field, and signs the map. It
 * then passes the map to a CommonNetHelper, whose reply goes to the handler given at construction,
 * tagged with REQUEST_CONTINUE_PAY_URL.
 */
package com.pingan.wanlitong.business.order.util;

import android.content.Context;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.Map;

public class DianpingRequestDataUtil {
    /**
     * Request code sent with the call so the handler can tell this reply apart from others.
     */
    public static final int REQUEST_CONTINUE_PAY_URL = 0x0001;
    private Context context;
    private HttpDataHandler httpDataHandler;

    public DianpingRequestDataUtil(Context context) {
        this.context = context;
        // The context must itself implement HttpDataHandler, or this cast throws
        // ClassCastException.
        this.httpDataHandler = (HttpDataHandler) context;
    }

    public DianpingRequestDataUtil(Context context, HttpDataHandler httpDataHandler) {
        this.context = context;
        this.httpDataHandler = httpDataHandler;
    }

    /**
     * 续接支付路径
     *
     * @param orderId
     */
    public void requestContinuePayUrl(String orderId) {
        Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(context);
        maps.put("orderId", orderId);
        maps.put("memberId", UserInfoCommon.getInstance().getUserInfo().memberId);
        maps.put("from", "version_optimization");
        WLTTools.signM2Map(maps);
        CommonNetHelper netHelper = new CommonNetHelper(httpDataHandler);
        netHelper.requestNetData(maps, ServerUrl.DIANPING_CONTINUE_BUY.getUrl(), REQUEST_CONTINUE_PAY_URL, context);
    }
}
