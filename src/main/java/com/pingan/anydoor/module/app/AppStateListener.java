/*
 * Callbacks for an app being added, removed, updated, opened, closed or changed.
 */
package com.pingan.anydoor.module.app;

public interface AppStateListener {

    void onAppAdded();

    void onAppRemoved();

    void onAppUpdated();

    void onAppOpened();

    void onAppClosed();

    void onAppChanged();
}
