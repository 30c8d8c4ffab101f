/*
 * Shows the detail rows of a payment result, one per PayResultScoreDetailBean, with name, optional
 * score, cash, logo and a pay status icon. The icon depends on the status given to the
 * constructor, which is fixed for the adapter's life and applies to every row. Status 0 hides the
 * icon, 1 and 3 show success or fail, and 2 shows success or unknown. Rows are recycled through a
 * holder stored in the view tag.
 */
package com.pingan.wanlitong.business.jfqb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.jfqb.bean.PayResultScoreDetailBean;

import java.util.List;

public class PayResultScoreAdapter extends BaseAdapter {

    private List<PayResultScoreDetailBean> details;
    private LayoutInflater inflater;
    /**
     * This is the overall result code shared by all rows. A value outside 0 to 3 changes neither
     * the icon's visibility nor its image, so a recycled row keeps what it had.
     */
    private int status;

    public PayResultScoreAdapter(Context context, List<PayResultScoreDetailBean> details, int status) {
        super();
        this.details = details;
        inflater = LayoutInflater.from(context);
        this.status = status;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return details != null && details.size() != 0 ? details.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreDetailViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wlt_jfqb_listitem_score_pay_detail, null);
            holder = new ScoreDetailViewHolder();
            holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_score_logo);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_score_name);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_score);
            holder.cashText = (TextView) convertView.findViewById(R.id.tv_cash);
            holder.payStatusImage = (ImageView) convertView.findViewById(R.id.iv_pay_status);
            // Keeping the holder in the tag lets a recycled row skip the five findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ScoreDetailViewHolder) convertView.getTag();
        }

        PayResultScoreDetailBean detailBean = details.get(position);
        holder.nameText.setText(detailBean.getName());
        // TextUtils.isEmpty treats null and "" alike, so a missing score hides the score text.
        if (!TextUtils.isEmpty(detailBean.getScore())) {
            holder.scoreText.setVisibility(View.VISIBLE);
            // The score string is shown, followed by the TongBiManager formatting of the same
            // value.
            holder.scoreText.setText(detailBean.getScore() + TongBiManager.INSTANCE.formatWrappedTongBi(detailBean.getScore()));
        } else {
            holder.scoreText.setVisibility(View.GONE);
        }
        // Cash gets a fullwidth yen prefix; by string concatenation, a null cash would print as
        // "null".
        holder.cashText.setText("￥" + detailBean.getCash());
        // The bean supplies the logo's drawable resource id directly.
        holder.logoImage.setImageResource(detailBean.getResId());
        // 显示支付结果信息
        if (status == 0) {
            holder.payStatusImage.setVisibility(View.GONE);
        } else if (status == 1 || status == 3) {
            holder.payStatusImage.setVisibility(View.VISIBLE);
            if (detailBean.isPaySuccess()) {
                holder.payStatusImage.setImageResource(R.drawable.wlt_jfqb_ic_pay_success_white_bg);
            } else {
                holder.payStatusImage.setImageResource(R.drawable.wlt_jfqb_ic_pay_fail_white_bg);
            }
        } else if (status == 2) {
            // Under status 2, a detail that did not succeed shows the unknown icon instead of the
            // fail icon.
            holder.payStatusImage.setVisibility(View.VISIBLE);
            if (detailBean.isPaySuccess()) {
                holder.payStatusImage.setImageResource(R.drawable.wlt_jfqb_ic_pay_success_white_bg);
            } else {
                holder.payStatusImage.setImageResource(R.drawable.wlt_jfqb_ic_pay_unknown_white_bg);
            }
        }

        return convertView;
    }

    class ScoreDetailViewHolder {
        ImageView logoImage;
        TextView nameText;
        TextView scoreText;
        TextView cashText;
        ImageView payStatusImage;
    }

}
