/*
 * Turns a Wi-Fi SSID into an int from one of three parallel tables, one for each icon enum. Each
 * table is a static HashMap filled once when the class loads and keyed by lowercase SSID. Each
 * getter lowercases its argument before the lookup, so matching ignores case. An SSID missing from
 * a table falls back to that enum's PING_AN constant, so a getter never works with a null type.
 * The three getters differ only in which table they read and what they log.
 */
package com.pingan.wifi;

import java.util.HashMap;

public final class ApIconMapper {

  /**
   * Keys must be lowercase, because getApIcon lowercases the SSID before the lookup; a mixed-case
   * key here would never match.
   */
  private static final HashMap<String, ApIconType> primaryTypes = new HashMap<String, ApIconType>();
  static {
    primaryTypes.put("cmcc",            ApIconType.CHINA_MOBLIE);
    primaryTypes.put("cmcc-vip",        ApIconType.CHINA_MOBLIE);
    primaryTypes.put("cmcc-auto",       ApIconType.CHINA_MOBLIE);
    primaryTypes.put("and-business",    ApIconType.CHINA_MOBLIE);
    primaryTypes.put("chinaunicom",     ApIconType.CHINA_UNICOM);
    primaryTypes.put("chinanet",        ApIconType.CHINA_NET);
    primaryTypes.put("no",              ApIconType.NO);
  }
  public static int getApIcon(String ssid) {
    Logger2.debug("getIcon ::::: " + ssid);
    // ssid must be non-null, since toLowerCase is called on it; e.g. "CMCC-Auto" becomes
    // "cmcc-auto" and maps to CHINA_MOBLIE.
    ApIconType type = primaryTypes.get(ssid.toLowerCase());
    SessionManager.getInstance();
    if (type == null) {
      type = ApIconType.PING_AN;
    }
    return type.iconResId;
  }
  
  private static final HashMap<String, ConnectDoneApType> secondaryTypes = new HashMap<String, ConnectDoneApType>();
  static {
    secondaryTypes.put("cmcc",            ConnectDoneApType.CHINA_MOBLIE);
    secondaryTypes.put("cmcc-vip",        ConnectDoneApType.CHINA_MOBLIE);
    secondaryTypes.put("cmcc-auto",       ConnectDoneApType.CHINA_MOBLIE);
    secondaryTypes.put("and-business",    ConnectDoneApType.CHINA_MOBLIE);
    secondaryTypes.put("chinaunicom",     ConnectDoneApType.CHINA_UNICOM);
    secondaryTypes.put("chinanet",        ConnectDoneApType.CHINA_NET);
    secondaryTypes.put("no",              ConnectDoneApType.NO);
  }
  public static int getConnectedApIcon(String ssid) {
    Logger2.debug("ConnectedApType ::::: " + ssid);
    ConnectDoneApType type = secondaryTypes.get(ssid.toLowerCase());
    SessionManager sess = SessionManager.getInstance();
    // The isSupportedSsid result is only logged and does not change the returned icon.
    Logger2.debug("wifiSdk.isPinganWifi(ssid) ::::: " + sess.isSupportedSsid(ssid));
    if(type == null){
      type = ConnectDoneApType.PING_AN;
    }
    Logger2.debug("ConnectDoneApType ::::: " + type);
    return type.iconResId;
  }
  
  private static final HashMap<String, ApType> tertiaryTypes = new HashMap<String, ApType>();
  static {
    tertiaryTypes.put("cmcc",           ApType.CHINA_MOBLIE);
    tertiaryTypes.put("cmcc-vip",       ApType.CHINA_MOBLIE);
    tertiaryTypes.put("cmcc-auto",      ApType.CHINA_MOBLIE);
    tertiaryTypes.put("and-business",    ApType.CHINA_MOBLIE);
    tertiaryTypes.put("chinaunicom",    ApType.CHINA_UNICOM);
    tertiaryTypes.put("chinanet",       ApType.CHINA_NET);
    tertiaryTypes.put("no",             ApType.NO);
  }
  /**
   * 获取ApType
   */
  public static int getApTypeIcon(String ssid) {
    Logger2.debug("ConnectedApType ::::: " + ssid);
    ApType type = tertiaryTypes.get(ssid.toLowerCase());
    SessionManager sess = SessionManager.getInstance();
    Logger2.debug("isPinganWifi ::::" + sess.isSupportedSsid(ssid));
    if(type == null)
      type = ApType.PING_AN;
    Logger2.debug("type ::::" + type );
    return type.iconResId;
  }

}
