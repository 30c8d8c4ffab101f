/*
 * Logs in to the BEI_WEI operator's network by passing the first card's openid and openKey,
 * together with the SSID, to a BeiWeiLoginTask after the base connect has run. Disconnect starts a
 * new task with only the logout action. The connector claims only the BEI_WEI vendor and reports
 * false for isNeedConnectToAp.
 */
package com.pingan.pinganwificore.connector.beiwei;

import com.pingan.pinganwificore.connector.BaseConnector;
import com.pingan.wifi.BeiWeiLoginTask;
import com.pingan.wifi.Card;
import com.pingan.wifi.CardGroup;
import com.pingan.wifi.WifiLogger;
import com.pingan.wifi.WifiOperator;

public class BeiWeiConnector extends BaseConnector {

    @Override
    public void connect(CardGroup cardGroup, String ssid) {
        WifiLogger.logInfo(tag + "开始连接运营商北玮网络");
        super.connect(cardGroup, ssid);
        // The group must hold at least one card; only the first is used, and it is recorded as
        // defaultCard.
        Card card = cardGroup.cardList.get(0);
        card.active = true;
        this.defaultCard = card;
        WifiLogger.logDebugTagged(tag, "openid: " + card.openid);
        BeiWeiLoginTask task = new BeiWeiLoginTask(context, this);
        task.execute(new String[] { "BeiWeiAsyncTask.Login", card.openid, card.openKey, ssid });
    }

    @Override
    public void disconnect() {
        WifiLogger.logInfo(tag + "开始断开运营商北玮网络");
        BeiWeiLoginTask task = new BeiWeiLoginTask(context, this);
        task.execute(new String[] { "BeiWeiAsyncTask.Logout" });
    }

    @Override
    public boolean isSupportVendor(WifiOperator vendor) {
        return WifiOperator.BEI_WEI == vendor;
    }

    @Override
    public boolean isNeedConnectToAp() {
        return false;
    }
}
