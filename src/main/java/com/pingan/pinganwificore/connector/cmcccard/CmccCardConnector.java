/*
 * Logs in to the CMCC_CARD network by passing the first card's number and password to a
 * CmccCardLoginTask after the base connect has run. Disconnect only writes a log entry and starts
 * no logout task.
 */
package com.pingan.pinganwificore.connector.cmcccard;

import com.pingan.pinganwificore.connector.BaseConnector;
import com.pingan.wifi.Card;
import com.pingan.wifi.CardGroup;
import com.pingan.wifi.CmccCardLoginTask;
import com.pingan.wifi.WifiLogger;
import com.pingan.wifi.WifiOperator;

public class CmccCardConnector extends BaseConnector {

    @Override
    public void connect(CardGroup cardGroup, String ssid) {
        WifiLogger.logInfo(tag + "开始连接运营商中国移动1网络");
        super.connect(cardGroup, ssid);
        // The group must hold at least one card; only the first is used.
        Card card = cardGroup.cardList.get(0);
        card.active = true;
        this.defaultCard = card;
        CmccCardLoginTask task = new CmccCardLoginTask(context, this);
        task.execute(new String[] { "login", card.cardNum, card.cardPwd });
    }

    @Override
    public boolean isSupportVendor(WifiOperator vendor) {
        return WifiOperator.CMCC_CARD == vendor;
    }

    @Override
    public void disconnect() {
        WifiLogger.logInfo(tag + "开始断开运营商中国移动1网络");
    }
}
