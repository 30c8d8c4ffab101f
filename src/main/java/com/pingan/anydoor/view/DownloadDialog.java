/*
 * Shows a confirmation dialog for downloading the app behind a list item view whose tag holds an
 * AppInfo. showFor binds the item, shows the dialog and fills in name, icon and background image,
 * then registers a callback on the item's UninstalledImgView so later background changes are
 * mirrored here. Confirming checks free external storage, network and the URL, then marks the item
 * as downloading, tells the Callback and passes the AppInfo and handler to the download manager.
 * Confirm and cancel both log an analytics event, and every dismiss tells the Callback.
 */
package com.pingan.anydoor.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.anydoor.R;
import com.pingan.anydoor.control.download.AnyDoorDownloadManager;
import com.pingan.anydoor.module.app.model.AppInfo;
import com.pingan.anydoor.util.BizUtil;
import com.pingan.anydoor.util.ImageCastUtil;
import com.pingan.frame.tools.MemoryStatus;
import com.pingan.frame.tools.Tools;
import com.pingan.frame.tools.imageloader.core.ImageLoader;

public class DownloadDialog extends Dialog {
    /**
     * Checks run in order: analytics, storage, network, URL. A failing network or URL check shows
     * a toast and still falls through to dismiss.
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(targetItem != null) {
                AppInfo app = (AppInfo)targetItem.getTag();
                if(app != null) {
                    Tools.setTalkingData(getContext(), Tools.getString(getContext(), R.string.rym_TalkingData_Application_Center), Tools.getString(getContext(), R.string.rym_TalkingData_Click_download_confirmation), "TargetAppid", app.appId);
                }
                // 5 * 1024 * 1024 is 5,242,880 bytes. Below that a toast is shown and the method
                // returns before dismiss, so the dialog stays up.
                if(MemoryStatus.getAvailableExternalMemorySize() < 5 * 1024 * 1024) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.rym_Insufficient_memory), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Tools.isNetworkAvailable(getContext())) {
                    if(app != null  && null != app.androidUrl&&app.androidUrl.toLowerCase().startsWith("http")&&targetItem instanceof UninstalledItem) {
                        ((UninstalledItem) targetItem).setAlphaImgVisible(true);
                        // The item is dimmed, disabled and shows progress before the download
                        // starts, so it takes no further clicks while busy.
                        targetItem.setEnabled(false);
                        ((UninstalledItem) targetItem).setProgressBarVisible(true);

                        // The Callback hears of the start before the download manager is called.
                        if(null!=callback){
                            if(null!=app)
                            callback.downloadStarted(app.appId);
                        }
                        // The handler given at construction goes to the manager along with the
                        // AppInfo.
                        adm.startDownload(appDownloadHandler, app);
                    }
                    else  {
                        Toast.makeText(v.getContext(), getContext().getResources().getString(R.string.rym_Download_url_error), Toast.LENGTH_SHORT) .show();
                    }
                }
                else{
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.rym_Network_warning), Toast.LENGTH_SHORT).show();
                }
            }
            dismiss();
        }
    };
    /**
     * Logs the cancel event for the bound app. The dialog is dismissed only when an item has been
     * bound by showFor.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(targetItem != null) {
                AppInfo appInfo = (AppInfo) targetItem.getTag();
                if (appInfo != null) {
                    Tools.setTalkingData(getContext(), Tools.getString(getContext(), R.string.rym_TalkingData_Application_Center), Tools.getString(getContext(), R.string.rym_TalkingData_Click_download_cancel), "TargetAppid", appInfo.appId);
                }
                dismiss();
            }
        }
    };
    /**
     * The item this dialog was last shown for, set by showFor and read by both listeners. Its tag
     * is cast straight to AppInfo, so it must be an AppInfo or null.
     */
    private View targetItem;
    private Handler appDownloadHandler;
    private AnyDoorDownloadManager adm;
    private Callback callback;

    /**
     * Keeps the download manager and handler used on confirm. A touch outside the dialog closes
     * it.
     */
    public DownloadDialog(Context context, View listview,AnyDoorDownloadManager dm, Handler handler) {
        super(context, R.style.rym_dialogTheme);
        adm = dm;
        appDownloadHandler = handler;
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        Window window = getWindow();
        window.setAttributes(lp);
    }

    /**
     * Runs on the first show, so the buttons are wired before any click can reach them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rym_new_download_confirm_dialog);
        findViewById(R.id.confirm_download).setOnClickListener(downloadClickListener);
        findViewById(R.id.cancel_download).setOnClickListener(cancelClickListener);

    }

    /**
     * The bitmap last loaded by setInstalledImage.
     */
    private Bitmap mBgBitmap;
    public void setCallback(Callback callback){
        this.callback = callback;
    }
    @Override
    public void dismiss() {
        // The Callback is told only after the base dialog has closed.
        super.dismiss();
        if(null!=callback){
            callback.dialogDismissed();
        }
    }
    
    /**
     * Drops the image callback of the previously bound item first, so that item stops pushing
     * drawables into this dialog.
     */
    public void showFor(View v) {
        if (targetItem != null) {
            ((UninstalledImgView) targetItem.findViewById(R.id.anydoor_iv1)).setCallBack(null);
        }
        targetItem = v;
        // show() must come before the lookups below, because the content view is set in onCreate
        // on the first show; before that findViewById finds nothing.
        show();
        AppInfo info = (AppInfo)targetItem.getTag();
        if(info != null) {
            TextView download_appname = (TextView)findViewById(R.id.download_appname);
            ImageView download_icon = (ImageView)findViewById(R.id.download_icon);
            //防止图片重叠
            download_icon.setImageBitmap(null);
            // An http(s) picSrc loads asynchronously through ImageLoader. Any other non-empty
            // value falls back to a bundled drawable named "icon_" plus appId, and an empty one
            // leaves the icon blank.
            if(!TextUtils.isEmpty(info.picSrc)){
                if(info.picSrc.toLowerCase().startsWith("http")){
                    ImageLoader.getInstance().displayImage((info.picSrc), download_icon);
                }else{
                    setInstalledImage(download_icon, info.appId);
                }
            }
            download_appname.setText(info.appName);
            // bgNum stays 1 when bgImgs is null. With more than one background the play drawable
            // wins over the bg drawable, so three images plus a play drawable show the play
            // drawable.
            int bgNum = 1;
            if(info.bgImgs!=null){
                bgNum = info.bgImgs.size();
            }

            UninstalledImgView bgImg = (UninstalledImgView) targetItem.findViewById(R.id.anydoor_iv1);
            final Drawable bg_drawable = bgImg.getBgDrawable();
            final Drawable play_drawable = bgImg.getPlayDrawable();

            final ImageView iv = (ImageView)findViewById(R.id.download_app_image);

            if(bgNum>1&&iv!=null){
                if(play_drawable!=null){
                    iv.setBackgroundDrawable(play_drawable);
                }else{
                    if(bg_drawable!=null){
                        iv.setBackgroundDrawable(bg_drawable);
                    }
                }
            }else{
                if(bg_drawable !=null&&iv!=null){
                    iv.setBackgroundDrawable(bg_drawable);
                }
            }
            // Only when the item has neither drawable is a bundled drawable named exactly appId
            // tried.
            if(iv != null&&bg_drawable==null&&play_drawable == null){
                Bitmap bp = getbackImage(info.appId);
                if(bp != null){
                    iv.setBackgroundDrawable(new BitmapDrawable(bp));
                }
            }
            if(bgImg != null){
                // Later drawable changes on the item's image are copied into the dialog image
                // while this dialog stays bound to that item.
                bgImg.setCallBack(new UninstalledImgView.ImgCallBack() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void changeimg(Drawable drawable) {
                        if(iv != null&&drawable!=null){
                            // setBackground exists only from Jelly Bean, so older versions use
                            // setBackgroundDrawable.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                                iv.setBackgroundDrawable(drawable);
                            }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                                iv.setBackground(drawable);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Resolves a drawable resource whose name equals appId. An id of 0 means no such resource, so
     * null is returned.
     */
    private Bitmap getbackImage(String appId) {
        int cntrlId = ImageCastUtil.getResourceIdbyName(getContext(), "drawable", appId);
        if (cntrlId != 0) {
            return BizUtil.readBitmap(getContext(), cntrlId);
        }else {
            return null;
        }
    }

    /**
     * Implemented by the owner to hear when the dialog closes and when a download begins for an
     * appId.
     */
    public  interface Callback{
        public void dialogDismissed();
        public void downloadStarted(String appId);

    }

    /**
     * Loads the drawable "icon_" plus appId into view. If no such resource exists, the view keeps
     * whatever it already shows.
     */
    public void setInstalledImage(ImageView view, String appId){
        int cntrlId = ImageCastUtil.getResourceIdbyName(getContext(), "drawable", "icon_"+appId);
        if (cntrlId != 0) {
            mBgBitmap = BizUtil.readBitmap(getContext(), cntrlId);
            view.setImageBitmap(mBgBitmap);
            view.invalidate();
        }
    }
}
