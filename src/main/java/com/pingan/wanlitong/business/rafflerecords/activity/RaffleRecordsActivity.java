/*
 * Shows the user's raffle records as a paged, pull-to-refresh list, with a title-bar button that
 * opens the winners screen. process reads the launch flag and sends the first request.
 * requestNetData signs the page parameters and posts them, and deliver parses the reply, replaces
 * or extends the records and updates the list's paging state. The helper listeners share this
 * activity's records, listView, pageNo and imagePath fields, and they move pageNo before calling
 * requestNetData.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.rafflerecords.bean.RaffleRecord;
import com.pingan.wanlitong.business.rafflerecords.bean.RaffleRecordListResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * My lottery records
 * 
 */
public class RaffleRecordsActivity extends BaseTitleBarActivity implements ResponseCallback {
    private RequestManager requestHelper;
    /**
     * Backing list for the adapter; it is cleared when page 1 arrives and appended to for later
     * pages.
     */
    final ArrayList<RaffleRecord> records = new ArrayList<RaffleRecord>();
    private RaffleRecordAdapter adapter;
    XListView listView;
    /**
     * Only the first request shows the loading dialog; later requests rely on the list's own
     * indicators.
     */
    private boolean firstLoad = true;
    /**
     * Incremented for every request sent, so deliver can drop any reply that does not belong to
     * the latest one.
     */
    int requestSeq = 0;
    /**
     * Page to request next. The listeners set it before requesting, and deliver may overwrite it
     * from the reply or roll it back on failure.
     */
    int pageNo = 1;
    private final int pageCount = 15;
    private String dateType = "0";
    /**
     * Image path prefix from the latest successful reply, handed to the detail screen along with
     * the tapped record.
     */
    String imagePath;
    /**
     * Set from the isFromLottery extra, and changes what the back key does.
     */
    private boolean fromLottery = false;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_rafflerecords;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("抽奖记录");
        getSupportActionBar().addTextButton("中奖名单").setOnClickListener(new RaffleRecordsTitleClickListener(this));
        initListView();
    }

    private void initListView() {
        listView =  (XListView) findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a reply reports that more pages exist.
        listView.setPullLoadEnable(false);
        listView.setCallback(new RaffleRecordsPageListener(this));
        listView.setOnItemClickListener(new RaffleRecordsItemClickListener(this));
    }

    @Override
    protected void initPageViewListener() {
    }
    
    @Override
    public void onBackPressed() {
        // When opened from the lottery flow, back launches the home screen instead of finishing
        // this one.
        if(fromLottery){
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void process(Bundle bundle) {
        Intent intent = getIntent();
        if(intent!=null) {
            fromLottery = intent.getBooleanExtra("isFromLottery", false);
        }
        // Must be created before requestNetData, which sends through it.
        requestHelper = new RequestManager(this);
        requestNetData();
    }

    /**
     * Request record data
     */
    @Override
    public void requestNetData() {
        // Without a connection only an error message is shown; no request is sent and requestSeq
        // is unchanged.
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, false);
        } else {
            if (firstLoad) {
                dialogTools.showLoading();
                firstLoad = false;
            }

            requestSeq++;
            new HashMap<String, String>();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("pageNo", String.valueOf(pageNo));
            params.put("pageCount", String.valueOf(pageCount));
            params.put("dateType", dateType);
            params.put("authType", "SHA1");
            // Signing works on params itself, so every value has to be put before this call.
            SignUtil.signWithServerKey(params);
            requestHelper.sendRequest(params, ServerUrl.GET_MY_RAFFLE_RECORDS.getUrl(), requestSeq, this, false);
        }
    }

    @Override
    public void deliver(Object t, int reqSeq) {
        // The dialog is dismissed for every reply, including stale ones that are then ignored.
        dialogTools.dismissLoading();
        if (requestSeq == reqSeq) {
            byte[] result = (byte[]) t;

            String originJson = new String(result);
            // A space after each angle bracket keeps fromHtml from reading the text as tags, while
            // it still decodes HTML entities.
            String newJson = originJson.replace(">", "> ").replace("<", "< ");
            String json = Html.fromHtml(newJson).toString();
            Logger2.errorWithTag("raffleRecords",  json);
            // Snapshot of the requested page, used to roll back on failure. For example, if
            // load-more moved pageNo from 2 to 3 and the call fails, pageNo returns to 2; a failed
            // refresh on page 1 stays at 1.
            int sentPageNo = pageNo;
            try {
                RaffleRecordListResponse convertResp = JsonParser.fromJson(json, RaffleRecordListResponse.class);
                if (convertResp.isResultSuccess()) {
                    RaffleRecordListResponse.RaffleRecordListResult raffleRecordListResult = convertResp.getRaffleRecordListResult();

                    if (raffleRecordListResult != null) {
                        imagePath = raffleRecordListResult.getImagePath();
                        // The server's page number wins when present. A non-numeric value throws
                        // and is handled by the catch below.
                        if (!TextUtils.isEmpty(raffleRecordListResult.getPageNo())) {
                            pageNo = Integer.parseInt(raffleRecordListResult.getPageNo());
                        }
                        // Page 1 means a fresh list, so the old rows are dropped before new ones
                        // are added.
                        if (pageNo == 1) {
                            records.clear();
                        }
                        if (!ListUtils.isEmpty(raffleRecordListResult.getReffleRecords())) {
                            records.addAll(raffleRecordListResult.getReffleRecords());
                        }

                        listView.setRefreshComplete(true);
                        // Load-more is enabled only while the reply says more pages exist; with no
                        // more pages and no records it is switched off.
                        if (raffleRecordListResult.hasMore()) {
                            listView.setPullLoadEnable(true);
                        } else {
                            if(ListUtils.isEmpty(records)) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.stopLoadMore();
                            }
                        }

                        // The adapter is created on the first successful reply, so until then the
                        // list has no adapter.
                        if (adapter == null) {
                            adapter = new RaffleRecordAdapter();
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        pageNo = Math.max(1, sentPageNo - 1);
                        listView.setRefreshComplete(false);
                        dialogTools.showMessage(convertResp.getMessage(), this, false);
                    }
                } else {
                    pageNo = Math.max(1, sentPageNo - 1);
                    listView.setRefreshComplete(false);
                    dialogTools.showMessage(convertResp.getMessage(), this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                pageNo = Math.max(1, sentPageNo - 1);
                listView.setRefreshComplete(false);
                dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, false);
            }
            // Runs after every reply to the current request, whether it succeeded or failed.
            listView.onLoadComplete();
        }
    }

    class RaffleRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty list still reports one row, so the placeholder message can be shown.
            return (records==null || records.size() == 0) ? 1 : records.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from records by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is the empty placeholder and type 1 is a record row, which keeps the two
            // layouts from being recycled into each other.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (ListUtils.isEmpty(records)) {
                return 0;
            }
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RaffleRecordViewHolder holder = null;
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    TextView v = (TextView) getLayoutInflater().inflate(R.layout.layout_empty_view, parent, false);
                    v.setText(getResources().getString(R.string.rafflerecords_none));
                    convertView = v;
                } else {
                    convertView = getLayoutInflater().inflate(R.layout.listitem_rafflerecords, parent, false);
                    holder = new RaffleRecordViewHolder();
                    holder.prdNameView = (TextView) convertView.findViewById(R.id.prdName);
                    holder.timeView = (TextView) convertView.findViewById(R.id.time);
                    holder.statusView = (TextView) convertView.findViewById(R.id.status);
                    convertView.setTag(holder);
                }
            } else {
                // A recycled placeholder view carries no holder tag, so holder stays null and no
                // record is bound.
                if (convertView.getTag() instanceof RaffleRecordViewHolder) {
                    holder = (RaffleRecordViewHolder) convertView.getTag();
                }
            }

            if (holder != null) {
                // Here position is the adapter index, so no header adjustment is needed.
                RaffleRecord record = records.get(position);
                holder.statusView.setText(record.isOrNot);
                holder.prdNameView.setText(record.prdName);
                if (!TextUtils.isEmpty(record.startTime)) {
                    // Shows only the text before the first space; for example, "X Y" displays "X".
                    String[] startTimes = record.startTime.split(" ");
                    if (startTimes != null && startTimes.length > 0) {
                        holder.timeView.setText(startTimes[0]);
                    } else {
                        holder.timeView.setText(record.startTime);
                    }
                } else {
                    holder.timeView.setText("");
                }
            }
            return convertView;
        }

        class RaffleRecordViewHolder {
            TextView prdNameView;
            TextView timeView;
            TextView statusView;
        }

    }

}
