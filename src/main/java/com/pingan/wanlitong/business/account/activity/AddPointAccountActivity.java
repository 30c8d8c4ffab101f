/*
 * Lists the points accounts that are not yet bound so the user can pick one to add. start sends
 * the list as a Serializable extra under "unbindAccounts". initPageView builds the list view and
 * adapter, and process then hands the received list to that adapter, so initPageView has to run
 * first. Item taps go to AddPointAccountItemClickListener, which gets this activity.
 */
package com.pingan.wanlitong.business.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.account.adapter.AddAccountAdapter;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse.ExWalletPointsBean;

import java.io.Serializable;
import java.util.List;

public class AddPointAccountActivity extends BaseTitleBarActivity {

	private ListView listView;
	AddAccountAdapter adapter;
	
	public static final void start(Activity activity, List<ExWalletPointsBean> unbindAccounts){
		Intent intent = new Intent(activity, AddPointAccountActivity.class);
		// The cast requires a List that is itself Serializable, such as the ArrayList that
		// PointsWalletActivity passes.
		intent.putExtra("unbindAccounts", (Serializable)unbindAccounts);
		activity.startActivity(intent);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null){
			// The extra comes back as a plain Serializable, so the cast to a typed list is
			// unchecked.
			@SuppressWarnings("unchecked")
			List<ExWalletPointsBean> unboundAccounts = (List<ExWalletPointsBean>)getIntent().getSerializableExtra("unbindAccounts");
			adapter.setItems(unboundAccounts);
		}
	}

	@Override
	protected void initPageView() {
        getSupportActionBar().setTitle("添加积分账户");

		listView = (ListView)findViewById(R.id.lv_account_list);
		adapter = new AddAccountAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddPointAccountItemClickListener(this));
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.account_activity_add_point_account;
	}
}
