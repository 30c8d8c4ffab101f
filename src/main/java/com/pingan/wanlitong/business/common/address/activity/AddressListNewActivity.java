/*
 * Lists the user's delivery addresses fetched from the server and hands one back to the caller.
 * loadAddressList sends a signed token request, and deliver routes each response by request code.
 * Depending on the code, deliver refills the shared addressList shown by the adapter, removes a
 * deleted entry, or reloads the list after a default change. showAddressList also picks
 * defaultAddress, which the title-bar back action and the Back key return as the addressBean extra
 * with RESULT_OK.
 */
package com.pingan.wanlitong.business.common.address.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.common.address.bean.AddressOperationResponse;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.newbean.AddressListResponse;
import com.pingan.wanlitong.newbean.AddressListResponse.AddressBean;
import com.pingan.wanlitong.util.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收货地址列表
 */
public class AddressListNewActivity extends BaseTitleBarActivity implements
        ResponseCallback {

    private ListView addressListView;
    private AddressAdapter addressAdapter;
    private View addAddressView;
    private RequestManager requestManager;
    /**
     * The same list object is given to the adapter, so it must be refilled in place and never
     * reassigned; otherwise notifyDataSetChanged would not show the new data.
     */
    List<AddressBean> addressList = new ArrayList<AddressBean>();
    /**
     * Read from the type extra in process; it is 0 when the caller passed none.
     */
    int addressType = 0;

    /**
     * The three request codes are compile-time constants, which lets deliver use them as case
     * labels to tell responses apart.
     */
    private final int addressListRequestCode = 20;
    private final int deleteAddressRequestCode = 21;
    private final int setDefaultRequestCode = 22;
    /**
     * The entry that deliver removes from the adapter when a delete request succeeds.
     */
    private AddressBean pendingDeleteAddress = null;
    /**
     * Set by findDefaultAddress after each list load. It is null until then, or when the list is
     * empty, and in that case back navigation behaves normally.
     */
    private AddressBean defaultAddress = null;
    private final int activityRequestCode = 100;

    @Override
    protected void process(Bundle savedInstanceState) {
        addressType = getIntent().getIntExtra("type", 0);
        BaiduLocationManager.INSTANCE.getLocation(new AddressLocationListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_addresslist_new;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("收货地址");
        // 添加地址按钮
        addAddressView =
                LayoutInflater.from(this).inflate(R.layout.layout_add_address,
                        null);
        addAddressView.setOnClickListener(new AddressListAddClickListener(this));

        addressListView = (ListView) findViewById(R.id.pull_refresh_list);
        // The add-address row is attached as a list footer, so it follows the last address and is
        // hidden together with the list when there are none.
        addressListView.addFooterView(addAddressView);
        addressAdapter = new AddressAdapter(addressList);
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
        registerForContextMenu(addressListView);
        // loadAddressList uses requestManager, so it must not run before initPageView has created
        // it here.
        requestManager = new RequestManager(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whenever a screen started for a result returns RESULT_OK, the whole list is reloaded,
        // whatever the request code.
        if (resultCode == RESULT_OK) {
            loadAddressList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void loadAddressList() {
        // The progress dialog opened here is closed at the start of deliver, for every response.
        dialogTools.showProgress();
        Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
        // The token parameters are signed before sending; the reply comes back to deliver under
        // addressListRequestCode.
        SignUtil.signWithLegacyKey(params);
        requestManager.sendRequest(params, ServerUrl.ADDRESS_LIST.getUrl(), addressListRequestCode, this);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.add_address_lyt).setOnClickListener(new AddressAddAnalyticsClickListener(this));
    }

    /**
     * 显示地址列表
     */
    private void showAddressList(List<AddressBean> list) {
        // clear followed by addAll keeps the adapter's list reference. The empty branch hides both
        // the list and its footer and shows empty_lyt.
        addressList.clear();
        addressList.addAll(list);
        if (addressList == null || addressList.size() == 0) {
            addressListView.setVisibility(View.GONE);
            addAddressView.setVisibility(View.GONE);
            findViewById(R.id.empty_lyt).setVisibility(View.VISIBLE);

        } else {
            addressListView.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_lyt).setVisibility(View.GONE);
            addressAdapter.notifyDataSetChanged();
        }
        // 寻找默认地址
        defaultAddress = findDefaultAddress(list);
    }

    /**
     * 在列表中寻找默认地址，如果都没有默认的，此项设成列表中的第一项
     */
    private AddressBean findDefaultAddress(List<AddressBean> list) {
        AddressBean address = null;
        // The loop does not stop at a match, so the last item flagged Y wins: flags N, Y, Y pick
        // the third item. Flags N, N pick the first item through the fallback below, and an empty
        // list returns null.
        for (int i = 0; i < list.size(); ++i) {
            // An item whose isDefault is null would throw a NullPointerException here.
            address = list.get(i).isDefault.equals("Y") ? list.get(i) : address;
        }
        if (address == null && list.size() > 0) {
            address = list.get(0);
        }
        return address;
    }

    /**
     * Toggles the same views as showAddressList without touching the data. It is used after a
     * delete has already shrunk the list through the adapter.
     */
    private void updateEmptyView() {
        if (addressList == null || addressList.size() == 0) {
            addressListView.setVisibility(View.GONE);
            addAddressView.setVisibility(View.GONE);
            findViewById(R.id.empty_lyt).setVisibility(View.VISIBLE);
        } else {
            addressListView.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_lyt).setVisibility(View.GONE);
        }
    }


    /**
     * Adapter over the list it is given, which here is addressList itself. Each recycled row keeps
     * an AddressItemHolder in its tag, so findViewById runs only when a row is first inflated.
     */
    class AddressAdapter extends BaseAdapter {
        private List<AddressBean> addresses = null;
        /**
         * Position drawn in the selected style; -1 matches no position.
         */
        private int selectedPosition = -1;

        class AddressItemHolder {
            LinearLayout layout = null;
            TextView nameView = null;
            TextView phoneView = null;
            TextView addressView = null;
        }

        @Override
        public Object getItem(int position) {
            return getAddressAt(position);
        }

        public AddressAdapter(List<AddressBean> a) {
            addresses = a;
        }

        /**
         * List.remove drops the first equal element, or nothing when there is none, and the list
         * view is then refreshed.
         */
        public void removeAddress(AddressBean address) {
            addresses.remove(address);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        public AddressBean getAddressAt(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddressBean address = addresses.get(position);
            AddressItemHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(AddressListNewActivity.this).inflate(R.layout.listitem_addresslist,
                        null);
                holder = new AddressItemHolder();
                holder.layout = (LinearLayout) convertView.findViewById(R.id.address_lyt);
                holder.nameView = (TextView) convertView.findViewById(R.id.username);
                holder.phoneView = (TextView) convertView.findViewById(R.id.phone);
                holder.addressView = (TextView) convertView.findViewById(R.id.address);
                convertView.setTag(holder);
            } else {
                holder = (AddressItemHolder) convertView.getTag();
            }

            // Every branch sets the background and all three text colours, because a recycled row
            // would otherwise keep the styling of the address it showed before.
            if (selectedPosition == position) {
                holder.layout.setBackgroundResource(R.drawable.item_address_bg_selected);
                holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.phoneView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.addressView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                // Unselected rows get a separate background when their isDefault flag is Y.
                if (address.isDefault.equals("Y")) {
                    holder.layout.setBackgroundResource(R.drawable.item_address_bg_default);
                } else {
                    holder.layout.setBackgroundResource(R.drawable.item_address_bg_normal);
                }
                holder.nameView.setTextColor(Color.parseColor("#000000"));
                holder.phoneView.setTextColor(Color.parseColor("#000000"));
                holder.addressView.setTextColor(Color.parseColor("#7D7D7D"));
            }

            // Appending an empty string turns a null name into the text null instead of passing
            // null to setText.
            holder.nameView.setText(address.name + "");
            holder.phoneView.setText(StringUtils.groupDigits4(address.mobile, ' '));
            // The address and street fields are joined with no separator.
            holder.addressView.setText(address.address + address.street);
            return convertView;
        }
    }

    @Override
    public void deliver(Object body, int requestCode) {
        // Progress is dismissed first, whatever the request code or outcome.
        dialogTools.dismissProgress();
        // The body is cast to a byte array and decoded with the platform default charset.
        String result = new String((byte[]) body);
        switch (requestCode) {
            case addressListRequestCode:
                try {
                    AddressListResponse res =
                            JsonParser.parse(result, AddressListResponse.class);
                    // A successful list refills the screen; otherwise the server's message is
                    // shown. Any exception while parsing, here and in the other cases, shows the
                    // generic connect-failed message instead.
                    if (res.isResultSuccess()) {
                        showAddressList(res.getAddressList());
                    } else {
                        dialogTools.showMessage(res.getMessage(), this, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.dialogTools.showMessage(getString(R.string.network_error_connect_failed),
                            this, false);
                }
                break;
            case deleteAddressRequestCode:
                try {
                    AddressOperationResponse res =
                            JsonParser.parse(result, AddressOperationResponse.class);
                    if (res.isResultSuccess()) {
                        // The adapter exists only after initPageView. After the removal, the empty
                        // view is refreshed in case the last address was deleted.
                        if (addressAdapter != null) {
                            addressAdapter.removeAddress(pendingDeleteAddress);
                            updateEmptyView();
                        }
                        Toast.makeText(this, "删除成功!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "删除失败:" + res.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.dialogTools.showMessage(getString(R.string.network_error_connect_failed),
                            this, false);
                }
                break;
            case setDefaultRequestCode:
                try {
                    AddressOperationResponse res =
                            JsonParser.parse(result, AddressOperationResponse.class);
                    if (res.isResultSuccess()) {
                        Toast.makeText(this, "默认地址设置成功!", Toast.LENGTH_SHORT).show();
                        // After a default change, the whole list is fetched again so that the
                        // flags and the chosen defaultAddress match the server.
                        loadAddressList();
                    } else {
                        Toast.makeText(this, "默认地址设置失败:" + res.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.dialogTools.showMessage(getString(R.string.network_error_connect_failed),
                            this, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleBarBackPressed() {
        // When a default is known, back returns it to the caller under addressBean with RESULT_OK;
        // without one, the base class handles back.
        if (defaultAddress != null) {
            Intent intentr = new Intent();
            intentr.putExtra("addressBean", defaultAddress);
            AddressListNewActivity.this.setResult(RESULT_OK, intentr);
            finish();
        } else {
            super.onTitleBarBackPressed();
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        boolean result = true;
        // Only Back with a default address is handled here, and it returns true. Every other key,
        // and Back with no default, goes to the base class, whose answer is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && defaultAddress != null) {
            Intent intentr = new Intent();
            intentr.putExtra("addressBean", defaultAddress);
            AddressListNewActivity.this.setResult(RESULT_OK, intentr);
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
