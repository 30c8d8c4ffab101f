/*
 * A plain holder for an update decision: current and minimum version numbers and an update type.
 */
package com.pingan.core.manifest;

public class UpdateInfo {
    public enum UpdateType {
        NOT_UPDATE,
        SUPPORT_UPDATE,
        FORCE_UPDATE
    }

    private int currentVersion;
    private int minVersion;
    /**
     * Defaults to NOT_UPDATE, so an instance whose type was never set reports no update.
     */
    private UpdateType updateType = UpdateType.NOT_UPDATE;

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public void setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
    }
}
