/*
 * Runs the home screen: it lays out the ad carousel and the menu buttons, sends signed POST
 * requests for ads, push news and (once per process) an upgrade check, and fetches account data
 * when asked to. HttpRequest hands each reply to response(), which picks a parser by the request
 * tag. The ad and score parsers, and the upgrade branch, post Message objects to messageHandler,
 * which updates the carousel, the score label or the upgrade dialog. Push news is handled inside
 * response() itself. A connectivity receiver registered in initData and removed in onDestroy asks
 * for ads again while the carousel is still empty.
 */
package com.pingan.wanlitong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.AbsInitApplication;
import com.pingan.common.tools.ActivityStack;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.common.view.CommonDialog;
import com.pingan.wanlitong.adapter.AdImageAdapter;
import com.pingan.wanlitong.bean.AdImage;
import com.pingan.wanlitong.bean.AdImageList;
import com.pingan.wanlitong.bean.MessageResult;
import com.pingan.wanlitong.bean.PushNews;
import com.pingan.wanlitong.response.UpgradeResponse;
import com.pingan.wanlitong.util.AppUtils;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.view.AdImageGallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        ResponseCallback {

    /**
     * Opened in initData from the "UserInfo" file; onResume reads "loginId" from it to label the
     * top bar.
     */
    private SharedPreferences userInfoPrefs;
    /**
     * The "preferences" file holds the last read push id and time, the shake-guide flag and the
     * first-run prompt flag. It is assigned in initData, so any read before that call would hit
     * null.
     */
    SharedPreferences prefs;

    /**
     * Set from the "message" field of each account reply parsed in parseUserScore.
     */
    private String message;

    /**
     * 广告轮播图片view
     */
    AdImageGallery adGallery;
    /**
     * 定时轮播广告
     */
    ScheduledExecutorService scheduler;
    /**
     * 广告图片适配器
     */
    AdImageAdapter adAdapter;

    /**
     * Filled by the upgrade reply in response(), then read by messageHandler when msgUpgradeReady
     * arrives.
     */
    UpgradeResponse upgradeResponse;

    /**
     * This Handler is created with the activity and bound to the thread that builds it.
     */
    final Handler handler = new Handler();

    /**
     * 消息及请求标识
     */
    final int msgStart = 1;
    final int msgUpgradeDialog = 2;
    final int msgAdList = 3;
    final int msgUpgradeInfo = 4;
    final int msgPushNews = 5;
    final int msgScore = 16;

    /**
     * These values travel in Message.arg1 to messageHandler and are kept apart from the request
     * tags above. msgScore is the exception: it serves only as a message code, never as a tag.
     */
    final int msgAdLoaded = 17;
    final int msgAdFailed = 18;
    final int msgUpgradeReady = 19;

    /**
     * -1 means push news has not been requested yet in this activity instance, so the first
     * onResume always sends the request.
     */
    private long lastPushTime = -1;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, so push news is requested at most once per half hour while
     * the activity lives.
     */
    private final long pushRefreshInterval = 30 * 60 * 1000;

    /**
     * 广告轮播列表
     */
    public AdImageList adList;

    // 广播接受器，监听连接变化
    NetCheckReceiver receiver = new NetCheckReceiver(this);

    /**
     * Parsers post here instead of touching views themselves. Each case handles only UI work:
     * filling the carousel, redrawing the score, or showing the upgrade dialog.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The code is read from arg1, not from what. Any arg1 with no case is ignored, and
            // every message is reported as handled.
            switch (msg.arg1) {
                case msgAdLoaded:
                    showAds(true);
                    break;
                case msgAdFailed:
                    showAds(false);
                    break;
                // Redraws the score label from the score held by UserInfoCommon. This runs after
                // both success and failure, so a failed fetch still redraws the last stored value.
                case msgScore:
                    ((TextView) findViewById(R.id.ucenter)).setText(String.format(getString(R.string.hasScoreText), CommonUtils.formatScore(UserInfoCommon.getInstance(HomeActivity.this).getUserScore())));
                    break;

                // upgradeResponse has already been parsed in response() by the time this message
                // arrives.
                case msgUpgradeReady:
                    // 客户端检查更新响应后的处理
                    showUpgradeDialog(upgradeResponse);
                    break;
            }

            return true;
        }
    });
    /**
     * Created in showAds only when there is more than one ad. It stays null otherwise.
     */
    public AutoScrollTask adAutoScroll = null;

    /**
     * DIP 转像素
     */
    static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.5, 8 dip gives 12.5
        // and becomes 12. At density 2.0, 8 dip gives 16.5 and becomes 16.
        return (int) (context.getResources().getDisplayMetrics().density
                * dip + 0.5F);
    }

    /**
     * 根据检查更新结果弹出升级对话框
     */
    private void showUpgradeDialog(UpgradeResponse response) {
        // A dialog is shown only when statusCode is "0000" and hasUpdate is "1". The null checks
        // come before equals but are redundant, since equals is called on the literal.
        if (response.statusCode != null && "0000".equals(response.statusCode)
                && response.versionInfo.getHasUpdate() != null
                && "1".equals(response.versionInfo.getHasUpdate())) {
            // updateType "1" gives a dialog with left and centre buttons that both upgrade, plus a
            // cancel button. updateType "0" gives a two-button optional dialog. Any other value
            // shows nothing.
            if (response.versionInfo.getUpdateType() != null
                    && "1".equals(response.versionInfo.getUpdateType())) {
                // The dialog is skipped if the activity is already finishing, because a dialog
                // cannot be shown on a closing window.
                if (!isFinishing()) {
                    CommonDialog dialog = new CommonDialog(this, R.layout.push_news, R.style.common_dialog_style, true);
                    dialog.setMessage("应用升级\n" + response.versionInfo.getDescription());
                    dialog.setLeftButtonText("升级");
                    dialog.setLeftButtonListener(new UpgradeConfirmListener(this, dialog, response));
                    dialog.setRightButtonText("取消");
                    dialog.setRightButtonListener(new UpgradeCancelListener(this, dialog));
                    dialog.setCenterButtonText("升级");
                    dialog.setCenterButtonListener(new UpgradeCenterListener(this, dialog, response));
                    dialog.show();
                }
            } else if (response.versionInfo.getUpdateType() != null
                    && "0".equals(response.versionInfo.getUpdateType()) && !isFinishing()) {
                // Same layout and style as the dialog above, but without a centre button; its
                // listener classes are the optional-upgrade variants.
                CommonDialog dialog = new CommonDialog(this, R.layout.push_news, R.style.common_dialog_style, true);
                dialog.setMessage("应用升级\n" + response.versionInfo.getDescription());
                dialog.setLeftButtonText("立即升级");
                dialog.setRightButtonText("暂不升级");
                dialog.setLeftButtonListener(new OptionalUpgradeConfirmListener(this, dialog, response));
                dialog.setRightButtonListener(new OptionalUpgradeCancelListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * 显示广告列表、页码指示器并启动定时轮播
     */
    private void showAds(boolean loaded) {
        // The adapter is filled only once. This path runs only when ads loaded, the adapter list
        // is still empty, and adList has at least one entry. A later msgAdLoaded, for example
        // after the network receiver asks again, leaves an already filled carousel untouched.
        if (loaded && (adAdapter == null || adAdapter.getList() == null || adAdapter.getList().size() <= 0)
                && adList != null && adList.list != null && adList.list.size() != 0) {
            ArrayList<AdImage> images = adList.list;
            adAdapter.setList(images);
            adAdapter.notifyDataSetChanged();
            // With a single ad there are no page dots and no auto-scroll, because there is nothing
            // to scroll to.
            if (adList.list.size() > 1) {
                LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.indicatorList);
                LinearLayout.LayoutParams params = null;
                for (int i = 0; i < images.size(); i++) {
                    // One LayoutParams object is shared by every dot: 8×8 dip with a 5 dip left
                    // margin. Setting the same margin again on each pass changes nothing.
                    if (params == null) {
                        params = new LinearLayout.LayoutParams(dipToPx(this, 8.0F), dipToPx(this, 8.0F));
                    }
                    params.setMargins(dipToPx(this, 5.0F), 0, 0, 0);
                    ImageView indicator = new ImageView(this);
                    indicator.setPadding(dipToPx(this, 2.0F), dipToPx(this, 0.0F), dipToPx(this, 0.0F),
                            dipToPx(this, 0.0F));
                    indicator.setLayoutParams(params);
                    // Dot 0 starts focused, which matches currentPage's start value of 0 that
                    // selectPage relies on.
                    if (i == 0) {
                        indicator.setBackgroundResource(R.drawable.page_indicator_focused_bg);
                    } else {
                        indicator.setBackgroundResource(R.drawable.page_indicator_bg);
                    }
                    indicatorLayout.addView(indicator);
                }
                // Auto-scroll starts 10 seconds after the ads appear and then runs every 5 seconds
                // on one background thread. onDestroy shuts this scheduler down.
                adAutoScroll = new AutoScrollTask(this);
                scheduler = Executors.newSingleThreadScheduledExecutor();
                scheduler.scheduleAtFixedRate(adAutoScroll, 10L, 5L, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Returns true only when statusCode is "0000" and result.data is a non-empty array. Exactly
     * one of msgAdLoaded or msgAdFailed is posted on every path, including malformed JSON.
     */
    private boolean parseAdList(String jsonStr) {
        JSONObject jsonObject = null;
        boolean success = false;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            Message msg = new Message();
            msg.arg1 = msgAdFailed;
            messageHandler.sendMessage(msg);
            e.printStackTrace();

            return success;
        }
        // A missing statusCode reads as an empty string through optString, so it fails this check
        // and ends up as msgAdFailed.
        if ("0000".equals(jsonObject.optString("statusCode"))) {
            JSONObject result = jsonObject.optJSONObject("result");
            if (result != null) {

                JSONArray jsonArray = result.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    adList = new AdImageList();
                    adList.list = new ArrayList<AdImage>();
                    // Each array entry is copied into an AdImage. optString yields an empty string
                    // for absent fields, and the image path goes through AppUtils.optUrl.
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {

                        JSONObject imageObject = jsonArray.optJSONObject(i);
                        AdImage adImage = new AdImage();
                        adImage.imageName = imageObject.optString("image_name");
                        adImage.imagePath = AppUtils.optUrl(imageObject, "image_file_path");
                        adImage.href = imageObject.optString("image_href");
                        adList.list.add(adImage);
                    }
                    // The whole list is in adList before msgAdLoaded is posted, so showAds never
                    // sees a half-filled list.
                    success = true;
                    Message msg = new Message();
                    msg.arg1 = msgAdLoaded;
                    messageHandler.sendMessage(msg);
                }
            }
        }

        // This covers a bad status, a missing result object, and an empty or missing data array.
        if (!success) {
            Message msg = new Message();
            msg.arg1 = msgAdFailed;
            messageHandler.sendMessage(msg);
        }

        return success;
    }

    /**
     * Parses the account reply, stores availPoints into UserInfoCommon when present, and posts
     * msgScore on every path so the score label is always redrawn.
     */
    private boolean parseUserScore(String result) {

        JSONObject jsonObject = null;
        boolean success = false;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            Message msg = new Message();
            msg.arg1 = msgScore;
            messageHandler.sendMessage(msg);
            e.printStackTrace();

            return success;
        }
        String statusCode = jsonObject.optString("statusCode");
        // message is overwritten on every reply that parses, even one with a failed status.
        message = jsonObject.optString("message");

        if ("0000".equals(statusCode)) {

            JSONObject resultObject = jsonObject.optJSONObject("result");
            if (resultObject != null) {
                String score = resultObject.optString("availPoints");
                // An empty or missing availPoints keeps the previously stored score instead of
                // clearing it.
                if (!"".equals(score)) {

                    UserInfoCommon.getInstance(HomeActivity.this).setUserScore(score);
                }
            }
            Message msg = new Message();
            msg.arg1 = msgScore;
            messageHandler.sendMessage(msg);

            success = true;
        } else {
            Message msg = new Message();
            msg.arg1 = msgScore;
            messageHandler.sendMessage(msg);
        }

        return success;
    }

    /**
     * 解析推送消息
     *
     * @param result
     * @return Object
     */
    private Object parsePushNews(String result) {

        // Returns null only when the body is not JSON. Otherwise it returns a MessageResult whose
        // pushNewsList stays null unless statusCode is "0000" and the result array is non-empty.
        JSONObject jsonObject = null;
        MessageResult messageResult = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            return messageResult;
        }
        messageResult = new MessageResult();
        messageResult.statusCode = jsonObject.optString("statusCode");
        messageResult.message = jsonObject.optString("message");

        // Push items come straight from the top-level "result" array, unlike the ad reply, which
        // nests its array under result.data.
        if ("0000".equals(messageResult.statusCode)) {

            JSONArray messageArray = jsonObject.optJSONArray("result");
            if (messageArray != null && messageArray.length() > 0) {
                messageResult.pushNewsList = new ArrayList<PushNews>();
                for (int i = 0, len = messageArray.length(); i < len; i++) {

                    JSONObject pushJsonObject = messageArray.optJSONObject(i);
                    PushNews env = new PushNews();
                    env.id = pushJsonObject.optString("pa_push_news_id");
                    env.addTime = pushJsonObject.optString("raw_add_time");
                    env.updateTime = pushJsonObject.optString("raw_update_time");
                    env.title = pushJsonObject.optString("push_news_title");
                    env.content = pushJsonObject.optString("push_news_content");
                    env.timeout = pushJsonObject.optString("push_news_timeout");
                    env.url = pushJsonObject.optString("push_news_url");
                    env.lastTime = pushJsonObject.optString("lasttime");

                    // pa_push_news_id is the id of the last push the user closed. Items are kept
                    // only if their id is larger. For example, with a stored id of 12, incoming
                    // ids 11, 12 and 13 keep only 13.
                    final int lastId = prefs.getInt("pa_push_news_id", -1);

                    // 只保留比已读消息更新的推送
                    try {
                        // An id that is not a valid integer throws, and the empty catch drops that
                        // item silently.
                        int id = Integer.parseInt(env.id);
                        if (id > lastId) {
                            messageResult.pushNewsList.add(env);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }

        // The list is sorted through PushNews's natural ordering. With one item this changes
        // nothing; with several it sets the order of the counted list.
        if (messageResult.pushNewsList != null) {
            Collections.sort(messageResult.pushNewsList);
        }
        return messageResult;
    }

    /**
     * 请求广告数据
     */
    final void requestAds() {

        // The first HashMap and the SignUtil instance below are created and discarded; only map
        // and the static md5 call matter.
        new HashMap<String, String>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("act", "api");
        map.put("st", "get_start_image_list");
        map.put("authType", "md5");
        new SignUtil();
        // The signature covers every parameter except sign itself. sign must be added after the
        // md5 is taken, or it would sign its own value.
        String fieldAll = CommonUtils.joinParams(map);
        String sign = SignUtil.md5(fieldAll + "SIGN_KEY_PLACEHOLDER");
        map.put("sign", sign);

        // postQuiet is used here, as for push news. The reply comes back to response() under the
        // tag msgAdList.
        new HttpRequest(this)
                .postQuiet(map, UrlBuilder.getUrl(getApplicationContext(), "advert_url"),
                        msgAdList, "", this, true);
    }

    @Override
    protected final void initData() {

        // Marks this screen as the home page and hides the back button. These flags are read by
        // BaseActivity.
        isHomePage = true;
        showBackButton = false;
        // Both preference files are opened before any request is sent. parsePushNews and onResume
        // read prefs and would fail if it were still null.
        userInfoPrefs = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        prefs = getSharedPreferences("preferences", Context.MODE_PRIVATE);

        // 请求广告数据
        requestAds();

        // 版本更新检测
        if (Constants.isNeedCheck) {
            // Constants.isNeedCheck is a static flag, so the upgrade check runs once per process
            // even if the home screen is created again.
            HashMap<String, String> map2 = new HashMap<String, String>();
            // The hard-coded client version sent with the request. The server decides hasUpdate
            // and updateType by comparing against it.
            map2.put("clientVersion", "1.2.4");
            map2.put("authType", "md5");
            new SignUtil();
            String fieldAll2 = CommonUtils.joinParams(map2);
            String sign2 = SignUtil
                    .md5(fieldAll2 + "SIGN_KEY_PLACEHOLDER");
            map2.put("sign", sign2);

            // Sent with post rather than postQuiet under the tag msgUpgradeInfo. The extra name
            // "VersionUpdate.txt" is passed through to HttpRequest.
            new HttpRequest(this).post(map2,
                    UrlBuilder.getUrl(getApplicationContext(), "UpdateClient"),
                    msgUpgradeInfo, "VersionUpdate.txt", this);
            // The flag is cleared right after sending, so a failed request is not retried during
            // this process.
            Constants.isNeedCheck = false;
        }

        // 网络状态监听
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy. The receiver holds this activity and
        // calls requestAds on it.
        registerReceiver(receiver, filter);

    }

    /**
     * Moves the focused-dot drawable from currentPage to index. It is called from outside through
     * the activity reference that adGallery receives in initView.
     */
    public final void selectPage(int index) {
        // 重置页码指示器
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.indicatorList);
        // getChildAt returns null for an index out of range. So with 3 dots, index 3 or a
        // single-ad layout with no dots changes nothing, and currentPage keeps its value.
        View oldIndicator = bottomLayout.getChildAt(this.currentPage);
        View newIndicator = bottomLayout.getChildAt(index);
        if (oldIndicator != null && newIndicator != null) {
            ImageView oldImage = (ImageView) oldIndicator;
            ImageView newImage = (ImageView) newIndicator;
            oldImage.setBackgroundResource(R.drawable.page_indicator_bg);
            newImage.setBackgroundResource(R.drawable.page_indicator_focused_bg);
            // currentPage is updated only when both dots exist, which keeps it pointing at the dot
            // that is really focused.
            this.currentPage = index;
        }
    }

    /**
     * Index of the dot that currently shows as focused. It starts at 0 to match the first dot
     * drawn in showAds.
     */
    private int currentPage = 0;

    @Override
    protected final void initView() {

        adGallery = (AdImageGallery) findViewById(R.id.tabhostimage);
        adGallery.setHomeActivity(this);
        // The carousel takes the full screen width at a 2:1 ratio; a 1080 px wide screen gives
        // 1080×540.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = width / 2;
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
                width, height);
        adGallery.setLayoutParams(rl);
        // An empty adapter is attached now. showAds fills it later, once the ad reply arrives.
        adAdapter = new AdImageAdapter(this);
        adGallery.setAdapter(adAdapter);

        // Taps on ads go to AdItemClickListener, which is built with this activity.
        adGallery.setOnItemClickListener(new AdItemClickListener(this));
    }

    @Override
    protected final void initListener() {

        // Every listed view routes to onClick below. An id that has no case there, such as toHelp,
        // does nothing when tapped.
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.myaccountbutton).setOnClickListener(this);
        findViewById(R.id.setbutton).setOnClickListener(this);
        findViewById(R.id.mercharButton).setOnClickListener(this);
        findViewById(R.id.shopConsumeButton).setOnClickListener(this);
        findViewById(R.id.toHelp).setOnClickListener(this);
        findViewById(R.id.mproBtn).setOnClickListener(this);
        findViewById(R.id.mshopBtn).setOnClickListener(this);
        findViewById(R.id.mcallfeeBtn).setOnClickListener(this);
        findViewById(R.id.shopShakeBtn).setOnClickListener(this);
        findViewById(R.id.myExchangeButton).setOnClickListener(this);
        findViewById(R.id.recommendButton).setOnClickListener(this);
        findViewById(R.id.taobaoButton).setOnClickListener(this);

        findViewById(R.id.fillScoreButton).setOnClickListener(this);
        findViewById(R.id.lotteryButton).setOnClickListener(this);
        findViewById(R.id.fillScoreIcon).setOnClickListener(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.home;
    }

    @Override
    public void onClick(View view) {
        // Two intents are used. intentTmp opens a screen directly. intent is the target wrapped by
        // AppUtils.getLoginIntent when the user must log in first.
        Intent intentTmp = new Intent();
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.login:
                intentTmp.setClass(this, LoginActivity.class);
                startActivity(intentTmp);
                break;
            case R.id.register:
                intentTmp.setClass(this, RegisterActivity.class);
                startActivity(intentTmp);
                break;
            case R.id.myaccountbutton:

                // Logged-in users open the account screen without animation. Otherwise the account
                // screen becomes the target of the login intent.
                boolean isLogined = UserInfoCommon.getInstance(HomeActivity.this).isLogined();
                if (isLogined) {
                    intent.setClass(HomeActivity.this, MyAccountActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);

                } else {
                    intent.setClass(this.getApplicationContext(),
                            MyAccountActivity.class);
                    startActivity(AppUtils.getLoginIntent(getApplicationContext(), HomeActivity.class, LoginActivity.class, intent));
                }

                break;
            case R.id.setbutton:
                intentTmp.setClass(HomeActivity.this, MoreActivity.class);
                startActivity(intentTmp);
                overridePendingTransition(0, 0);
                break;
            case R.id.mercharButton:
                intentTmp.setClass(this, PreferentialMerchantActivity.class);
                startActivity(intentTmp);
                break;

            case R.id.mproBtn: // 商品寻宝
                intentTmp.setClass(this, ShopConsumeActivity.class);
                startActivity(intentTmp);
                break;
            case R.id.mshopBtn: // 线上商城
                intentTmp.setClass(this, StoreGiftActivity.class);
                startActivity(intentTmp);
                break;
            case R.id.shopConsumeButton: // 积分抽奖
                intentTmp.setClass(this, ScoreLotteryActivity.class);
                startActivity(intentTmp);
                break;

            case R.id.mcallfeeBtn:
                if (!UserInfoCommon.getInstance(HomeActivity.this).isLogined()) {
                    intent.setClass(this.getApplicationContext(),
                            FillCallsActivity.class);
                    startActivity(AppUtils.getLoginIntent(getApplicationContext(), HomeActivity.class, LoginActivity.class, intent));
                } else {
                    intentTmp.setClass(this, FillCallsActivity.class);
                    startActivity(intentTmp);
                }
                break;

            case R.id.shopShakeBtn: // 微摇一摇

                // Until hasReadedShakingGuide is set, the guide screen opens regardless of login
                // state. After that, the shake screen needs a login.
                if (prefs.getBoolean("hasReadedShakingGuide", false)) {
                    if (!UserInfoCommon.getInstance(HomeActivity.this).isLogined()) {
                        intent.setClass(this.getApplicationContext(),
                                ShakeActivity.class);
                        startActivity(AppUtils.getLoginIntent(getApplicationContext(), HomeActivity.class, LoginActivity.class, intent));
                    } else {
                        intentTmp.setClass(this, ShakeActivity.class);
                        startActivity(intentTmp);
                    }

                } else {
                    intentTmp.setClass(this, ShakeGuideActivity.class);
                    startActivity(intentTmp);
                }

                break;

            case R.id.fillScoreButton:
                if (!UserInfoCommon.getInstance(HomeActivity.this).isLogined()) {
                    intent.setClass(this.getApplicationContext(),
                            FillOilActivity.class);
                    startActivity(AppUtils.getLoginIntent(getApplicationContext(), HomeActivity.class, LoginActivity.class, intent));
                } else {
                    intentTmp.setClass(this, FillOilActivity.class);
                    startActivity(intentTmp);
                }
                break;

            case R.id.fillScoreIcon:
                if (!UserInfoCommon.getInstance(HomeActivity.this).isLogined()) {

                    intent.setClass(this.getApplicationContext(),
                            FillScoreByTicketActivity.class);
                    startActivity(AppUtils.getLoginIntent(getApplicationContext(), HomeActivity.class, LoginActivity.class, intent));
                } else {

                    intentTmp.setClass(this, FillScoreByTicketActivity.class);
                    startActivity(intentTmp);
                }
                break;

            case R.id.lotteryButton: // 好运气活动
                // Setting refreshOnResume makes the next onResume reload the account and score for
                // a logged-in user after returning from the lottery screen.
                refreshOnResume = true;
                intentTmp.setClass(this, LotteryTicketActivity.class);
                startActivity(intentTmp);
                break;
            case R.id.myExchangeButton:
                if (!UserInfoCommon.getInstance(HomeActivity.this).isLogined()) {

                    intent.setClass(this.getApplicationContext(),
                            FeedBackActivity.class);
                    startActivity(AppUtils.getLoginIntent(getApplicationContext(), HomeActivity.class, LoginActivity.class, intent));
                } else {

                    intentTmp.setClass(this, FeedBackActivity.class);
                    startActivity(intentTmp);
                }
                break;
            case R.id.recommendButton:
                intentTmp.setClass(this, AppRemmendActivity.class);
                startActivity(intentTmp);
                break;

            case R.id.taobaoButton:
                intentTmp.setClass(this, TaobaoActivity.class);
                startActivity(intentTmp);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The application's shared mBMapMan object is destroyed together with the home screen.
        if (MyApplication.mBMapMan != null) {
            MyApplication.mBMapMan.destroy();
        }

        // scheduler exists only if showAds started auto-scroll, hence the null check. shutdown
        // lets a running tick finish but schedules no more.
        if (scheduler != null)
            scheduler.shutdown();

        // Pairs with registerReceiver in initData. initData must have run, or this call throws.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // getInstance is called here and again below without using the result, while hasActivity
        // and rootActivityClass are reached statically.
        ActivityStack.getInstance();

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // If this screen is not the root class, Back closes it through ActivityStack when the
            // stack tracks it, and falls back to default handling otherwise.
            if (getClass() != ActivityStack.rootActivityClass) {

                ActivityStack.getInstance();
                if (ActivityStack.hasActivity(this)) {

                    ActivityStack.getInstance().finishActivity((Context) this);
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                // 连按两次返回键退出
                if (++AbsInitApplication.BackKeyCount >= 2) {
                    // The second Back press within the reset window closes every tracked activity
                    // and then this one.
                    ActivityStack.getInstance().finishAll();
                    finish();

                } else {
                    // The first press only shows a hint and starts a 3-second reset. For example,
                    // presses at 0 s and 2 s exit, while presses at 0 s and 4 s only show the hint
                    // twice.
                    Toast.makeText(this, R.string.backpress, Toast.LENGTH_SHORT)
                            .show();
                    // A plain thread sleeps and then zeroes the shared counter. Interruption skips
                    // the reset.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                AbsInitApplication.BackKeyCount = 0;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

            }
        }
        // Every key that reaches this point is reported as unhandled, Back included.
        return false;
    }

    /**
     * Set by the lottery button; cleared on the next onResume that finds the user logged in.
     */
    boolean refreshOnResume = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Compared with lastPushTime, so push news is requested on the first resume and then only
        // after 30 minutes have passed.
        long curentTime = System.currentTimeMillis();

        if ((curentTime - lastPushTime > pushRefreshInterval)
                || lastPushTime == -1) {

            // 通知推送
            HashMap<String, String> pushMap = new HashMap<String, String>();
            pushMap.put("act", "api");
            pushMap.put("st", "get_pushnews_list");
            // lasttime is sent only once a push dialog has been closed and saved it; otherwise the
            // parameter is left out.
            long lastTime = prefs.getLong("lasttime", -1);
            if (-1 != lastTime) {
                pushMap.put("lasttime", String.valueOf(lastTime));
            }
            pushMap.put("authType", "md5");
            new SignUtil();
            String pushfieldAll = CommonUtils.joinParams(pushMap);
            String pushsign = SignUtil.md5(pushfieldAll + "SIGN_KEY_PLACEHOLDER");
            pushMap.put("sign", pushsign);
            new HttpRequest(this).postQuiet(pushMap,
                    UrlBuilder.getUrl(getApplicationContext(), "get_pushnews_list"),
                    msgPushNews, "get_pushnews_list.txt", this, true);
            // The timestamp is recorded when the request is sent, not when it succeeds, so a
            // failed request still waits the full interval.
            lastPushTime = curentTime;
        }
        // Runs only when the flag is set and the user is logged in. If the user is logged out, the
        // flag stays set for a later resume.
        if (refreshOnResume && UserInfoCommon.getInstance(HomeActivity.this).isLogined()) {

            ((TextView) findViewById(R.id.topProp)).setText(userInfoPrefs.getString("loginId", ""));
            ((TextView) findViewById(R.id.ucenter))
                    .setText(String.format(getString(R.string.hasScoreText), CommonUtils.formatScore(UserInfoCommon.getInstance(HomeActivity.this).getUserScore())));

            // Dismisses any loading dialog still open before the account request goes out.
            LoadingDialog.dismiss();

            // Cleared before sending so a second resume does not send a duplicate request.
            refreshOnResume = false;
            // The account reply comes back tagged msgUpgradeDialog, and response() sends it to
            // parseUserScore despite the tag's name.
            new HttpRequest(this).get(
                    UrlBuilder.getUrl(getApplicationContext(), "myaccount"),
                    "myaccount.txt", this, msgUpgradeDialog);
        }

        // propmtFirst defaults to true, so the prompt views show until onStop first stores false.
        if (prefs.getBoolean("propmtFirst", true)) {

            findViewById(R.id.line1).setVisibility(View.VISIBLE);
            findViewById(R.id.home_prompt_line).setVisibility(View.VISIBLE);
            findViewById(R.id.home_prompt1).setVisibility(View.VISIBLE);
            findViewById(R.id.ImageView04).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.line1).setVisibility(View.GONE);
            findViewById(R.id.home_prompt_line).setVisibility(View.GONE);
            findViewById(R.id.home_prompt1).setVisibility(View.GONE);
            findViewById(R.id.ImageView04).setVisibility(View.GONE);
        }

        // The count badge shows only for more than one message. A single message is shown as a
        // dialog in response() instead.
        if (Constants.messageCount > 1) {
            findViewById(R.id.tv_message_tip).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_message_tip)).setText(String
                    .valueOf(Constants.messageCount));
        } else {
            findViewById(R.id.tv_message_tip).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_message_tip)).setText(String
                    .valueOf(0));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The first stop turns the first-run prompt off, so every later onResume hides those
        // views.
        if (prefs.getBoolean("propmtFirst", true)) {
            SharedPreferences.Editor editGuideShake = prefs.edit();
            editGuideShake
                    .putBoolean("propmtFirst", false);
            editGuideShake.commit();
        }
    }

    @Override
    public void response(int method, Object response, int arg3, int myTag) {
        // Dispatches on myTag. Every reply body is cast to byte[] and decoded with the platform
        // default charset before parsing.
        if (myTag == msgUpgradeDialog) {

            byte[] resb = (byte[]) response;
            String str = new String(resb);
            parseUserScore(str);
        } else if (myTag == msgAdList) {

            byte[] resb = (byte[]) response;
            String str = new String(resb);
            parseAdList(str);
        } else if (myTag == msgUpgradeInfo) {
            // A fresh UpgradeResponse replaces the old one each time. The null check below is
            // always true, so msgUpgradeReady is posted after every parse.
            upgradeResponse = new UpgradeResponse();
            byte[] resbuf = (byte[]) response;
            String str = new String(resbuf);
            upgradeResponse.parse(str);

            if (upgradeResponse != null) {
                Message msg = new Message();
                msg.arg1 = msgUpgradeReady;
                messageHandler.sendMessage(msg);
            }
        } else if (myTag == msgPushNews) {
            byte[] resbuf = (byte[]) response;
            String str = new String(resbuf);
            // parsePushNews returns null only for non-JSON bodies, which the status check below
            // also excludes.
            final MessageResult messageResult = (MessageResult) parsePushNews(str);

            if (messageResult != null
                    && TextUtils.equals("0000", messageResult.statusCode)) {
                if (messageResult.pushNewsList != null
                        && messageResult.pushNewsList.size() > 0) {
                    // messageCount keeps the filtered count, meaning only items newer than the
                    // stored id, and onResume later uses it for the badge.
                    Constants.messageCount = messageResult.pushNewsList.size();
                    // More than one new message shows the count badge and returns early. Exactly
                    // one opens a dialog instead.
                    if (messageResult.pushNewsList.size() != 1) {
                        findViewById(R.id.tv_message_tip).setVisibility(
                                View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_message_tip))
                                .setText(String
                                        .valueOf(messageResult.pushNewsList
                                                .size()));
                        // The early return keeps the badge from being hidden by the reset at the
                        // end of this branch.
                        return;

                    } else {
                        // 弹出推送单条消息
                        final CommonDialog dialog = new CommonDialog(HomeActivity.this, R.layout.push_news, R.style.common_dialog_style, true);
                        // Title and content are joined on a new line. The dialog uses the same
                        // layout as the upgrade dialogs.
                        dialog.setMessage(messageResult.pushNewsList
                                .get(0).title
                                + "\n"
                                + messageResult.pushNewsList
                                .get(0).content);
                        dialog.setLeftButtonText("查看详情");
                        // "View details" only dismisses the dialog. It stores nothing, so the same
                        // message is offered again on the next fetch.
                        dialog.setLeftButtonListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setRightButtonText("关闭");
                        dialog.setRightButtonListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                SharedPreferences.Editor editor = prefs.edit();
                                // Stores the item's updateTime as lasttime, or the current time
                                // when updateTime is empty. The next push request sends this
                                // value.
                                editor.putLong(
                                        "lasttime",
                                        messageResult.pushNewsList
                                                .get(0).updateTime != null
                                                && !""
                                                .equals(messageResult.pushNewsList
                                                        .get(0).updateTime) ? Long
                                                .parseLong(messageResult.pushNewsList
                                                        .get(0).updateTime)
                                                : System
                                                .currentTimeMillis());
                                // Saving the id makes parsePushNews filter this message out of
                                // later replies.
                                editor.putInt("pa_push_news_id", Integer
                                        .parseInt(messageResult.pushNewsList
                                                .get(0).id));
                                editor.commit();

                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }

                }
                ((TextView) findViewById(R.id.tv_message_tip)).setText("0");
                // Reached for one message or none. Either way the badge is reset to "0" and
                // hidden, while the single message is shown as a dialog instead.
                findViewById(R.id.tv_message_tip).setVisibility(View.GONE);

            }

        }
    }

    /**
     * 广播接受者，监听网络变化
     */
    public static class NetCheckReceiver extends
            BroadcastReceiver {

        /**
         * A strong reference to the activity. It stays valid only between registration in initData
         * and unregistration in onDestroy.
         */
        final HomeActivity activity;

        public NetCheckReceiver(
                HomeActivity activity) {
            this.activity = activity;
        }

        /**
         * Only connectivity broadcasts are acted on. Ads are requested again only when the network
         * is up and the carousel is still empty, so a filled carousel never triggers a request.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // 网络已连接且广告列表为空时，再次获取广告列表
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                    && CommonUtils.isNetworkConnected(context)
                    && activity.adAdapter != null
                    && (activity.adAdapter.getList() == null || activity.adAdapter
                            .getList().size() == 0)) {
                activity.requestAds();
            }
        }

    }

}
