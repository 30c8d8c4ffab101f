/*
 * Fetches cashier payment information for an order in two steps: it first settles on an access
 * token, then posts the order query with that token. Each step starts an AsyncTask, and the
 * calling thread waits on a lock object until the task's onPostExecute stores the result in a
 * field and notifies that lock. The token result is kept in refreshToken and then sent as the
 * accessToken of the payment query, so pay must run the two steps in that order. Endpoint URLs are
 * chosen once per class load from the hybridframemodel entry in config.properties.
 */
package com.fenbenor.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.jallelia.sdk.common.utils.PACrypto;
import com.jallelia.sdk.common.utils.PADeviceInfoUtil;
import com.jallelia.sdk.common.utils.PAUDIDUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentClient {

    /**
     * Guards that make a second refresh or query call return at once while one is already waiting;
     * each is set before its task starts and cleared after the wait ends.
     */
    private boolean paying;
    private boolean refreshing;
    /**
     * Monitors that the callers wait on; the matching deliver method takes the same monitor before
     * calling notifyAll.
     */
    private Object refreshLock = new Object();
    private Object paymentLock = new Object();

    /**
     * Holds the result of TokenRefreshTask rather than the stored refresh token: an access token,
     * a raw response body or null. queryPaymentInfo sends this value as accessToken.
     */
    private String refreshToken;
    /**
     * Response body of the last successful query, or null after a failed one; pay treats any
     * non-empty value as success.
     */
    private String paymentInfo;
    private TokenRefreshTask refreshTask;
    private PaymentInfoTask paymentTask;

    /**
     * Assigned once by the static initializer below and read by the tasks' background requests.
     */
    private static String cashierUrl = null;
    private static String paymentInfoUrl = null;

    static {
        // Loads config.properties through the class loader. An IOException while reading is only
        // printed, so a missing or unreadable entry ends in the RuntimeException below.
        Properties mProperties = new Properties();
        try {
            InputStream inputStream = PaymentClient.class.getClassLoader()
                    .getResourceAsStream("config.properties");
            try {
                mProperties.load(inputStream);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each known value picks a cashier URL for the token exchange and a payment-info URL for
        // the order query; for example, "stg5" selects the two test-ms hosts on ports 29443 and
        // 11380.
        String mEnvParams = mProperties.getProperty("hybridframemodel");

        if ("stg1".equals(mEnvParams)) {
            cashierUrl = "https://test-oauth.stg.payment.example:21443/map/sdk/cashier";
            paymentInfoUrl = "https://test-oauth.stg.payment.example:8443/mtp-web/sdk/op_query_sdk_cashier_payment_info.json";
        } else if ("stg5".equals(mEnvParams)) {
            cashierUrl = "https://test-ms.stg.payment.example:29443/map/sdk/cashier";
            paymentInfoUrl = "https://test-ms.stg.payment.example:11380/mtp-web/sdk/op_query_sdk_cashier_payment_info.json";
        } else if ("test".equals(mEnvParams)) {
            cashierUrl = "http://203.0.113.55:8093/map/sdk/cashier";
            paymentInfoUrl = "http://test3-mobile.stg.payment.example:8090/mtp-web/sdk/op_query_sdk_cashier_payment_info.json";
        } else if ("stg3".equals(mEnvParams)) {
            cashierUrl = "http://test3-www.stg.payment.example:8093/map/sdk/cashier";
            paymentInfoUrl = "http://test3-www.stg.payment.example:8090/mtp-web/sdk/op_query_sdk_cashier_payment_info.json";
        } else if ("prd".equals(mEnvParams)) {
            cashierUrl = "https://oauth.payment.example:443/map/sdk/cashier";
            paymentInfoUrl = "https://mobile.payment.example:443/mtp-web/sdk/op_query_sdk_cashier_payment_info.json";
        } else if ("stg2".equals(mEnvParams)) {
            cashierUrl = "https://test2-oauth.stg.payment.example:26443/map/sdk/cashier";
            paymentInfoUrl = "https://test2-ms.payment.example:6443/mtp-web/sdk/op_query_sdk_cashier_payment_info.json";
        } else if ("prdt".equals(mEnvParams)) {
            // prdt resolves to the same pair of production URLs as prd.
            cashierUrl = "https://oauth.payment.example:443/map/sdk/cashier";
            paymentInfoUrl = "https://mobile.payment.example:443/mtp-web/sdk/op_query_sdk_cashier_payment_info.json";
        } else {
            // Because this is thrown from a static initializer, it surfaces as
            // ExceptionInInitializerError and leaves PaymentClient unusable for the rest of the
            // process.
            throw new RuntimeException("invalid env params ");
        }
    }

    public PaymentClient() {
    }

    /**
     * Runs the token step first because the query reads the refreshToken field that the first step
     * fills. Returns true only when the query left a non-empty paymentInfo. If a query is already
     * in progress, that step is skipped and the existing value is reported. The calling thread
     * blocks in both steps until each task posts its result.
     */
    public boolean pay(Context context, String merchantNo, String appId, String clientId, Map<String, String> paramMap, String signature) {
        refreshAccessToken(context, paramMap, signature);
        queryPaymentInfo(context, merchantNo, appId, clientId, paramMap, signature);
        return !TextUtils.isEmpty(paymentInfo);
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Decides the token for the query. The task uses paramMap's accessToken if one is present;
     * otherwise it exchanges the refresh token stored in shared preferences. The caller waits
     * until deliverRefreshToken has written the result to the field.
     */
    private void refreshAccessToken(Context context, Map<String, String> paramMap, String mData) {
        if (!refreshing) {
            refreshing = true;
            refreshTask = new TokenRefreshTask();
            // The stored value is Base64 text. It is decoded and decrypted with PACrypto, keyed by
            // PAUDIDUtil.uuid; when the preference is absent, the local token stays null and only
            // paramMap's accessToken can be used.
            String authorization = context.getSharedPreferences("sp_token_name", Context.MODE_PRIVATE)
                    .getString("key_refresh_token", null);
            String refreshToken = null;
            if (!TextUtils.isEmpty(authorization)) {
                byte[] byteArray = Base64.decode(authorization.getBytes(), Base64.DEFAULT);
                PACrypto crypto = new PACrypto();
                refreshToken = crypto.decrypt(byteArray, PAUDIDUtil.uuid(context));
            }
            // The task is started while this thread holds refreshLock, and deliverRefreshToken
            // must take the same lock to notify. The notify therefore cannot fire between execute
            // and wait, because wait() is what releases the lock.
            synchronized (refreshLock) {
                // From API 11 the task runs on the shared thread pool explicitly; older releases
                // use execute(). The parameter order must match requestRefreshedToken: access
                // token, sign data, stored refresh token.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramMap.get("accessToken"), mData, refreshToken);
                } else {
                    refreshTask.execute(paramMap.get("accessToken"), mData, refreshToken);
                }
                try {
                    // An interrupt is only printed, and the method carries on as if the token had
                    // arrived, leaving the field at whatever it held before.
                    refreshLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            refreshing = false;
            return;
        }
    }

    /**
     * Uses the same lock-and-wait pattern as refreshAccessToken, but on paymentLock. It gathers
     * device data first and passes eight strings whose order must match the indexes in
     * requestPaymentInfo; refreshToken here is the token produced by the previous step.
     */
    private void queryPaymentInfo(Context context, String merchantNo, String appId, String clientId, Map<String, String> paramMap, String signature) {
        if (!paying) {
            paying = true;
            paymentTask = new PaymentInfoTask();
            String dataCollectionInfo = PADeviceInfoUtil.getDataCollectionInfo(context);
            synchronized (paymentLock) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    paymentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            merchantNo, appId, clientId, paramMap.get("orderId"), paramMap.get("protocolNo"),
                            signature, refreshToken, dataCollectionInfo);
                } else {
                    paymentTask.execute(merchantNo, appId, clientId, paramMap.get("orderId"), paramMap.get("protocolNo"),
                            signature, refreshToken, dataCollectionInfo);
                }
                try {
                    paymentLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            paying = false;
        }
    }

    /**
     * Posts the order query off the calling thread and hands the response body, or null, back
     * through deliverPaymentInfo.
     */
    public class PaymentInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestPaymentInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            deliverPaymentInfo(result);
        }

        /**
         * Index layout: 0 merchant number, 1 app id, 2 client id, 3 order id, 4 protocol number, 5
         * merchant signature, 6 access token, 7 device data. Returns the body of an HTTP 200
         * response, and null for any other status or for a caught IOException or JSONException.
         */
        protected String requestPaymentInfo(String... array) {
            String merchantNo = array[0];
            String appId = array[1];
            String clientId = array[2];
            String orderId = array[3];
            String protocolNo = array[4];
            String merchantSignature = array[5];
            String accessToken = array[6];
            String dataCollection = array[7];

            // Creates a fresh client per call with 30 second connect and read timeouts; the
            // finally block shuts it down.
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter("http.connection.timeout", 30000);
            client.getParams().setParameter("http.socket.timeout", 30000);

            HttpPost post = new HttpPost(paymentInfoUrl);
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("clientId", clientId);
                jsonObj.put("operationType", "op_query_sdk_cashier_payment_info");
                jsonObj.put("appId", appId);
                jsonObj.put("orderId", orderId);
                //非必填项
                if (!TextUtils.isEmpty(protocolNo)) {
                    // The protocol number is sent under the field name contractNo.
                    jsonObj.put("contractNo", protocolNo);
                }
                // When a token is present, it is sent both in the JSON body and as an accessToken
                // header.
                if (!TextUtils.isEmpty(accessToken)) {
                    jsonObj.put("accessToken", accessToken);
                }
                jsonObj.put("merchantNo", merchantNo);
                jsonObj.put("merchantSignature", merchantSignature);
                StringEntity stringEntity = new StringEntity(jsonObj.toString(), "UTF-8");
                stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
                post.setEntity(stringEntity);

                // The devInfo header carries the device data string collected from
                // PADeviceInfoUtil.
                post.setHeader("devInfo", dataCollection);
                if (!TextUtils.isEmpty(accessToken)) {
                    post.setHeader("accessToken", accessToken);
                }
                HttpResponse response = client.execute(post);
                if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                    return EntityUtils.toString(response.getEntity());
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        /**
         * Runs from onPostExecute. The field is written before taking the lock, so the caller
         * woken in queryPaymentInfo reacquires the monitor and sees the new value.
         */
        protected void deliverPaymentInfo(String result) {
            super.onPostExecute(result);
            paymentInfo = result;
            synchronized (paymentLock) {
                paymentLock.notifyAll();
            }
        }
    }

    public class TokenRefreshTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return requestRefreshedToken(params);
        }

        @Override
        protected void onPostExecute(String result) {
            deliverRefreshToken(result);
        }

        /**
         * Handles three cases. A non-empty access token from the caller is returned unchanged with
         * no request. With no access token but a stored refresh token, it posts an exchange_token
         * request. With neither, it returns null.
         */
        protected String requestRefreshedToken(String... array) {
            String token = null;
            String accessToken = array[0];
            String data = array[1];
            String refreshToken = array[2];
            if (TextUtils.isEmpty(accessToken)) {
                if (!TextUtils.isEmpty(refreshToken)) {
                    HttpClient client = new DefaultHttpClient();
                    client.getParams().setParameter("http.connection.timeout", 30000);
                    client.getParams().setParameter("http.socket.timeout", 30000);

                    HttpPost post = new HttpPost(cashierUrl);
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("serviceCode", "exchange_token");
                        jsonObj.put("grantType", "refresh_token");
                        jsonObj.put("signData", data);
                        jsonObj.put("refreshToken", refreshToken);
                        StringEntity stringEntity = new StringEntity(jsonObj.toString(), "UTF-8");
                        stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
                        post.setEntity(stringEntity);

                        HttpResponse response = client.execute(post);
                        if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                            String jsonResult = EntityUtils.toString(response.getEntity());
                            JSONObject jsonObjResult = new JSONObject(jsonResult);
                            // rCode 1000 returns the accessToken field, which optString turns into
                            // an empty string if absent. Any other code returns the whole response
                            // body, and a non-200 status leaves the result null.
                            if ("1000".equals(jsonObjResult.optString("rCode"))) {
                                token = jsonObjResult.optString("accessToken");
                            } else {
                                token = jsonResult;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        client.getConnectionManager().shutdown();
                    }
                }
            } else {
                token = accessToken;
            }
            return token;
        }

        /**
         * Stores the result in the outer refreshToken field, then wakes the caller waiting in
         * refreshAccessToken.
         */
        protected void deliverRefreshToken(String result) {
            super.onPostExecute(result);
            refreshToken = result;
            synchronized (refreshLock) {
                refreshLock.notifyAll();
            }
        }
    }
}
