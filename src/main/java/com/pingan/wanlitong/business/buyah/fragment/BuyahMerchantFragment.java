/*
 * Shows a grid of merchants under an animated GIF banner. The grid is filled first from a list
 * cached in SharedPrefsManager under BUYAH_MERCHANT, then from a signed CMS request. A successful
 * reply replaces both the grid items and the cache, so the next visit starts from the latest list.
 * onResume and onPause start and end tracking under the same label.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.buyah.adapter.MerchantAdapter;
import com.pingan.wanlitong.business.buyah.bean.BuyahMerchantResponse;
import com.pingan.wanlitong.business.buyah.view.GifView;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.manager.SharedPrefsManager;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.ExtGridView;

import java.util.List;
import java.util.Map;

public class BuyahMerchantFragment extends Fragment implements
		ResponseCallback {

	ExtGridView merchantGrid;

	MerchantAdapter merchantAdapter;

	LinearLayout merchantLayout;

	TextView hintText;

	TextView linkText;

	List<BuyahMerchantResponse.Merchant> merchants;

	ScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.buyah_merchant_fragment,
				container, false);
		scrollView = (ScrollView) view.findViewById(R.id.sv_merchant);
		scrollView.smoothScrollTo(0, 20);
		merchantGrid = (ExtGridView) view.findViewById(R.id.merchant_gridview);
		merchantGrid.setFocusable(false);

		GifView signVaildGif = (GifView) view.findViewById(R.id.gif_view);
		signVaildGif.setMovieResource(R.raw.buyah_credit_card);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		merchantAdapter = new MerchantAdapter(getActivity());
		merchantLayout = (LinearLayout) getView().findViewById(
				R.id.merchant_lyt);

		merchantLayout.setOnClickListener(new InstallmentClickListener(this));
		merchantGrid.setAdapter(merchantAdapter);

		// The cached list is used only when it is non-empty. With no cache, the grid stays empty
		// until the network reply arrives.
		if (!ListUtils.isEmpty(((List<BuyahMerchantResponse.Merchant>) SharedPrefsManager
				.getInstance().getObject("BUYAH_MERCHANT")))) {
			merchants = (List<BuyahMerchantResponse.Merchant>) SharedPrefsManager
					.getInstance().getObject("BUYAH_MERCHANT");
			merchantAdapter.setItems(merchants);
		}
		merchantGrid.setOnItemClickListener(new MerchantItemClickListener(this));
		// The request is sent every time, even when the cache has already filled the grid.
		loadMerchants();
	}

	private void loadMerchants() {
		RequestManager rm = new RequestManager(this);
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		SignUtil.signWithCmsKey(params);
		// Request id 0 is passed, but deliver does not check the id.
		rm.sendRequest(params, CmsUrl.BUYAH_MERCHANT.getUrl(),
				0, getActivity());
	}

	/**
	 * A null reply or a parse failure throws inside the try and is only printed, so the grid keeps
	 * whatever the cache gave it.
	 */
	@Override
	public void deliver(Object ret, int id) {
		try {
			String rets = new String((byte[]) ret);
			// The raw reply body is written to the log before parsing.
			Logger2.error(rets);
			BuyahMerchantResponse chosenResponse = JsonParser.parse(rets,
					BuyahMerchantResponse.class);
			if (chosenResponse.isSuccess()
					&& chosenResponse.isResultSuccess()) {
				// Only a successful reply overwrites the cache, so a failed request leaves the
				// last good list stored.
				merchants = chosenResponse.getMechants();
				SharedPrefsManager.getInstance().putObject(
						"BUYAH_MERCHANT", merchants);
				merchantAdapter.setItems(merchants);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause ends tracking with this identical label.
		EventTracker.startTrack(getActivity(), "找积分-网上购物-买啊专区");
	}

	@Override
	public void onPause() {
		super.onPause();
		EventTracker.endTrack(getActivity(), "找积分-网上购物-买啊专区");
	}
}
