/*
 * Handles the cancel button of a goods-exchange order row by logging an analytics event and asking
 * for confirmation in a ButtonDialog first. The left button confirms and the right one dismisses.
 * Both listeners receive this object and the dialog, which is why the goods, adapter and row
 * position are kept in fields.
 */
package com.pingan.wanlitong.business.order.adapter;

import android.view.View;

import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.order.bean.ExchangeGoodsBean;
import com.tendcloud.tenddata.TCAgent;

class ExchangeCancelClickListener implements View.OnClickListener {
    final ExchangeGoodsBean goods;
    final ExchangeGoodsAdapter adapter;
    final int position;

    ExchangeCancelClickListener(ExchangeGoodsAdapter adapter, ExchangeGoodsBean goods, int position) {
        this.adapter = adapter;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(adapter.context, "event_jz_0053_订单中心_实物兑换订单_取消点击", "订单中心_实物兑换订单_取消点击");
        ButtonDialog cancelDialog = new ButtonDialog(adapter.context, R.layout.layout_confirm_dialog, R.style.dialog, true);
        cancelDialog.setLeftText("确定");
        cancelDialog.setRightText("取消");
        cancelDialog.setMessage("确定取消此订单吗？");
        cancelDialog.setLeftClickListener(new CancelOrderConfirmListener(this, cancelDialog));
        cancelDialog.setRightClickListener(new DismissDialogListener(this, cancelDialog));
        cancelDialog.show();
    }
}
