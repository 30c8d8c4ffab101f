/*
 * Connects to the CHINA_NET operator and rotates cards when one fails. Connect picks the first
 * valid card. When a CHINA_NET CardError state arrives, onWifiStateChange picks the next valid
 * card not yet tried and logs in again instead of passing the error on. The tried card numbers and
 * the card group are kept between these calls, and a failed card is also marked used, which
 * isCardValid rejects. When no card is left, a ConnectFail with NoValidCard is reported.
 */
package com.pingan.pinganwificore.connector.chinanet;

import com.pingan.pinganwificore.connector.BaseConnector;
import com.pingan.wifi.Card;
import com.pingan.wifi.CardGroup;
import com.pingan.wifi.CardRecord;
import com.pingan.wifi.ChinaNetLoginTask;
import com.pingan.wifi.ConnectFailReason;
import com.pingan.wifi.ConnectState;
import com.pingan.wifi.WifiLogger;
import com.pingan.wifi.WifiOperator;

import java.util.HashSet;
import java.util.Set;

public class ChinanetConnector extends BaseConnector {

    /** 本次连接过程中使用过的卡号列表，中国电信连接失败可能进行卡轮转 */
    private Set<String>     usedCardNums  = new HashSet<String>();

    /**
     * Set only when connect finds a card. While it is null, a CardError cannot rotate and goes
     * straight to ConnectFail.
     */
    private CardGroup cardGroup = null;

    private void loginWithCard(Card card) {
        defaultCard = card;
        // Setting used to 1 makes isCardValid reject this card, so neither connect nor rotation
        // picks it again while the flag stays set.
        card.used = 1;
        // 连接状态回调
        onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.Connecting, ConnectFailReason.LoginToSupplier, new CardRecord("", "", defaultCard));
        ChinaNetLoginTask task = new ChinaNetLoginTask(context, this);
        task.execute(new String[] { "login", card.cardNum, card.cardPwd });
    }

    @Override
    public void cancelConnect() {
        super.cancelConnect();
        WifiLogger.logInfo(tag + "开始断开运营商中国电信网络");
        ChinaNetLoginTask task = new ChinaNetLoginTask(context, this);
        task.execute(new String[] { "cancel" });
    }
    
    @Override
    public void connect(CardGroup cardGroup, String ssid) {
        WifiLogger.logInfo(tag + "开始连接运营商中国电信网络");
        super.connect(cardGroup, ssid);
        // Clearing here limits the exclusion to cards tried in this connect. The used flags from
        // earlier attempts are not reset, so those cards stay invalid.
        usedCardNums.clear();
        
        Card card = null;
        for (Card card1 : cardGroup.cardList) {
            if (isCardValid(card1)) {
                card = card1;
                break;
            }
        }
        if (card == null) {
            onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.ConnectFail, ConnectFailReason.NoValidCard, new CardRecord("无可用的卡", "", null));
        }
        else {
            this.cardGroup = cardGroup;
            card.active = true;
            usedCardNums.add(card.cardNum);
            loginWithCard(card);
        }
    }

    @Override
    public void disconnect() {
        WifiLogger.logInfo(tag + "开始断开运营商中国电信网络");
        ChinaNetLoginTask task = new ChinaNetLoginTask(context, this);
        task.execute(new String[] { "logout" });
    }

    @Override
    public boolean hasValidCard(CardGroup cardGroup) {
        return super.hasValidCard(cardGroup);
    }

    @Override
    public boolean isCardValid(Card card) {
        if (card.used != 0) {
            return false;
        }
        return super.isCardValid(card);
    }

    @Override
    public boolean isNeedChangeCard() {
        return true;
    }

    @Override
    public boolean isSupportVendor(WifiOperator vendor) {
        return WifiOperator.CHINA_NET == vendor;
    }

    @Override
    public void onWifiStateChange(WifiOperator vendor, ConnectState state, ConnectFailReason reason, CardRecord cardRecord) {
        if (vendor == WifiOperator.CHINA_NET  
                && state == ConnectState.CardError) {
            // 如果是电信的卡故障，则尝试轮转卡
            if (cardGroup != null) {
                Card card = null;
                for (Card card1 : cardGroup.cardList) {
                    // Example: with cards A, B and C, A is picked first and then fails with
                    // CardError. A now has used 1, so B is picked. If B fails, C is tried, and
                    // after C fails the loop finds nothing.
                    if (isCardValid(card1) && !usedCardNums.contains(card1.cardNum)) {
                        card = card1;
                        break;
                    }
                }
                if (card != null) {
                    card.active = true;
                    usedCardNums.add(card.cardNum);
                    loginWithCard(card);
                    return;
                }
            }
            // 没有可轮转的卡
            onWifiStateChange(WifiOperator.CHINA_NET, ConnectState.ConnectFail, ConnectFailReason.NoValidCard, new CardRecord("第二次尝试连接，但未找到可用的卡", "", null));
        }
        else {
            super.onWifiStateChange(vendor, state, reason, cardRecord);
        }
    }
}
