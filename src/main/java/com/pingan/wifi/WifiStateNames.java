/*
 * A single switch gives each state from -1 through 24 a fixed name. Any other value comes back as
 * its decimal text, so the result is never empty or null.
 */
package com.pingan.wifi;

/**
 * 把 WiFi 状态值转成名字，用于日志
 */
public final class WifiStateNames {

  public static String getStateName(int state) {
    String name = "";
    // Case order does not affect the lookup, so listing 12 before 11 changes nothing. Every branch
    // assigns name, so the initial empty string is never returned.
    switch (state) {
      case -1:
        name = "WIFI_INIT";
        break;
      case 0:
        name = "WIFI_NO_OPEN";
        break;
      case 1:
        name = "WIFI_OPENING";
        break;
      case 2:
        name = "WIFI_OPEN_SUCCESS";
        break;
      case 3:
        name = "WIFI_FINDING";
        break;
      case 4:
        name = "WIFI_NO_FIND";
        break;
      case 5:
        name = "WIFI_FINDED";
        break;
      case 6:
        name = "CHECK_WIFI_NET_CHECKING";
        break;
      case 7:
        name = "PHONE_VERIFICATION";
        break;
      case 8:
        name = "START_CONNECT_SCAN";
        break;
      case 9:
        name = "START_CONNECT_AP";
        break;
      case 10:
        name = "CONNECT_CARRIEROPERATOR_ING";
        break;
      case 12:
        name = "GET_CARD_FAILED";
        break;
      case 11:
        name = "CONNECT_NO_AP";
        break;
      case 13:
        name = "CONNECT_AP_FAILED";
        break;
      case 14:
        name = "CONNECT_CARRIEROPERATOR_FAIL";
        break;
      case 15:
        name = "CONNECT_CARRIEROPERATOR_SUCCESS";
        break;
      case 16:
        name = "CONNECT_CARRIEROPERATOR_LOST";
        break;
      case 17:
        name = "CHECK_SIGNAL_SAFETY_ING";
        break;
      case 18:
        name = "CHECK_SIGNAL_SAFETY";
        break;
      case 19:
        name = "CHECK_SIGNAL_DANGEROUS";
        break;
      case 20:
        name = "CHECK_SIGNAL_FAILED";
        break;
      case 21:
        name = "CONNECT_OTHER_WIFI";
        break;
      case 22:
        name = "CONNECT_OTHER_WIFI_NO_NET";
        break;
      case 23:
        name = "CONNECT_PA_FREE_WIFI";
        break;
      case 24:
        name = "CONNECT_PA_FREE_WIFI_NO_NET";
        break;
      default:
        // E.g. state 25 returns "25" and -2 returns "-2", so unknown values stay visible in logs.
        name = String.valueOf(state);
        break;
    }
    return name;
  }
  
}
