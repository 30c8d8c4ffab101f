/*
 * Lists the signed-in user's raffle records one page at a time, filtered by a date range. The
 * range is chosen from a popup list, and the title shows the current choice. requestData signs the
 * query and tags each request with a new requestCount, and response discards any reply that is not
 * the latest. Valid replies are converted by parseRaffleRecords, and their records are appended to
 * the shared records list. Each outcome is posted to handler as a message code, where filterMonth
 * and filterToday double as the "no records" and "failed" codes.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.network.http.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.adapter.OilItemAdapter;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.RaffleRecord;
import com.pingan.wanlitong.bean.RaffleRecordsResult;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.helper.LoadMoreFooter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaffleRecordsActivity extends BaseActivity implements
        ResponseCallback {
    private HttpRequest dataRequester;
    ListView recordList;
    PopupWindow filterPopup;
    private ListView filterList;

    RaffleRecordsAdapter recordAdapter;
    OilItemAdapter filterAdapter;
    /**
     * Besides their filter role, filterMonth (1111) and filterToday (1112) are reused in response
     * as handler message codes.
     */
    private final int filterAll = 1;
    private final int filterWeek = 2;
    private final int filterMonth = 1111;
    private final int filterToday = 1112;
    private final int filterDefault = 1;
    /**
     * Starts at 2, to match the default "2" in dateTypeValue and the label at index 1.
     */
    int dateType = 2;

    /**
     * Increases by one per request and is sent as the request id. response compares against it, so
     * only the newest reply is used.
     */
    int requestCount = 0;
    int pageNo = 1;
    int pageIndex = 0;
    /**
     * Sent to the server as "pageCount". With 15 per page, pageNo 3 covers records 31 to 45.
     */
    private final int pageSize = 15;
    boolean hasMore = true;
    String message;
    /**
     * Replies are appended here and not replaced, so earlier pages stay in the list.
     */
    final ArrayList<RaffleRecord> records = new ArrayList<RaffleRecord>();
    RaffleRecordsResult result;
    /**
     * The order matters. Index 1 is the default title and the default Constants.selectText1.
     */
    final String[] filterLabels = {"今天", "14天内", "一个月内", "全部"};
    String dateTypeValue = null;
    private boolean isFromLottery = false;
    LoadMoreFooter loadFooter;

    @Override
    protected final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromLottery = intent.getBooleanExtra("isFromLottery", false);
        }
        dateTypeValue = "2";
        dateType = 2;
        requestData();
    }

    @Override
    public final void requestData() {
        // Without a network, the message dialog is shown and requestCount is left unchanged.
        if (!CommonUtils.isNetworkAvailable(this)) {
            LoadingDialog.showMessage(getString(R.string.network_no_available), this, false);
        } else {
            // When dateType equals filterAll the footer shows its loading state. Any other value
            // shows the full-screen dialog instead.
            if (dateType == filterAll) {
                loadFooter.showLoading();
            } else {
                LoadingDialog.show();
            }
            requestCount++;
            HashMap<String, String> params = new HashMap<String, String>();
            // With no signed-in user nothing is sent, so both loaders are hidden here.
            // requestCount has already moved on, though.
            if (null != userInfo) {
                String oauthId = userInfo.oauthId;
                HashMap<String, String> urlParams = new HashMap<String, String>();
                urlParams.put("pageNo", String.valueOf(pageNo));
                urlParams.put("pageCount", String.valueOf(pageSize));
                urlParams.put("dateType", dateTypeValue);
                urlParams.put("authType", "md5");
                SignUtil signUtil = new SignUtil();
                // The MD5 covers the joined paging and filter parameters plus a fixed key. It is
                // added last so it is not part of its own input.
                urlParams.put("sign", SignUtil.md5(CommonUtils.joinParams(urlParams)
                        + "SIGN_KEY_PLACEHOLDER"));
                dataRequester.requestWithOption(urlParams,
                        UrlBuilder.getUrl(getApplicationContext(), "getMyRaffleRecords"),
                        requestCount, "getMyRaffleRecords.txt", this, false);
            } else {
                LoadingDialog.dismiss();
                loadFooter.hide();
            }
        }
    }

    @Override
    protected final void initView() {
        findViewById(R.id.button_goBack).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.textView_goBack))
                .setText(filterLabels[1]);
        findViewById(R.id.iv_filter).setVisibility(View.VISIBLE);
        recordList = (ListView) findViewById(R.id.listView_productList);
        loadFooter = LoadMoreFooter.newInstance(this);
        loadFooter.setOnLoadMoreListener(new RaffleLoadMoreListener(this));
        recordList.addFooterView(loadFooter.getView());
        // The footer is added to the list but hidden, until the load-more logic shows it.
        loadFooter.hide();
        dataRequester = new HttpRequest(this);
        recordList.setOnScrollListener(new RaffleScrollListener(this));

        View popView = getLayoutInflater().inflate(R.layout.pop_recommend_filter, null, false);
        // The sizes convert 154 by 174 dp to pixels, rounded by adding 0.5 before the cast. At
        // density 2.0 that gives 308 by 348, and at 1.5 it gives 231 by 261.
        filterPopup = new PopupWindow(popView,
                (int) (screenMetrics.density * 154.0F + 0.5F),
                (int) (screenMetrics.density * 174.0F + 0.5F), true);
        // On older Android versions a PopupWindow closes on outside touches only if it has a
        // background, so an empty drawable is set.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(true);
        filterPopup.setFocusable(true);
        filterList = (ListView) popView.findViewById(R.id.listView_productList);
        Constants.selectText1 = filterLabels[1];
        filterAdapter = new OilItemAdapter(this, filterLabels);
        filterList.setAdapter(filterAdapter);
        filterList.setOnItemClickListener(new RaffleFilterItemClickListener(this));
    }

    @Override
    protected final void initListener() {
        findViewById(R.id.button_goBack).setOnClickListener(new RaffleBackClickListener(this));
        findViewById(R.id.iv_filter).setOnClickListener(new RaffleFilterClickListener(this));
        findViewById(R.id.textView_goBack).setOnClickListener(new RaffleTitleClickListener(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_my_records;
    }

    @Override
    public void onBackPressed() {
        // When opened from the lottery, back starts the home screen instead of finishing this
        // activity.
        if (isFromLottery) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    private final Handler handler = new RaffleRecordsHandler(this);

    @Override
    public void response(int resultCode, Object data, int resultType, int requestId) {
        // Dismissed before the id check, so a stale reply still closes the current dialog.
        LoadingDialog.dismiss();
        // Replies from superseded requests, with an older id, are ignored completely.
        if (requestCount == requestId) {
            if (data == null) {
                handler.sendEmptyMessage(filterToday);
            } else {
                byte[] bytes = (byte[]) data;
                String str = new String(bytes);
                String temp = str.replace(">", "> ").replace("<", "< ");
                CharSequence charSequence = Html.fromHtml(temp).toString();
                str = charSequence.toString();
                Object obj = parseRaffleRecords(str);
                result = (RaffleRecordsResult) obj;
                if (null != result) {
                    // With status "0000", a non-empty page is appended and message 1 is sent. An
                    // empty page keeps the server message and sends filterMonth, and every other
                    // outcome sends filterToday.
                    if (TextUtils.equals("0000", result.statusCode)) {
                        if (null != result.records && result.records.size() > 0) {
                            records.addAll(result.records);
                            handler.sendEmptyMessage(1);
                        } else {
                            message = result.message;
                            handler.sendEmptyMessage(filterMonth);
                        }
                    } else {
                        handler.sendEmptyMessage(filterToday);
                    }
                } else {
                    handler.sendEmptyMessage(filterToday);
                }
            }
        }

    }

    /**
     * Returns null only for invalid JSON. Otherwise a result always comes back with statusCode and
     * message, and the totals and records are filled only when the status is "0000".
     */
    private static Object parseRaffleRecords(String str) {
        JSONObject object;
        RaffleRecordsResult result = null;
        try {
            object = new JSONObject(str);
        } catch (JSONException e) {
            return result;
        }
        result = new RaffleRecordsResult();
        result.statusCode = object.optString("statusCode");
        result.message = object.optString("message");
        if ("0000".equals(result.statusCode)) {
            JSONObject resultObject = object.optJSONObject("result");
            if (null != resultObject) {
                // optString returns "" for missing keys, so absent totals become empty strings
                // rather than null.
                result.totalCount = resultObject.optString("totalCount");
                result.totalPages = resultObject.optString("totalPages");
                JSONArray array = resultObject.optJSONArray("myRecords");
                // records is assigned only when the array has at least one entry. For an empty
                // page it keeps whatever RaffleRecordsResult initializes it to.
                if (null != array && array.length() > 0) {
                    result.records = new ArrayList<RaffleRecord>();
                    JSONObject itemObject;
                    for (int i = 0; i < array.length(); i++) {
                        itemObject = array.optJSONObject(i);
                        RaffleRecord item = new RaffleRecord();
                        // Every field is copied as a string, and any key missing from an item
                        // becomes "".
                        item.attendCount = itemObject.optString("attendCount");
                        item.changeTime = itemObject.optString("changeTime");
                        item.isOrNot = itemObject.optString("isOrNot");
                        item.lotteryTime = itemObject.optString("lotteryTime");
                        item.pointsCount = itemObject.optString("pointsCount");
                        item.prdCode = itemObject.optString("prdCode");
                        item.prdName = itemObject.optString("prdName");
                        item.startTime = itemObject.optString("startTime");
                        result.records.add(item);
                    }
                }
            }
        }
        return result;
    }
}
