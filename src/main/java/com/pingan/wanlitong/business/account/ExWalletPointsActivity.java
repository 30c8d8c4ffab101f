/*
 * Shows the user's points held in external wallets as a list, with a total amount above it.
 * process takes an already fetched result from the launching Intent if there is one; otherwise it
 * asks the server, and response parses the JSON reply and passes it to refreshData. refreshData
 * writes the total, uses sortList to move the entry flagged isWltPoints to the front, and replaces
 * the pointsBeans field that the inner adapter reads. The adapter must be attached in initPageView
 * before process runs, because refreshData calls notifyDataSetChanged on it.
 */
package com.pingan.wanlitong.business.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse.ExWalletPointsBean;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse.ExWalletPointsResult;
import com.pingan.wanlitong.business.account.view.RoundRectRelativeLayout;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 外部钱包积分
 */
public class ExWalletPointsActivity extends BaseTitleBarActivity implements HttpDataHandler{
    
    /**
     * Connection id passed to requestNetData and matched in response to route the reply.
     */
    private final int REQUEST_EXWALLET_POINTS = 1;
    
    private ListView listView;
    private ExWalletPointsAdapter adapter;
    /**
     * The adapter reads this list. refreshData replaces it rather than changing it, and it becomes
     * null when sortList gets an empty list, which getCount treats as zero rows.
     */
    private List<ExWalletPointsBean> pointsBeans = new ArrayList<ExWalletPointsBean>();

    @Override
    protected int initPageLayoutID() {
        return R.layout.account_activity_exwallet_points;
    }
    
    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle(getString(R.string.exwallet_title));
        adapter = new ExWalletPointsAdapter();
        listView = (ListView) findViewById(R.id.listview_wallet_ponts);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
    }

    /**
     * A caller that already holds the data passes it under the "exWalletPointsResult" extra, which
     * avoids a network call. A missing intent or extra falls back to requestExWalletPoints.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            ExWalletPointsResult result = (ExWalletPointsResult) intent.getSerializableExtra("exWalletPointsResult");
            if (result != null) {
                refreshData(result);
            } else {
                requestExWalletPoints();
            }
        } else {
            requestExWalletPoints();
        }
    }

    private void refreshData(ExWalletPointsResult result) {
        if (result != null) {
            String amt = result.allAmt;
            // The total label is left as laid out when allAmt is empty; otherwise it gets the yuan
            // sign in front, so "12.50" shows as "￥12.50".
            if (!TextUtils.isEmpty(amt)) {
                TextView tvTotalAmt = (TextView) findViewById(R.id.tv_total_amt);
                tvTotalAmt.setText("￥" + amt);
            }
            // sortList removes the flagged entry from the result's own list, so exPointsList is
            // changed in place.
            pointsBeans = sortList(result.exPointsList);
            // The adapter is told to redraw only when the sorted list has rows.
            if (!GenericUtil.isEmpty(pointsBeans)) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void response(Object json, int connectionId) {
        // The loading dialog shown by requestExWalletPoints is dismissed first, for every
        // connection id, before any parsing.
        dialogTools.dismissLoadingdialog();
        switch (connectionId) {
        case REQUEST_EXWALLET_POINTS:
            // The network helper delivers the body as a byte array, decoded here with the platform
            // default charset.
            String result = new String((byte[]) json);
            LogsPrinter.debugError("exwallet points result:", result);
            try {
                ExWalletPointsResponse response = JsonUtil.fromJson(result,ExWalletPointsResponse.class);
                // Both the envelope and the result flag must report success. The six status codes
                // below get a fixed message saying the merchant points query failed, and any other
                // failure shows the server's own message. An exception while parsing shows the
                // connection-failed text.
                if (response.isSuccess() && response.isResultSuccess()) {
                    refreshData(response.getResult());
                } else if ("1020".equals(response.getStatusCode()) || "1030".equals(response.getStatusCode()) || "0003".equals(response.getStatusCode()) 
                        || "4500".equals(response.getStatusCode()) || "4501".equals(response.getStatusCode()) || "4502".equals(response.getStatusCode())) {
                    dialogTools.showOneButtonAlertDialog("查询商户积分失败", this, false);
                } else {
                    dialogTools.showOneButtonAlertDialog(response.getMessage(), this, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showOneButtonAlertDialog(
                        getString(R.string.network_error_connect_failed), this, false);
            }
            break;
        default:
            break;
        }
    }
    
    private void requestExWalletPoints() {
        // Without a user bean no request is sent, no dialog appears and the list stays empty.
        if (userBean == null) {
            return;
        }
        dialogTools.showModelessLoadingDialog();
        // The default header map is signed and then passed to requestNetData with
        // REQUEST_EXWALLET_POINTS, so response can recognise this reply.
        Map<String, String> maps = WLTTools.getM2DefaultHeaderMap(this);
        WLTTools.signM2Map(maps);
        CommonNetHelper netHelper = new CommonNetHelper(this);
        netHelper.requestNetData(maps, ServerUrl.GET_EXWALLET_POINTS.getUrl(),
                REQUEST_EXWALLET_POINTS, this);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action bar's home button behaves like the back key.
        case android.R.id.home:
            onBackPressed();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * The adapter reads the outer pointsBeans field on every call, so replacing that field and
     * calling notifyDataSetChanged is enough to refresh the rows.
     */
    class ExWalletPointsAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return pointsBeans == null ? 0 : pointsBeans.size();
        }

        @Override
        public Object getItem(int position) {

            return pointsBeans.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vHolder = null;
            // Child views are looked up once per inflated row and cached in its tag, and recycled
            // rows reuse them.
            if (convertView == null) {
                convertView = LayoutInflater.from(ExWalletPointsActivity.this).inflate(
                        R.layout.account_listitem_jfqb_item, null);
                vHolder = new ViewHolder();
                vHolder.rlytBg = (RoundRectRelativeLayout) convertView.findViewById(R.id.rlyt_item);
                vHolder.icon = (RemoteImageView) convertView.findViewById(R.id.iv_icon);
                vHolder.points = (TextView) convertView.findViewById(R.id.tv_points);
                vHolder.accountName = (TextView) convertView.findViewById(R.id.tv_account_name);
                vHolder.amt = (TextView) convertView.findViewById(R.id.tv_amt);
                convertView.setTag(vHolder);
            } else {
                vHolder = (ViewHolder) convertView.getTag();
            }

            ExWalletPointsBean item = pointsBeans.get(position);
            if (item != null) {
                vHolder.accountName.setText(String.format(getString(R.string.exwallet_points_item_account), item.loginName));
                vHolder.amt.setText(String.format(getString(R.string.exwallet_points_item_amt), item.amt));
                // Each branch sets visibility, background and icon, because a recycled row keeps
                // whatever the previous item set. The flagged row clears the image URL and shows
                // the local avatar on the default background.
                if (Boolean.TRUE.equals(item.isWltPoints)) {
                    vHolder.points.setText(String.format(getString(R.string.exwallet_points_item_points), item.points));

                    vHolder.accountName.setVisibility(View.VISIBLE);
                    vHolder.rlytBg.setBackgroundResource(R.drawable.account_jflm_item_default_bg);
                    vHolder.icon.setImageUrl(null);
                    vHolder.icon.setShowLoadingProgress(false);
                    vHolder.icon.setImageResource(R.drawable.wlt_avantar);
                } else {
                    // Other rows show the partner and points joined by a colon, e.g. "X:300".
                    vHolder.points.setText(item.partnerName + ":" + item.points);

                    if (Boolean.TRUE.equals(item.isDisplayLoginName)) {
                        vHolder.accountName.setVisibility(View.VISIBLE);
                    } else {
                        vHolder.accountName.setVisibility(View.GONE);
                    }
                    // A non-empty color must be a string Color.parseColor accepts, such as
                    // "#FF8800"; any other string makes it throw.
                    if (!TextUtils.isEmpty(item.color)) {
                        vHolder.rlytBg.setBackgroundColor(Color.parseColor(item.color));
                    } else {
                        vHolder.rlytBg.setBackgroundResource(R.drawable.account_jflm_item_default_bg);
                    }

                    vHolder.icon.setShowLoadingProgress(false);
                    // The logo URL joins the points endpoint's host, imagePath and logoUrl with no
                    // separator added, and the circle image is the placeholder.
                    vHolder.icon.loadImage(ServerUrl.GET_EXWALLET_POINTS.getHost() + item.imagePath + item.logoUrl,
                            R.drawable.default_image_wlt_circle);

                }

            }

            return convertView;
        }

    }
    
    /**
     * Cached child views of one list row, stored as that row's tag.
     */
    static class ViewHolder {
        TextView accountName;
        TextView amt;
        RemoteImageView icon;
        RoundRectRelativeLayout rlytBg;
        TextView points;
    }
    
    /**
     * Moves the first non-null entry with isWltPoints true to the front and keeps the others in
     * their order, so [A, W, B] becomes [W, A, B]. It returns null for a null or empty list, and
     * the same list when no entry is flagged. The input list loses the flagged entry.
     */
    public List<ExWalletPointsBean> sortList(List<ExWalletPointsBean> list) {
        if (GenericUtil.isEmpty(list)) {
            return null;
        }
        ExWalletPointsBean wltPonit= null;
        for(ExWalletPointsBean bean : list){
            if(bean!=null && Boolean.TRUE.equals(bean.isWltPoints)){
                wltPonit =bean;
                // Breaking right after remove stops the for-each before its iterator sees the
                // change and throws ConcurrentModificationException.
                list.remove(bean);
                break;
            }
        }
        
        if (wltPonit != null) {
            List<ExWalletPointsBean> sortList =  new ArrayList<ExWalletPointsBean>();
            sortList.add(wltPonit);
            sortList.addAll(list);
            return sortList;
        }
        return list;
    }

}
