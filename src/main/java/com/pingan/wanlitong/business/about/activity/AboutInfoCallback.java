/*
 * Handles the about-info response. When the result succeeds and carries a non-empty aboutus text,
 * it shows that text in the activity and stores it in VersionCache for the next visit; otherwise
 * it shows the server message as a toast.
 */
package com.pingan.wanlitong.business.about.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.bean.WltOldCmsRsp;
import com.pingan.wanlitong.business.about.cache.VersionCache;
import com.pingan.wanlitong.business.about.bean.AboutResult;

/**
 * 返回结果回调函数
 */
class AboutInfoCallback extends RequestCallback<WltOldCmsRsp<AboutResult>> {

    final AboutActivity activity;

    AboutInfoCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WltOldCmsRsp<AboutResult> response) {
        String aboutus = null;
        // A null response or a failed result changes nothing, so the stored text stays on screen.
        if (response != null && response.isResultSuccess()) {
            if (response.result != null) {
                aboutus = response.result.aboutus;
            }

            if (!TextUtils.isEmpty(aboutus)) {
                activity.versionInfoView.setText(aboutus);
                VersionCache.getInstance().setVersionInfo(aboutus);
            } else {
                // Also reached when result itself is null, since aboutus then stays null.
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Errors leave the screen as it is.
     */
    @Override
    public void onError(int statusCode) {

    }

    @Override
    public boolean isDialogEnabled() {
        // This request runs without a loading dialog.
        return false;
    }
}
