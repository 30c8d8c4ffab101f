/*
 * Default Connector that supports no operator and doubles as a ConnectorCallback relay, forwarding
 * callbacks to the delegate set in init. Subclasses override isSupportVendor and the connect
 * hooks. connect clears the cancelled flag and cancelConnect sets it; while it is set,
 * onWifiStateChange drops state events. init must run before any forwarding callback, since each
 * one dereferences delegate.
 */
package com.pingan.pinganwificore.connector;

import android.content.Context;

import com.pingan.pinganwificore.service.Service;
import com.pingan.pinganwificore.service.ServiceRequest;
import com.pingan.wifi.Card;
import com.pingan.wifi.CardGroup;
import com.pingan.wifi.CardRecord;
import com.pingan.wifi.Connector;
import com.pingan.wifi.ConnectorCallback;
import com.pingan.wifi.ConnectFailReason;
import com.pingan.wifi.ConnectState;
import com.pingan.wifi.ResultCallback;
import com.pingan.wifi.WifiOperator;

import java.util.Date;

public class BaseConnector implements Connector, ConnectorCallback {

    protected static String tag = "WifiSdk";
    protected Context context;
    protected ConnectorCallback delegate;

    /**
     * Card put into a ConnectedWaitValid or ConnectFail record that has none; it stays null unless
     * a subclass sets it.
     */
    protected Card defaultCard;

    // 用户是否取消登录
    protected boolean cancelled = false;

    protected String ssid;

    @Override
    public void init(Context context, ConnectorCallback delegate, String[] configParams) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public boolean isSupportVendor(WifiOperator wifiType) {
        return false;
    }

    @Override
    public boolean isMustGetCardFromServer() {
        return false;
    }

    /**
     * 是否需要连接上wifi 才能执行登录操作
     */
    @Override
    public boolean isNeedConnectToAp() {
        return true;
    }

    @Override
    public boolean isNeedChangeCard() {
        return true;
    }

    @Override
    public void cancelConnect() {
        cancelled = true;
    }

    @Override
    public void connect(CardGroup cardGroup, String ssid) {
        this.ssid = ssid;
        this.cancelled = false;
    }

    @Override
    public void disconnect() {

    }

    @Override
    public boolean hasValidCard(CardGroup cardGroup) {
        // An unsupported operator or an empty card list short-circuits to false, so this base
        // class, which supports nothing, never reports a valid card.
        if (!isSupportVendor(cardGroup.getWifiType()) || cardGroup.cardList.size() <= 0) {
            return false;
        }
        for (Card card : cardGroup.cardList) {
            if (isCardValid(card)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCardValid(Card card) {
        // An expire of zero or less means the card never expires; otherwise it is compared with
        // the current wall-clock time in milliseconds, so a card whose expire equals now is
        // already invalid.
        if (card.expire > 0) {
            Date now = new Date();
            if (card.expire <= now.getTime()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onWifiCardInfoChange(WifiOperator wifiOperator, int remainTime, int remainFlow) {
        delegate.onWifiCardInfoChange(wifiOperator, remainTime, remainFlow);
    }

    @Override
    public void onWifiStateChange(WifiOperator wifiOperator, ConnectState state, ConnectFailReason reason,
                                  CardRecord cardRecord
    ) {
        // Only state changes are dropped after cancelling; card info, messages and async requests
        // still pass through.
        if (cancelled) {
            return;
        }
        if (state == ConnectState.ConnectedWaitValid || state == ConnectState.ConnectFail) {
            if(cardRecord.card == null){
                if(defaultCard != null){
                    cardRecord.card = defaultCard;
                }
            }
        }

        delegate.onWifiStateChange(wifiOperator, state, reason, cardRecord);
    }

    @Override
    public void onMsg(WifiOperator wifiOperator, String msg) {
        delegate.onMsg(wifiOperator, msg);
    }

    @Override
    public void async(ResultCallback resultCallback, ServiceRequest request) {
        delegate.async(resultCallback, request);
    }

    @Override
    public void async(ResultCallback resultCallback, ServiceRequest request, Service service){
        delegate.async(resultCallback, request, service);
    }

}
