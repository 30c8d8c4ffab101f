/*
 * Holds one wallet gate entry: the gate id and type, the display name, the bind state, the wallet
 * app id and a scale value, all kept as strings with plain getters and setters. It is
 * Serializable, and QueryOrderPayDetailResult carries a list of these entries.
 */
package com.pingan.wanlitong.business.jfqb.bean;

import java.io.Serializable;

/**
 * 钱包信息对象
 */
public class WalletBean implements Serializable {
    private static final long serialVersionUID = 1L;
    // 钱包网关号
    private String gateId;
    private String gateBigType;
    // 钱包渠道名称
    private String gateName;
    // 是否绑定
    private String isBind;
    // 钱包应用ID
    private String walletAppId;
    private String walletScale;

    public String getGateId() {
        return gateId;
    }

    public void setGateId(String gateId) {
        this.gateId = gateId;
    }

    public String getGateBigType() {
        return gateBigType;
    }

    public void setGateBigType(String gateBigType) {
        this.gateBigType = gateBigType;
    }

    public String getGateName() {
        return gateName;
    }

    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

    /**
     * The bind state is a string, not a boolean, so callers have to compare text; nothing here
     * interprets it.
     */
    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getWalletAppId() {
        return walletAppId;
    }

    public void setWalletAppId(String walletAppId) {
        this.walletAppId = walletAppId;
    }

    /**
     * Kept as text; no conversion to a number happens in this bean.
     */
    public String getWalletScale() {
        return walletScale;
    }

    public void setWalletScale(String walletScale) {
        this.walletScale = walletScale;
    }
}
