package com.pingan.wanlitong.business.chailv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.tendcloud.tenddata.TCAgent;

class SearchWebViewClient extends WebViewClient {
    final AirTicketSearchActivity activity;

    SearchWebViewClient(AirTicketSearchActivity outerActivity) {
        activity = outerActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Fixed commands are matched exactly; commands that carry parameters are matched by
        // prefix.
        if (TextUtils.equals("ewap://airtickets/back_to_app", url)) {
            activity.finish();
            return true;
        } else if (TextUtils.equals("ewap://airtickets/search/login_wanlitong", url)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // Request code 1 must equal AirTicketSearchActivity.requestCode, or onActivityResult
            // will not forward the login to the page.
            activity.startActivityForResult(intent, 1);
            return true;
        } else if (TextUtils.equals("ewap://airtickets/voice/voice_search", url)) {
            TCAgent.onEvent(activity, "JP021",
                    "机票"
                            + "_"
                            + "点击语音查询按钮");
            activity.showSpeechPanel();
            return true;
        } else if (url.startsWith("ewap://talkingdata")) {
            String[] params = url.split("&");
            String eventId = null;
            String eventName = null;
            if (params != null && params.length > 0) {
                for (int index = 0; index < params.length; index++) {
                    if (index == 0) {
                        int eventIdPos = params[index].indexOf("eventId=");
                        if (eventIdPos != -1) {
                            eventId = activity.decodeUrlParam(params[index].substring(eventIdPos + "eventId=".length()));
                        }
                    } else if (index == 1) {
                        int eventNamePos = params[index].indexOf("eventName=");
                        if (eventNamePos != -1) {
                            eventName = activity.decodeUrlParam(params[index].substring(eventNamePos +
                                    "eventName=".length()));
                        }
                    }
                }
                // The event is sent even when a piece was missing, with null in its place.
                TCAgent.onEvent(activity, eventId, eventName);
            }
            // True for every talkingdata URL, so the WebView never tries to load it.
            return true;
        } else if (url.equals("ewap://airtickets/voice/voice_parse_success")) {
            activity.hideSpeechPanel();
            return true;
        } else if (url.startsWith("ewap://airtickets/voice/voice_parse_fail")) {
            TCAgent.onEvent(activity, "JP034",
                    "机票"
                            + "_"
                            + "语音解析异常");
            // Defaults for pieces the URL omits: the network error text as message, no title, and
            // the confirm string as the button label.
            String message = activity.getResources().getString(R.string.network_error_connect_failed);
            String title = null;
            String cancelButton = activity.getResources().getString(R.string.chailv_confirm);
            // Same positional parsing: message in the first piece, title in the second, button
            // label in the third; further pieces are ignored.
            String[] params = url.split("&");
            if (params != null && params.length > 0) {
                for (int index = 0; index < params.length; index++) {
                    if (index == 0) {
                        int messagePos = params[index].indexOf("message=");
                        if (messagePos != -1) {
                            message = activity.decodeUrlParam(params[index].substring(messagePos
                                    + "message=".length()));
                        }
                    } else if (index == 1) {
                        int titlePos = params[index].indexOf("title=");
                        if (titlePos != -1) {
                            title = activity.decodeUrlParam(params[index].substring(titlePos + "title=".length()));
                        }
                    } else if (index == 2) {
                        int cacelPos = params[index].indexOf("cancelButtonTitle=");
                        if (cacelPos != -1) {
                            cancelButton = activity.decodeUrlParam(params[index].substring(cacelPos +
                                    "cancelButtonTitle=".length()));
                        }
                    }
                }
            }

            // A title becomes the first line above the message, e.g. title "Error" and message
            // "Try again" give "Error\nTry again".
            message = title == null ? message : title + "\n" + message;
            ButtonDialog exitDialog = new ButtonDialog(activity,
                    R.layout.layout_confirm_dialog, R.style.dialog, false);
            exitDialog.setConfirmText(cancelButton);
            exitDialog.setMessage(message);
            // The button only dismisses the dialog; nothing else follows.
            exitDialog.setConfirmClickListener(new DismissClickListener(this, exitDialog));
            exitDialog.show();
            return true;
        }

        // Any other URL gets the default handling, so the WebView loads it itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 完成加载页面
        activity.dialogTools.dismissLoading();
        // Runs after every finished page, not just the first, so the buttons follow each
        // navigation.
        activity.updateNavigationButtons();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // Shown on each error callback with the same network failure text used in process.
        activity.dialogTools.showConfirmDialog(activity.getString(R.string.network_error_connect_failed), activity,
                false);
    }
}
