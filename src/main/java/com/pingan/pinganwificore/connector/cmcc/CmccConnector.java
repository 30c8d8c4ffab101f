/*
 * Logs in to the CMCC network with the first card's openKey, through a CmccLoginTask bound to the
 * requested SSID. Logout sends the same key through a task bound to the SSID that WifiEngine
 * currently reports.
 */
package com.pingan.pinganwificore.connector.cmcc;

import com.pingan.pinganwificore.connector.BaseConnector;
import com.pingan.wifi.Card;
import com.pingan.wifi.CardGroup;
import com.pingan.wifi.CmccLoginTask;
import com.pingan.wifi.WifiEngine;
import com.pingan.wifi.WifiLogger;
import com.pingan.wifi.WifiOperator;

public class CmccConnector extends BaseConnector {

    /**
     * Cached at connect so that disconnect can send the same key. It is null if disconnect runs
     * before any connect.
     */
    private String openKey;

    @Override
    public void connect(CardGroup cardGroup, String ssid) {
        WifiLogger.logInfo(tag + "开始连接运营商中国移动网络");
        super.connect(cardGroup, ssid);
        Card card = cardGroup.cardList.get(0);
        card.active = true;
        openKey = card.openKey;
        this.defaultCard = card;
        CmccLoginTask task = new CmccLoginTask(context, this, ssid);
        task.execute(new String[] { "login", openKey });
    }

    @Override
    public boolean isSupportVendor(WifiOperator vendor) {
        return WifiOperator.CMCC == vendor;
    }

    @Override
    public void disconnect() {
        WifiLogger.logInfo(tag + "开始断开运营商中国移动网络");
        CmccLoginTask task = new CmccLoginTask(context, this, WifiEngine.getInstance().getCurrentSsid());
        task.execute(new String[] { "logout", openKey });
    }
}
