/*
 * Runs a loading command from the page. "show" and "batch_show" replace the bridge's loading queue
 * and hand it to showLoadingQueue. "hide" dismisses the loading view the bridge holds now. Every
 * command first cancels the bridge's pending loadingDismissTask, so a step scheduled for an
 * earlier queue cannot act on the new one.
 */
package com.fenbenor.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jallelia.sdk.common.model.PALoadingInfo;
import com.jallelia.sdk.common.utils.PAUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadingCommandTask implements Runnable {
    final CashierBridge plugin;
    final String func;
    final String content;
    final Activity activity;

    LoadingCommandTask(final CashierBridge bridge, final String funcName, final String contentText, final Activity host) {
        this.plugin = bridge;
        this.func = funcName;
        this.content = contentText;
        this.activity = host;
    }

    @Override
    public void run() {
        PAUtils.e("func:" + this.func + ", content:" + this.content);
        // Runs before the empty-name check, so even an empty command cancels a pending dismissal.
        this.plugin.handler.removeCallbacks(this.plugin.loadingDismissTask);
        if (TextUtils.isEmpty(this.func)) {
            return;
        }
        if (this.func.equals("show")) {
            (this.plugin.loadingQueue = new ArrayList<PALoadingInfo>()).add(new PALoadingInfo(this.content, 0L));
            this.plugin.showLoadingQueue(this.activity, this.plugin.loadingQueue);
        } else if (this.func.equals("batch_show")) {
            final JSONArray timeArray1 = new JSONArray();
            timeArray1.put("sting1").put("string2");
            final JSONObject test1 = new JSONObject();
            try {
                test1.put("content", (Object)timeArray1);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("test", test1.toString());
            this.plugin.loadingQueue = new ArrayList<PALoadingInfo>();
            try {
                // content must be an object with parallel "content" and "time" arrays. For
                // example, {"content":["a","b"],"time":[2,5]} gives entries ("a",2) and ("b",5).
                final JSONObject json = new JSONObject(this.content);
                final JSONArray array1 = json.optJSONArray("content");
                final JSONArray timeArray2 = json.optJSONArray("time");
                // The count comes from the content array. A shorter time array gives 0 for the
                // extra entries through optLong.
                for (int size = array1.length(), i = 0; i < size; ++i) {
                    final String msg = array1.optString(i);
                    final long time = timeArray2.optLong(i);
                    final PALoadingInfo info = new PALoadingInfo(msg, time);
                    this.plugin.loadingQueue.add(info);
                }
            }
            catch (Exception e2) {
                // Bad JSON or a missing array ends here. The queue then holds a single entry
                // showing the exception message.
                this.plugin.loadingQueue.clear();
                this.plugin.loadingQueue.add(new PALoadingInfo(e2.getMessage(), 0L));
                this.plugin.showLoadingQueue(this.activity, this.plugin.loadingQueue);
            }
            this.plugin.showLoadingQueue(this.activity, this.plugin.loadingQueue);
        } else if (this.func.equals("hide") && this.plugin.loading != null && this.plugin.loading.isShowing()) {
            this.plugin.loading.dismiss();
            this.plugin.loading = null;
        }
    }
}
