package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.pingan.a.a.callback.BaseHttpCallback;
import com.pingan.a.a.callback.HttpRequest;
import com.pingan.a.a.callback.HttpResponse2;
import com.pingan.a.a.callback.HttpUtil;
import com.pingan.wanlitong.business.common.address.bean.AddressOperationResponse;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.util.JsonParser;

import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's requests, sent through its own HTTP layer (com.pingan.a.a.callback, under RequestManager) to
 * the hosts that Config's test environment picks, reach the stand-in and come back in the form the app's
 * beans read; what a job changes shows in the next request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerTest {

    @Before
    public void start() throws Exception {
        Server.start();
        Server.start(); // a second start in the same JVM is harmless
    }

    /** POSTs the form to the URL as RequestManager does and returns the body of the answer. */
    static String post(String url, String... keyValues) throws Exception {
        TreeMap<String, String> params = new TreeMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        CountDownLatch done = new CountDownLatch(1);
        String[] body = new String[1];
        BaseHttpCallback callback = new BaseHttpCallback(null) {
            @Override
            protected void onResult(HttpResponse2.ResultStatus status, Object data, int tag) {
                body[0] = status == HttpResponse2.ResultStatus.SUCCESS ? new String((byte[]) data, java.nio.charset.StandardCharsets.UTF_8) : status.name();
                done.countDown();
            }
        };
        HttpRequest request = new HttpRequest();
        request.method = 101;
        request.url = url;
        request.body = HttpUtil.buildQuery(params);
        request.callback = callback;
        com.pingan.a.a.callback.HttpDispatcher.dispatch(request);
        assertTrue("no answer from " + url, done.await(10, TimeUnit.SECONDS));
        return body[0];
    }

    static JsonObject result(String answer) {
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("body").getAsJsonObject("result");
    }

    static com.google.gson.JsonArray resultList(String answer) {
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("body").getAsJsonArray("result");
    }

    @Test
    public void theHomePageGetsTheDataFileInTheFormItsBeanReads() throws Exception {
        Home50Response home = JsonParser.parse(post(CmsUrl.HOME_5_0.getUrl(), "platform", "android", "hasFocus", "1"), Home50Response.class);
        assertTrue(home.isSuccess() && home.isResultSuccess());
        assertEquals("积分商城", home.getResult().getIcons().get(0).name);
        assertEquals(2, home.getResult().getFocus().size());
        assertEquals("油卡", home.getResult().getAds2().get(0).getRightAd().getName());
    }

    @Test
    public void theAddressBookKeepsWhatTheAddressScreensAddEditAndDelete() throws Exception {
        AddressOperationResponse added = JsonParser.parse(post(ServerUrl.ADD_ADDRESS.getUrl(), "addressId", "", "name", "李四",
                "province", "北京市", "city", "北京市", "area", "朝阳区", "address", "北京市朝阳区建国路2号", "mobile", "13900000000",
                "isDefault", "Y", "authType", "SHA1", "sign", "x"), AddressOperationResponse.class);
        assertTrue(added.isResultSuccess());
        JsonObject newest = null;
        for (com.google.gson.JsonElement address : resultList(post(ServerUrl.ADDRESS_LIST.getUrl()))) {
            newest = address.getAsJsonObject();
        }
        assertEquals("李四", newest.get("name").getAsString());
        String id = newest.get("addressId").getAsString();
        assertEquals(id, result(post(ServerUrl.GET_MEMBER_DEFAULT_SEND_ADDR.getUrl())).get("addressId").getAsString());

        post(ServerUrl.EDIT_ADDRESS.getUrl(), "addressId", id, "name", "王五", "mobile", "13900000000", "isDefault", "N");
        assertTrue(post(ServerUrl.ADDRESS_LIST.getUrl()).contains("王五"));
        assertTrue(JsonParser.parse(post(ServerUrl.DEL_ADDRESS.getUrl(), "addressId", id), AddressOperationResponse.class).isResultSuccess());
        assertFalse(post(ServerUrl.ADDRESS_LIST.getUrl()).contains("王五"));
        AddressOperationResponse again = JsonParser.parse(post(ServerUrl.DEL_ADDRESS.getUrl(), "addressId", id), AddressOperationResponse.class);
        assertFalse(again.isResultSuccess());
        assertEquals("地址不存在", again.getMessage());
    }

    @Test
    public void anOrderSpendsThePointsThatTheBalanceAndTheOrderListShowNext() throws Exception {
        CommonBean login = JsonParser.parse(post(ServerUrl.LOGIN_BY_MAIL_MOBILE_USERID.getUrl(), "userName", "zhangsan",
                "password", "x"), CommonBean.class);
        assertTrue(login.isSuccess());
        long before = Long.parseLong(result(post(ServerUrl.MY_ACCOUNT.getUrl())).get("availPoints").getAsString());
        JsonObject wallet = result(post(ServerUrl.GET_EXWALLET_POINTS.getUrl())).getAsJsonArray("exPointsList").get(0).getAsJsonObject();
        assertEquals("zhangsan", wallet.get("loginName").getAsString());

        JsonObject product = result(post(ServerUrl.SCOREMALL_PRODUCT_LIST.getUrl(), "type", "0", "cataAreaId", "", "pageNo", "1"))
                .getAsJsonArray("list").get(0).getAsJsonObject();
        JsonObject order = result(post(ServerUrl.SCOREMALL_CREATE_ORDER.getUrl(), "productId", product.get("productId").getAsString(),
                "productName", product.get("productName").getAsString(), "productNum", "2", "payType", "00",
                "points", product.get("purePointsPrice").getAsString()));
        assertFalse(order.get("isNeedPayMent").getAsBoolean());

        long spent = 2 * product.get("purePointsPrice").getAsLong();
        assertEquals(String.valueOf(before - spent), result(post(ServerUrl.GET_EXWALLET_POINTS.getUrl()))
                .getAsJsonArray("exPointsList").get(0).getAsJsonObject().get("points").getAsString());
        JsonObject newest = result(post(ServerUrl.URL_ORDER_CENTER.getUrl(), "orderType", "01", "pageNo", "1"))
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(order.get("orderId").getAsString(), newest.get("orderId").getAsString());
        assertEquals("success", result(post(ServerUrl.QUERY_SCORE_MALL_DEAL_RESULT.getUrl(), "orderId", order.get("orderId").getAsString()))
                .get("orderPayResult").getAsString());

        String tooDear = post(ServerUrl.SCOREMALL_CREATE_ORDER.getUrl(), "productNum", "1", "points", String.valueOf(before), "payType", "00");
        assertTrue(tooDear.contains("\"statusCode\":\"2001\"") && tooDear.contains("积分余额不足"));
    }
}
