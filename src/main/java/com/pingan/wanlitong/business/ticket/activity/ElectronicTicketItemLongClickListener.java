/*
 * Handles long presses on the fragment's ticket list by showing a one-item dialog that toggles the
 * ticket between used and unused. It maps the position past the headers to a ticket and refuses
 * null tickets or productType "100" with a toast. The dialog text is chosen from the fragment's
 * voucherState. It also stores the pressed row view and a start point in shared fragment fields.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.d.SingleItemDialog;
import com.pingan.wanlitong.util.ListUtils;

class ElectronicTicketItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ElectronicTicketFragment fragment;

    ElectronicTicketItemLongClickListener(ElectronicTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view, int position, long id) {
        if (ListUtils.isEmpty(fragment.tickets)) {
            return false;
        }

        //因为加了头部，所以长按的item 已经不是他对应的那个引用
        int itemAt = position - fragment.listView.getHeaderViewsCount();
        // Rejects header rows and positions past the end of the list; returning false leaves the
        // press unconsumed.
        if (itemAt < 0 || itemAt >= fragment.tickets.size()) {
            return false;
        }
        TicketBean ticket = fragment.tickets.get(itemAt);
        
        //如果productType=100,表示大众点评产品,点评券不允许从电子券界面修改使用状态
        if(ticket==null||"100".equals(ticket.productType)){
        	Toast.makeText(fragment.getActivity(), "团购券不能手动改变状态哦！", Toast.LENGTH_SHORT).show();
        	return true;
        }
        
        SingleItemDialog dialog = new SingleItemDialog(fragment.getActivity(), R.style.dialog, R.layout.layout_dianziquan_context_menu);

        if(fragment.voucherState.equals(ElectronicTicketFragment.STATE_USED)) {
            //已使用时显示“标记为未使用”
            dialog.setItemText("标记为未使用");
        }
        else if(fragment.voucherState.equals(ElectronicTicketFragment.STATE_UNUSED)){
            //反之亦然
            dialog.setItemText("标记为已使用");
        }

        dialog.show();
        //当点击标记为xxx按钮时响应
        dialog.setItemClickListener(new ElectronicTicketMarkListener(this, dialog, position));

        fragment.removingView = view;
        int viewHeight = view.getHeight();
        int viewLeft = view.getLeft();
        int viewTop = view.getTop();

        // The start point is 10 dp in from the row's left edge, at its vertical middle; for
        // example, top 200 with height 81 gives y = 200 + 40 = 240 after integer division.
        fragment.animStartX = (float)viewLeft + StringUtils.dpToPx(10.0F);
        fragment.animStartY = (float)viewTop + (viewHeight / 2);

        return true;
    }
}
