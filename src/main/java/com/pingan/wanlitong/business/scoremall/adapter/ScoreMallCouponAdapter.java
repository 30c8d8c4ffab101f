/*
 * Shows coupon beans as rows of a title and a radio button. The row whose coupon number matches
 * the selected coupon is checked. Callers set and read the selection through the setter and
 * getter, and it shows only when rows are bound again.
 */
package com.pingan.wanlitong.business.scoremall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.BaseListAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCouponBean;

/**
 * 积分商城-抵现券
 *
 */
public class ScoreMallCouponAdapter extends BaseListAdapter<ScoreMallCouponBean> {

    private ScoreMallCouponBean selectedCoupon;

    public ScoreMallCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        CouponViewHolder holder = null;

        if (view != null && view.getTag() instanceof CouponViewHolder) {
            holder = (CouponViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.score_mall_coupon_item, parent, false);
            holder = new CouponViewHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_coupon_name);
            holder.radio = (RadioButton) view.findViewById(R.id.rb_coupon);
            view.setTag(holder);
        }

        ScoreMallCouponBean item = getItem(position);
        // For type "83", only the amount is shown. It is parsed as a long and divided by 100 with
        // integer division, so "5099" shows 50. A non-numeric amount throws NumberFormatException.
        if ("83".equalsIgnoreCase(item.getCouponType())) {
            holder.title.setText(Long.valueOf(item.getCouponAmt()) / 100 + "元现金券");
        } else if ("85".equalsIgnoreCase(item.getCouponType())) {
            holder.title.setText("满" + Long.valueOf(item.getCouponLimitAmt()) / 100 + "减" + Long.valueOf(item.getCouponAmt()) / 100);
        }
        if (selectedCoupon != null && selectedCoupon.getCouponNo().equals(item.getCouponNo())) {
            holder.radio.setChecked(true);
        } else {
            holder.radio.setChecked(false);
        }
        // Stops the radio button from taking focus, so the row itself still receives list item
        // clicks.
        holder.radio.setFocusable(false);
        return view;
    }

    /**
     * Only stores the choice; rows reflect it after the list redraws, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedCoupon(ScoreMallCouponBean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    public ScoreMallCouponBean getSelectedCoupon() {
        return selectedCoupon;
    }

    private static class CouponViewHolder {
        TextView title;
        RadioButton radio;
    }

}
