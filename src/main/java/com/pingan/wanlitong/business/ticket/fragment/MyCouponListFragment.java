/*
 * Shows the user's coupons with status "VALID" in a pull-to-refresh list. The host activity must
 * implement both nested interfaces: the fragment asks it for pages through requestPage and it
 * reports emptiness through setEmptyState. When the activity is created, coupons cached for the
 * logged-in user fill the adapter, and then page 1 is requested. The activity answers by calling
 * showPage, which ends the load-more animation, updates currentPage for MyCallback and replaces
 * the adapter's contents when page 1 arrives.
 */
package com.pingan.wanlitong.business.ticket.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.ticket.bean.CouponListResponse;
import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.business.ticket.cache.CouponCache;
import com.pingan.wanlitong.business.ticket.coupon.CouponListAdapter;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListFragment extends Fragment {

	XListView listView;
	CouponListAdapter adapter;
	public OnRequestMyListListener requestListener;
	public NoMyDataListener noDataListener;
	private List<TicketBean> ticketList = new ArrayList<TicketBean>();
	/**
	 * Last page shown; MyCallback requests currentPage + 1 on load-more, so it must stay in step
	 * with the pages held by the adapter.
	 */
	public int currentPage = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts fail at attach time with a ClassCastException if the host lacks an interface.
		try {
			requestListener = (OnRequestMyListListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implements OnRequestMyListListener");
		}

		try {
			noDataListener = (NoMyDataListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implements NoMyDataListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.coupon_fragment_my_list, container,
				false);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (XListView) getView().findViewById(R.id.list_coupon_my);
		listView.setPullRefreshEnable(true);
		// Load-more is enabled only once showPage learns that more pages exist.
		listView.setPullLoadEnable(false);
		listView.setHintTextColor(Color.GRAY);
		adapter = new CouponListAdapter(getActivity(),false);
		listView.setAdapter(adapter);
		listView.setCallback(new MyCallback(this));
		listView.setOnItemClickListener(new MyItemClickListener(this));
		//优先加载缓存中的数据
		loadCoupons();
		currentPage = 1;
		// The cached rows remain until page 1 of this reply reaches showPage and clears them.
		requestListener.requestPage(1, "VALID");
	}
	
	/**
	 * 优先加载缓存中的数据
	 */
	private void loadCoupons() {
		try{
			// Errors such as missing user info or bad JSON are caught and printed; cached data is
			// shown only when the response reports success and its status equals "VALID".
			String responseContent = CouponCache.getInstance().getMyCouponList(UserInfoCommon.getInstance().getUserInfo().getLoginId()); 
			if(!TextUtils.isEmpty(responseContent)){
				CouponListResponse response = JsonParser.parse(responseContent,
						CouponListResponse.class);
				if(response.isSuccess() && response.isResultSuccess() && TextUtils.equals(response.getCouponStatus(), "VALID")){
					adapter.clearData();
					adapter.addData(response.getCouponList());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void showPage(String pageNo, String totalPages, final ArrayList<TicketBean> ticketList){
		Log.e("testdev", "pageNo = " + pageNo);
		Log.e("testdev", "totalPages = " + totalPages);
		try {
			// Ends any load-more footer animation first, whichever page arrived.
			listView.stopLoadMore();
			// Example: pageNo "3" with totalPages "3" sets currentPage to 3 and shows no more
			// data, while "1" of "4" sets it to 1 and enables load-more. A non-numeric value
			// throws NumberFormatException, which is caught below, and the page is dropped.
			if(Integer.parseInt(pageNo) >= Integer.parseInt(totalPages)){
				currentPage = Integer.parseInt(totalPages);
				listView.showNoMoreData();
			}else{
				currentPage = Integer.parseInt(pageNo);
				listView.setPullLoadEnable(true);
			}
			// Page 1 clears earlier rows, including cached ones, and stops the refresh animation.
			if(Integer.parseInt(pageNo) == 1){
				adapter.clearData();
				listView.stopRefresh(true);
			}
			// Only page 1 decides the empty state, so a null or empty first page reports true.
			if(Integer.parseInt(pageNo) == 1){
				if (ticketList == null || ticketList.size() <= 0) {
					noDataListener.setEmptyState(true);
				} else {
					noDataListener.setEmptyState(false);
				}
			}
			adapter.addData(ticketList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public interface OnRequestMyListListener{
		void requestPage(int page, String status);
	}
	
	public interface NoMyDataListener{
		void setEmptyState(boolean isNoData);
	}
	
}
