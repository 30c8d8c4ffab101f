/*
 * Runs the in-app version check. requestUpgrade sends a signed request, and
 * UpgradeResponseCallback routes the parsed VersionUpgradeResult by request type to
 * showUpgradeDialog, showUpgradeNoticeDialog or handleUpgradeError. Both dialogs wire their
 * buttons to listener classes that either start the download service through startDownload or call
 * finishIfForced, which exits the app when the update type is "1". The label pair depends on the
 * update type: "1" and "0" each have their own pair, and any other type leaves both buttons
 * without text.
 */
package com.pingan.wanlitong.module.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.Toast;

import com.pingan.common.http.RequestUtils;
import com.pingan.common.tools.ActivityStack;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.SoftwareService;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.upgrade.bean.VersionUpgradeResult;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class UpgradeHelper {

    /**
     * Starts SoftwareService with the URL, a fixed display name, an empty image URL and the
     * caller's class, then records an analytics event. A null or empty URL skips both steps.
     */
    static void startDownload(Context context, String updateURL) {

        if (updateURL != null && !"".equals(updateURL)) {
            Intent intent = new Intent();
            intent.setClass(context, SoftwareService.class);
            // The Class object itself goes in as a Serializable extra, not its name.
            intent.putExtra("sourceClass", context.getClass());
            intent.putExtra("name", "示例应用");
            intent.putExtra("url", updateURL);
            intent.putExtra("imgurl", "");
            context.startService(intent);

            // reportUpgradeEvent
            reportUpgradeEvent(context, updateURL);
        }
    }

    // start request
    public static void requestUpgrade(Activity activity, int requestType) {

        // sysVersion is the device's Android release string from Build.VERSION.RELEASE; the map
        // holds both entries before SignUtil.signWithServerKey receives it.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("versionType", "normal");
        params.put("sysVersion", Build.VERSION.RELEASE);
        SignUtil.signWithServerKey(params);

        // UpgradeResultTypeToken supplies the generic response type. UpgradeResponseCallback keeps
        // requestType to choose the handler: 0 shows the dialog, 1 shows the notice dialog, 2
        // downloads directly.
        RequestUtils.request(activity, CmsUrl.UPDATE_CLIENT.getUrl(), params,
                        new UpgradeResponseCallback(requestType, activity),
                        new UpgradeResultTypeToken());
    }

    /**
     * Shows nothing unless the result needs an update and the activity exists and is not
     * finishing. The message is a fixed header line followed by the server's update message.
     */
    static void showUpgradeDialog(Activity activity, VersionUpgradeResult result) {

        if (result != null && result.isNeedUpdate() && activity != null
                        && !activity.isFinishing()) {
            String upgradeType = result.getUpdateType();
            String updateURL = result.getUpdateURL();

            String message = "示例应用升级\n";
            message += result.getUpdateMessage();

            String rightLabel = "";
            String leftLabel = "";
            // Any value other than "1" or "0", including null, keeps both labels empty but still
            // shows the dialog.
            if (upgradeType != null && "1".equals(upgradeType)) {
                rightLabel = "升级";
                leftLabel = "取消";
            } else if (upgradeType != null && "0".equals(upgradeType)) {
                rightLabel = "立即升级";
                leftLabel = "暂不升级";
            }

            ButtonDialog dialog = new ButtonDialog(activity,
                            R.layout.layout_confirm_dialog, R.style.dialog, true);
            dialog.setMessage(message);
            dialog.setLeftText(leftLabel);
            dialog.setRightText(rightLabel);

            // The left button cancels and the right button downloads. The dismiss listener repeats
            // the cancel logic, so closing the dialog without a button also runs finishIfForced.
            dialog.setLeftClickListener(new CancelUpgradeListener(dialog, activity, upgradeType));

            dialog.setRightClickListener(new ConfirmUpgradeListener(dialog, activity, updateURL));

            dialog.setOnDismissListener(new CancelUpgradeDismissListener(dialog, activity,
                            upgradeType));

            dialog.show();
        }
    }

    /**
     * Request type 1 uses this variant. Unlike showUpgradeDialog, it shows a toast when no update
     * is needed, and it builds its text from string resources plus the server's current version.
     */
    static void showUpgradeNoticeDialog(final Activity activity, final VersionUpgradeResult result) {

        if (result == null || activity == null || activity.isFinishing()) {
            return;
        }

        if (result.isNeedUpdate()) {
            String upgradeType = result.getUpdateType();
            String updateURL = result.getUpdateURL();

            String message = activity.getString(R.string.have_new_version_1);
            message += result.getCurrentVersion();
            message += "<Br/>" + activity.getString(R.string.have_new_version_2);
            // Html.fromHtml turns the <Br/> tag into a line break, and toString flattens the
            // result back to plain text for setMessage.
            message = Html.fromHtml(message).toString();

            String rightLabel = "";
            String leftLabel = "";
            if (upgradeType != null && "1".equals(upgradeType)) {
                rightLabel = activity.getString(R.string.upgrade);
                leftLabel = activity.getString(R.string.cancel);
            } else if (upgradeType != null && "0".equals(upgradeType)) {
                rightLabel = activity.getString(R.string.upgrade_now);
                leftLabel = activity.getString(R.string.upgrade_away);
            }

            ButtonDialog dialog = new ButtonDialog(activity,
                            R.layout.layout_confirm_dialog, R.style.dialog, true);
            dialog.setMessage(message);
            // The sides are the reverse of showUpgradeDialog: the left button carries the upgrade
            // label and the confirm listener, and the right button carries the cancel label and
            // the cancel listener.
            dialog.setLeftText(rightLabel);
            dialog.setRightText(leftLabel);

            dialog.setLeftClickListener(new ConfirmUpgradeNoticeListener(dialog, activity,
                            updateURL));

            dialog.setRightClickListener(new CancelUpgradeNoticeListener(dialog, activity,
                            upgradeType));

            dialog.setOnDismissListener(new CancelUpgradeNoticeDismissListener(dialog, activity,
                            upgradeType));

            dialog.show();

        } else {
            Toast.makeText(activity, R.string.latest_version, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Request type 2 uses this. When a result is present, it starts the download at once with no
     * dialog and no isNeedUpdate check, then shows a network-error toast.
     */
    static void handleUpgradeError(Activity activity, VersionUpgradeResult result) {

        if (result != null && activity != null && !activity.isFinishing()) {
            String updateURL = result != null ? result.getUpdateURL() : null;
            startDownload(activity, updateURL);

            Toast.makeText(activity, R.string.network_error_need_upgrade, Toast.LENGTH_SHORT)
                            .show();
        }
    }

    /**
     * Only update type "1" exits. ActivityStack.exitApp runs first, then this activity is
     * finished, so activity must be non-null in that case. Any other type does nothing.
     */
    static void finishIfForced(Activity activity, String upgradeType) {

        if (upgradeType != null && "1".equals(upgradeType)) {
            ActivityStack.getInstance().exitApp();
            activity.finish();
        }
    }

    /**
     * 下载上报
     * 
     * @param context
     * @param updateURL
     */
    private static void reportUpgradeEvent(Context context, String updateURL) {
        // The event attributes are a fixed old-version string and the new download URL.
        Map<String,String> map = new HashMap<String,String>();
        map.put("旧版本号", "5.2.0");
        map.put("新版本下载地址", updateURL);
        TCAgent.onEvent( context,"30301","关于_升级_首页", map );
    }
}
