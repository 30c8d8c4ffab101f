/*
 * Builds a signed request for share text of a given type and sends it through CommonNetHelper. The
 * reply goes, under request code REQUST_SHARE_CONTENT, to the HttpDataHandler that the constructor
 * takes from the Context. Callers pick the type from the constants declared here.
 */
package com.pingan.wanlitong.business.dazhongdianping.util;

import android.content.Context;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.Map;

public class DianpingRequestUtil {

    /** 分享内容请求 */
    public static final int REQUST_SHARE_CONTENT = 100;

    /**
     * 产品专题
     */
    public static final int PRODUCT_TYPE = 3;
    /**
     * 商户及商户专辑
     */
    public static final int MERCHANT_TYPE = 7;
    /**
     * 买啊专辑
     */
    public static final int BUYAH_ALBUM_TYPE = 8;

    private Context context;
    private HttpDataHandler httpDataHandler;

    /**
     * The Context must also implement HttpDataHandler, otherwise the cast throws
     * ClassCastException.
     */
    public DianpingRequestUtil(Context context) {
        this.context = context;
        httpDataHandler = (HttpDataHandler) context;
    }

    public void requestShareContent(int type) {
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("section", "0");
        maps.put("type", type + "");
        maps.put("platform", "android");

        // The signature covers the parameters as sorted by CommonHelper, with a fixed suffix
        // appended, so it has to be added after every other parameter is in the map.
        maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(context, maps)
                + "YOUR_CMS_PRIVATE_KEY"));
        CommonNetHelper netHelper = new CommonNetHelper(httpDataHandler);
        netHelper.requestNetData(maps, CmsUrl.REQUEST_SHARE_TEXT.getUrl(), REQUST_SHARE_CONTENT, context);

    }

}
