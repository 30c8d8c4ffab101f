/*
 * Shows the winners of one lottery, one row per winner with user, prize and phone, for the title
 * and id passed in the starting intent. process() reads those extras and, when both are present,
 * calls requestWinners(). That method sends signed parameters with the id and the current pageNo.
 * deliver() parses the reply and, when the server reports page 1, clears the list before adding
 * that page's winners. It then sets the load-more state and builds or refreshes
 * WinnersListAdapter, which shows a single empty-state row when there are no winners.
 * Pull-to-refresh is passed to LotteryWinnersListPageListener.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.rafflerecords.bean.LotteryWinnerBean;
import com.pingan.wanlitong.business.rafflerecords.bean.LotteryWinnersListResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 中奖列表
 * 
 */
public class LotteryWinnersListActivity extends BaseTitleBarActivity implements
        ResponseCallback {

    /**
     * The request id used by sendRequest and matched in deliver(). Being a final int with a
     * constant value lets it be a case label.
     */
    private final int defaultValue = 0;
    private XListView listView = null;
    /**
     * The lottery id read from the "id" extra and sent with every request.
     */
    private String winnersId = null;
    int pageNo = 1;
    private List<LotteryWinnerBean> winners = new ArrayList<LotteryWinnerBean>();
    private WinnersListAdapter winnersAdapter = null;
    /**
     * Only the first request shows the loading dialog.
     */
    private boolean firstLoad = true;

    @Override
    protected void process(Bundle savedState) {
        Intent intent = getIntent();
        if (intent != null) {
            String titleStr = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(titleStr)) {
                getSupportActionBar().setTitle(titleStr);
                winnersId = intent.getStringExtra("id");
                if (!TextUtils.isEmpty(winnersId)) {
                    requestWinners();
                }
            }
        }
    }

    @Override
    protected void initPageView() {
        initListView();
    }

    @Override
    protected void initPageViewListener() {
    
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.listView);
        listView.setRefreshEnabled(true);
        // Load-more is enabled only after a reply reports more pages.
        listView.setLoadMoreEnabled(false);
        listView.setCallback(new LotteryWinnersListPageListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lottery_winners_list;
    }

    /**
     * 向服务器发起请求，返回中奖名单和列表
     */
    final void requestWinners() {

        if (firstLoad) {
            dialogTools.showLoadingDialog();
            firstLoad = false;
        }

        // Adds the lottery id, the page and the platform to the base parameters, then signs them
        // with the CMS key once all are added.
        Map<String, String> requetParams = RequestParamsBuilder.buildBaseParams();
        requetParams.put("id", winnersId);
        requetParams.put("page", pageNo + "");
        requetParams.put("platform", "android");
        SignUtil.signWithCmsKey(requetParams);

        new RequestManager(this).sendRequest(requetParams,
                CmsUrl.LOTTERY_WINNERS_LIST.getUrl(), defaultValue,
                LotteryWinnersListActivity.this);

    }

    @Override
    public void deliver(Object result, int id) {
        // The dialog is dismissed on every delivery, whether or not one was shown.
        dialogTools.dismissLoadingDialog();
        // The reply bytes are decoded with the platform's default charset.
        String resultStr = new String((byte[]) result);
        Logger2.errorWithTag("LotteryWinnersList result:", resultStr);
        switch (id) {
            case defaultValue: {
                try {
                    LotteryWinnersListResponse response = JsonParser.parse(
                            resultStr, LotteryWinnersListResponse.class);
                    // Both success flags must be true. Otherwise the server's message is shown and
                    // the load is marked failed.
                    if (response.isSuccess() && response.isResultSuccess()) {
                        LotteryWinnersListResponse.WinnersListResult winnersResult = response
                                .getWinnersResult();
                        if (winnersResult != null) {
                            // A reply for page 1 replaces the list, and any later page appends to
                            // it. For example, page 2 adds its winners after those of page 1.
                            pageNo = winnersResult.getPageNo();
                            if (pageNo == 1) {
                                winners.clear();
                            }
                            if (!ListUtils.isEmpty(winnersResult.getWinnersList())) {
                                winners.addAll(winnersResult.getWinnersList());
                            }
                            listView.setLoadSucceeded(true);
                            // When more pages exist, load-more is enabled. Otherwise, an empty
                            // list turns load-more off and a non-empty list shows the "no more
                            // data" footer.
                            if (winnersResult.hasMore()) {
                                listView.setLoadMoreEnabled(true);
                            } else {
                                if (ListUtils.isEmpty(winners)) {
                                    listView.setLoadMoreEnabled(false);
                                } else {
                                    listView.showNoMoreData();
                                }
                            }
                            // The adapter is built on the first successful reply. Later replies
                            // only notify it.
                            if (winnersAdapter == null) {
                                winnersAdapter = new WinnersListAdapter();
                                listView.setAdapter(winnersAdapter);
                            } else {
                                winnersAdapter.notifyDataSetChanged();
                            }
                        } else {
                            listView.setLoadSucceeded(false);
                            dialogTools.showMessageDialog(response.getMessage(), this, false);
                        }
                    } else {
                        listView.setLoadSucceeded(false);
                        dialogTools.showMessageDialog(response.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listView.setLoadSucceeded(false);
                    dialogTools.showMessageDialog(
                            getString(R.string.network_error_connect_failed),
                            this, false);
                }
                // Runs on every path through the reply, so the refresh or load indicator always
                // stops.
                listView.stopLoading();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows one empty-state row (type 0) while there are no winners, and otherwise one row per
     * winner (type 1).
     */
    private class WinnersListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With 0 winners this returns 1 for the empty row. With 8 winners it returns 8.
            return (winners == null || winners.size() == 0) ? 1 : winners
                    .size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the same type, chosen only by whether the list is empty.
            return ListUtils.isEmpty(winners) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WinnerListViewHolder holder = null;

            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    // The empty-state layout is returned at once and has no view holder in its
                    // tag.
                    convertView = getLayoutInflater().inflate(
                            R.layout.layout_empty_view, null);
                    TextView emptyView = (TextView) convertView;
                    emptyView.setText(getResources().getString(
                            R.string.lotterywinners_empty));
                    return convertView;
                }
                convertView = getLayoutInflater().inflate(
                        R.layout.listitem_lottery_winners_list, parent, false);

                holder = new WinnerListViewHolder();
                holder.userNameView = (TextView) convertView
                        .findViewById(R.id.userName);
                holder.merchantNameView = (TextView) convertView
                        .findViewById(R.id.merchantName);
                holder.phoneView = (TextView) convertView
                        .findViewById(R.id.phone);
                convertView.setTag(holder);
            } else {
                // A recycled view without a WinnerListViewHolder tag leaves holder null and is
                // returned as it is.
                if (convertView.getTag() instanceof WinnerListViewHolder) {
                    holder = (WinnerListViewHolder) convertView.getTag();
                }
            }

            if (holder != null) {
                LotteryWinnerBean winner = winners
                        .get(position);
                // Each field is shown after a fixed Chinese label, with the value exactly as the
                // server sent it.
                holder.userNameView.setText("用户名:" + winner.user);
                holder.merchantNameView.setText("中奖商品:" + winner.goods);
                holder.phoneView.setText("手机号码:" + winner.phone);
            }
            return convertView;
        }

        class WinnerListViewHolder {
            TextView userNameView = null;
            TextView merchantNameView = null;
            TextView phoneView = null;
        }
    }
}
