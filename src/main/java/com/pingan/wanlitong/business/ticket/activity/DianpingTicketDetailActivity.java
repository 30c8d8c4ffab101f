/*
 * Shows one purchased deal coupon: its picture, name, decrypted serial number and status, followed
 * by the deal's store, notice, price and purchase-tips sections loaded from the server. process
 * reads the TicketBean from the intent, hides the page and asks the location manager for a
 * position through a listener. requestDealDetail sends the deal id plus any non-zero coordinates,
 * and deliver renders the reply with showDealDetail. requestRefund fetches a refund URL and opens
 * it in a separate activity. Both requests share deliver, which tells them apart by request codes
 * 100 and 101.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianpingDealActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongDealDetailResponse;
import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongDealDetailResponse.DaZhongBusinessBean;
import com.pingan.wanlitong.business.dazhongdianping.bean.DaZhongDealDetailResponse.DaZhongDealDetail;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingDealUrlResponse;
import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.manager.WltNative;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;
import java.util.Map;

/**
 * 大众点评电子券详情页面
 */
public class DianpingTicketDetailActivity extends BaseTitleBarActivity implements ResponseCallback {

    private RemoteImageView ticketImage;
    private TextView ticketNameText;
    private TextView serialNumText;
    private TextView statusText;

    /**
     * These codes are passed with each request and compared in deliver, so they must stay
     * distinct.
     */
    private final int dealDetailRequestCode = 100;
    private final int refundRequestCode = 101;

    /**
     * Package-visible so code outside this class can store a position. requestDealDetail treats
     * 0.0 as having no position.
     */
    double latitude = 0.0d;
    double longitude = 0.0d;
    /**
     * Null when the launching intent lacks the "ticketDetail" extra; requestDealDetail then sends
     * nothing.
     */
    TicketBean ticket = null;

    @Override
    protected void process(Bundle bundle) {
    	// The whole page stays hidden until showDealDetail makes it visible. A failed detail
    	// request therefore leaves only the message dialog over an empty page.
    	findViewById(R.id.total_page).setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            ticket = (TicketBean) intent.getSerializableExtra("ticketDetail");
        }
        // deliver dismisses this dialog when any reply arrives, from either the detail request or
        // the refund request.
        dialogTools.showLoading();
        // The listener receives this activity, which gives it access to the package-visible
        // coordinate fields and to requestDealDetail.
        BaiduLocationManager.INSTANCE.getLocation(new DianpingLocationListener(this));
    }

    @Override
    protected void initPageView() {

        getSupportActionBar().setTitle("电子券详情");

        this.ticketImage = (RemoteImageView) findViewById(R.id.ticketImg);

        this.ticketNameText = (TextView) findViewById(R.id.ticketName);

        this.serialNumText = (TextView) findViewById(R.id.serialNum);

        this.statusText = (TextView) findViewById(R.id.ticketStatus);
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_dianping_tiket_detail;
    }

    /**
     * 请求团购详情
     */
    final void requestDealDetail() {

        // Without a ticket there is no deal id to send.
        if (ticket == null) {
            return;
        }

        Map<String, String> requestParams = RequestParamsBuilder.buildBaseParams();

        requestParams.put("deal_id", ticket.productId);

        // Both coordinates must be non-zero. For example, latitude 0.0 with longitude 121.5 is
        // sent without any coordinates.
        if (longitude != 0.0d && latitude != 0.0d) {
            try {
                requestParams.put("lng", Double.toString(longitude));
                requestParams.put("lat", Double.toString(latitude));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        requestParams.put("authType", "SHA1");
        requestParams.put("platform", "android");

        // The detail request is signed with the CMS key and sent to a CMS URL, while the refund
        // request uses the legacy key and a server URL.
        SignUtil.signWithCmsKey(requestParams);

        RequestManager rm = new RequestManager(this);

        rm.sendRequest(requestParams, CmsUrl.DIANPING_DEAL_DETAIL.getUrl(), dealDetailRequestCode, this);
    }

    /**
     * 请求退款网址
     */
    void requestRefund(String couponId) {

        dialogTools.showLoading();

        // Unlike the detail request, this one starts from the common parameter set and reads
        // memberId from the inherited userBean.
        Map<String, String> requestParams = RequestParamsBuilder.buildCommonParams(this);

        requestParams.put("couponId", couponId);

        requestParams.put("memberId", this.userBean.memberId);

        requestParams.put("from", "version_optimization");

        SignUtil.signWithLegacyKey(requestParams);

        RequestManager rm = new RequestManager(this);
        rm.sendRequest(requestParams, ServerUrl.DIANPING_REFUND.getUrl(), refundRequestCode, this);
    }

    @Override
    public void deliver(Object resp, int type) {
        // Dismissed first, so every reply, including a null one, closes the loading dialog.
        this.dialogTools.dismissLoading();

        // After the dismissal, a null reply is dropped without a message.
        if (resp != null) {
            byte[] result = (byte[]) resp;
            String data = new String(result);
            Logger2.errorWithTag("dianping detail data:", data);
            if (type == dealDetailRequestCode) {
                try {
                    DaZhongDealDetailResponse res = JsonParser.parse(data, DaZhongDealDetailResponse.class);
                    // The detail reply is judged only by its result flag, whereas the refund reply
                    // must also pass isSuccess.
                    if (res.isResultSuccess()) {
                        showDealDetail(res);
                    } else {
                        this.dialogTools.showMessage(res.getMessage(), this, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, true);
                }
            } else if (type == refundRequestCode) {
                try {
                    DianpingDealUrlResponse res = JsonParser.parse(data, DianpingDealUrlResponse.class);
                    if (res.isSuccess() && res.isResultSuccess()) {
                        String url = res.getUrl();
                        // A successful reply with an empty URL opens nothing and shows no message.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(this, DianpingDealActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    } else {
                        this.dialogTools.showMessage(res.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, false);
                }

            }
        }
    }

    /**
     * 显示团购详情
     */
    private void showDealDetail(DaZhongDealDetailResponse res) {
    	findViewById(R.id.total_page).setVisibility(View.VISIBLE);
        // These fields come from the intent's ticket, not from the detail reply; only the sections
        // below use res.
        ticketImage.setImageUrl(ticket.picture);
        ticketNameText.setText(ticket.name);

        try {
            // couponCode is RSA-decrypted with a key obtained from native code, then formatted
            // with a space separator and group size 4. If anything fails, the serial text stays as
            // the layout set it.
            String coupon = RsaCipher.decryptString(ticket.couponCode, WltNative.getDianPingPrivateKey());
            serialNumText.setText(StringUtils.groupDigitsFixed(coupon, ' ', 4));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each known status pairs a date with a suffix. Unused uses the end date, used the
        // validation time, refunded the refund time, and expired the end date again. An unknown
        // status leaves the text unchanged.
        if (ElectronicTicketFragment.STATE_UNUSED.equals(ticket.status)) {
            statusText.setText(DateUtil.formatDateFromDateTime(ticket.endTime) + "过期");
        } else if (ElectronicTicketFragment.STATE_USED.equals(ticket.status)) {
            statusText.setText(DateUtil.formatDateFromDateTime(ticket.validateTime) + "已使用");
        } else if (ElectronicTicketFragment.STATUS_REFUNDED.equals(ticket.status)) {
            statusText.setText(DateUtil.formatDateFromDateTime(ticket.refundTime) + "已退款");
        } else if (ElectronicTicketFragment.STATUS_EXPIRED.equals(ticket.status)) {
            statusText.setText(DateUtil.formatDateFromDateTime(ticket.endTime) + "已过期");
        }

        showStores(res);

        showNotice(res);

        showPrice(res);

        showSpecialTips(res);

        // The refund entry appears only for unused or expired tickets; used and refunded tickets
        // never show it.
        if (ElectronicTicketFragment.STATE_UNUSED.equals(ticket.status) || ElectronicTicketFragment.STATUS_EXPIRED.equals(ticket.status)) {
            findViewById(R.id.refundLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.refundLayout).setOnClickListener(new DianpingRefundListener(this));
        }
    }

    private void showStores(DaZhongDealDetailResponse res) {
        // A deal detail with status "0" hides the all-stores link and arrow and attaches no click
        // listeners to the product or store rows. A null deal detail takes the other branch.
        if (res.getDaZhongDealDetail() != null && "0".equals(res.getDaZhongDealDetail().status)) {
            findViewById(R.id.allStores).setVisibility(View.GONE);
            findViewById(R.id.rightArrow).setVisibility(View.GONE);
        } else {
            OnClickListener click = new DianpingDealDetailListener(this);
            findViewById(R.id.productLayout).setOnClickListener(click);
            // Only the first business in the list is rendered. Its item layout is inflated into
            // storeLayout, and the lookups below find its views through the activity.
            List<DaZhongBusinessBean> list = res.getDaZhongBusinessList();
            if (list != null && list.size() > 0) {
                DaZhongBusinessBean b = list.get(0);
                LinearLayout storeLayout = (LinearLayout) findViewById(R.id.storeLayout);
                LayoutInflater.from(this).inflate(R.layout.dianping_ticket_business_item, storeLayout);

                ((RatingBar) findViewById(R.id.business_indicator)).setRating(b.avg_rating);
                ((TextView) findViewById(R.id.business_address)).setText(b.address);
                // A non-empty branch name is shown in place of the business name.
                if (TextUtils.isEmpty(b.branch_name)) {
                    ((TextView) findViewById(R.id.business_name)).setText(b.name);
                } else {
                    ((TextView) findViewById(R.id.business_name)).setText(b.branch_name);
                }

                // The distance view is hidden when there is no distance text.
                if (TextUtils.isEmpty(b.distance)) {
                    findViewById(R.id.business_distance).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(R.id.business_distance)).setText(b.distance);
                }

                // The call button and its divider are hidden when there is no telephone number.
                if (TextUtils.isEmpty(b.telephone)) {
                    findViewById(R.id.business_call).setVisibility(View.GONE);
                    findViewById(R.id.business_call_line).setVisibility(View.GONE);
                }

                findViewById(R.id.business_call).setOnClickListener(new DianpingCallListener(this, b));
                findViewById(R.id.business_lyt).setOnClickListener(new DianpingMerchantListener(this, b));
            }

            // The count row is shown only for more than one business; for example, business_count
            // 3 gives "查看全部3家商户". Its click listener is attached either way.
            if (res.getDaZhongDealDetail() != null && res.getDaZhongDealDetail().business_count > 1) {
                findViewById(R.id.storeNumLayout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.shopNum)).setText("查看全部" + res.getDaZhongDealDetail().business_count + "家商户");
            }

            findViewById(R.id.storeNumLayout).setOnClickListener(new DianpingBusinessListListener(this));
        }
    }

    private void showPrice(DaZhongDealDetailResponse res) {
        DaZhongDealDetail d = res.getDaZhongDealDetail();
        if (d != null) {
            String details = d.details;
            // Keeps the text after the heading "团购详情". The +4 skips the heading's four characters,
            // and without the heading the whole string is used.
            int startIndex = details.indexOf("团购详情");
            startIndex = startIndex == -1 ? 0 : startIndex + 4;
            String t = details.substring(startIndex);

            // Each run of a line break followed by any whitespace, which can include further line
            // breaks, becomes one line break. For example, "团购详情\n\n  \nA" starts at index 4,
            // leaving "\n\n  \nA", which becomes "\nA".
            String detailTxt = t.replaceAll("(\\n(\\s)*)+", "\n");

            ((TextView) findViewById(R.id.tuangouDetail)).setText(detailTxt);

            // Each price row is hidden when its value is empty; otherwise it is shown with its
            // label and unit.
            if (TextUtils.isEmpty(d.list_price)) {
                findViewById(R.id.sumPrice).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.sumPrice)).setText("总价格：" + d.list_price + "元");
            }
            if (TextUtils.isEmpty(d.current_price)) {
                findViewById(R.id.tuangouPrice).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.tuangouPrice)).setText("团购价：" + d.current_price + "元");
            }
        }
    }

    private void showNotice(DaZhongDealDetailResponse res) {
        DaZhongDealDetail d = res.getDaZhongDealDetail();
        // The notice row is made visible only when the notice has text.
        if (d != null && !TextUtils.isEmpty(d.notice)) {
            findViewById(R.id.importantNoticeLayout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.importantNotice)).setText(d.notice);
        }
    }

    private void showSpecialTips(DaZhongDealDetailResponse res) {
        DaZhongDealDetail d = res.getDaZhongDealDetail();
        if (d != null) {
            // Uses the same trimming as showPrice, here with the four-character heading "购买须知".
            int startTagIndex = d.special_tips.indexOf("购买须知");

            if (startTagIndex == -1) {
                startTagIndex = 0;
            } else {
                startTagIndex = startTagIndex + 4;
            }

            String t = d.special_tips.substring(startTagIndex);

            String detailTxt = t.replaceAll("(\\n(\\s)*)+", "\n");

            // 查找重点标签索引
            int labelUseTimeIndex = detailTxt.indexOf("使用时间");
            // Only the first occurrence of each label is found. The rule label falls back to
            // "使用须知" when "使用规则" is absent.
            int labelBookIndex = detailTxt.indexOf("预约信息");
            int labelRuleIndex = detailTxt.indexOf("使用规则");
            if (labelRuleIndex == -1) {
                labelRuleIndex = detailTxt.indexOf("使用须知");
            }

            // The spans go on the collapsed text, so the indexes must come from detailTxt, not
            // from special_tips.
            SpannableStringBuilder style = new SpannableStringBuilder(detailTxt);

            // 设置标签标红
            if (labelUseTimeIndex != -1) {
                // Each label is four characters long, so the span covers index to index+4. For
                // example, "使用时间" found at index 10 colours characters 10 through 13 red.
                style.setSpan(new ForegroundColorSpan(Color.RED), labelUseTimeIndex, labelUseTimeIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (labelBookIndex != -1) {
                style.setSpan(new ForegroundColorSpan(Color.RED), labelBookIndex, labelBookIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (labelRuleIndex != -1) {
                style.setSpan(new ForegroundColorSpan(Color.RED), labelRuleIndex, labelRuleIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ((TextView) findViewById(R.id.special_tips)).setText(style);
        }
    }
}
