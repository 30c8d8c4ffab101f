/*
 * Receives the parsed upgrade-check response and passes its result to UpgradeHelper according to
 * the requestType chosen in requestUpgrade: 0 opens the upgrade dialog, 1 the notice dialog and 2
 * the direct download.
 */
package com.pingan.wanlitong.module.upgrade;

import android.app.Activity;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.bean.WltOldCmsRsp;
import com.pingan.wanlitong.module.upgrade.bean.VersionUpgradeResult;

final class UpgradeResponseCallback extends RequestCallback<WltOldCmsRsp<VersionUpgradeResult>> {

    final int requestType;

    final Activity activity;

    UpgradeResponseCallback(int requestType, Activity activity) {
        this.requestType = requestType;
        this.activity = activity;
    }

    // override RequestCallback methods
    @Override
    public boolean isDialogEnabled() {
        return false;
    }

    // on request success
    @Override
    public void onSuccess(WltOldCmsRsp<VersionUpgradeResult> rsp) {

        // A response that fails isResultSuccess, or a request type other than 0, 1 or 2, is
        // dropped without telling the user; the result itself may still be null and is checked by
        // each handler.
        if (rsp.isResultSuccess()) {
            VersionUpgradeResult result = rsp.result;

            if (requestType == 0) {
                UpgradeHelper.showUpgradeDialog(activity, result);
            } else if (requestType == 1) {
                UpgradeHelper.showUpgradeNoticeDialog(activity, result);
            } else if (requestType == 2) {
                // need to download
                UpgradeHelper.handleUpgradeError(activity, result);
            }
        }
    }

}
