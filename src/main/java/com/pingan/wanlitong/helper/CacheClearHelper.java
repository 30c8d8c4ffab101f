/*
 * Asks the user to confirm a cache clear with a two-button dialog. The cancel button does nothing,
 * and the confirm button passes the image directory to ClearCacheClickListener.
 */
package com.pingan.wanlitong.helper;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.util.StorageUtil;

public class CacheClearHelper {

    public static void showClearCacheDialog(final AbsBaseActivity activity) {
        String cacheFilePath = StorageUtil.getImageDir();
        activity.dialogTools.showTwoButtonDialogWithListeners(activity.getString(R.string.clear_cache_info), activity,
                activity.getString(R.string.cancel), activity.getString(R.string.clear_cache),
                new EmptyClickListener(), new ClearCacheClickListener(activity, cacheFilePath));
    }
}
