/*
 * Shows help or product detail text passed in the intent, choosing how to display it by the
 * integer "type" extra. Type 1 tidies the "helpinfo" HTML, writes it to helpinfo.html in the cache
 * directory and loads that file in a zoomable WebView. Types 0, 2 and 3 strip spaces and render
 * the HTML in a TextView inside a scroll view. Each type sets its own action bar title and sends a
 * TCAgent entry event; onDestroy sends the matching exit event and deletes the cache file.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HelpInfoActivity extends BaseNavigateActivity {
    private WebView webView;
    /**
     * Stays 0 when the intent has no "type" extra, which selects the TextView exchange-help
     * branch; process sets it and onDestroy reads it again.
     */
    int helpType = 0;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_help;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected void process(Bundle bundle) {
        if (getIntent() != null) {
            helpType = getIntent().getIntExtra("type", 0);
            String helpString = getIntent().getStringExtra("helpinfo");
            if (1 == helpType) {
                findViewById(R.id.webview).setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("商品详情");
                /**
                 * 商品详情进入
                 */
                TCAgent.onEvent(this, "10106", "积分换礼_商品详情_进入");

                if (TextUtils.isEmpty(helpString)) {
                    helpString = "";
                }

                // Remove whitespace that directly follows '<'
                StringBuilder html = new StringBuilder(helpString);
                // i does not advance while characters are deleted, so a whole run is removed: "<
                // \n img" becomes "<img", which also lets the later "<img" check match.
                for (int i = 0; i < html.length(); i++) {

                    if ('<' == html.charAt(i)) {
                        while (i + 1 < html.length() && (' ' == html.charAt(i + 1) || '\t' == html.charAt(i + 1) || '\r' == html.charAt(i + 1) || '\n' == html.charAt(i + 1))) {
                            html.deleteCharAt(i + 1);
                        }
                    }
                }

                String helpinfo = html.toString();
                // initMenuPopup returns an empty helpinfo.html in the cache directory; if writing
                // fails, the error is only printed and the WebView still loads whatever the file
                // holds.
                File file = initMenuPopup();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // getBytes uses the platform default charset, UTF-8 on Android, which matches
                    // the default encoding set on the WebView below.
                    out.write(helpinfo.getBytes());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                WebSettings settings = webView.getSettings();
                settings.setBuiltInZoomControls(true);
                settings.setSupportZoom(true);
                settings.setDefaultTextEncodingName("UTF-8");
                settings.setUseWideViewPort(true);
                // Only pages with an image get a 1 percent initial scale, so they open zoomed far
                // out under the wide viewport; text-only pages keep the default scale.
                if (helpinfo.contains("<img")){
                    webView.setInitialScale(1);
                }

                webView.loadUrl(Uri.fromFile(file).toString());

            } else if (this.helpType==0){
                findViewById(R.id.scroll).setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("兑换帮助");
                TCAgent.onEvent(this, "10507", "积分店面消费_兑换帮助_进入");
                TextView textView = (TextView) findViewById(R.id.helpText);
                // Every space is removed from the HTML before Html.fromHtml parses it, and the
                // WebView is not used in this branch.
                textView.setText(Html.fromHtml(helpString.replace(" ","")));
            }else if (2 == helpType){
                findViewById(R.id.scroll).setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("商品详情");
                TCAgent.onEvent(this, "10304", "积分抽奖_商品详情_进入");
                TextView textView = (TextView) findViewById(R.id.helpText);
                textView.setText(Html.fromHtml(helpString.replace(" ","")));
            } else if(3 == helpType){
                findViewById(R.id.scroll).setVisibility(View.VISIBLE);
                getSupportActionBar().setTitle("兑换帮助");
                TCAgent.onEvent(this, "10507", "附近商户_兑换帮助_进入");
                TextView textView = (TextView) findViewById(R.id.helpText);
                textView.setText(Html.fromHtml(helpString.replace(" ","")));
            }
        }
    }
    /**
     * Deletes any earlier helpinfo.html and creates it again empty, so the type 1 page does not
     * show a previous item's text; a creation failure is printed and the File is still returned.
     */
    private File initMenuPopup() {
        File file = new File(getCacheDir(), "helpinfo.html");
        if (file.exists()) {

            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the exit event that pairs with the entry event sent for the same type in process.
        if (1 == helpType) {
            //恢复标题
            getSupportActionBar().setTitle("商品详情");
            /**
             * 商品详情退出
             */
            TCAgent.onEvent(this, "10106", "积分换礼_商品详情_退出");
        }else if (this.helpType==0){
            //恢复标题
            getSupportActionBar().setTitle("兑换帮助");
            TCAgent.onEvent(this, "10507", "积分店面消费_兑换帮助_退出");
        } else if (2 == helpType){
            getSupportActionBar().setTitle("商品详情");
            TCAgent.onEvent(this, "10304", "积分抽奖_商品详情_退出");
        }

        // The path must match the one built in initMenuPopup so that the written page is removed
        // when the screen closes.
        File file = new File(getCacheDir(), "helpinfo.html");
        if (file.exists()) {

            file.delete();
        }
    }
}
