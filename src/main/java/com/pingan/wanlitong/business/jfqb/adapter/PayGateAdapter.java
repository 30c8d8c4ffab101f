/*
 * Shows one list row per PayGateBean with the gate's name and a logo chosen by comparing its gate
 * id against three literal ids. Rows are recycled through a holder kept in the view tag, and items
 * are reached only through getView by position.
 */
package com.pingan.wanlitong.business.jfqb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.jfqb.bean.PayGateBean;

import java.util.List;

public class PayGateAdapter extends BaseAdapter {

    private List<PayGateBean> gates;
    private LayoutInflater inflater;

    public PayGateAdapter(Context context, List<PayGateBean> gates) {
        super();
        this.gates = gates;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list stays empty instead of throwing.
        return gates != null && gates.size() != 0 ? gates.size() : 0;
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
        PayGateViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with a null parent, so the inflater does not apply the root
            // layout params from the XML.
            convertView = inflater.inflate(R.layout.wlt_jfqb_listitem_cash_pay_type, null);
            holder = new PayGateViewHolder();
            holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (PayGateViewHolder) convertView.getTag();
        }

        PayGateBean bean = gates.get(position);
        // 不同的支付网关的logo和名称
        holder.logoImage.setImageResource(R.drawable.wlt_jfqb_ic_common_alipay);
        String gateId = bean.getGateId();
        // The xianjin drawable set here replaces the alipay one set just above. It stays as the
        // logo when the gate id is null or matches none of the ids below, so a recycled row never
        // keeps the previous gate's logo.
        holder.logoImage.setImageResource(R.drawable.wlt_jfqb_ic_common_xianjin);
        // The null check guards the equals calls. Ids are compared as exact strings, so for
        // example "2000" would not match "002000" and would keep the xianjin logo.
        if (gateId != null) {
            if (gateId.equals("000300")) {
                holder.logoImage.setImageResource(R.drawable.wlt_jfqb_ic_common_alipay);
            } else if (gateId.equals("002000")) {
                holder.logoImage.setImageResource(R.drawable.wlt_jfqb_ic_common_kuaiqian);
            } else if (gateId.equals("001200")) {
                holder.logoImage.setImageResource(R.drawable.wlt_jfqb_ic_common_weixin);
            }
        }
        // The name comes straight from the bean, whatever logo was chosen.
        holder.nameText.setText(bean.getGateName());

        return convertView;
    }

    class PayGateViewHolder {
        ImageView logoImage;
        TextView nameText;
    }

}
