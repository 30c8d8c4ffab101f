/*
 * Fetches operation messages from a configured server endpoint, stores them encrypted in the
 * t_oprmsg table, and reads them back into an in-memory list sorted by index for display.
 * refreshIfDue decides from stored request time and result whether to call sendRequest. On
 * success, handleResponse rewrites the table, loadMessages rebuilds the list, and an update event
 * is posted, in that order. getOperationMsgs reads only the in-memory list, so it has no operation
 * messages until loadMessages has run at least once. The singleton shares messages, isRequesting
 * and lastReqTime across these calls, and the preference keys persist the request time and result.
 */
package com.pingan.anydoor.module.pmsg;

import android.content.ContentValues;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfasynchttp.http.RequestParams;
import com.garnonia.hyperion.core.hfdatabase.HFDBResultSet;
import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfjson.HFJson;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.InitialConfigManager;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.db.DBManager;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.http.HttpManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.msgcenter.MsgDisplayCache;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;
import com.pingan.anydoor.module.pmsg.model.BlueOperationMassage;
import com.pingan.anydoor.module.pmsg.model.BlueOperationMsgBody;
import com.pingan.anydoor.module.pmsg.model.BlueOperationMsgVo;
import com.pingan.anydoor.module.pmsg.model.OperationMsg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BlueOperationMsgManager {

    private static final String TAG = "ADBlueOperationMsgManager";

    private static volatile BlueOperationMsgManager instance;
    /**
     * Replaced as a whole at the end of loadMessages, never changed in place, so a reader sees
     * either the old list or the new one.
     */
    private List<BlueOperationMsgVo> messages;

    /**
     * 600000 ms, compared with the stored time of the last successful request.
     */
    private long SUCCESS_REQ_INTERVAL = 10 * 60 * 1000; //十分钟
    /**
     * 60000 ms, compared with lastReqTime after a failed request.
     */
    private long failReqInterval = 1 * 60 * 1000; //一分钟
    /**
     * Kept only in memory, so it starts at 0 in each new process and the failure interval counts
     * as already passed at first.
     */
    long lastReqTime = 0;

    private static int FLAG_ACTIVE = 1;
    private static int FLAG_INACTIVE = 2;

    private BlueOperationMsgManager() {

    }

    public static BlueOperationMsgManager getInstance() {
        if (instance == null) {
            synchronized (BlueOperationMsgManager.class) {
                if (instance == null) {
                    instance = new BlueOperationMsgManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any parse error, a non-"0" code or a missing body leaves the table untouched. The new
     * version is saved before the rows are replaced, so the same version arriving again skips the
     * database write.
     */
    private void handleResponse(String ret) {
        if (!TextUtils.isEmpty(ret)) {
            BlueOperationMassage iconMassage = null;
            try {
                iconMassage = HFJson.parse(ret, BlueOperationMassage.class);
            } catch (IOException e) {
                HFLogger.e(TAG, e);
            }
            if (iconMassage != null) {
                String code = iconMassage.getCode();
                if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                    BlueOperationMsgBody data = iconMassage.getBody();
                    if (data != null) {

                        String nowVersion = PreferencesUtils.getStringWithDefault(PAAnydoor.getInstance().getContext(), "dataVersion", "");
                        String newVersion = data.getDataVersion();

                        // Only rewrite the stored messages when the server data version changed
                        if (nowVersion != null && !nowVersion.equals(newVersion)) {
                            PreferencesUtils.saveString(PAAnydoor.getInstance().getContext(), "dataVersion", newVersion);

                            List<ContentValues> list = toContentValues(data.getData());
                            HFLogger.i(TAG, "Save the operation message to database---------->");
                            DBManager.getInstance().replaceAll("t_oprmsg", null, list, 1);
                        }
                    }
                }
            }
        }
    }

    private static void postUpdateEvent() {
        EventBus.getDefault().post(new BusEvent(5, null));
    }

    /**
     * Set before the request and cleared in both callbacks, so a second call made while a request
     * is in flight does nothing.
     */
    boolean isRequesting = false;

    private void sendRequest(boolean isPost) {
        String url = ADConfigManager.getInstance().getConfig("getBlueOperationMsg");
        AnydoorInfo anydoorInfo = PAAnydoor.getInstance().getAnydoorInfo();
        // A missing URL or missing required app info skips the request without recording a time or
        // result, so the next refreshIfDue checks again.
        if (!isRequesting && !TextUtils.isEmpty(url) && AnydoorDatabase.IconTable.hasRequiredInfo(anydoorInfo)) {

            RequestParams params = AnydoorDatabase.IconTable.buildRequestParams(anydoorInfo);

            HFLogger.i(TAG, "Request BlueOperationMsg----->  " + url + "?" + params);

            isRequesting = true;
            HttpManager.getInstance().request(url, params, new HttpResponseCallback() {
                @Override
                public void onSuccess(byte[] responseBody) {
                    String ret = new String(responseBody);
                    HFLogger.i(TAG, "Request BlueOperationMsg Success-------> " + ret);
                    // The table is written before loadMessages reads it, and the event is posted
                    // after, so listeners that call getOperationMsgs see the refreshed list.
                    handleResponse(ret);
                    loadMessages();
                    postUpdateEvent();
                    isRequesting = false;
                    PreferencesUtils.saveBoolean(PAAnydoor.getInstance().getContext(), "buleMessageReqRsult", true);
                    lastReqTime = System.currentTimeMillis();
                    // Only a success stores the time in preferences. That stored time is the clock
                    // for the ten-minute check and survives restarts.
                    PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), "buleMessageReqTime", lastReqTime);
                }

                @Override
                public void onFailure(Throwable e, byte[] responseBody) {
                    HFLogger.e(TAG, "Request BlueOperationMsg Failure------> " + new String(responseBody));
                    isRequesting = false;
                    // A failure records its time only in lastReqTime. Together with the false
                    // flag, this makes refreshIfDue retry on the shorter interval.
                    PreferencesUtils.saveBoolean(PAAnydoor.getInstance().getContext(), "buleMessageReqRsult", false);
                    lastReqTime = System.currentTimeMillis();
                }
            });
        }
    }

    public final void refreshIfDue() {
        // With no usable network, nothing is checked or sent.
        String networkType = AnydoorTools.getNetworkType2(PAAnydoor.getInstance().getContext());
        if (!"INVALID".equals(networkType)) {
            long nowTime = System.currentTimeMillis();
            long sussessReqTime = PreferencesUtils.getLongWithDefault(PAAnydoor.getInstance().getContext(), "buleMessageReqTime", 0);
            // The default is false, so with no stored result the failure branch is used. Since
            // lastReqTime starts at 0, this triggers a request.
            boolean isFailedReq = PreferencesUtils.getBooleanWithDefault(PAAnydoor.getInstance().getContext(), "buleMessageReqRsult", false);
            boolean isFailedTimeBeyond = false;

            // After a failed request, retry once the shorter failure interval has passed
            if (!isFailedReq) {
                // Example: a failure at time t sets lastReqTime to t. A check at t plus 61 s gives
                // 61000 > 60000, so a request is sent. Math.abs also counts a clock moved
                // backwards as elapsed time.
                isFailedTimeBeyond = Math.abs(nowTime - lastReqTime) > failReqInterval;
            }

            // Example: a success stored at time t and a check at t plus 11 minutes give 660000 >
            // 600000, so a request is sent even if the last result was a success.
            if (Math.abs(nowTime - sussessReqTime) > SUCCESS_REQ_INTERVAL || isFailedTimeBeyond) {
                sendRequest(true);
            }
        }
    }

    public final void loadMessages() {
        double ts = System.currentTimeMillis();
        List<BlueOperationMsgVo> ret = new ArrayList<>();
        // The database is opened here and closed after the rows are read, so the table is read
        // without staying open.
        DBManager.getInstance().openDatabase();

        HFDBResultSet resultSet = DBManager.getInstance().execQuery("select * from t_oprmsg");
        if (resultSet != null) {
            // The loop reads a row before its first next() call, so the row the result set is
            // positioned on when returned becomes the first item.
            do {
                BlueOperationMsgVo blueOperationMsgVo = new BlueOperationMsgVo();
                // Every column is decrypted with the same table helper that toContentValues used
                // to encrypt it, and the column keys match the ones written there.
                String content = resultSet != null && !TextUtils.isEmpty("content") ? AnydoorDatabase.OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("content"))) : "";
                String id = resultSet != null && !TextUtils.isEmpty("id") ? AnydoorDatabase.OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("id"))) : "";
                String index = resultSet != null && !TextUtils.isEmpty("msgIndex") ? AnydoorDatabase.OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("msgIndex"))) : "";
                String url = resultSet != null && !TextUtils.isEmpty("url") ? AnydoorDatabase.OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("url"))) : "";
                String color = resultSet != null && !TextUtils.isEmpty("startColor") ? AnydoorDatabase.OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("startColor"))) : "";
                String endColor = resultSet != null && !TextUtils.isEmpty("endColor") ? AnydoorDatabase.OprMsgTable.decrypt(resultSet.getStringValue(resultSet.getColumnIndexByKey("endColor"))) : "";
                blueOperationMsgVo.setContent(content);
                blueOperationMsgVo.setId(id);
                blueOperationMsgVo.setIndex(index);
                blueOperationMsgVo.setUrl(url);
                blueOperationMsgVo.setStartColor(color);
                blueOperationMsgVo.setEndColor(endColor);
                ret.add(blueOperationMsgVo);
            } while (resultSet.next());

            resultSet.close();
        }

        DBManager.getInstance().closeDatabase();


        // Ascending order by the numeric value of index. For indexes "3" and "1", 3 - 1 = 2 is
        // positive, so "1" comes first. A non-numeric index is logged and treated as equal.
        // Collections.sort is stable, so such items keep their database order.
        Collections.sort(ret, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                BlueOperationMsgVo iconVO1 = (BlueOperationMsgVo) o1;
                BlueOperationMsgVo iconVO2 = (BlueOperationMsgVo) o2;

                int compareResult = 0;
                if (iconVO1 != null && iconVO2 != null) {
                    try {
                        compareResult = Integer.parseInt(iconVO1
                                .getIndex())
                                - Integer.parseInt((iconVO2.getIndex()));
                    } catch (Exception e) {
                        HFLogger.e(TAG, e);
                    }
                }

                return compareResult;
            }
        });

        messages = ret;

        double te = System.currentTimeMillis();
        HFLogger.i("processTime", "BlueOperationMsgVo=" + (te - ts));
    }

    /**
     * Each field is encrypted and put under the column name that loadMessages reads. A null or
     * empty input gives an empty list. If an exception stops the loop, the rows built before it
     * are still returned.
     */
    private static List<ContentValues> toContentValues(List<BlueOperationMsgVo> data) {
        List<ContentValues> values = new ArrayList<ContentValues>();
        if (data != null && data.size() > 0) {
            try {
                for (int i = 0, j = data.size(); i < j; i++) {
                    BlueOperationMsgVo item = data.get(i);
                    ContentValues value = new ContentValues();
                    String string = AnydoorDatabase.OprMsgTable.encrypt(item.getContent());
                    value.put("content", string);
                    string = AnydoorDatabase.OprMsgTable.encrypt(item.getId());
                    value.put("id", string);
                    string = AnydoorDatabase.OprMsgTable.encrypt(item.getIndex());
                    value.put("msgIndex", string);
                    string = AnydoorDatabase.OprMsgTable.encrypt(item.getUrl());
                    value.put("url", string);
                    string = AnydoorDatabase.OprMsgTable.encrypt(item.getStartColor());
                    value.put("startColor", string);
                    string = AnydoorDatabase.OprMsgTable.encrypt(item.getEndColor());
                    value.put("endColor", string);
                    values.add(value);
                }
            } catch (Exception e) {
                HFLogger.e(TAG, e);
            }
        }
        return values;
    }


    /**
     * Builds the display list. At most one message-center entry comes first, typed 2 and marked
     * unread, and only when the switch is "Y" and the display cache has items. Operation messages
     * follow in index order, typed 1 and marked read.
     */
    public final List<OperationMsg> getOperationMsgs() {
        List<OperationMsg> operationMsgs = new ArrayList<>();
        if ("Y".equalsIgnoreCase(InitialConfigManager.getInstance().getMsgCenterSwitch())){
            List<MsgItem> msgItems = MsgDisplayCache.getInstance().getDisplayList();
            if (msgItems != null && msgItems.size() > 0) {
                // Only the first cached item supplies the title. The URL always comes from the
                // configured message-center URL, not from the item.
                MsgItem item = msgItems.get(0);
                OperationMsg operationMsg = new OperationMsg();
                if (item != null){
                    operationMsg.setTitle(item.getMsgContent());
                }
                String url = InitialConfigManager.getInstance().getMsgCenterUrl();
                operationMsg.setUrl(url);
                operationMsg.setUnreadMsg(true);
                operationMsg.setType(2);
                operationMsgs.add(0, operationMsg);
            }
        }

        if (messages != null && messages.size() > 0) {
            for (BlueOperationMsgVo item : messages) {
                OperationMsg operationMsg = new OperationMsg();
                // Messages with empty content are skipped, so they never appear in the result.
                if (!TextUtils.isEmpty(item.getContent())) {
                    operationMsg.setTitle(item.getContent());
                    operationMsg.setUrl(item.getUrl());
                    operationMsg.setStartColor(item.getStartColor());
                    operationMsg.setEndColor(item.getEndColor());
                    operationMsg.setUnreadMsg(false);
                    operationMsg.setType(1);
                    operationMsgs.add(operationMsg);
                }
            }
        }

        return operationMsgs;
    }
}
