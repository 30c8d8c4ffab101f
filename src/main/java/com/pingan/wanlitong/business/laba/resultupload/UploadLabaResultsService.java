/*
 * Background service that uploads one batch of stored game results on a new worker thread each
 * time it is started. The worker loads up to ten records. If none remain it stops the polling
 * schedule; otherwise it turns them into JSON and sends a signed request. The request id packs the
 * batch size together with an incrementing sequence. The response callback accepts only the reply
 * whose sequence matches the latest request, and on success it deletes as many stored records as
 * the id says were sent.
 */
package com.pingan.wanlitong.business.laba.resultupload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.laba.bean.LabaResultBean;
import com.pingan.wanlitong.business.laba.bean.UploadLabaResultResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.ListUtils;

import java.util.List;
import java.util.Map;

public class UploadLabaResultsService extends Service implements ResponseCallback {

    /**
     * Sequence of the most recent upload request; replies that carry an older sequence are
     * ignored.
     */
    private int uploadSequence = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command spawns a new thread, which keeps the database and network work off
        // the main thread.
        UploadWorker worker = new UploadWorker();
        worker.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.errorWithTag(UploadServiceManager.TAG, "onDestroy");
    }

    private class UploadWorker extends Thread {
        @Override
        public void run() {
            List<LabaResultBean> records = LabaResultRecordStore.INSTANCE.loadRecords();
            if (ListUtils.isEmpty(records)) {
                // nothing left to upload, stop polling
                UploadServiceManager.stopPolling(getApplicationContext());
            } else {
                try {
                    // Any failure while serialising or sending is caught and printed, and the
                    // records stay stored for the next run.
                    String labaJson = com.pingan.wanlitong.util.JsonParser.toJson(records);
                    uploadLabaResult(labaJson, records.size());
                } catch (Exception e) { 
                    e.printStackTrace(); 
                }
            }
        }
    }

    private void uploadLabaResult(String labaJson, int labaNum) {
        Logger2.errorWithTag(UploadServiceManager.TAG, "labaResult json:" + labaJson);

        // The common parameters plus the JSON under the key para are signed before sending, and
        // this service receives the reply.
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("para", labaJson);
        SignUtil.signWithLegacyKey(params);
        RequestManager httpTool = new RequestManager(this);
        String url = ServerUrl.SAVE_CLIENT_LABA_RESULT.getUrl();
        // the record count and the request sequence are packed into the request id
        httpTool.sendRequest(params, url, RequestManager.combineBits(labaNum, ++uploadSequence), this);
    }

    @Override
    public void deliver(Object response, int sequence) {
        // A null response is dropped, so the records stay queued.
        if (response == null) return;

        String responseStr = new String((byte[]) response);
        // The low bits hold the sequence packed at send time. Example: if uploadSequence is 3, a
        // late reply to request 2 fails this test and changes nothing.
        int currentSequence = RequestManager.extractLowBits(sequence);
        if (currentSequence == uploadSequence) {
            Logger2.errorWithTag(UploadServiceManager.TAG, "upload laba response:" + responseStr);

            try {
                UploadLabaResultResponse response2 = com.pingan.wanlitong.util.JsonParser.fromJson(responseStr, UploadLabaResultResponse.class);

                // Both the envelope and the business result must report success before any row is
                // deleted.
                if (response2.isSuccess() && response2.isResultSuccess()) {
                    // The top byte carries the record count that was given to combineBits when the
                    // request was sent, so exactly that many leading rows are deleted.
                    int uploadedCount = RequestManager.extractTopByte(sequence);
                    LabaResultRecordStore.INSTANCE.deleteRecords(uploadedCount);
                    Logger2.errorWithTag(UploadServiceManager.TAG, "delete record complete size:" + uploadedCount);
                }
            } catch (Exception e) { 
                e.printStackTrace();
            }
        }
    }
}
