/*
 * Shows a paged list of lottery winner announcements, each with a title and an activity period,
 * fetched from a CMS endpoint. requestWinners() sends signed parameters with the current pageNo.
 * deliver() parses the reply and, when the server reports page 1, clears the list before adding
 * that page's entries. It then sets the list's load-more state and builds or refreshes
 * WinnersAdapter. If there are no entries, the adapter shows a single empty-state row.
 * Pull-to-refresh and item clicks are passed to LotteryWinnersPageListener and
 * LotteryWinnersItemClickListener.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.rafflerecords.bean.LotteryWinnersBean;
import com.pingan.wanlitong.business.rafflerecords.bean.LotteryWinnersResponse;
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
 * 中奖名单
 * 
 */
public class LotteryWinnersActivity extends BaseNavigateActivity implements
        ResponseCallback {

    /**
     * The request id passed to sendRequest and checked again in deliver(). It is a final int with
     * a constant value, which lets it serve as a case label.
     */
    private final int defaultValue = 0;
    XListView listView = null;
    /**
     * Only the first request shows the loading dialog. Later refreshes skip it.
     */
    private boolean firstLoad = true;
    /**
     * Sent as "page" and then overwritten with the page number the server reports back.
     */
    int pageNo = 1;
    /**
     * Holds entries across pages. It is cleared only when a reply reports page 1.
     */
    List<LotteryWinnersBean> winners = new ArrayList<LotteryWinnersBean>();
    private WinnersAdapter winnersAdapter = null;

    @Override
    protected void process(Bundle bundle) {
        requestWinners();
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        getSupportActionBar().setTitle("中奖名单");
        initMenuPopup();
    }

    private void initMenuPopup() {
        listView = (XListView) findViewById(R.id.listView);
        listView.setRefreshEnabled(true);
        // Load-more stays off until a reply says more pages exist.
        listView.setLoadMoreEnabled(false);
        listView.setCallback(new LotteryWinnersPageListener(this));
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        listView.setOnItemClickListener(new LotteryWinnersItemClickListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_lottery_winners;
    }

    /**
     * 向服务器发起请求，返回中奖名单
     */
    final void requestWinners() {

        if (firstLoad) {
            dialogTools.showLoadingDialog();
            firstLoad = false;
        }
        // The base parameters get the platform and the page. They are then signed with the CMS key
        // after every entry is in place.
        Map<String, String> requetParams = RequestParamsBuilder.buildBaseParams();
        requetParams.put("platform", "android");
        requetParams.put("page", pageNo + "");
        SignUtil.signWithCmsKey(requetParams);

        new RequestManager(this).sendRequest(requetParams,
                CmsUrl.LOTTERY_WINNERS.getUrl(), defaultValue,
                LotteryWinnersActivity.this);

    }

    @Override
    public void deliver(Object result, int id) {
        // The dialog is dismissed on every delivery, even when no dialog was shown.
        dialogTools.dismissLoadingDialog();
        // The reply arrives as bytes and is decoded with the platform's default charset.
        String resultStr = new String((byte[]) result);
        Logger2.errorWithTag("lotteryWinners result:", resultStr);
        switch (id) {
            case defaultValue: {
                try {
                    LotteryWinnersResponse response = JsonParser.parse(resultStr,
                            LotteryWinnersResponse.class);
                    // Both the envelope and the result flag must report success. Any other reply
                    // shows the server's message.
                    if (response.isSuccess() && response.isResultSuccess()) {
                        LotteryWinnersResponse.LotteryWinnersResult winnersResult = response
                                .getWinnersResult();
                        if (winnersResult != null) {
                            // The server's page number decides between replacing and appending.
                            // For example, a reply for page 1 drops the old entries, while a reply
                            // for page 3 adds to them.
                            pageNo = winnersResult.getPageNo();
                            if (pageNo == 1) {
                                winners.clear();
                            }
                            if (!ListUtils.isEmpty(winnersResult
                                    .getLotteryWinnersList())) {
                                winners.addAll(winnersResult
                                        .getLotteryWinnersList());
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
                            // The adapter is created on the first successful reply. Later replies
                            // only notify it of the change.
                            if (winnersAdapter == null) {
                                winnersAdapter = new WinnersAdapter();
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
                // Runs after success and after every failure, so the list's refresh or load
                // indicator always stops.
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
    private class WinnersAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With 0 winners this returns 1 for the empty row. With 5 winners it returns 5.
            return (winners == null || winners.size() == 0) ? 1 : winners.size();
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
            // Every position gets the same type, decided only by whether the list is empty.
            return ListUtils.isEmpty(winners) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WinnerViewHolder holder = null;

            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    // The empty-state layout is returned at once and carries no view holder in its
                    // tag.
                    convertView = getLayoutInflater().inflate(
                            R.layout.layout_empty_view, null);
                    TextView emptyView = (TextView) convertView;
                    emptyView.setText(getResources().getString(
                            R.string.lotterywinners_empty));
                    return convertView;
                }
                convertView = getLayoutInflater().inflate(
                        R.layout.listitem_lottery_winners, parent, false);

                holder = new WinnerViewHolder();
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.titleTv);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.timeTv);
                convertView.setTag(holder);
            } else {
                // A recycled view whose tag is not a WinnerViewHolder leaves holder null, so the
                // view is returned unchanged.
                if (convertView.getTag() instanceof WinnerViewHolder) {
                    holder = (WinnerViewHolder) convertView.getTag();
                }
            }

            if (holder != null) {

                // The local name shadows the field, so the list is reached through the outer
                // instance.
                LotteryWinnersBean winners = LotteryWinnersActivity.this.winners
                        .get(position);
                String title = winners.title;
                holder.titleView.setText(title);

                String beginTime = winners.begin_time;
                String endTime = winners.end_time;
                // The text reads "活动时间：" followed by the begin time, "至", and the end time,
                // exactly as the server sent them.
                holder.timeView.setText("活动时间：" + beginTime + "至" + endTime);

            }
            return convertView;
        }

        class WinnerViewHolder {
            TextView titleView = null;
            TextView timeView = null;
        }
    }
}
