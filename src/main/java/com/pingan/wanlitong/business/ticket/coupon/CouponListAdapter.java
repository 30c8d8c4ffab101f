/*
 * Binds coupon tickets to list rows: getView inflates or reuses a row, then sets its colour, icon
 * and type label from orderFlag, couponType and productType. It shows the code, RSA-decrypted for
 * productType 100, and the end date plus the whole days left. addData and clearData replace the
 * item list through setItems rather than editing it in place, and getData returns it through
 * getItems. Each row keeps its views and the layout's default drawables and texts in a ViewHolder
 * tag, so a reused row can be reset to those defaults.
 */
package com.pingan.wanlitong.business.ticket.coupon;

import java.util.List;
import java.util.ArrayList;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.manager.WltNative;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponListAdapter extends BaseListAdapter<TicketBean> {
    private boolean showFailureIcon;

    public CouponListAdapter(Context context, boolean showFailureIcon) {
        super(context);
        this.showFailureIcon = showFailureIcon;
    }

    /** The coupons shown. */
    public List<TicketBean> getData() {
        return getItems();
    }

    /**
     * Installs a fresh empty list rather than null, so a later addData starts from nothing.
     */
    public void clearData() {
        setItems(new ArrayList<TicketBean>());
    }

    /** Appends a page of coupons (null adds none). */
    public void addData(List<TicketBean> list) {
        // Copies the current items into a new list before appending, so the list that setItems
        // last received is not changed; null items start an empty list.
        List<TicketBean> all = items == null ? new ArrayList<TicketBean>() : new ArrayList<TicketBean>(items);
        if (list != null) {
            all.addAll(list);
        }
        setItems(all);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view whose tag is not a ViewHolder is treated like a missing one, and a new row is
        // inflated.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_listitem_coupon, parent,
                false);
            holder.bgLayout = (LinearLayout) convertView
                .findViewById(R.id.llyt_coupon_list_item_bg);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_coupon_list_item_icon);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_coupon_list_item_type);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_coupon_list_item_name);
            holder.codeLayout = (LinearLayout) convertView
                .findViewById(R.id.llyt_coupon_list_item_code);
            holder.codeText = (TextView) convertView.findViewById(R.id.tv_coupon_list_item_code);
            holder.codeTitleText = (TextView) convertView
                .findViewById(R.id.tv_coupon_list_item_code_title);
            holder.validityLayout = (LinearLayout) convertView
                .findViewById(R.id.llyt_coupon_list_item_validity_period);
            holder.validityText = (TextView) convertView
                .findViewById(R.id.tv_coupon_list_item_validity_period);
            holder.surplusLayout = (LinearLayout) convertView
                .findViewById(R.id.llyt_coupon_list_item_surplus_time);
            holder.surplusText = (TextView) convertView
                .findViewById(R.id.tv_coupon_list_item_surplus_time);
            holder.failureIcon = (ImageView) convertView
                .findViewById(R.id.iv_coupon_list_item_failure);
            // Captures the inflated layout's own background, icon, type text and code title before
            // anything changes them, so later branches can restore them on a reused row.
            holder.defaultBg = holder.bgLayout.getBackground();
            holder.defaultIcon = holder.iconView.getDrawable();
            holder.defaultType = holder.typeText.getText();
            holder.defaultCodeTitle = holder.codeTitleText.getText();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TicketBean ticketBean = getItem(position);
        // A null item leaves the reused row exactly as its previous binding left it.
        if (ticketBean != null) {
            if (showFailureIcon) {
                holder.failureIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failureIcon.setVisibility(View.GONE);
            }

            // With orderFlag "00" only couponType 81, 83 and 85 set background, icon and type
            // text; other types restore the layout's defaults.
            if (TextUtils.equals(ticketBean.orderFlag, "00")) {
                if (TextUtils.equals(ticketBean.couponType, "81")) {// 代表商品券
                    holder.bgLayout.setBackgroundResource(R.drawable.coupon_bg_red);
                    holder.iconView.setImageResource(R.drawable.coupon_icon_shangpinquan);
                    holder.typeText.setText(ticketBean.couponTypeName);
                } else if (TextUtils.equals(ticketBean.couponType, "83")) {// 代表面值券
                    holder.bgLayout.setBackgroundResource(R.drawable.coupon_bg_blue_light);
                    holder.iconView.setImageResource(R.drawable.coupon_icon_mianzhiquan);
                    holder.typeText.setText(ticketBean.couponTypeName);
                } else if (TextUtils.equals(ticketBean.couponType, "85")) {// 代表优惠券
                    holder.bgLayout.setBackgroundResource(R.drawable.coupon_bg_green);
                    holder.iconView.setImageResource(R.drawable.coupon_icon_youhuiquan);
                    holder.typeText.setText(ticketBean.couponTypeName);
                } else {
                    // Restoring the saved defaults matters because the row may come from a coupon
                    // of type 81, 83 or 85 and would otherwise keep that coupon's colours.
                    holder.bgLayout.setBackgroundDrawable(holder.defaultBg);
                    holder.iconView.setImageDrawable(holder.defaultIcon);
                    holder.typeText.setText(holder.defaultType);
                }
            } else {// 需要区分下是不是来自点评 ticketBean.productType
                if (TextUtils.equals(ticketBean.productType, "100")) {// 来自点评
                    holder.bgLayout.setBackgroundResource(R.drawable.coupon_bg_orange);
                    holder.iconView.setImageResource(R.drawable.coupon_icon_dianping);
                    holder.typeText.setText("点评团购券");
                } else {
                    holder.bgLayout.setBackgroundResource(R.drawable.coupon_bg_blue_dark);
                    holder.iconView.setImageResource(R.drawable.coupon_icon_duihuanquan);
                    holder.typeText.setText("店面兑换券");
                }

            }

            holder.nameText.setText(ticketBean.name);

            // An empty or null code hides the code block and clears the text, so a reused row
            // shows no old code.
            if (TextUtils.isEmpty(ticketBean.couponCode)) {
                holder.codeLayout.setVisibility(View.GONE);
                holder.codeText.setText("");
            } else {
                if (TextUtils.equals(ticketBean.productType, "100")) { // 点评 则需要解密序列号
                    holder.codeTitleText.setText("序列号");
                    // The code is decrypted with the key from WltNative and passed through
                    // StringUtils.groupDigitsFixed; any failure leaves the code text empty while
                    // the block stays visible.
                    try {
                        String info = RsaCipher.decryptString(ticketBean.couponCode,
                            WltNative.getDianPingPrivateKey());
                        holder.codeText.setText(StringUtils.groupDigitsFixed(info, ' ', 4));
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.codeText.setText("");
                    }
                } else { // 直接显示
                    // The title is reset to the layout default because a reused row may still
                    // carry the serial-number title from a productType 100 coupon.
                    holder.codeTitleText.setText(holder.defaultCodeTitle);
                    holder.codeText.setText(ticketBean.couponCode);
                }

                holder.codeLayout.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(ticketBean.endTime)) {
                holder.validityLayout.setVisibility(View.GONE);
                holder.validityText.setText("");
                holder.surplusLayout.setVisibility(View.GONE);
                holder.surplusText.setText("");
            } else {
                holder.validityLayout.setVisibility(View.VISIBLE);
                // formatDate returns endTime unchanged when it cannot be parsed with yyyy-MM-dd
                // HH:mm:ss, so the raw string is shown.
                holder.validityText.setText(formatDate(ticketBean.endTime));
                // daysUntilExpiry returns -1 for a past or unparseable end time, which hides the
                // days-left block; 0 means less than a full day remains, and it still shows.
                if (daysUntilExpiry(ticketBean.endTime) >= 0) {
                    holder.surplusLayout.setVisibility(View.VISIBLE);
                    if (daysUntilExpiry(ticketBean.endTime) >= 0) {
                        // Each call reads the clock again, so the count shown comes from the third
                        // reading.
                        holder.surplusText.setText(String.valueOf(daysUntilExpiry(ticketBean.endTime)) + "天");
                    } else {
                        holder.surplusText.setText("");
                    }
                } else {
                    holder.surplusLayout.setVisibility(View.GONE);
                    holder.surplusText.setText("");
                }
            }
        }
        return convertView;
    }

    /**
     * Parses with the full date-time pattern and formats back with the date-only pattern, which
     * drops the time; on a parse error the input string is returned as it came.
     */
    private String formatDate(String endTime) {
        try {
            // 将 yyyy-MM-dd HH:mm:ss 转换为 yyyy-MM-dd
            final SimpleDateFormat shf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            endTime = sdf.format(shf.parse(endTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endTime;
    }

    /**
     * Counts whole days between now and endTime, truncated: 36 hours left gives 129600000 /
     * 86400000 = 1. Past end times and parse errors give -1, and no other negative count is
     * returned.
     */
    private int daysUntilExpiry(String endTime) {
        int result = -1;
        final SimpleDateFormat shf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            final Date endDate = shf.parse(endTime);
            final long diffTime = endDate.getTime() - System.currentTimeMillis();
            if (diffTime >= 0) { // 防止结束时间已经过了，出现出现负数的天数
                // 24 * 3600 * 1000 = 86400000 fits in an int; the long difference is divided first
                // and then cast, so only the day count must fit an int.
                result = (int) (diffTime / (24 * 3600 * 1000));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Per-row cache of the looked-up views plus the layout's default background, icon, type text
     * and code title, captured once at inflation.
     */
    class ViewHolder {
        private LinearLayout bgLayout;
        private ImageView iconView;
        private TextView typeText;
        private TextView nameText;
        private LinearLayout codeLayout;
        private TextView codeText;
        private TextView codeTitleText;
        private LinearLayout validityLayout;
        private TextView validityText;
        private LinearLayout surplusLayout;
        private TextView surplusText;
        private ImageView failureIcon;
        private Drawable defaultBg;
        private Drawable defaultIcon;
        private CharSequence defaultType;
        private CharSequence defaultCodeTitle;
    }

}
