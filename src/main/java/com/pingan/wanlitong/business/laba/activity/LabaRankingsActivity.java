/*
 * Rankings screen that shows the cached top-five list at start, then requests the top-five list
 * (request id 2) and the user's awards (id 1). Every server reply comes back through deliver,
 * which branches on that id; the top-five JSON is stored in preferences so the next start can show
 * it before the network answers. Sharing is allowed only after the award reply arrives. It opens a
 * bottom popup whose SMS listener, for one, sets shareMedium and calls requestShareText (id 3),
 * and the reply is turned into share text with the first award names filled in. The announce icon
 * requests daily announcements (id 6).
 */
package com.pingan.wanlitong.business.laba.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.laba.adapter.AwardAdapter;
import com.pingan.wanlitong.business.laba.adapter.AwardItem;
import com.pingan.wanlitong.business.laba.adapter.TopFiveAdapter;
import com.pingan.wanlitong.business.laba.bean.LabaDailyAnnounceResponse;
import com.pingan.wanlitong.business.laba.bean.LabaTopFiveBean;
import com.pingan.wanlitong.business.laba.bean.LabaTopFiveResponse;
import com.pingan.wanlitong.business.laba.bean.LabaUserAwardResponse;
import com.pingan.wanlitong.business.laba.view.AnnounceDialog;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.newbean.ShareBean;
import com.pingan.wanlitong.util.JsonParser;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LabaRankingsActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    private ListView goodsListView;//中奖奖品
    private ListView topFiveListView;//中奖排行榜
    private TopFiveAdapter topFiveAdapter; //中奖排行榜适配器
    private AwardAdapter goodsAdapter; //奖品适配器
    private List<LabaTopFiveBean> topFiveList = new ArrayList<LabaTopFiveBean>(); //排行榜集合
    /**
     * Package-visible so RankingItemClickListener can index it by row position. Each award reply
     * replaces it, and buildShareText reads the first names from it.
     */
    List<AwardItem> goodsList = new ArrayList<AwardItem>();
    private ImageView backButton;//返回按钮
    private ImageView shareButton;//分享按钮
    /**
     * Set true once any award reply arrives, even one that fails to parse. onClick uses it to
     * decide whether sharing may start.
     */
    private boolean awardLoaded = false;
    private TextView noAwardText;
    private TextView promptText;
    private ImageView announceButton;// icon
    /**
     * Package-visible so HideAnnounceTask can hide it and reset its text after the delay.
     */
    TextView noAnnounceText;
    /**
     * One Toast kept and reused, so repeated taps replace its text instead of queuing a new toast
     * each time.
     */
    private Toast toast = null;

    /**
     * Set by a share-popup listener before requestShareText runs. It is read only when the
     * share-text reply (id 3) arrives, so it must already hold the chosen medium by then.
     */
    SHARE_MEDIA shareMedium;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_laba_rankings;
    }

    @Override
    protected void initPageView() {
        goodsListView = (ListView) findViewById(R.id.listview_1);
        topFiveListView = (ListView) findViewById(R.id.listview_2);
        backButton = (ImageView) findViewById(R.id.btn_back);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        noAwardText = (TextView) findViewById(R.id.tv_laba_rankings_noaward);
        promptText = (TextView) findViewById(R.id.tv_laba_rankings_prompt);
        announceButton = (ImageView) findViewById(R.id.rank_announce_btn);
        noAnnounceText = (TextView) findViewById(R.id.no_announce);
    }

    @Override
    protected void initPageViewListener() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        announceButton.setOnClickListener(this);
        // The listener looks up goodsList by tapped position, so goodsList must stay the same list
        // that backs the award adapter.
        goodsListView.setOnItemClickListener(new RankingItemClickListener(this));
    }

    /**
     * Order matters: cached rankings are drawn first so the list is not empty while the two
     * network requests below are in flight.
     */
    @Override
    protected void process(Bundle arg0) {
        requestLocation();
        //缓存中有排行榜数据时先显示
        try {
            // A stored ranking JSON from an earlier reply is parsed and shown right away. Any
            // failure is caught and printed, so the screen still goes on to the network requests.
            if (!AppPrefs.getInstance().getRankings().equals("")) {
                LabaTopFiveResponse response = JsonParser.parse(AppPrefs.getInstance().getRankings(), LabaTopFiveResponse.class);
                topFiveList.clear();
                topFiveList = response.getTopList();
                topFiveAdapter = new TopFiveAdapter(LabaRankingsActivity.this, topFiveList);
                topFiveListView.setAdapter(topFiveAdapter);
                topFiveAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Offline only changes the prompt text here. Each request method below also checks the
        // connection and shows its own error dialog instead of sending.
        if (!StringUtils.isNetworkConnected(this)) {
            promptText.setText("请检查网络...");
        }
        //显示排名列表
        requestTopPointsAward();
        //显示用户奖品
        requestAward();
    }

    private void requestLocation() {
        // The listener receives the activity, but its callback body is empty, so the location does
        // not affect this screen.
        BaiduLocationManager.INSTANCE
                . getLocation(new LocationChangedListener(this));
    }
    /**
     * 获取ssoHandler，回调授权结果
     */

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the authorization result to the share controller's SSO handler registered for this
        // request code. Codes with no handler are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = ShareManager.INSTANCE.getController().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 中奖排行榜
     */
    private void requestTopPointsAward() {
        // Without a connection, only the error dialog is shown and no request is made.
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
            RequestManager requestManager = new RequestManager(this);
            // Common parameters are signed with the legacy key; id 2 routes the reply to the
            // top-five branch of deliver.
            Map<String, String> maps = RequestParamsBuilder.buildCommonParams(this);
            SignUtil.signWithLegacyKey(maps);
            requestManager.sendRequest(maps, ServerUrl.REQUEST_TOP_POINTS_AWARD.getUrl(), 2, this);

        }
    }

    /**
     * 我的奖品
     */
    private void requestAward() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
            RequestManager requestManager = new RequestManager(this);
            // Same parameters and signing as the rankings request; id 1 routes the reply to the
            // award branch of deliver.
            Map<String, String> maps = RequestParamsBuilder.buildCommonParams(this);
            SignUtil.signWithLegacyKey(maps);
            requestManager.sendRequest(maps, ServerUrl.REQUEST_AWARD.getUrl(), 1, this);
        }
    }

    /**
     * 分享获取文字内容
     */
    final void requestShareText() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
            RequestManager requestManager = new RequestManager(this);
            // Share text uses base parameters plus type, section and platform, signed with the CMS
            // key instead of the legacy key; id 3 routes the reply to the share branch.
            Map<String, String> maps = RequestParamsBuilder.buildBaseParams();
            maps.put("type", "2");
            maps.put("section", "0");
            maps.put("platform", "android");
            SignUtil.signWithCmsKey(maps);
            requestManager.sendRequest(maps, CmsUrl.REQUEST_SHARE_TEXT.getUrl(), 3, this);
        }
    }

    /**
     * Share before the award reply shows the "enable" toast. After it, an empty or null award list
     * with the no-award text visible shows the "disable" toast and stops. Any other case opens the
     * popup. Example: awardLoaded true and goodsList empty with noAwardText VISIBLE gives the
     * disable toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                if (awardLoaded) { // 是否完成加载‘我的奖品’
                    if (goodsList == null || goodsList.size() <= 0) { // 奖品列表是否为空
                        if (noAwardText.getVisibility() == View.VISIBLE) {
                            showToast(R.string.laba_rank_disable_share_toast);
                            return;
                        }
                    }
                    showSharePopup();
                } else {
                    showToast(R.string.laba_rank_enable_share_toast);
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.rank_announce_btn:
                requestDailyAnnounce();
                break;
        }
    }

    /**
     * Uses the application context, so the shared toast does not hold this activity.
     */
    private void showToast(int id) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), id, Toast.LENGTH_SHORT);
        } else {
            toast.setText(id);
        }
        toast.show();
    }

    /**
     * Announcements use base parameters signed with the CMS key; id 6 routes the reply to the
     * announce branch of deliver.
     */
    private void requestDailyAnnounce() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), LabaRankingsActivity.this, false);
        } else {
            Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            params.put("platform", "android");
            SignUtil.signWithCmsKey(params);
            new RequestManager(this).sendRequest(params, CmsUrl.LABA_SLOT_DAILY_ANNOUNCE.getUrl(), 6, this);

        }
    }

    /**
     * A null reply is dropped with no UI change, so a failed award request leaves awardLoaded
     * false and sharing blocked. Otherwise the bytes are decoded with the platform default charset
     * and dispatched by request id.
     */
    @Override
    public void deliver(Object responseObj, int request) {
        if (responseObj != null) {
            byte[] datas = (byte[]) responseObj;
            String	json = new String(datas);
            if (request == 2) {
                try {
                    LabaTopFiveResponse response = JsonParser.parse(json, LabaTopFiveResponse.class);
                    topFiveList.clear();
                    // The parsed list replaces the field and gets a fresh adapter, and the raw
                    // JSON is then cached for the next start.
                    topFiveList = response.getTopList();
                    topFiveAdapter = new TopFiveAdapter(LabaRankingsActivity.this, topFiveList);
                    topFiveListView.setAdapter(topFiveAdapter);
                    topFiveAdapter.notifyDataSetChanged();
                    if (topFiveList.size() >= 0) {
                        AppPrefs prefs = AppPrefs.getInstance();
                        prefs.setRankings(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (request == 1) { // 我的奖品
                // The prompt is hidden and the flag set before parsing, so even a parse failure
                // enables the share button. That path shows the no-award text.
                promptText.setVisibility(View.INVISIBLE);
                awardLoaded = true;
                try {
                    LabaUserAwardResponse response = JsonParser.parse(json, LabaUserAwardResponse.class);
                    goodsList.clear();
                    goodsList = response.getGoodsList();
                    // A null or empty list only shows the no-award text; the adapter from an
                    // earlier reply stays attached.
                    if (goodsList != null && goodsList.size() > 0) {
                        noAwardText.setVisibility(View.INVISIBLE);
                        goodsAdapter = new AwardAdapter(LabaRankingsActivity.this, goodsList);
                        goodsListView.setAdapter(goodsAdapter);
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        noAwardText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    noAwardText.setVisibility(View.VISIBLE);
                }
            } else if (request == 3) { //分享文字请求信息
                try {
                    ShareBean bean = JsonParser.parse(json, ShareBean.class);
                    String pic = bean.getImagesrc();
                    // The server content has its ### marker replaced by award names; the image
                    // comes from the same reply.
                    String content = buildShareText(bean.getContent());
                    ShareData data = ShareManager.INSTANCE.populateShareData(getString(R.string.laba_win_share_default_title),
                            content,
                            pic, null,
                            "http://www.wanlitong.com/appnew/index.jsp?WT.mc_id=00110B0601082203");
                    // shareMedium must have been set by the popup listener that started this
                    // request.
                    ShareManager.INSTANCE.share(this, shareMedium, data, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (request == 6) {
                try {
                    LabaDailyAnnounceResponse response = JsonParser.parse(json, LabaDailyAnnounceResponse.class);
                    // With no announcements, a temporary message is shown and HideAnnounceTask
                    // hides it 2000 ms later. Otherwise the dialog lists them. A failed result
                    // shows the server's description.
                    if (response.isResultSuccess()) {
                        AnnounceDialog dialog = new AnnounceDialog(LabaRankingsActivity.this,
                                R.layout.dialog_laba_daily_announce);
                        if (response.getLabaDailyAnnounceList() == null
                                || response.getLabaDailyAnnounceList().size() == 0) {//没有获奖公告
                            noAnnounceText.setVisibility(View.VISIBLE);
                            noAnnounceText.setText(getString(R.string.newlaba_no_daily_announce));
                            noAnnounceText.postDelayed(new HideAnnounceTask(this), 2000);
                        } else {//有获奖公告
                            noAnnounceText.setVisibility(View.GONE);
                            dialog.showAnnounces(response);
                        }
                    } else {
                        showErrorDialog(response.getRspDescription());
                    }
                } catch (Exception e) {
                    // Any parse or dialog failure is shown to the user as the exception text.
                    showErrorDialog(e.toString());
                }
            }
        }
    }

    private void showErrorDialog(String msg) {
        dialogTools.showConfirmDialog(msg, LabaRankingsActivity.this, false);
    }

    /**
     * Joins up to three award names with commas and adds "..." when there are more. Example: A, B,
     * C, D gives "A,B,C...", and content "won ###!" becomes "won A,B,C...!". Content without ###
     * is returned unchanged. So is content whose replacement comes out empty, e.g. "###" with no
     * awards.
     */
    private String buildShareText(String content) {

        String awardsDesc = "";
        if (goodsList.size() > 0) {
            awardsDesc += goodsList.get(0).getName();
            if (goodsList.size() > 1) {
                awardsDesc += "," + goodsList.get(1).getName();
                if (goodsList.size() > 2) {
                    awardsDesc += "," + goodsList.get(2).getName();
                    if (goodsList.size() > 3) {
                        awardsDesc += "...";
                    }
                }
            }
        }

        String ret = "";
        if (content.contains("###")) {
            ret = content.replace("###", awardsDesc);
        }
        if (!ret.equals("")) {
            return ret;
        } else {
            return content;
        }

    }


    // ################################ 分享 ##########################

    private void showSharePopup() {
        // Each platform button gets a listener holding both this activity and the dialog, so it
        // can start the share and then dismiss the popup.
        Dialog dialog = new SharePopupDialog(LabaRankingsActivity.this,
                R.layout.view_buyah_share_popup, R.style.dialog);

        dialog.findViewById(R.id.sina_weibo).setOnClickListener(new SinaShareClickListener(this, dialog));
        dialog.findViewById(R.id.wechat_circle).setOnClickListener(new WeixinCircleShareClickListener(this, dialog));
        dialog.findViewById(R.id.wechat).setOnClickListener(new WeixinShareClickListener(this, dialog));
        dialog.findViewById(R.id.qq).setOnClickListener(new QqShareClickListener(this, dialog));
        dialog.findViewById(R.id.qzone).setOnClickListener(new QzoneShareClickListener(this, dialog));
        dialog.findViewById(R.id.email).setOnClickListener(new EmailShareClickListener(this, dialog));
        dialog.findViewById(R.id.sms).setOnClickListener(new RankingsShareSmsListener(this, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Popup window stretched to full width, sized to its content, and pinned to the bottom of the
     * screen.
     */
    class SharePopupDialog extends Dialog {

        public SharePopupDialog(Context context, int layout, int myTheme) {
            super(context, myTheme);
            setContentView(layout);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        /**
         * The dismiss listener is attached once the dialog is created.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setOnDismissListener(new RankingsDismissListener(this));
        }

    }
}
