/*
 * Shows life-service recharge orders from a list it shares with its caller, and lets the user
 * cancel or pay pending ones. getView binds each order and attaches a CancelOrderClickListener and
 * a PayOrderClickListener to the row's buttons. The cancel chain ends in cancelOrder, which sends
 * a signed cancel request with the row index packed into the request tag. deliver reads that index
 * back, marks the order with status 0003 and refreshes, so the row redraws as cancelled. The
 * context must be a LifeOrderActivity for the loading and message dialogs these methods use.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.activity.LifeOrderActivity;
import com.pingan.wanlitong.business.order.bean.LifeOrderBean;
import com.pingan.wanlitong.business.order.bean.LifeOrderResponse;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;
import java.util.Map;

/**
 * 生活插件订单适配器
 * 
 */
public class LifeOrderAdapter extends BaseAdapter implements ResponseCallback {
    /**
     * Held by reference, so deliver's status change edits the caller's list, and positions must
     * not shift while a cancel request is in flight.
     */
    private List<LifeOrderBean> orders;
    private LayoutInflater inflater;
    private final int itemType = 1;
    /**
     * Package-visible so the click listeners can reach the hosting activity.
     */
    Context context;

    public LifeOrderAdapter(Context context, List<LifeOrderBean> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty or null list still reports one row: the placeholder drawn by getView.
        return (orders == null || orders.size() == 0) ? 1 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (ListUtils.isEmpty(orders)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                // The empty layout's root is cast to TextView, so that layout must be a bare
                // TextView.
                convertView = inflater.inflate(R.layout.layout_empty_view, null);
                ((TextView)convertView).setText(context.getResources().getString(R.string.life_order_empty));
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.wlt_ordercenter_listitem_life, null);
                holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
                holder.createTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
                holder.orderId = (TextView) convertView.findViewById(R.id.tv_order_id);
                holder.lifeImage = (RemoteImageView) convertView.findViewById(R.id.riv_life);
                holder.cancelButton = (TextView) convertView.findViewById(R.id.tv_cancel);
                holder.continueButton = (TextView) convertView.findViewById(R.id.tv_continue);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            }
        } else if (convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder)convertView.getTag();
        }

        // Listeners are rebuilt on every bind, so a recycled row always acts on the order and
        // position it currently shows.
        if (holder != null) {
            final LifeOrderBean bean = orders.get(position);
            // When exchangeFee is not "0", flagged orders also show a handling fee divided by 100;
            // for example "150" shows 1.5 yuan. A null or non-numeric fee makes parseDouble throw.
            if (bean.getOrderFlag()) {
                String exchangeFee = bean.getExchangeFee();
                if ("0".equals(exchangeFee)) {
                    holder.productName.setText(bean.getProductName());
                    holder.productName.setText("充值金额:"+bean.getProductName());
                } else {
                    double v = Double.parseDouble(exchangeFee) / 100.0;
                    holder.productName.setText("充值金额:"+bean.getProductName()+"\n\n手续费:"+v+"元");
                }
                ImageLoader.getInstance().displayImage(bean.getImageUrl(), holder.lifeImage);
            } else {
                holder.productName.setText("充值金额:"+bean.getProductName());
                // Relative picture paths are prefixed with the server host; null values and
                // absolute http URLs are passed as they are.
                if(bean.getPicture() != null && !bean.getPicture().startsWith("http")) {
                    holder.lifeImage.setImageUrl(ServerUrl.getHost()+bean.getPicture());
                } else {
                    holder.lifeImage.setImageUrl(bean.getPicture());
                }
            }

            holder.createTime.setText(bean.getCreatTime());
            // The phone number and order id are split into groups of four digits separated by
            // spaces.
            holder.mobile.setText(StringUtils.groupDigits(bean.getPhone(), ' ', 4));
            holder.orderId.setText(StringUtils.groupDigitsFixed(bean.getOrderId(), ' ', 4));

            String orderStatusCode = bean.getOrderStatusCode();
            // Only status 0001 shows the cancel and pay buttons. Other codes hide them and show a
            // status label, which is blank for codes other than 0002 and 0003.
            if ("0001".equals(orderStatusCode)) {
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.continueButton.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
            } else {
                holder.cancelButton.setVisibility(View.GONE);
                holder.continueButton.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                if ("0002".equals(orderStatusCode)) {
                    holder.statusText.setText("已完成");
                } else if ("0003".equals(orderStatusCode)) {
                    holder.statusText.setText("已取消，若付积分则已退回");
                } else {
                    holder.statusText.setText("");
                }
            }

            // 取消订单
            holder.cancelButton.setOnClickListener(new CancelOrderClickListener(this, bean, position));

            // 立即支付
            holder.continueButton.setOnClickListener(new PayOrderClickListener(this, bean));

        }
        return convertView;
    }

    private static class ViewHolder {
        TextView orderId;
        TextView productName;
        TextView createTime;
        TextView mobile;
        RemoteImageView lifeImage;
        TextView cancelButton;
        TextView continueButton;
        TextView statusText;
    }

    /**
     * Shows the loading dialog, then builds the common parameters plus a fixed request id,
     * merchant id and this order's id. It signs them and sends the request with this adapter as
     * the callback. The tag packs 1 with the row position, e.g. combineBits(1, 4), and deliver
     * unpacks it to find the row again.
     */
    void cancelOrder(final LifeOrderBean bean, final int position) {
        ((LifeOrderActivity) context).dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
        params.put("reqId", "10000013");
        params.put("merId", "P5000026");
        params.put("orderId", bean.getOrderId());
        SignUtil.signWithLegacyKey(params);
        RequestManager manager = new RequestManager(this);
        String url = ServerUrl.FILL_CALLS_CANCEL_ORDER.getUrl();
        int i = RequestManager.combineBits(1, position);
        manager.sendRequest(params, url, i, context);
    }

    @Override
    public void deliver(Object data, int reverseTag) {
        ((LifeOrderActivity) context).dialogTools.dismissLoading();
        // Decodes the response bytes with the platform default charset.
        String str = new String((byte[]) data);
        Logger2.errorWithTag("order cancel response:", str);
        if (RequestManager.extractTopByte(reverseTag) == 1) {
            try {
                LifeOrderResponse response = JsonParser.parse(str, LifeOrderResponse.class);
                if (response.isSuccess() && response.isResultSuccess()) {
                    orders.get(RequestManager.extractLowBits(reverseTag)).setOrderStatusCode("0003");
                    notifyDataSetChanged();
                } else {
                    ((LifeOrderActivity)context).dialogTools.showConfirmDialog(response.getMessage(), (LifeOrderActivity) context, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((LifeOrderActivity) context).dialogTools.showConfirmDialog(context.getString(R.string.network_error_connect_failed), (LifeOrderActivity) context, false);
            }
        }
    }
}
