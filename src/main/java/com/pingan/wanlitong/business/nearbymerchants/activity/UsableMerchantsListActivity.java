/*
 * Shows a list of merchants, either one merchant's consumption guide or the stores where a coupon
 * can be used, chosen by the "type" intent extra. process shows a loading dialog and waits for a
 * location fix; the callback stores the coordinates, reads the extras and sends one signed request
 * whose request code equals the chosen type. response routes the returned bytes by that code to a
 * parser that appends beans to listData, then redraws the adapter. For the store list, the scroll
 * listener fetches further pages while isRefresh is set and pageNo is below the server's page
 * count. Each row folds or unfolds its details on tap and offers map and dial actions.
 */
package com.pingan.wanlitong.business.nearbymerchants.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.common.map.activity.MyMapActivity;
import com.pingan.wanlitong.business.nearbymerchants.bean.ConsumerGuideMerchantBean;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.FooterViewBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费指南.
 *
 */
public class UsableMerchantsListActivity extends BaseNavigateActivity implements HttpDataHandler{

    private ListView merchantListView = null;
    /**
     * Shared backing list, created in initPageView, appended to by both parsers and read by the
     * adapter; it is never cleared, so successive pages accumulate in it.
     */
    private List<ConsumerGuideMerchantBean> listData = null;
    private MerchantListViewAdapter listAdapter = null;
    public static final int CONSUME_HELP_TYPE = 1;
    public static final int USABLE_MERCHANT_TYPE = 2;
    /**
     * Replaced by the "type" extra, which defaults to 0, so a missing extra matches neither type
     * and no request is sent.
     */
    private int requestType = CONSUME_HELP_TYPE;
    private String merchantId = null;
    private String couponId = "";
    /**
     * One-based page sent as "page"; raised before each next-page request and lowered again when
     * that page fails to parse.
     */
    private int pageNo = 1;
    private final int countOnePage = 15;
    /**
     * Set from "pageCount" on each successful store parse; while it is 0 the scroll listener
     * cannot request another page.
     */
    private int countTotalPage = 0;
    private FooterViewBuilder footerBuilder = null;
    /**
     * Gate for the scroll listener; it starts false, so paging is impossible until a store
     * response parses or the empty footer is dismissed.
     */
    private boolean isRefresh = false;
    /**
     * Marks the first store request, which uses the blocking dialog instead of the loading footer
     * and does not roll back pageNo on failure.
     */
    private boolean isFirstRequest = true;
    /**
     * Both stay 0 until the location callback fills them; they are sent as "lat" and "lng".
     */
    private double myLongitude = 0d;
    private double myLatitude = 0d;

    @Override
    public void response(Object data, int requestCode) {
        // The payload arrives as raw bytes and is decoded with the platform default charset.
        byte[] byteData = (byte[])data;
        String strData = new String(byteData);
        // requestCode is the requestType passed to requestNetData, so each branch handles the
        // response to its own request.
        if (requestCode == CONSUME_HELP_TYPE) {                     //消费指南
            dialogTools.dismissLoadingdialog();
            if (parseConsumeHelpData(strData)) {
                // Parsers mark every bean folded; a lone result is shown expanded instead.
                if (listData != null && listData.size() == 1) {
                    listData.get(0).isFold = false;
                }
                listAdapter.notifyDataSetChanged();
            } else {
                dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this,false);
            }
        } else if (requestCode == USABLE_MERCHANT_TYPE) {           //可使用门店
            // Only the first store request runs under the dialog opened in process; later pages
            // show the footer instead.
            if (isFirstRequest) {
                dialogTools.dismissLoadingdialog();
            }
            footerBuilder.hiddenLoadingFooter();
            if (parseUsableMerchantsData(strData)) {
                // Only a first page holding exactly one store expands it, so a single row on first
                // load opens automatically.
                if (isFirstRequest&&listData!=null&&listData.size()==1) {
                    listData.get(0).isFold = false;
                }
                // Re-arms the scroll listener so the next page can load. A later page that does
                // not parse re-arms it too, for the same page again.
                isRefresh = true;
                listAdapter.notifyDataSetChanged();
            } else {
                // Later-page rollback: if page 3 fails, pageNo returns to 2 and the gate reopens,
                // so reaching the bottom again retries page 3. A failed first request keeps the
                // gate closed, so scrolling never retries it.
                if (!isFirstRequest) {
                    pageNo--;
                    isRefresh = true;
                }
                dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), this,false);
            }
            // Cleared on both paths so every later response is treated as a next page.
            isFirstRequest = false;
        }
    }

    @Override
    protected void process(Bundle bundle) {
        // Stays up until response dismisses it or the location comes back null.
        dialogTools.showModelessLoadingDialog();
        BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(BDLocation bdLocation) {
                // Without a location no request is sent; the dialog is closed and an error alert
                // is shown.
                if (bdLocation != null) {
                    myLatitude = bdLocation.getLatitude();
                    myLongitude = bdLocation.getLongitude();
                    Intent intent = getIntent();
                    if (intent != null) {
                        requestType = intent.getIntExtra("type",0);
                    }
                    if (requestType == CONSUME_HELP_TYPE) {
                        getSupportActionBar().setTitle("消费指南");
                        merchantId = intent.getStringExtra("merchantId");
                        // With an empty id no request is sent.
                        if (!TextUtils.isEmpty(merchantId)) {
                            requestConsumeHelpData();
                        }
                    } else if (requestType == USABLE_MERCHANT_TYPE) {
                        getSupportActionBar().setTitle("可使用门店");
                        couponId = intent.getStringExtra("couponId");
                        if (!TextUtils.isEmpty(couponId)) {
                            requestUsableMerchantData();
                        }
                    }
                } else {
                    dialogTools.dismissLoadingdialog();
                    dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), UsableMerchantsListActivity.this, false);
                }
            }
        });
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        merchantListView = (ListView) findViewById(R.id.listView);

        // One footer is built and attached for the life of the list; it is hidden until a later
        // page starts loading.
        footerBuilder = FooterViewBuilder.create(this);
        footerBuilder.setCallback(new FooterViewBuilder.Callback() {
            @Override
            public void afterDismissEmpty() {
                // After the "no more" footer is dismissed, paging is re-armed so reaching the
                // bottom repeats the page check.
                isRefresh = true;
            }
        });
        footerBuilder.setShowMargin(false);
        // The footer is added before setAdapter, which older platform versions require, and it is
        // counted in totalItemCount.
        merchantListView.addFooterView(footerBuilder.build());
        footerBuilder.hiddenLoadingFooter();

        listAdapter = new MerchantListViewAdapter();
        merchantListView.setAdapter(listAdapter);
        listData = new ArrayList<ConsumerGuideMerchantBean>();
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        merchantListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible position reaches the total, e.g. first 10, visible
                // 5, total 15. The flag is cleared at once so repeated onScroll calls during one
                // fling send only one request. In the consume-guide mode the gate is never opened,
                // so this never fires there.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && isRefresh) {
                    isRefresh = false;
                    // With pageNo 2 and countTotalPage 3, page 3 is requested; at pageNo 3 nothing
                    // more is fetched.
                    if (pageNo < countTotalPage) {
                        pageNo++;
                        requestUsableMerchantData();
                    } else if (totalItemCount > visibleItemCount) {
                        footerBuilder.showEmptyFooter();
                    }
                }
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_consumer_guide;
    }

    private void requestConsumeHelpData() {
        // The parameters are sorted into one string by sortParameters, a key is appended, and
        // EncryptUtils.encrypt turns the result into "sign". It is added after sorting, so the
        // signature never covers itself; "authType" names the digest to the server.
        final Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("os", "android");
        maps.put("merchant_id", merchantId);
        maps.put("lat", Double.toString(myLatitude));
        maps.put("lng", Double.toString(myLongitude));
        maps.put("authType", "SHA1");
        final String sign = CommonHelper.sortParameters(this, maps);
        String encryContent = EncryptUtils.encrypt(sign + "YOUR_SIGN_KEY");
        maps.put("sign", encryContent);
        final CommonNetHelper commonNet = new CommonNetHelper(this);
        // requestType becomes the request code that response switches on.
        commonNet.requestNetData(maps, CmsUrl.GET_DD_CONSUME_GUIDE.getUrl(), requestType, this);
    }

    private void requestUsableMerchantData() {
        // The first page is covered by the dialog from process, so only later pages show the
        // loading footer.
        if (!isFirstRequest) {
            footerBuilder.showLoadingFooter();
        }
        final Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("os", "android");
        maps.put("coupon_id", couponId);
        maps.put("page", pageNo + "");
        maps.put("num", countOnePage + "");
        maps.put("lat", Double.toString(myLatitude));
        maps.put("lng", Double.toString(myLongitude));
        maps.put("authType", "SHA1");
        final String sign = CommonHelper.sortParameters(this, maps);
        final String encryContent = EncryptUtils.encrypt(sign + "YOUR_SIGN_KEY");
        maps.put("sign", encryContent);
        final CommonNetHelper commonNet = new CommonNetHelper(this);
        commonNet.requestNetData(maps, CmsUrl.GET_DD_USABLE_MERCHANT.getUrl(), requestType, this);
    }

    /**
     * Succeeds only when body.statusCode is "0000", turning the body's fields into one folded
     * bean. It returns false on any other status, on bad JSON, or on coordinates that do not
     * parse; optString yields "" for a missing key, which parseDouble rejects.
     */
    private boolean parseConsumeHelpData(String data) {
        boolean resultOK = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject bodyObj = jsonObject.optJSONObject("body");
            String statusCode = bodyObj.optString("statusCode");
            if (statusCode.equals("0000")) {
                ConsumerGuideMerchantBean merchantBean = new ConsumerGuideMerchantBean();
                merchantBean.id = bodyObj.optString("merchant_id");
                merchantBean.name = bodyObj.optString("merchant_name");
                merchantBean.address = bodyObj.optString("merchant_address");
                merchantBean.phone = bodyObj.optString("mobile");
                merchantBean.openTime = bodyObj.optString("opentime");
                merchantBean.trafficInfo = bodyObj.optString("trvaelinfo");
                merchantBean.additionlInfo = bodyObj.optString("otherinfo");
                merchantBean.environment = bodyObj.optString("atmos");
                try {
                    merchantBean.longitude = Double.parseDouble(bodyObj.optString("jingdu"));
                    merchantBean.latitude = Double.parseDouble(bodyObj.optString("weidu"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
                // Kept as text; getView converts it for display.
                merchantBean.distance = bodyObj.optString("locationLength");
                merchantBean.isFold = true;
                if (listData != null) {
                    listData.add(merchantBean);
                }
                resultOK = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultOK;
    }

    /**
     * Same field mapping as parseConsumeHelpData, applied to each element of "rows". It returns
     * false on a non-"0000" status, bad JSON, or a row whose coordinates do not parse.
     */
    private boolean parseUsableMerchantsData(String data) {
        boolean resultOK = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject bodyObj = jsonObject.optJSONObject("body");
            String statusCode = bodyObj.optString("statusCode");
            if (statusCode.equals("0000")) {
                // Stored before the rows are read, so the page limit updates even if a row later
                // fails.
                countTotalPage = bodyObj.optInt("pageCount");
                JSONArray arrays = bodyObj.optJSONArray("rows");
                for (int i=0; i<arrays.length(); i++) {
                    JSONObject itemObj = (JSONObject)arrays.get(i);
                    ConsumerGuideMerchantBean merchantBean = new ConsumerGuideMerchantBean();
                    merchantBean.id = itemObj.optString("merchant_id");
                    merchantBean.name = itemObj.optString("merchant_name");
                    merchantBean.address = itemObj.optString("merchant_address");
                    merchantBean.phone = itemObj.optString("mobile");
                    merchantBean.openTime = itemObj.optString("opentime");
                    merchantBean.trafficInfo = itemObj.optString("trvaelinfo");
                    merchantBean.additionlInfo = itemObj.optString("otherinfo");
                    merchantBean.environment = itemObj.optString("atmos");
                    try {
                        merchantBean.longitude = Double.parseDouble(itemObj.optString("jingdu"));
                        merchantBean.latitude = Double.parseDouble(itemObj.optString("weidu"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return false;
                    }
                    merchantBean.distance = itemObj.optString("locationLength");
                    merchantBean.isFold = true;
                    if (listData != null) {
                        listData.add(merchantBean);
                    }
                }
                resultOK = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultOK;
    }

    /**
     * Caches a row's subviews in the view's tag so recycled rows skip the findViewById lookups for
     * these fields.
     */
    class ViewHolder {
        TextView name;
        TextView address;
        TextView distance;
        ImageView foldImg;
        TextView openTime;
        TextView trafficInfo;
        TextView additionlInfo;
        TextView environment;
    }

    /**
     * Draws one row per bean in listData, reporting zero rows when the list is empty.
     */
    class MerchantListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (!GenericUtil.isEmpty(listData)) {
                return listData.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(UsableMerchantsListActivity.this).inflate(R.layout.listitem_consumer_guide, null);
                holder = new ViewHolder();
                holder.name = (TextView)view.findViewById(R.id.title);
                holder.address = (TextView)view.findViewById(R.id.address);
                holder.distance = (TextView)view.findViewById(R.id.distance);
                holder.foldImg = (ImageView)view.findViewById(R.id.fold);
                holder.openTime = (TextView)view.findViewById(R.id.openTime);
                holder.trafficInfo = (TextView)view.findViewById(R.id.traficInfo);
                holder.additionlInfo = (TextView)view.findViewById(R.id.additionalInfo);
                holder.environment = (TextView)view.findViewById(R.id.resEnvironment);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Captured as final so the click listeners below act on this position's bean; they are
            // replaced on every bind, so a recycled view never keeps an old row's handlers.
            final ConsumerGuideMerchantBean merchantBean = listData.get(position);
            holder.name.setText(merchantBean.name);
            holder.address.setText(merchantBean.address);
            try {
                // The value is scaled by 1000 before formatting, so "1.5" becomes 1500.0; an empty
                // or non-numeric distance leaves the field blank.
                holder.distance.setText(CommonHelper.formatDistance(Double.parseDouble(merchantBean.distance) * 1000d));
            } catch (NumberFormatException e) {
                holder.distance.setText("");
            }
            holder.openTime.setText(merchantBean.openTime);
            holder.trafficInfo.setText(merchantBean.trafficInfo);
            holder.additionlInfo.setText(merchantBean.additionlInfo);
            // Both branches set visibility because a recycled view may carry the previous row's
            // state.
            if (TextUtils.isEmpty(merchantBean.environment)) {
                view.findViewById(R.id.divider4).setVisibility(View.GONE);
                view.findViewById(R.id.environmentLayout).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.divider4).setVisibility(View.VISIBLE);
                view.findViewById(R.id.environmentLayout).setVisibility(View.VISIBLE);
                holder.environment.setText(merchantBean.environment);
            }
            // Fold state lives in the bean rather than the view, so it survives scrolling and
            // recycling; both branches are needed for recycled views.
            if (listData.get(position).isFold) {
                view.findViewById(R.id.detailLayout).setVisibility(View.GONE);
                view.findViewById(R.id.fold).setBackgroundResource(R.drawable.fold_icon);
            } else {
                view.findViewById(R.id.detailLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.fold).setBackgroundResource(R.drawable.unfold_icon);
            }
            // Toggles this row's state and redraws the whole list so the detail layout and icon
            // follow it.
            view.findViewById(R.id.summaryLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (merchantBean.isFold) {
                        merchantBean.isFold = false;
                    } else {
                        merchantBean.isFold = true;
                    }
                    UsableMerchantsListActivity.MerchantListViewAdapter.this.notifyDataSetChanged();
                }
            });
            view.findViewById(R.id.showMapLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the map only with a name and both coordinates nonzero; a coordinate of
                    // 0 is treated as unknown.
                    if (merchantBean != null && !TextUtils.isEmpty(merchantBean.name) && merchantBean.longitude != 0d && merchantBean.latitude != 0d) {
                        Intent mapIntx = new Intent(UsableMerchantsListActivity.this, MyMapActivity.class);
                        mapIntx.putExtra("longitude", merchantBean.longitude);
                        mapIntx.putExtra("latitude", merchantBean.latitude);
                        mapIntx.putExtra("storeName", merchantBean.name);  // 门店名称
                        startActivity(mapIntx);
                    }
                }
            });
            // ACTION_DIAL only opens the dialer with the number filled in, without placing the
            // call; an empty phone does nothing.
            view.findViewById(R.id.dailLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(merchantBean.phone)) {
                        Uri uri = Uri.parse("tel:" + merchantBean.phone);
                        Intent callActivity = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(callActivity);
                    }
                }
            });
            return view;
        }
    }
}
