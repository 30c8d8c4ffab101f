/*
 * Shows a grid of business entries taken from BusinessBean.getDefault(). Tapping one opens
 * JFLMLoginActivity with that entry's type and link and waits for a result. When a returning
 * activity reports RESULT_OK under request code 1, 402 or 2, this screen passes the result on to
 * its own caller and finishes. For 402 and 2 it first adds a flag extra. Only request code 1 is
 * started from this class.
 */
package com.pingan.wanlitong.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.bean.BusinessBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.view.ExtGridView;

import java.util.ArrayList;
import java.util.List;

public class JFLMHomeActivity extends BaseActivity {
    private ExtGridView egBusinesses;
    private ItemAdapter businessAdapter;
    private List<BusinessBean> businessList;
    /**
     * Request codes for startActivityForResult. 0x01 is used by the grid click. 0x02 is only
     * matched in onActivityResult.
     */
    final int RESULT_OK_CODE_TO_LOGIN = 0x01;
    final int RESULT_OK_CODE_TO_OTP_LOGIN = 0x02;


    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_login_activity_jflm;
    }

    @Override
    protected void initPageView() {
        egBusinesses = (ExtGridView) findViewById(R.id.grid_wlt_login_jflm_gridview);

    }

    @Override
    protected void initPageViewListener() {

        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        egBusinesses.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                // A null or empty list, or an index past its end, is ignored. A null bean at the
                // index is skipped as well.
                if (!GenericUtil.isEmpty(businessList) && index < businessList.size()) {
                    BusinessBean bsb = businessList.get(index);
                    if (bsb != null) {
                        Intent intent = new Intent(JFLMHomeActivity.this, JFLMLoginActivity.class);
                        intent.putExtra("type", bsb.getType());
                        intent.putExtra("link", bsb.getLink());
                        // Started for a result so onActivityResult can pass the login outcome up
                        // to this screen's caller.
                        startActivityForResult(intent, RESULT_OK_CODE_TO_LOGIN);
                    }
                }
            }
        });

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The adapter keeps this same list reference, so businessList and the grid's rows stay in
        // step.
        businessList = BusinessBean.getDefault();
        businessAdapter = new ItemAdapter(JFLMHomeActivity.this, businessList);
        egBusinesses.setAdapter(businessAdapter);
    }

    private class ItemAdapter extends BaseAdapter {

        private List<BusinessBean> items = new ArrayList<BusinessBean>();
        private Context context = null;

        public ItemAdapter(Context context, List<BusinessBean> topicsData) {
            this.context = context;
            this.items = topicsData;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean. Callers look the bean up in businessList
            // themselves, as the click listener does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A view is inflated only when there is no recycled one. Its Holder is stored in the
            // tag so reused views skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.wlt_login_griditem_businesses, null);
                holder = new Holder();
                holder.item = (TextView) convertView.findViewById(R.id.wlt_login_business_item);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.item.setText(items.get(position).getName());

            // The bean's drawable is placed in the top slot, above the name. The padding is 10 dp
            // converted to pixels by WLTTools.dip2px using the screen density.
            holder.item.setCompoundDrawablesWithIntrinsicBounds(null, JFLMHomeActivity.this.getResources().getDrawable(items.get(position).getResId()), null, null);
            holder.item.setCompoundDrawablePadding(WLTTools.dip2px(MyApplication.getDensity(), 10));
            return convertView;
        }

        private class Holder {
            TextView item = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, the returned Intent is forwarded unchanged.
        if (requestCode == RESULT_OK_CODE_TO_LOGIN && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (requestCode == 402 && resultCode == Activity.RESULT_OK) {
            if (null == data) {
                data = new Intent();
            }
            data.putExtra("yzt_login", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (requestCode == RESULT_OK_CODE_TO_OTP_LOGIN && resultCode == Activity.RESULT_OK) {
            if (null == data) {
                data = new Intent();
            }
            data.putExtra("otp_login", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
