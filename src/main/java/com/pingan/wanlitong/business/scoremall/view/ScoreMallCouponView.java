/*
 * Lists coupons in an ExtListView backed by ScoreMallCouponAdapter and hides the title when there
 * are none. Item clicks go to a CouponItemClickListener built with this view. setCouponViewData
 * replaces the adapter items. While hasSelection is set, it also checks that the adapter's
 * selected coupon is still in the new list, and if not it drops the selection and tells the
 * listener.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.adapter.ScoreMallCouponAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCouponBean;
import com.pingan.wanlitong.view.ExtListView;

import java.util.List;

public class ScoreMallCouponView extends LinearLayout {
    private ExtListView listView;
    private TextView couponTitle;
    ScoreMallCouponAdapter adapter;
    CouponListener listener;
    /**
     * Read and cleared in setCouponViewData. When it is false, the adapter's selection is not
     * rechecked against new data.
     */
    boolean hasSelection = false;

    public ScoreMallCouponView(Context context) {
        super(context);
        init(context);
    }

    public ScoreMallCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreMallCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (isInEditMode()) {
            setBackgroundColor(Color.RED);
        }
        else {
            LayoutInflater mInflater = LayoutInflater.from(context);
            mInflater.inflate(R.layout.score_mall_coupon_view, this);
            listView = (ExtListView) findViewById(R.id.elv_coupon_list);
            couponTitle = (TextView) findViewById(R.id.tv_coupon);
            adapter = new ScoreMallCouponAdapter(context);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new CouponItemClickListener(this));
        }
    }

    public void setCouponViewData(List<ScoreMallCouponBean> coupons) {
        // Null and empty lists hide the title but are still handed to the adapter.
        if (coupons == null || coupons.size() == 0) {
            couponTitle.setVisibility(View.GONE);
        }
        else {
            couponTitle.setVisibility(View.VISIBLE);
        }
        adapter.setItems(coupons);
        if (hasSelection) {
            // contains relies on the coupon beans' equals, so a selection survives only if an
            // equal bean is in the new list.
            if (coupons != null && coupons.size() > 0
                    && coupons.contains(adapter.getSelectedCoupon())) {
                // contain
                hasSelection = true;
                Logger2.error("contain");
            }
            else {
                // not contain
                hasSelection = false;
                if (listener != null) {
                    // The listener is called before setSelectedCoupon(null), so it is handed the
                    // coupon that was selected.
                    listener.onCouponDeselected(adapter.getSelectedCoupon());
                }
                adapter.setSelectedCoupon(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnCouponClickedListener(CouponListener listener) {
        this.listener = listener;
    }

    public interface CouponListener {
        /**
         * 选中券
         * @param coupon
         */
        public void onCouponSelected(ScoreMallCouponBean coupon);
        /**
         * 取消选中券
         */
        public void onCouponDeselected(ScoreMallCouponBean coupon);
    }

}
