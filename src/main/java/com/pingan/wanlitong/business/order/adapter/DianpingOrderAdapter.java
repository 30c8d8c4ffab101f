/*
 * Lists group-buying orders in an Android ListView and handles the reply to a continue-payment
 * request. getView binds each DianpingOrderBean into a cached row whose visible parts depend on
 * the order-status string. A null or empty list yields a single placeholder row instead. Pay
 * buttons get a DianpingPayClickListener holding this adapter, which hands the adapter to
 * ContinueBuyHelper as its ResponseCallback. deliver then parses a reply for action 1 and starts
 * DianpingDealActivity with the returned URL.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianpingDealActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingDealUrlResponse;
import com.pingan.wanlitong.business.order.bean.DianpingOrderBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

public class DianpingOrderAdapter extends BaseAdapter implements ResponseCallback {
    /**
     * Package-private so DianpingPayClickListener can read it for the analytics event and for
     * ContinueBuyHelper; deliver also uses it to start DianpingDealActivity.
     */
    Context context;
    private List<DianpingOrderBean> orders;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // Returns 1 rather than 0 for a null or empty list so the ListView still shows one row,
        // the empty-state placeholder; e.g. 0 orders gives a count of 1, and 3 orders gives 3.
        return orders == null || orders.size() == 0 ? 1 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DianpingOrderAdapter(Context context, List<DianpingOrderBean> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, placeholder (0) and order row (1), so the ListView only hands getView a
        // recycled view of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position: every row is type 1
        // when there are orders, and the lone row is type 0 otherwise.
        return ListUtils.isEmpty(orders) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null for the placeholder view, which is how the binding block below is skipped for
        // it.
        DianpingOrderHolder holder = null;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                // The empty layout's root is itself a TextView, which the cast below relies on; it
                // gets no holder or tag.
                convertView = inflater.inflate(R.layout.layout_empty_view, null);
                TextView emptyTv = (TextView) convertView;
                emptyTv.setText(context.getResources().getString(R.string.dianping_order_empty));
            } else {
                // The child views are looked up once and cached in the tag, so later binds of a
                // recycled row skip findViewById.
                holder = new DianpingOrderHolder();
                convertView = inflater.inflate(R.layout.listitem_dianping_order, null);
                holder.productName = (TextView) convertView.findViewById(R.id.orderName);
                holder.cashStatus = (TextView) convertView.findViewById(R.id.cashStatus);
                holder.cash = (TextView) convertView.findViewById(R.id.cash);
                holder.scoreStatus = (TextView) convertView.findViewById(R.id.scoreStatus);
                holder.score = (TextView) convertView.findViewById(R.id.score);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.orderImage = (RemoteImageView) convertView.findViewById(R.id.orderImg);
                holder.sumScore = (TextView) convertView.findViewById(R.id.sumScore);
                holder.payButton = (Button) convertView.findViewById(R.id.payBtn);
                holder.scoreStatusLayout = convertView.findViewById(R.id.scoreStatusLayout);
                holder.cashStatusLayout = convertView.findViewById(R.id.cashStatusLayout);
                holder.scoreTips = (TextView) convertView.findViewById(R.id.scoreTips);
                holder.refundTip = (TextView) convertView.findViewById(R.id.refundTip);
                holder.orderSuccessLayout = convertView.findViewById(R.id.order_success_lyt);
                holder.awardScore = (TextView) convertView.findViewById(R.id.award_score);
                holder.getScore = (TextView) convertView.findViewById(R.id.get_score);
                convertView.setTag(holder);
            }

        } else {
            // A recycled placeholder carries no holder tag, so holder stays null and nothing is
            // bound.
            if (convertView.getTag() instanceof DianpingOrderHolder) {
                holder = (DianpingOrderHolder) convertView.getTag();
            }
        }

        if (holder != null) {
            // Only reached for type-1 rows, which exist only when the list has items, so position
            // indexes a real order.
            DianpingOrderBean item = orders.get(position);
            holder.productName.setText(item.getProductName());
            // Cash and the total get the yuan sign in front of the grouped number; points get the
            // formatted count followed by the word for points.
            String cashStr = "￥" + StringUtils.groupDigits(item.getPayCash(), ',', 3);
            holder.cash.setText(cashStr);
            String scoreStr = StringUtils.formatThousands(item.getPayPoints()) + "积分";
            holder.score.setText(scoreStr);
            String sumStr = StringUtils.groupDigits(item.getSumCash(), ',', 3);
            holder.sumScore.setText("￥" + sumStr);
            holder.orderImage.setImageUrl(item.getImageUrl());
            // Each status branch sets the visibility of every toggled view because rows are
            // recycled, and a view left untouched keeps whatever the previous order set. A status
            // matching no branch changes only the name, amounts and image bound above.
            if (TextUtils.equals("ORDER", item.getOrderStatus())) {
                holder.status.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.cashStatusLayout.setVisibility(View.GONE);
                holder.scoreStatusLayout.setVisibility(View.GONE);
                holder.orderSuccessLayout.setVisibility(View.GONE);
                holder.scoreTips.setVisibility(View.VISIBLE);
                holder.scoreTips.setText("点击继续支付，可查看具体的积分支付情况");
                // A new listener is attached on every bind, so a recycled button always refers to
                // the order now shown, not the one the row was first built for.
                holder.payButton.setOnClickListener(new DianpingPayClickListener(this, item));
                holder.refundTip.setVisibility(View.GONE);
            } else if (TextUtils.equals("PAID", item.getOrderStatus()) || TextUtils.equals("VALIDATE", item.getOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("交易成功");
                holder.payButton.setVisibility(View.GONE);
                holder.cashStatusLayout.setVisibility(View.VISIBLE);
                holder.scoreStatusLayout.setVisibility(View.VISIBLE);
                // The bonus block appears only when bonus points are present, and an empty
                // received-points value shows as "0"; the refund, refunding and buy-failed
                // branches repeat this rule.
                if (TextUtils.isEmpty(item.getBonusPoints())) {
                    holder.orderSuccessLayout.setVisibility(View.GONE);
                } else {
                    holder.orderSuccessLayout.setVisibility(View.VISIBLE);
                    holder.awardScore.setText(item.getBonusPoints());
                    String getScore = TextUtils.isEmpty(item.getReceivePoints()) ? "0" : item.getReceivePoints();
                    holder.getScore.setText(getScore);
                }
                holder.scoreTips.setVisibility(View.GONE);
                holder.cashStatus.setText("已付现金：");
                holder.scoreStatus.setText("已扣积分：");
                holder.refundTip.setVisibility(View.GONE);
            } else if (TextUtils.equals("REFUND", item.getOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("已退款");
                holder.payButton.setVisibility(View.GONE);
                holder.cashStatusLayout.setVisibility(View.VISIBLE);
                holder.scoreStatusLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getBonusPoints())) {
                    holder.orderSuccessLayout.setVisibility(View.GONE);
                } else {
                    holder.orderSuccessLayout.setVisibility(View.VISIBLE);
                    holder.awardScore.setText(item.getBonusPoints());
                    String getScore = TextUtils.isEmpty(item.getReceivePoints()) ? "0" : item.getReceivePoints();
                    holder.getScore.setText(getScore);
                }
                holder.scoreTips.setVisibility(View.GONE);
                holder.cashStatus.setText("已退现金：");
                holder.scoreStatus.setText("已退积分：");
                holder.refundTip.setVisibility(View.GONE);

            } else if (TextUtils.equals("CANCEL", item.getOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("已取消");
                holder.payButton.setVisibility(View.GONE);
                holder.cashStatusLayout.setVisibility(View.GONE);
                holder.scoreStatusLayout.setVisibility(View.GONE);
                holder.orderSuccessLayout.setVisibility(View.GONE);
                holder.scoreTips.setVisibility(View.VISIBLE);
                holder.scoreTips.setText("若已付积分，请到积分累积明细中查看积分退回情况");
                holder.refundTip.setVisibility(View.GONE);
            } else if (TextUtils.equals("REFUNDING", item.getOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("退款中");
                holder.payButton.setVisibility(View.GONE);
                holder.cashStatusLayout.setVisibility(View.VISIBLE);
                holder.scoreStatusLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getBonusPoints())) {
                    holder.orderSuccessLayout.setVisibility(View.GONE);
                } else {
                    holder.orderSuccessLayout.setVisibility(View.VISIBLE);
                    holder.awardScore.setText(item.getBonusPoints());
                    String getScore = TextUtils.isEmpty(item.getReceivePoints()) ? "0" : item.getReceivePoints();
                    holder.getScore.setText(getScore);
                }
                holder.scoreTips.setVisibility(View.GONE);
                holder.cashStatus.setText("已退现金：");
                holder.scoreStatus.setText("已退积分：");
                holder.refundTip.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("BUYFAIL", item.getOrderStatus())) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("购买失败");
                holder.payButton.setVisibility(View.GONE);
                holder.cashStatusLayout.setVisibility(View.VISIBLE);
                holder.scoreStatusLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getBonusPoints())) {
                    holder.orderSuccessLayout.setVisibility(View.GONE);
                } else {
                    holder.orderSuccessLayout.setVisibility(View.VISIBLE);
                    holder.awardScore.setText(item.getBonusPoints());
                    String getScore = TextUtils.isEmpty(item.getReceivePoints()) ? "0" : item.getReceivePoints();
                    holder.getScore.setText(getScore);
                }
                holder.scoreTips.setVisibility(View.GONE);
                holder.cashStatus.setText("已退现金：");
                holder.scoreStatus.setText("已退积分：");
                holder.refundTip.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    @Override
    public void deliver(Object response, int action) {
        // The cast and String conversion run before the try, so only parsing and activity-start
        // failures are caught below; the bytes are decoded with the platform default charset.
        byte[] resp = (byte[]) response;
        String respStr = new String(resp);
        Logger2.infoWithTag("dianping url:", respStr);
        // 1: response to the deal URL request
        if (action == 1) {
            try {
                DianpingDealUrlResponse urlResp = JsonParser.fromJson(respStr, DianpingDealUrlResponse.class);
                // Both the call-level and the result-level success flags must hold, and the URL
                // must be non-empty, before the deal page opens; otherwise the reply is dropped
                // without any message.
                if (urlResp.isSuccess() && urlResp.isResultSuccess()) {
                    String url = urlResp.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(context, DianpingDealActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                }
            } catch (Exception ex) {
                // Any failure, including a null result from the parser, is only printed; nothing
                // is shown to the user.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Caches an order row's child views; it is set as the tag of order rows only, never of the
     * placeholder.
     */
    private static class DianpingOrderHolder {
        TextView productName;
        TextView cashStatus;
        TextView cash;
        TextView scoreStatus;
        TextView score;
        RemoteImageView orderImage;
        TextView sumScore;
        TextView status;
        Button payButton;
        View scoreStatusLayout;
        View cashStatusLayout;
        TextView scoreTips;
        TextView refundTip;
        View orderSuccessLayout;
        TextView awardScore;
        TextView getScore;
    }
}
