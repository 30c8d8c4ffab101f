/*
 * Data holder for the upgrade-check result, filled from the response JSON; every field is a
 * string, including the update flag.
 */
package com.pingan.wanlitong.module.upgrade.bean;

public class VersionUpgradeResult {
    
    public String isNeedUpdate;
    
    public String updateMessage;
    
    public String updateType;
    
    public String updateURL;
    
    public String currentVersion;

    public String getUpdateType() {
        return updateType;
    }
    
    public String getUpdateURL() {
        return updateURL;
    }
    
    public String getUpdateMessage() {
        return updateMessage;
    }
    
    public String getCurrentVersion() {
        return currentVersion;
    }

    public boolean isNeedUpdate() {
        // Only the exact string "1" means an update is needed; null, "0" or "true" all return
        // false.
        return "1".equals(isNeedUpdate);
    }


}
