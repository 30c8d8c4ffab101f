/*
 * Logs in to the CHINA_UNICOM network by passing the first card's number, password, area code and
 * uid, plus a fixed "6" argument, to a ChinaUnicomLoginTask after the base connect has run.
 * Disconnect sends a logout with a fixed number argument and no card data.
 */
package com.pingan.pinganwificore.connector.chinaunicom;

import com.pingan.pinganwificore.connector.BaseConnector;
import com.pingan.wifi.Card;
import com.pingan.wifi.CardGroup;
import com.pingan.wifi.ChinaUnicomLoginTask;
import com.pingan.wifi.WifiLogger;
import com.pingan.wifi.WifiOperator;

public class ChinaUnicomConnector extends BaseConnector {

    @Override
    public void connect(CardGroup cardGroup, String ssid) {
        WifiLogger.logInfo(tag + "开始连接运营商中国联通网络");
        super.connect(cardGroup, ssid);
        // The group must hold at least one card; only the first is used, and it becomes
        // defaultCard.
        Card card = cardGroup.cardList.get(0);
        card.active = true;
        this.defaultCard = card;
        ChinaUnicomLoginTask task = new ChinaUnicomLoginTask(context, this);
        task.execute(new String[] { "login", card.cardNum, card.cardPwd, card.areaCode, "6", card.uid });
    }

    @Override
    public void disconnect() {
        WifiLogger.logInfo(tag + "开始断开运营商中国联通网络");
        ChinaUnicomLoginTask task = new ChinaUnicomLoginTask(context, this);
        task.execute(new String[] { "logout", "13000000000" });
    }

    @Override
    public boolean isSupportVendor(WifiOperator vendor) {
        return WifiOperator.CHINA_UNICOM == vendor;
    }

}
