/*
 * Handles the HTTP reply that carries the voice command table. It decodes the bytes, parses them
 * as JSON into VoiceCommadContent, and checks, in order, for a non-empty reply, a code of "0", a
 * body and a non-empty data list. Any failed check, and any transport failure, calls
 * voiceCommandCache.onRequestFailed. On success every command is written to the "t_voice" table in
 * one replaceAll call, and the fetch time is saved to preferences.
 */
package com.pingan.anydoor.module.voice;

import android.content.ContentValues;
import android.text.TextUtils;

import com.garnonia.hyperion.core.hfjson.HFJson;
import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.db.AnydoorDatabase;
import com.pingan.anydoor.common.db.DBManager;
import com.pingan.anydoor.common.http.HttpResponseCallback;
import com.pingan.anydoor.common.utils.PreferencesUtils;
import com.pingan.anydoor.module.voice.model.VoiceCommadContent;
import com.pingan.anydoor.module.voice.model.VoiceCommandMapperInfo;
import com.pingan.anydoor.module.voice.model.VoiceData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class VoiceCommandListener implements HttpResponseCallback {
    final VoiceCommandCache voiceCommandCache;

    VoiceCommandListener(VoiceCommandCache voiceCommandCache) {
        this.voiceCommandCache = voiceCommandCache;
    }

    @Override
    public void onSuccess(byte[] arg0) {
        // new String(byte[]) decodes with the platform default charset.
        String result = new String(arg0);

        HFLogger.i("VoiceCommandListhxqvoice", "request voice command success:" + result);
        if (TextUtils.isEmpty(result)) {
            voiceCommandCache.onRequestFailed();
        } else {
            VoiceCommadContent voiceCommand = null;
            // A parse IOException is only logged; voiceCommand then stays null and the null check
            // below reports failure.
            try {
                voiceCommand = HFJson.parse(result, VoiceCommadContent.class);
            } catch (IOException e) {
                HFLogger.e("VoiceCommandList", e);
            }
            if (voiceCommand == null) {
                voiceCommandCache.onRequestFailed();
                return;
            }

            // Any code other than the string "0", including a null code, counts as a failure.
            if (!"0".equals(voiceCommand.getCode())) {
                voiceCommandCache.onRequestFailed();
                return;
            }

            VoiceData vData = voiceCommand.getBody();
            if (vData == null) {
                voiceCommandCache.onRequestFailed();
                return;
            }

            List<VoiceCommandMapperInfo> mapperDatas = vData.getData();
            if (mapperDatas == null || mapperDatas.size() <= 0) {
                voiceCommandCache.onRequestFailed();
                return;
            }

            List<ContentValues> contentList = new ArrayList<ContentValues>();
            for (VoiceCommandMapperInfo info : mapperDatas) {
                ContentValues values = new ContentValues();
                // Every column except an empty key is encrypted with OprMsgTable.encrypt before
                // storage.
                values.put("type", AnydoorDatabase.OprMsgTable.encrypt(info.type));
                values.put("url", AnydoorDatabase.OprMsgTable.encrypt(info.url));
                // Only the first key is stored. Example: keys ["balance", "account"] stores
                // encrypt("balance"); a null or empty key list stores an unencrypted "".
                values.put("key", info.keys != null && info.keys.size() > 0 ? AnydoorDatabase.OprMsgTable.encrypt(info.keys.get(0)) : "");
                values.put("ownerPluginId", AnydoorDatabase.OprMsgTable.encrypt(info.ownerPluginId));
                contentList.add(values);
            }

            // The whole list goes in one replaceAll call on "t_voice".
            DBManager.getInstance().replaceAll("t_voice", null, contentList, 1);
            long now = System.currentTimeMillis();
            // Saved only after a successful write, under "voiceCommandRequest", in epoch
            // milliseconds.
            PreferencesUtils.saveLong(PAAnydoor.getInstance().getContext(), "voiceCommandRequest", now);
        }
    }

    @Override
    public void onFailure(Throwable arg0, byte[] arg1) {
        voiceCommandCache.onRequestFailed();
    }

}
