/*
 * Checks the app version against a server and reports the outcome to registered listeners as an
 * int status. checkVersion sets the status to checking and fetches the channel's version info
 * through ApiClient, on the caller's thread. It then compares the installed versionCode with that
 * info to choose no update, forced update, suggested update or failure. Every change goes through
 * setStatus, which notifies observers only when the value differs. The last server response stays
 * readable through getVersionResponse.
 */
package com.pingan.wifi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pawifi.service.request.CheckVersionRequest;
import com.pawifi.service.response.CheckVersionResponse;
import com.pawifi.service.service.CheckVersionService;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CheckVersionManager {

  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static CheckVersionManager instance = new CheckVersionManager();

  public static final CheckVersionManager getInstance() {
    return instance;
  }
  
  private CheckVersionManager() {
  }
  
  private CheckVersionResponse versionResponse;

  /**
   * Only the keys are used, as a concurrent set. Adding a listener twice keeps one entry, and the
   * weakly consistent key view lets listeners be added or removed while notifyObservers iterates.
   */
  private ConcurrentHashMap<ConnectionListener, Object> observers =
    new ConcurrentHashMap<ConnectionListener, Object>();
  private Set<ConnectionListener> observerKeys = observers.keySet();

  public final CheckVersionResponse getVersionResponse() {
    return this.versionResponse;
  }

  /**
   * 0：初始状态 1：正在进行检查 2：检查完成，无新版本 3：检查完成，有新版本,强制更新 4：检查完成，有新版本,建议更新 5：检测失败 6：有新版本,建议更新但用户取消
   */
  private int status = 0;

  public final void checkVersion(Context context) {
    try {
      setStatus(1);

      CheckVersionRequest request = new CheckVersionRequest();
      CheckVersionService service = new CheckVersionService();
      request.channelid = AppInfoUtil.getChannel(context).toLowerCase();
      this.versionResponse = (CheckVersionResponse) ApiClient.execute(request, service);
      if (null == this.versionResponse) {
        setStatus(5);
        return;
      }
    } catch (Exception e) {
      Logger2.error(e);
      setStatus(5);
      return;
    }
    try {
      int versionCode = 0;
      try {
        // On NameNotFoundException versionCode stays 0, which is below any positive server code.
        versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {}
      // E.g. installed 5 and server 7: the loop looks for the entry whose VersionCode is 5;
      // UpgradeType 1 gives status 3, 0 gives 4, and anything else gives 2.
      if (versionCode >= this.versionResponse.body.channelInfo.VersionCode) {
        setStatus(2);
        return;
      }
      for (int i = 0; i < versionResponse.body.channelInfo.upgradeList.size(); i++) {
        if (versionResponse.body.channelInfo.upgradeList.get(i).VersionCode == versionCode) {
          UpgradeInfo upgradeInfo = versionResponse.body.channelInfo.upgradeList.get(i);
          if (1 == upgradeInfo.UpgradeType) {
            setStatus(3);
          } else if (0 == upgradeInfo.UpgradeType) {
            setStatus(4);
          } else {
            setStatus(2);
          }
          return;
        }
      }
      // 当前版本不在升级列表中时强制更新
      setStatus(3);
    } catch (Exception e) {
      Logger2.error(e);
      setStatus(5);
    }
  }

  /**
   * Notifies only when the status actually changes. A repeated result from a new check still
   * notifies, because the check first moves the status to 1.
   */
  private void setStatus(int status) {
    if (this.status != status) {
      this.status = status;
      notifyObservers();
    }
  }

  private void notifyObservers() {
    StringBuilder temp = new StringBuilder();
    switch (status) {
      case 4:
        temp.append("STATUS_CHECK_ADVISE");
        break;
      case 6:
        temp.append("STATUS_CHECK_ADVISE_CANCEL");
        break;
      case 1:
        temp.append("STATUS_CHECKING");
        break;
      case 5:
        temp.append("STATUS_CHECK_FAILED");
        break;
      case 3:
        temp.append("STATUS_CHECK_FORCE");
        break;
      case 2:
        temp.append("STATUS_CHECK_NOTHING");
        break;
      case 0:
        temp.append("STATUS_CHECK_NONE");
        break;
      default:
        temp.append(status);
        break;
    }
    Logger2.debug("CheckVersionManager " + "notifyObservers " + temp.toString());
    for (ConnectionListener ob : observerKeys) {
      ob.onStatusChanged(status);
    }
  }

  public final void addObserver(ConnectionListener ob) {
    synchronized (observers) {
      observers.put(ob, ob);
    }
  }

  public final void removeObserver(ConnectionListener ob) {
    synchronized (observers) {
      observers.remove(ob);
    }
  }

}
