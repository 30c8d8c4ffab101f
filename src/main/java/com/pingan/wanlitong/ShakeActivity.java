/*
 * Runs a shake-to-earn-points screen. A shake detector calls onShake, which vibrates, rocks the
 * tree image and asks the server for points. Every server reply arrives in response and is routed
 * by its request type: 1 for init data, 2 for points, 4 for the winners list, 8 for a prize, and 9
 * for the Top10 ranking. The init reply fills the grade thresholds, the current level and the
 * score. It then either starts the title entry animation or, when a shake was queued, redraws the
 * screen and shakes at once. Three shared flags order these steps: dataLoaded refuses shakes until
 * data is drawn, canShake blocks a new shake from the moment one starts until a path such as
 * showPrizeDialog or a 9004 reply sets it true again, and shakePending queues a shake for after a
 * reload. Each reply is read by a static parse method that returns null only when the body is not
 * a JSON object.
 */
package com.pingan.wanlitong;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.common.ShakeDetector;
import com.pingan.common.common.ShakeListener;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.security.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.network.http.listener.ResponseCallback;
import com.pingan.wanlitong.adapter.Top10Adapter;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.CustomerInfo;
import com.pingan.wanlitong.bean.CustomerListResponse;
import com.pingan.wanlitong.bean.PrizeResponse;
import com.pingan.wanlitong.bean.ShakeInfo;
import com.pingan.wanlitong.bean.ShakeResponse;
import com.pingan.wanlitong.bean.Top10Item;
import com.pingan.wanlitong.bean.Top10Response;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.AppUtils;
import com.pingan.wanlitong.view.Panel;
import com.pingan.wanlitong.view.ShakeDialog;
import com.pingan.wanlitong.view.ShakeLayout;
import com.pingan.wanlitong.view.ShakeSplashImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇
 */
public class ShakeActivity extends BaseActivity implements View.OnClickListener, ResponseCallback, ShakeListener
{
    /**
     * 请求参数count的值
     */
    private final int shakeCount = 15;
    /**
     * 数据是否已经加载完成
     */
    private boolean dataLoaded = false;
    /**
     * 是否允许摇一摇
     */
    boolean canShake = true;
    /**
     * 数据加载完成后是否需要立即摇一摇
     */
    private boolean shakePending = false;
    private final int tierOneScore = 1;
    private final int tierTwoScore = 2;
    private final int tierFourScore = 4;
    private final int tierEightScore = 8;
    private final int tierNineScore = 9;
    private final int shakeLevelOne = 1;
    private final int shakeLevelTwo = 2;
    /**
     * 动画时长
     */
    private final int shakeDurationMs = 400;

    ImageView          levelIcon;             // 等级图标
    private ImageView  titleImage = null;
    ImageView          shakeImage = null;     // 摇动树
    ImageView          backgroundImage = null;      // 底图
    ImageView          decorImageOne = null;
    ImageView          decorImageTwo = null;
    ImageView          decorImageThree = null;
    ImageView          decorImageFour = null;
    ImageView          glowImage = null;
    private ImageView  flyLeftImage = null;   // 左边飞出的图片
    private ImageView  flyRightImage = null;  // 右边飞出的图片
    ShakeSplashImageView splashImage = null;
    ShakeLayout        shakeLayout;
    private TextView   resultText = null;     // 用户摇奖名单
    private TranslateAnimation entryAnimation = null; // 入场动画
    final private AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator(); // 加速减速插值器
    /**
     * Indexed directly by currentLevel, so it needs five entries to cover levels 0 to 4, the range
     * isDataReady accepts.
     */
    final private int backgroundResIds[] = {
            R.drawable.img_bg_1, R.drawable.img_bg_2,  R.drawable.img_bg_3,
            R.drawable.img_bg_4, R.drawable.img_bg_5,
    };// 底图
    
    /**
     * Holds only four entries, one fewer than the other level tables. updateShakeImages and the
     * init reply read it only when currentLevel is below 4, and level 4 hides the icon instead.
     */
    final private int levelResIds[] = {
            R.drawable.shake_little_tree1, R.drawable.shake_little_tree2, R.drawable.shake_little_tree3, R.drawable.shake_little_tree4
    };   // 等级图标
    
    /**
     * Tree image for each level, indexed by currentLevel just like the background table.
     */
    final private int shakeResIds[] = {
            R.drawable.img_1, R.drawable.img_2, R.drawable.img_3, R.drawable.img_4, R.drawable.img_5
    };                     // 摇树图标
    
    /**
     * Grade thresholds passed to shakeLayout. Each init or points reply replaces the whole array
     * with the server's mapGrade values, which leaves it null when any grade fails to parse;
     * isDataReady then rejects it.
     */
    int   countsByGrade[] = {
            0, 2, 5, 9, 14
    };                            // 各等级对应的数值
    /**
     * After each init or points reply this holds the server's conDay value, and it is passed to
     * shakeLayout.setCurrentDay; isDataReady requires it to be zero or more.
     */
    int   score = 7;
    /**
     * Starts at -1 so that isDataReady stays false until a server reply supplies a grade between 0
     * and 4.
     */
    int   currentLevel = -1;          // 当前等级
    /**
     * These animations are built in the init reply and kept in fields so they outlive that call.
     * They stay null until the first init reply that plays the entry chain.
     */
    AnimationSet scaleAlphaSet = null;
    AnimationSet scaleSet = null;
    TranslateAnimation wobbleAnimation = null;
    AnimationSet bounceSet = null;
    /**
     * Short rocking rotations, created lazily by startShakeAnimations and reused on every later
     * call.
     */
    RotateAnimation rotateRightAnimation = null;
    RotateAnimation rotateLeftAnimation = null;
    /**
     * Created on the first onShake and reused afterwards, so its listener is attached only once.
     */
    private RotateAnimation shakeRotateAnimation = null;
    private SensorManager sensorManager = null;
    private ShakeDetector    shakeDetector = null;
    /**
     * Constructed with the activity on the main thread, so the messages it receives are handled
     * there. Its callback holds a reference back to this activity.
     */
    final Handler      uiHandler = new Handler(new ShakeHandlerCallback(this));
    /**
     * 定时器
     */
    private final Timer animationTimer = new Timer();
    /**
     * Winners list shown in resultText. Each init or latest-customers reply clears and refills it,
     * then refreshRankingList sorts and renders it.
     */
    private final List<CustomerInfo>  customerList = new ArrayList<CustomerInfo>();                    // 用户摇奖名单
    private ListView   rankListView;                     // 排行榜列表
    private Top10Adapter rankAdapter;                    // 排行榜适配器
    private HttpRequest  requestHelper;                  // 网络请求
    /**
     * Assigned by every points reply, including failed ones, and null when the body is not JSON.
     * reportShakeSuccess, showPrizeDialog and the prize reply read its points and extraPoints, so
     * they depend on a points reply having arrived first.
     */
    private ShakeInfo    shakeInfo;                      // 摇一摇服务器数据封装
    /**
     * Cached ranking from the latest Top10 reply with status 0000. startShakeAnimations shows it
     * instead of requesting it again.
     */
    private Top10Response top10Info;                     // 今日排行
    /**
     * Hidden in initViews and made visible only when showTop10 receives a ranking with status
     * 0000.
     */
    Panel              rulesPanel = null;
    /**
     * One listener shared by every dialog this class shows, so dismissing any of them runs the
     * same handler.
     */
    DialogInterface.OnDismissListener dismissListener = new ShakeDialogDismissListener(this);
    DialogInterface.OnKeyListener keyListener = new ShakeDialogKeyListener(this);
    // --------------------------------------------解析
  
    /**
     * @Title: parseShakeResponse
     * @Description: 【摇一摇初始化】JSON数据解析
     * @param json
     * @return
     */
    private static Object parseShakeResponse(String json)
    {
        JSONObject object = null;
        try
        {
            // A body that is not a JSON object stops parsing here with null, which response treats
            // as a failed request.
            object = new JSONObject(json);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            return null;
        }
        // A reply without a result object or a grade map still yields a response, so null means
        // only that the body was not JSON.
        ShakeResponse response = new ShakeResponse();
        // optString gives an empty string for a missing key, so a reply without statusCode never
        // matches 0000.
        response.message = object.optString("message");
        response.statusCode = object.optString("statusCode");
        JSONObject resultInfo = object.optJSONObject("result");
        if (null == resultInfo)
        {
            return response;
        }
        // grade and conDay are kept as strings; response converts them with parseInt and treats a
        // failure as a failed request.
        response.conDay = resultInfo.optString("conDay");
        response.grade = resultInfo.optString("grade");
        JSONObject levelObject = resultInfo.optJSONObject("mapGrade");
        if (null != levelObject)
        {
            try
            {
                // All five grade keys must hold integers. A missing key yields an empty string,
                // parseInt throws, and the whole array is dropped: four valid values plus one
                // absent key leave gradeCounts null.
                int[] gradeCounts = new int[5]; // 一共5级
                gradeCounts[0] = Integer.parseInt(levelObject.optString("树苗"));
                gradeCounts[1] = Integer.parseInt(levelObject.optString("小树"));
                gradeCounts[2] = Integer.parseInt(levelObject.optString("中树"));
                gradeCounts[3] = Integer.parseInt(levelObject.optString("大树"));
                gradeCounts[4] = Integer.parseInt(levelObject.optString("特大"));
                response.gradeCounts = gradeCounts;
            }
            catch (NumberFormatException ex)
            {
                response.gradeCounts = null;
            }
        }
  
        // 摇奖名单
        JSONArray customerArray = resultInfo.optJSONArray("listCustomers");
        // The array is read only when it is present and non-empty. Elements that are not JSON
        // objects are skipped, so one bad entry drops just that customer.
        if (null != customerArray && customerArray.length() > 0)
        {
            List<CustomerInfo> list = new ArrayList<CustomerInfo>();
            for (int i = 0; i < customerArray.length(); i++)
            {
                JSONObject customer = null;
                try
                {
                    customer = customerArray.getJSONObject(i);
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                    customer = null;
                }
                if (null == customer)
                {
                    continue;
                }
                CustomerInfo infoItem = new CustomerInfo();
                infoItem.earnPoints = customer.optString("EARNPOINTS");
                infoItem.loginName = customer.optString("LOGINNAME");
                infoItem.earnDate = customer.optString("EARNDATE");
                list.add(infoItem);
            }
            response.customers = list;
            return response;
        }
        return response;
    }
  
    /**
     * @Title: loadTop10
     * @Description: 【用户排行榜】加载Top10
     * @param flag
     */
    private void loadTop10(final int flag)
    {
        // When offline or when phoneConfig is null this does nothing at all: no loading dialog and
        // no error, so the ranking on screen stays as it was.
        if (CommonUtils.isNetworkAvailable(this))
        {
            new HashMap<String, String>();
            HashMap<String, String> params = new HashMap<String, String>();
            if (phoneConfig != null)
            {
                params.put("loginId", phoneConfig.loginId);
                params.put("memberId", phoneConfig.memberId);
                // The signature is an MD5 over the string built from the parameters collected so
                // far plus a key suffix. sign must therefore be added last, and any new parameter
                // must be put in before it.
                params.put("authType", "md5");
                new SignUtil();
                // 获取签名
                params.put("sign", SignUtil.md5(CommonUtils.buildSignString(params) + "YOUR_SIGN_KEY"));
                // The flag is packed into the request type together with base type 9. response
                // unpacks it: flag 2 displays the ranking, while flag 1 only caches it.
                requestHelper.request(
                        params,
                        UrlBuilder.getUrl(getApplicationContext(),
                                "url_top10"), HttpRequest.buildRequestType(
                                9, flag),
                        "shakeTop10.txt", this);
            }
        }
    }
  
    /**
     * 获取成功弹出框
     */
    @Override
    public final void showPrizeDialog()
    {
        // Turns shaking back on, which onShake switched off when the shake began, before either
        // dialog path runs.
        canShake = true;
        // dialogType comes from the base activity. For 8 a points-only dialog is built here; any
        // other value goes to the base implementation.
        if (dialogType == 8)
        {
            Dialog dialog = new ShakeDialog(ShakeActivity.this,
                    R.layout.activity_shake_bonus_success);
            dialog.findViewById(R.id.tv_shake_badge).setVisibility(View.GONE);
            dialog.findViewById(R.id.tv_shake_prize).setVisibility(View.GONE);
            dialog.findViewById(R.id.btn_shake_vios).setVisibility(View.GONE);
            TextView tvScore = (TextView) dialog.findViewById(R.id.tv_shake_score);
            // Shows the points from the last points reply, so shakeInfo must already be set when
            // this runs.
            tvScore.setText(shakeInfo.points);
            // The upgrade row appears only when extraPoints is non-empty and not the string 0. For
            // example "5" shows it, while "0" or "" hides it.
            if (!TextUtils.isEmpty(shakeInfo.extraPoints) && !TextUtils.equals("0", shakeInfo.extraPoints))
            {
                dialog.findViewById(R.id.tr_shake_upgrade).setVisibility(View.VISIBLE);
                TextView upgradeLabel = (TextView) dialog.findViewById(R.id.tv_shake_level);
                upgradeLabel.setText(shakeInfo.extraPoints);
            }
            else
            {
                dialog.findViewById(R.id.tr_shake_upgrade).setVisibility(View.GONE);
            }
  
            dialog.findViewById(R.id.btn_shake_confirm).setOnClickListener(new ShakeScoreConfirmListener(this, dialog));
  
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
        else
        {
            super.showPrizeDialog();
        }
    }
  
    /**
     * @Description: 【UI】展示Top10列表
     * @param top10
     */
    private void showTop10(Top10Response top10)
    {
        // Null or non-0000 replies are ignored, and the previous ranking stays on screen.
        if (null == top10)
        {
            return;
        }
        if (!"0000".equals(top10.getStatusCode()))
        {
            return;
        }
        // The panel becomes visible before the user-rank check. A reply without a user entry
        // therefore shows the panel without refreshing the list.
        rulesPanel.setVisibility(View.VISIBLE);
        Top10Item user = top10.getUserRank();
        if (null == user)
        {
            return;
        }  
        rankAdapter.setData(top10.getRankList());
        rankAdapter.notifyDataSetChanged();
        TextView rankView = (TextView) findViewById(R.id.textview_rank);
        // The badge follows the rank. Zero or less (parseTop10 uses -1 when rum is absent) shows
        // the no-rank view. Above 10 gets the plain number background, 1 to 3 each get their own,
        // and 4 to 10 get the light background; rank 7, for example, gets the light one.
        if (user.getRank() <= 0)
        {
            findViewById(R.id.textview_daynorank).setVisibility(View.VISIBLE);
        }
        else if (user.getRank() > 10)
        {
            setBadge(rankView, user.getRank(), R.drawable.img_gisttop_number);
        }
        else if (user.getRank() == 1)
        {
            setBadge(rankView, user.getRank(), R.drawable.img_gisttop_first);
        }
        else if (user.getRank() == 2)
        {
            setBadge(rankView, user.getRank(), R.drawable.img_gisttop_second);
        }
        else if (user.getRank() == 3)
        {
            setBadge(rankView, user.getRank(), R.drawable.img_gisttop_third);
        }
        else
        {
            setBadge(rankView, user.getRank(), R.drawable.img_gisttop_light);
        }
        TextView userView = (TextView) findViewById(R.id.textview_userrank);
        // The login name goes through AppUtils.formatLoginName before display, as it does in the
        // winners list.
        userView.setText(AppUtils.formatLoginName(user.getLoginName()));
        TextView scoreView = (TextView) findViewById(R.id.textview_rankscore);
        scoreView.setText(user.getEarnPoints() + "分");
    }
  
    /**
     * @param view
     * @param rank
     * @param resId 背景资源
     */
    private static void setBadge(TextView view, int rank, int resId)
    {
        // String concatenation turns the int into text, so rank 12 becomes "12".
        view.setText(rank + "");
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(resId);
    }
    /*
     * ------------------------------------------ 摇一摇网络请求
     */
    /**
     * @Title: loadShakeInit
     * @Description: 获取摇一摇页面数据
     * @param shakingTree 加载完成后是否立即摇树
     */
    private void loadShakeInit(boolean shakingTree)
    {
        // Recorded before the network check, so a queued shake keeps its flag even when this call
        // returns early while offline.
        shakePending = shakingTree;
        if (!CommonUtils.isNetworkAvailable(this))
        {
            LoadingDialog.showMessage(getString(R.string.network_unable_to_connect), this, false);
            return;
        }
        // response dismisses the loading dialog when the reply arrives.
        LoadingDialog.showLoading();
        new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        if (phoneConfig != null)
        {
            params.put("loginId", phoneConfig.loginId);
            params.put("memberId", phoneConfig.memberId);
            params.put("count", String.valueOf(shakeCount));
            params.put("authType", "md5");
            new SignUtil();
            // 获取签名
            params.put("sign", SignUtil.md5(CommonUtils.buildSignString(params) + "YOUR_SIGN_KEY"));
            // Request type 1 sends the reply to the init branch of response.
            requestHelper.request(params,
                    UrlBuilder.getUrl(getApplicationContext(),
                            "shakeInit"), 1,
                    "shakeInit.txt", this);
        }
    }
  
    /**
     * @Title: parseShakeInfo
     * @Description: 【摇一摇】
     * @param json
     * @return
     */
    private static Object parseShakeInfo(String json)
    {
        JSONObject object = null;
        try
        {
            object = new JSONObject(json);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            return null;
        }
        // Uses the same envelope as the init reply, plus the points fields read by the prize
        // dialogs and by the remaining-points update.
        ShakeInfo response = new ShakeInfo();
        response.message = object.optString("message");
        response.statusCode = object.optString("statusCode");
        JSONObject resultInfo = object.optJSONObject("result");
        if (null != resultInfo)
        {
            response.conDay = resultInfo.optString("conDay");
            response.extraPoints = resultInfo.optString("extraPoints");
            response.grade = resultInfo.optString("grade");
            response.unusedPoints = resultInfo.optString("unusedPoints");
            response.points = resultInfo.optString("points");
            JSONObject levelObject = resultInfo.optJSONObject("mapGrade");
            if (null != levelObject)
            {
                try
                {
                    // Unlike parseShakeResponse, this catches any Exception, so any failure while
                    // reading the grades just leaves gradeCounts null, which isDataReady rejects.
                    int[] gradeCounts = new int[5]; // 一共5级
                    gradeCounts[0] = Integer.parseInt(levelObject.optString("树苗"));
                    gradeCounts[1] = Integer.parseInt(levelObject.optString("小树"));
                    gradeCounts[2] = Integer.parseInt(levelObject.optString("中树"));
                    gradeCounts[3] = Integer.parseInt(levelObject.optString("大树"));
                    gradeCounts[4] = Integer.parseInt(levelObject.optString("特大"));
                    response.gradeCounts = gradeCounts;
                }
                catch (Exception ex)
                {
                    response.gradeCounts = null;
                }
            }
        }
        return response;
    }
  
    /**
     * @Title: parseLatestCustomers
     * @Description: 【最新摇奖名单】
     * @param json
     * @return
     */
    private static Object parseLatestCustomers(String json)
    {
        JSONObject object = null;
        try
        {
            object = new JSONObject(json);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            return null;
        }
        CustomerListResponse response = new CustomerListResponse();
        response.message = object.optString("message");
        response.statusCode = object.optString("statusCode");
        // Here result is the customer array itself, not an object holding listCustomers as in the
        // init reply.
        JSONArray customerArray = object.optJSONArray("result");
        if (null != customerArray && customerArray.length() > 0)
        {
            List<CustomerInfo> list = new ArrayList<CustomerInfo>();
            for (int i = 0; i < customerArray.length(); i++)
            {
                JSONObject customer = null;
                try
                {
                    customer = customerArray.getJSONObject(i);
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                    customer = null;
                }
                if (null == customer)
                {
                    continue;
                }
                CustomerInfo infoItem = new CustomerInfo();
                infoItem.earnPoints = customer.optString("EARNPOINTS");
                infoItem.loginName = customer.optString("LOGINNAME");
                infoItem.earnDate = customer.optString("EARNDATE");
                list.add(infoItem);
            }
            response.customers = list;
        }
        return response;
    }
  
    /**
     * @Title: parseTop10
     * @Description: 【Top10排行榜】
     * @param json
     * @return
     */
    private static Object parseTop10(String json)
    {
        JSONObject object = null;
        try
        {
            object = new JSONObject(json);
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            return null;
        }
        Top10Response response = new Top10Response();
        response.setMessage(object.optString("message"));
        response.setStatusCode(object.optString("statusCode"));
        // Ranks come from listtop and the current user's own entry from sbpd; either may be
        // absent.
        JSONArray ranksArray = object.optJSONArray("listtop");
        if (null != ranksArray && ranksArray.length() > 0)
        {
            List<Top10Item> list = new ArrayList<Top10Item>();
            for (int i = 0; i < ranksArray.length(); i++)
            {
                JSONObject rank = null;
                try
                {
                    rank = ranksArray.getJSONObject(i);
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                    rank = null;
                }
                if (null == rank)
                {
                    continue;
                }
                Top10Item infoItem = new Top10Item();
                infoItem.setLoginName(rank.optString("loginName"));
                infoItem.setEarnPoints(rank.optString("earnPoints"));
                // List entries default the rank to 0 when rum is missing. The user's own entry
                // below defaults to -1, which showTop10 displays as unranked.
                infoItem.setRank(rank.optInt("rum"));
                list.add(infoItem);
            }
            response.setRankList(list);
        }
        JSONObject currentRank = object.optJSONObject("sbpd");
        if (null != currentRank)
        {
            Top10Item infoItem = new Top10Item();
            infoItem.setLoginName(currentRank.optString("loginName"));
            infoItem.setEarnPoints(currentRank.optString("earnPoints"));
            infoItem.setRank(currentRank.optInt("rum", -1));
            response.setUserRank(infoItem);
        }
        return response;
    }
    /**
     * @Title: parsePrize
     * @Description: 【奖品信息】
     * @param json
     * @return
     */
    private static Object parsePrize(String json)
    {
        JSONObject object = null;
        try
        {
            object = new JSONObject(json);
        }
        catch (JSONException ex)
        {
            return null;
        }
        PrizeResponse response = new PrizeResponse();
        response.statusCode = object.optString("statusCode");
        response.message = object.optString("message");
        // Prize fields are read only for status 0000. Otherwise only status and message are set,
        // and response shows the points-only dialog.
        if ("0000".equals(response.statusCode))
        {
            JSONObject promoteInfo = object.optJSONObject("result");
            if (null != promoteInfo)
            {
                response.id = promoteInfo.optString("id");
                response.point = promoteInfo.optString("point");
                response.pic = AppUtils.getJsonString(promoteInfo, "pic");
                response.link = promoteInfo.optString("link");
                response.addTime = promoteInfo.optString("addtime");
                response.userId = promoteInfo.optString("user_id");
                response.type = promoteInfo.optString("type");
                response.content = promoteInfo.optString("content");
            }
        }
        return response;
    }
  
    /*
     * ---------------------------------------工具方法
     */
    /**
     * @return 当前设备10dp对应的px值
     */
    private int getTenDpPx()
    {
        // Display metrics are read from the window once and reused on later calls.
        if (null == displayMetrics)
        {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        // applyDimension multiplies 10 by the display density, so density 2.0 gives 20. The int
        // cast drops any fraction: density 1.5 gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
    }
  
    /**
     * @Title: updateShakeImages
     * @Description: 【UI】按当前等级更新摇树图片
     */
    private void updateShakeImages()
    {
        // Returns quietly when the grade data is incomplete. dataLoaded then keeps its old value
        // and a queued shake does not run.
        if (!isDataReady())
        {
            return;
        }
        shakeImage.setImageResource(shakeResIds[currentLevel]);
        backgroundImage.setImageResource(backgroundResIds[currentLevel]);
        // levelResIds has only four images, so the top level 4 hides the icon instead of indexing
        // past the end.
        if (currentLevel < 4)
        {
            levelIcon.setImageResource(levelResIds[currentLevel]);
            levelIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            levelIcon.setVisibility(View.GONE);
        }
        glowImage.requestLayout();
        shakeLayout.setCurrentDay(score);
        shakeLayout.setDayThresholds(countsByGrade);
        shakeLayout.setTipIndex(currentLevel);
        shakeLayout.requestLayout();
        // Marks the data as loaded. A shake queued by loadShakeInit(true) then runs, with the flag
        // cleared first so a later redraw does not shake again.
        dataLoaded = true;
        if (shakePending)
        {
            shakePending = false;
            onShake();
        }
    }
    /**
     * @return 当前是否已有摇树所需数据
     */
    private boolean isDataReady()
    {
        // The default state fails this check: countsByGrade has five values and score is 7, but
        // currentLevel starts at -1. A reply with grade 4 passes, while grade 5 fails because the
        // image tables stop at index 4.
        return (null != countsByGrade) &&
                (5 == countsByGrade.length) &&
                (score >= 0) &&
                (currentLevel >= 0 && currentLevel < 5);
    }
    /*
     * ------------------------------------------[工具方法]用户摇奖名单相关
     */
    /**
     * @Title: refreshRankingList
     * @Description: 【UI】刷新获奖用户列表
     */
    private void refreshRankingList()
    {
        // Sorts the list in place using CustomerInfo's own ordering before rendering.
        Collections.sort(customerList);
        StringBuffer rankListText = new StringBuffer();
        for (CustomerInfo customerInfo : customerList)
        {
            // Every entry is wrapped in tabs and the entries are joined with no separator. One
            // customer gives a tab, then the date, the formatted name, 摇到, the points and 积分, then
            // a tab. An empty list sets empty text.
            rankListText.append('\t');
            rankListText.append(String.format("%s %s摇到%s积分",
                    customerInfo.earnDate,
                    AppUtils.formatLoginName(customerInfo.loginName),
                    customerInfo.earnPoints));
            rankListText.append('\t');
        }
        resultText.setText(rankListText.toString());
    }
    /**
     * @Title: loadBonusPoints
     * @Description: 获取摇一摇积分
     */
    private void loadBonusPoints()
    {
        if (!CommonUtils.isNetworkAvailable(this))
        {
            LoadingDialog.showMessage(getString(R.string.network_unable_to_connect), this, false);
            return;
        }
        LoadingDialog.showLoading();
        new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        if (phoneConfig != null)
        {
            params.put("loginId", phoneConfig.loginId);
            params.put("memberId", phoneConfig.memberId);
            params.put("count", String.valueOf(shakeCount));
            params.put("authType", "md5");
            new SignUtil();
            // 获取签名
            params.put("sign", SignUtil.md5(CommonUtils.buildSignString(params) + "YOUR_SIGN_KEY"));
            // Sends the same signed count parameters as the init request, but request type 2 sends
            // the reply to the points branch of response.
            requestHelper.request(params,
                    UrlBuilder.getUrl(getApplicationContext(),
                            "bonusPoints"), 2,
                    "bonusPoints.txt", this);
        }
    }
  
    @Override
    protected final void initSensor()
    {
        // The detector reports shakes to this activity's onShake; onDestroy stops it.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 关联监听器
        shakeDetector = new ShakeDetector(ShakeActivity.this);
        shakeDetector.start(sensorManager);
        findViewById(R.id.tv_shake_tip).setVisibility(View.VISIBLE);
        // false means the init reply plays the entry animations instead of shaking straight away.
        loadShakeInit(false);
    }
  
    @Override
    protected final void initViews()
    {
        shakeImage = (ImageView) findViewById(R.id.iv_shake);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        resultText = (TextView) findViewById(R.id.tv_result);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        levelIcon = (ImageView) findViewById(R.id.iv_level);
        decorImageOne = (ImageView) findViewById(R.id.iv_one);
        decorImageTwo = (ImageView) findViewById(R.id.iv_two);
        decorImageThree = (ImageView) findViewById(R.id.iv_three);
        decorImageFour = (ImageView) findViewById(R.id.iv_four);
        shakeLayout = (ShakeLayout) findViewById(R.id.sl_layout);
        glowImage = (ImageView) findViewById(R.id.iv_glow);
        splashImage = (ShakeSplashImageView) findViewById(R.id.ssiv_splash);
        flyLeftImage = (ImageView) findViewById(R.id.iv_flyLeft);
        flyRightImage = (ImageView) findViewById(R.id.iv_flyRight);
        TextView title = (TextView) findViewById(R.id.textview_top);
        title.setText("天天摇");
        findViewById(R.id.title_right_text).setBackgroundResource(R.drawable.selector_title_left);
        TextView backText = (TextView)findViewById(R.id.title_left_text);
        backText.setVisibility(View.VISIBLE);
        TextView helpText = (TextView)findViewById(R.id.title_right_text);
        helpText.setVisibility(View.VISIBLE);
        requestHelper = new HttpRequest(this);
        rankListView = (ListView) findViewById(R.id.listview);
        rulesPanel = (Panel) findViewById(R.id.panel);
        // Stays hidden until showTop10 receives a ranking with status 0000.
        rulesPanel.setVisibility(View.GONE);
        rulesPanel.setOnPanelListener(new ShakePanelListener(this));
        rankAdapter = new Top10Adapter(this);
        rankListView.setAdapter(rankAdapter);
    }
  
    @Override
    protected final void bindListeners()
    {
        // 标题添加监听器
        TextView backText = (TextView)findViewById(R.id.title_left_text);
        backText.setOnClickListener(this);
        TextView helpText = (TextView)findViewById(R.id.title_right_text);
        helpText.setOnClickListener(this);
        findViewById(R.id.iv_glow).setOnClickListener(new GlowClickListener(this));
        findViewById(R.id.layout2).setOnTouchListener(new PanelTouchListener(this));
    }
  
    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_shake;
    }
  
    @Override
    public final void onShake()
    {
        // A shake before any successful load only shows a toast. dataLoaded is set by
        // updateShakeImages or startShakeAnimations.
        if (!dataLoaded)
        {
            Toast.makeText(this, "未加载完成，请稍后！", Toast.LENGTH_SHORT).show();
            return;
        }
        // canShake is false from the end of this method until another path sets it true, such as
        // showPrizeDialog or a 9004 reply. Repeated shakes during one round are therefore ignored
        // without any message.
        if (!canShake)
        {
            return;
        }
        // 手机有振动设备，则振动
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (null != vibrator)
        {
            vibrator.vibrate(500);
        }
  
        // 开始动画
        if (shakeRotateAnimation == null)
        {
            // Rocks the tree between 2 and -2 degrees around its bottom centre. At 400 ms with 10
            // reversed repeats it runs up to 11 passes, 4.4 s, unless the points reply clears it
            // sooner.
            shakeRotateAnimation = new RotateAnimation(2,
                    -2, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1f);
            shakeRotateAnimation.setInterpolator(accelerateInterpolator);
            shakeRotateAnimation.setDuration(400);
            shakeRotateAnimation.setRepeatCount(10);
            shakeRotateAnimation.setRepeatMode(Animation.REVERSE);
            shakeRotateAnimation.setAnimationListener(new ShakeRotateListener(this));
        }
        shakeImage.startAnimation(shakeRotateAnimation);
        // 获取摇一摇数据
        loadBonusPoints();
        // Set only after the points request has been issued. Until something sets it true again,
        // every later onShake returns at the canShake check.
        canShake = false;
    }

    public final void startShakeAnimations()
    {
        if (null == rotateRightAnimation)
        {
            // Rotations of 3 degrees each way, pivoting a third of the width across and at the
            // bottom edge, 80 ms long. Built once and kept for reuse.
            rotateRightAnimation = new RotateAnimation(3,
                    -3, Animation.RELATIVE_TO_SELF, 0.33333334f,
                    Animation.RELATIVE_TO_SELF, 1f);
            rotateRightAnimation.setInterpolator(accelerateInterpolator); // 加速减速插值器
            rotateRightAnimation.setDuration(80); // 时长80毫秒
        }
        if (null == rotateLeftAnimation)
        {
            rotateLeftAnimation = new RotateAnimation(-3,
                    3, Animation.RELATIVE_TO_SELF, 0.33333334f,
                    Animation.RELATIVE_TO_SELF, 1f);
            rotateLeftAnimation.setInterpolator(accelerateInterpolator); // 加速减速插值器
            rotateLeftAnimation.setDuration(80); // 时长80毫秒
        }
        glowImage.setVisibility(View.VISIBLE);
        // 定时切换
        ShakeTimerTask task = new ShakeTimerTask(this);
        // First run after 1000 ms, then every 2400 ms (six 400 ms animation lengths). Timer runs
        // the task on its own background thread, not the UI thread.
        animationTimer.scheduleAtFixedRate(task, 1000, 400 * 6);
        // Marks the data as loaded here as well, then runs any queued shake the same way
        // updateShakeImages does.
        dataLoaded = true;
        if (shakePending)
        {
            shakePending = false;
            onShake();
        }
        // 加载Top10，若已加载仅展示
        if (null != top10Info && TextUtils.equals("0000", top10Info.getStatusCode()))
        {
            // Shows the ranking that the init reply cached with flag 1, without a new request.
            showTop10(top10Info);
        }
        else
        {
            // No usable cached ranking, so fetch it with flag 2, which makes the reply display at
            // once.
            loadTop10(2);
        }
    }
  
    /**
     * Reports the points of the last shake and asks for a prize. It needs shakeInfo from an
     * earlier points reply, because its points value is sent.
     */
    protected final void reportShakeSuccess()
    {
        // 请求网络
        if (!CommonUtils.isNetworkAvailable(this))
        {
            LoadingDialog.showMessage(getString(R.string.network_unable_to_connect), this, false);
            return;
        }
        new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        if (phoneConfig != null)
        {
            params.put("act", "shake");
            params.put("st", "getSuccess");
            params.put("point", shakeInfo.points);
            params.put("authType", "md5");
            new SignUtil();
            // 获取签名
            params.put("sign", SignUtil.md5(CommonUtils.buildSignString(params) + "YOUR_SIGN_KEY"));
            // Request type 8 sends the reply to the prize branch of response, which builds one of
            // two success dialogs.
            requestHelper.requestWithOption(params,
                    UrlBuilder.getUrl(getApplicationContext(),
                            "get_pushnews_list"),
                    8, "get_pushnews_list.txt", this, true);
        }
    }
  
    @Override
    public void onBackPressed()
    {
        // An open rules panel is closed first; back leaves the screen only when the panel is
        // already closed.
        if (rulesPanel.isOpen())
        { // 面板打开
            rulesPanel.setOpen(!rulesPanel.isOpen());
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_left_text:
                onBackPressed();
                break;
            case R.id.title_right_text:
                Intent intent = new Intent(getApplicationContext(),
                        ShakeIntroduceActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
  
    @Override
    protected void onDestroy()
    {
        // Stops sensor callbacks and cancels the timer, which discards any scheduled animation
        // tasks, before the base class tears the activity down.
        if (shakeDetector != null)
            shakeDetector.stop();
        animationTimer.cancel();
        super.onDestroy();
    }
  
    @Override
    public void response(int requestID, Object object, int what, int requestType)
    {
        // Every reply dismisses the loading dialog first, including Top10 replies, which never
        // showed it.
        LoadingDialog.dismissLoading();
        // A null object means a failed request; every branch below casts it to raw bytes.
        if (object == null)
        {
            LoadingDialog.showMessageWithButton("请求数据失败", this, "确定", false);
        }
        else if (requestType == 1)
        {
            byte[] result = (byte[]) object;
            // Each angle bracket gets a trailing space, then Html.fromHtml turns the body into
            // plain text and decodes HTML entities. The resulting text is parsed as JSON.
            String str = Html.fromHtml(new String(result).replace(">", "> ").replace("<", "< ")).toString();
            ShakeResponse response = (ShakeResponse) parseShakeResponse(str);
            if (null != response)
            {
                if ("0000".equals(response.statusCode))
                {
                    try
                    {
                        // 更新分级数据
                        countsByGrade = response.gradeCounts;
                        // 更新树木等级
                        currentLevel = Integer.parseInt(response.grade);
                        // score comes from conDay. A non-numeric grade or conDay, such as "" from
                        // a missing key, throws into the catch below, which reports a failed
                        // request.
                        score = Integer.parseInt(response.conDay);
                        // Out-of-range data ends this branch silently: no dialog and no Top10
                        // request.
                        if (!isDataReady())
                        {
                            return;
                        }
                        // A first load plays the entry chain. A reload queued by
                        // loadShakeInit(true) skips it and goes through updateShakeImages, which
                        // runs the pending shake.
                        if (!shakePending)
                        {
                            // 更新最新摇奖名单
                            customerList.clear();
                            if (response.customers != null)
                            {
                                customerList.addAll(response.customers);
                            }
                            refreshRankingList();
                            // 更新摇树
                            shakeImage.setImageResource(shakeResIds[currentLevel]);
                            // 更新底图
                            backgroundImage.setImageResource(backgroundResIds[currentLevel]);
                            if (currentLevel < 4)
                            {
                                levelIcon.setImageResource(levelResIds[currentLevel]);
                            }
                            // Slides the title up from one own-height below its place, over
                            // shakeDurationMs (400 ms).
                            entryAnimation = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF,
                                    0, Animation.RELATIVE_TO_SELF,
                                    0, Animation.RELATIVE_TO_SELF,
                                    1, Animation.RELATIVE_TO_SELF, 0);
                            entryAnimation.setDuration(shakeDurationMs);
                            entryAnimation.setInterpolator(accelerateInterpolator);
                            entryAnimation.setAnimationListener(new EntryAnimationListener(this));

                            // Grows from nothing around the bottom centre while fading in, over
                            // the same 400 ms.
                            scaleAlphaSet = new AnimationSet(true);
                            ScaleAnimation scaleAnimationOne = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 1.0f);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
                            scaleAlphaSet.addAnimation(scaleAnimationOne);
                            scaleAlphaSet.addAnimation(alphaAnimation);
                            scaleAlphaSet.setDuration(shakeDurationMs);
                            scaleAlphaSet.setInterpolator(accelerateInterpolator);
                            scaleAlphaSet.setAnimationListener(new ScaleAlphaAnimationListener(this));
  
                            // The same bottom-centre grow without the fade. In this set and the
                            // next, the listener is attached to the inner scale animation, not to
                            // the set.
                            scaleSet = new AnimationSet(true);
                            ScaleAnimation scaleAnimationTwo = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 1.0f);
                            scaleAnimationTwo.setDuration(shakeDurationMs);
                            scaleSet.addAnimation(scaleAnimationTwo);
                            scaleSet.setInterpolator(accelerateInterpolator);
  
                            scaleAnimationTwo.setAnimationListener(new ScaleAnimationListener(this));

                            bounceSet = new AnimationSet(true);
                            ScaleAnimation scaleAnimationThree = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 1.0f);
                            scaleAnimationThree.setDuration(shakeDurationMs);
  
                            scaleAnimationThree.setAnimationListener(new BounceAnimationListener(this));
                            bounceSet.addAnimation(scaleAnimationThree);
                            bounceSet.setInterpolator(accelerateInterpolator);
                            // 左右往复平移
                            wobbleAnimation = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF,
                                    -0.25f,
                                    Animation.RELATIVE_TO_SELF, 0.25f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f);
                            // Slides between a quarter of its width to the left and to the right,
                            // 1600 ms per pass, reversing until cleared.
                            wobbleAnimation.setDuration(1600);
                            wobbleAnimation.setRepeatCount(Animation.INFINITE);
                            wobbleAnimation.setRepeatMode(Animation.REVERSE);
                            wobbleAnimation.setInterpolator(accelerateInterpolator);
  
                            // Only the title animation is started here; the other animations built
                            // above wait in their fields.
                            titleImage.setVisibility(View.VISIBLE);
                            titleImage.startAnimation(entryAnimation);
                        }
                        else
                        {
                            updateShakeImages();
                        }
                        // Flag 1 caches the ranking without showing it. startShakeAnimations later
                        // shows that cache or fetches again with flag 2.
                        loadTop10(1);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        LoadingDialog.showMessageWithButton("请求数据失败", this, "确定", false);
                    }
                }
                else
                {
                    // A non-0000 init status shows the server's message and leaves the current
                    // data unchanged.
                    LoadingDialog.showMessage(response.message, this, false);
                }
            }
            else
            {
                LoadingDialog.showMessageWithButton("请求数据失败", this, "确定", false);
            }
        }
        else if (requestType == 2)
        {
            byte[] result = (byte[]) object;
            String str = Html.fromHtml(new String(result).replace(">", "> ").replace("<", "< ")).toString();
            // Stored even when null or failed, so later prize dialogs read whatever this reply
            // held.
            shakeInfo = (ShakeInfo) parseShakeInfo(str);
            if (null != shakeInfo)
            {
                if ("0000".equals(shakeInfo.statusCode))
                {
                    // Records an analytics event for each successful shake.
                    TCAgent.onEvent(this, "11001", "摇一摇页面_摇一摇成功");
                    try
                    {
                        // 更新分级数据
                        countsByGrade = shakeInfo.gradeCounts;
                        // 更新树木等级
                        currentLevel = Integer.parseInt(shakeInfo.grade);
                        // Only NumberFormatException is caught here, so bad grade or conDay values
                        // are just logged and no dialog is shown.
                        score = Integer.parseInt(shakeInfo.conDay);
                        // When the data is out of range, nothing flies, the list is not refreshed
                        // and no Top10 request is sent.
                        if (isDataReady())
                        {
                            /*
                             * 按等级分别以两种动画表示
                             */
                            if (currentLevel < 2)
                            {
                                // Levels 0 and 1 fly the left image: x uses FlyInterpolator and y
                                // moves linearly. Levels 2 to 4 fly the right image: x moves
                                // linearly and y bounces.
                                FlyInterpolator flyInterpolator = new FlyInterpolator();
                                LinearInterpolator linearInterpolator = new LinearInterpolator();
                                flyLeftImage.setVisibility(View.VISIBLE);
                                flyRightImage.setVisibility(View.INVISIBLE);
                                // The start offset is measured from the image's own layout
                                // position and begins 10dp right of the tree's centre. With tree
                                // left 100, width 200, 10dp = 20 px and image left 40: 100 + 100 +
                                // 20 - 40 = 180, so the image starts 180 px to the right and
                                // slides back to 0.
                                float fromXDelta = shakeImage.getLeft() + shakeImage.getWidth() / 2
                                        + getTenDpPx()
                                        - flyLeftImage.getLeft();
                                // The vertical start is 10dp below the tree's top. With tree top
                                // 300, 20 px and image top 500: -180, so the image starts 180 px
                                // higher.
                                float fromYDelta = shakeImage.getTop() + getTenDpPx() - flyLeftImage.getTop();
                                // false lets each child keep its own interpolator instead of
                                // sharing the set's.
                                AnimationSet animationSet = new AnimationSet(false);
                                TranslateAnimation animationX = new TranslateAnimation(
                                        fromXDelta, 0.0f, 0.0f, 0.0f);
                                animationX.setInterpolator(flyInterpolator);
                                animationX.setDuration(1600);
                                TranslateAnimation animationY = new TranslateAnimation(
                                        0.0f, 0.0f, fromYDelta, 0.0f);
                                animationY.setInterpolator(linearInterpolator);
                                animationY.setDuration(1600);
                                animationSet.addAnimation(animationY);
                                animationSet.addAnimation(animationX);
                                animationY.setFillEnabled(false);
                                animationX.setFillEnabled(false);
                                animationSet.setFillEnabled(false);
                                animationSet.setDuration(1600);
                                flyLeftImage.startAnimation(animationSet);
                                shakeImage.clearAnimation();
                                animationSet.setAnimationListener(new FlyLeftAnimationListener(this));
                            }
                            else
                            {
                                LinearInterpolator linearInterpolator = new LinearInterpolator();
                                flyRightImage.setVisibility(View.VISIBLE);
                                flyLeftImage.setVisibility(View.INVISIBLE);
                                // The start x puts the image's right edge 10dp inside the tree's
                                // right edge. With tree left 100, width 200, 20 px, image width 60
                                // and image left 40: 100 + 200 - 20 - 60 - 40 = 180.
                                float fromXDelta = shakeImage.getLeft() + shakeImage.getWidth()
                                        - getTenDpPx()
                                        - flyRightImage.getWidth()
                                        - flyRightImage.getLeft();
                                float fromYDelta = shakeImage.getTop() + getTenDpPx() - flyRightImage.getTop();
                                AnimationSet animationSet = new AnimationSet(false);
                                TranslateAnimation animationX = new TranslateAnimation(
                                        fromXDelta, 0.0f, 0.0f, 0.0f);
                                animationX.setInterpolator(linearInterpolator);
                                animationX.setDuration(1600);
                                TranslateAnimation animationY = new TranslateAnimation(
                                        0.0f, 0.0f, fromYDelta, 0.0f);
                                animationY.setInterpolator(new BounceInterpolator());
                                animationY.setDuration(1600);
                                animationSet.addAnimation(animationY);
                                animationSet.addAnimation(animationX);
                                animationY.setFillEnabled(false);
                                animationX.setFillEnabled(false);
                                animationSet.setFillEnabled(false);
                                animationSet.setDuration(1600);
                                flyRightImage.startAnimation(animationSet);
                                shakeImage.clearAnimation();
                                // 设置动画监听器
                                animationSet.setAnimationListener(new FlyRightAnimationListener(this));
                            }
                            // Redraws the tree for the new level and marks the data as loaded.
                            // shakePending was cleared when the queued shake ran, so no new shake
                            // starts here.
                            updateShakeImages();
                            // 更新剩余积分
                            UserInfoCommon.getInstance(ShakeActivity.this).setUserScore(shakeInfo.unusedPoints);

                            // 更新最新摇奖名单
                            if (!CommonUtils.isNetworkAvailable(this))
                            {
                                LoadingDialog.showMessage(getString(R.string.network_unable_to_connect), this, false);
                            }
                            else
                            {
                                new HashMap<String, String>();
                                HashMap<String, String> params = new HashMap<String, String>();
                                if (phoneConfig != null)
                                {
                                    params.put("loginId", phoneConfig.loginId);
                                    params.put("memberId", phoneConfig.memberId);
                                    params.put("count", String.valueOf(shakeCount));
                                    params.put("authType", "md5");
                                    new SignUtil();
                                    // 获取签名
                                    params.put("sign", SignUtil.md5(CommonUtils.buildSignString(params) + "YOUR_SIGN_KEY"));
                                    // Request type 4 refreshes the winners list using the same
                                    // signed count parameters.
                                    requestHelper.request(params,
                                            UrlBuilder.getUrl(getApplicationContext(),
                                                    "getLatestCustomers"), 4,
                                            "getLatestCustomers.txt", this);
                                }
                            }
                            // 加载top10
                            loadTop10(2);
                        }
                    }
                    catch (NumberFormatException ex)
                    {
                        ex.printStackTrace();
                    }
                }
                // 9004重新加载后再摇
                else if ("9004".equals(shakeInfo.statusCode))
                {
                    // A 9004 status turns shaking back on and reloads the init data with a shake
                    // queued. The init reply then redraws through updateShakeImages and shakes
                    // again without any user input.
                    canShake = true;
                    loadShakeInit(true);
                }
                else
                {
                    // Any other status shows the server's message in a failure dialog; canShake is
                    // not reset in this method.
                    Dialog dialog = new ShakeDialog(this, R.layout.activity_shake_bonus_failed);
                    TextView badge = (TextView) dialog.findViewById(R.id.tv_shake_prize);
                    badge.setText(shakeInfo.message);
                    // 确定
                    dialog.findViewById(R.id.btn_shake_confirm).setOnClickListener(new BonusFailedConfirmListener(this, dialog));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnDismissListener(dismissListener);
                    dialog.show();
                }
            }
            else
            {
                LoadingDialog.showMessageWithButton("请求数据失败", this, "确定", false);
            }
            // 清除摇动动画
            shakeImage.clearAnimation();
        }
        else if (requestType == 4)
        {
            byte[] result = (byte[]) object;
            String str = Html.fromHtml(new String(result).replace(">", "> ").replace("<", "< ")).toString();
            CustomerListResponse response = (CustomerListResponse) parseLatestCustomers(str);
            if (null != response)
            {
                if ("0000".equals(response.statusCode))
                {
                    // Replaces the whole list; a 0000 reply whose customers is null empties it.
                    customerList.clear();
                    if (response.customers != null)
                    {
                        customerList.addAll(response.customers);
                    }
                    refreshRankingList();
                }
                else
                {
                    LoadingDialog.showMessage(response.message, this, false);
                }
            }
            else
            {
                LoadingDialog.showMessageWithButton("请求数据失败", this, "确定", false);
            }
        }
        else if (requestType == 8)
        {
            byte[] result = (byte[]) object;
            String str = Html.fromHtml(new String(result).replace(">", "> ").replace("<", "< ")).toString();
            PrizeResponse response = (PrizeResponse) parsePrize(str);
            // A 0000 prize reply gets the full dialog with badge, prize text and detail button.
            // Any other reply, including an unparsable one, still gets the points-only dialog.
            if (null != response && "0000".equals(response.statusCode))
            {
                Dialog dialog = new ShakeDialog(this, R.layout.activity_shake_bonus_success);
                dialog.findViewById(R.id.tv_shake_badge).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.tv_shake_prize).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.btn_shake_vios).setVisibility(View.VISIBLE);
  
                TextView scoreText = (TextView) dialog.findViewById(R.id.tv_shake_score);
                // Points and extraPoints come from the earlier points reply, not from this prize
                // reply.
                scoreText.setText(shakeInfo.points);
                if (!TextUtils.isEmpty(shakeInfo.extraPoints) && !TextUtils.equals("0", shakeInfo.extraPoints))
                {
                    dialog.findViewById(R.id.tr_shake_upgrade).setVisibility(View.VISIBLE);
                    TextView upgradeLabel = (TextView) dialog.findViewById(R.id.tv_shake_level);
                    upgradeLabel.setText(shakeInfo.extraPoints);
                }
                else
                {
                    dialog.findViewById(R.id.tr_shake_upgrade).setVisibility(View.GONE);
                }
                // 加载奖品图片
                loadImage(response.pic, dialog.findViewById(R.id.tv_shake_badge), -1);
                TextView content = (TextView) dialog.findViewById(R.id.tv_shake_prize);
                content.setText(response.content);
                dialog.findViewById(R.id.btn_shake_confirm).setOnClickListener(new PrizeConfirmListener(this, dialog));
                dialog.findViewById(R.id.tv_shake_badge).setOnClickListener(new PrizeImageClickListener(this, response, dialog));
                dialog.findViewById(R.id.btn_shake_vios).setOnClickListener(new PrizeDetailClickListener(this, response, dialog));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnDismissListener(dismissListener);
                dialog.show();
            }
            else
            {
                // Builds the same points-only layout that showPrizeDialog uses for dialog type 8.
                Dialog dialog = new ShakeDialog(this, R.layout.activity_shake_bonus_success);
                dialog.findViewById(R.id.tv_shake_badge).setVisibility(View.GONE);
                dialog.findViewById(R.id.tv_shake_prize).setVisibility(View.GONE);
                dialog.findViewById(R.id.btn_shake_vios).setVisibility(View.GONE);
                TextView tvScore = (TextView) dialog.findViewById(R.id.tv_shake_score);
                tvScore.setText(shakeInfo.points);
                if (!TextUtils.isEmpty(shakeInfo.extraPoints) && !TextUtils.equals("0", shakeInfo.extraPoints))
                {
                    dialog.findViewById(R.id.tr_shake_upgrade).setVisibility(View.VISIBLE);
                    TextView upgradeLabel = (TextView) dialog.findViewById(R.id.tv_shake_level);
                    upgradeLabel.setText(shakeInfo.extraPoints);
                }
                else
                {
                    dialog.findViewById(R.id.tr_shake_upgrade).setVisibility(View.GONE);
                }
                dialog.findViewById(R.id.btn_shake_confirm).setOnClickListener(new ScoreConfirmListener(this, dialog));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnDismissListener(dismissListener);
                dialog.show();
            }
        }
        else if (HttpRequest.getRequestType(requestType) == 9)
        {
            // Top10 replies carry a packed type, so the base type is decoded first. Failed or
            // unparsable rankings are ignored without a message, and the old cache stays.
            byte[] result = (byte[]) object;
            String str = Html.fromHtml(new String(result).replace(">", "> ").replace("<", "< ")).toString();
            Top10Response response = (Top10Response) parseTop10(str);
            if (null != response && "0000".equals(response.getStatusCode()))
            {
                top10Info = response;
                // Only flag 2 displays the ranking; flag 1 from the init reply only fills the
                // cache.
                if (HttpRequest.getRequestFlag(requestType) == 2)
                {
                    showTop10(top10Info);
                }
            }
        }
    }
}
