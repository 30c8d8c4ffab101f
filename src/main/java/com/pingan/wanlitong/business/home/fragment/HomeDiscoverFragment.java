/*
 * Discover tab of the home screen: once the activity exists it wires an announcement bar and an
 * XListView, then sends one signed request. The network helper calls response with raw bytes,
 * which are parsed into a TopDiscoverResponse. On success, updateList turns the nested detail
 * lists into banner rows and updateAnnounce decides whether to show the bar. The id of the last
 * tapped announcement, kept in HomePreference, links the click handler to updateAnnounce.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.adapter.DiscoverAdapter;
import com.pingan.wanlitong.business.home.bean.TopDiscoverAnnounceBean;
import com.pingan.wanlitong.business.home.bean.TopDiscoverBean;
import com.pingan.wanlitong.business.home.bean.TopDiscoverResponse;
import com.pingan.wanlitong.business.home.bean.WrapDiscoverBeans;
import com.pingan.wanlitong.business.home.util.HomePreference;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeDiscoverFragment extends Fragment implements HttpDataHandler {
	private XListView       discoverListView;
	private DiscoverAdapter discoverAdapter;
	private LinearLayout    ll_discover_announce;
	private TextView        tv_discover_announce_title;
	private TextView        tv_discover_announce_subtitle;
	/**
	 * Latest announcement from a successful response, read by updateAnnounce and by the click
	 * handler's analytics event.
	 */
	private TopDiscoverAnnounceBean announceBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_fragment_view_discover, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ll_discover_announce = (LinearLayout)getView().findViewById(R.id.ll_discover_announce);
		tv_discover_announce_title = (TextView)getView().findViewById(R.id.tv_discover_announce_title);
		tv_discover_announce_subtitle = (TextView)getView().findViewById(R.id.tv_discover_announce_subtitle);

		ll_discover_announce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag is the bean that updateAnnounce set when it filled the bar; storing its
				// id makes updateAnnounce skip that same announcement later.
				HomePreference.getInstance().storeTopDiscoverAnnounceID(((TopDiscoverAnnounceBean)view.getTag()).getId());
				Intent intent = WLTTools.getResultIntent(getActivity(),((TopDiscoverAnnounceBean)view.getTag()).getLink());
				// A link that yields no intent launches nothing, but the bar is hidden either way.
				if(intent != null) {
					getActivity().startActivity(intent);
				}

				ll_discover_announce.setVisibility(View.GONE);
				if (announceBean != null){
					TalkingDataUtil.onEvent(getActivity(), TalkingDataEventData.HOME_DISCOVER_ANNOUNCE, announceBean.getTitle());
				}
			}
		});

		discoverListView = (XListView) getView().findViewById(R.id.discover_listview);
		discoverAdapter = new DiscoverAdapter(getActivity());
		discoverAdapter.setTalkingDataFormat(EventPattern.HOME_DISCOVER_BANNER);
		discoverListView.setAdapter(discoverAdapter);

		// Sent only after the adapter is attached, because response hands rows straight to
		// discoverAdapter.
		requestDiscoverDate();
	}

	private void requestDiscoverDate() {
		CommonNetHelper netHelper = new CommonNetHelper(this);

		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("platform", "android");

		// 签名验证
		String temp = CommonHelper.sortParameters(getActivity(), maps)
				+ "YOUR_SIGN_KEY";
		// The sign covers the sorted header map plus platform, followed by a fixed key, and is put
		// into the map afterwards, so it is not part of its own input.
		String sign = EncryptUtils.encrypt(temp);
		maps.put("sign", sign);
		netHelper.requestNetData(maps, CmsUrl.TOP_DISCOVER.getUrl(), 0,
				getActivity());
	}

	@Override
	public void response(Object data, int connectionId) {
		if (data != null) {
			// Decoded with the platform default charset.
			String jsonData = new String((byte[]) data);
			TopDiscoverResponse response;
			try {
				response = JsonUtil.fromJson(jsonData,
						TopDiscoverResponse.class);

				// Both the CommonBean flag and the body flag must pass; otherwise the list and the
				// announcement keep what they showed before.
				if (response.isSuccess() && response.isResultSuccess()) {
					updateList(response.getDetail());
					// Must be assigned before updateAnnounce, which reads this field rather than a
					// parameter.
					announceBean = response.getAnnounceBean();
					updateAnnounce();
				}
			} catch (Exception e) {
				// Any exception from parsing or from the two updates is printed and swallowed, and
				// the screen keeps its earlier content.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one WrapDiscoverBeans per row, copying each bean's link and pic into a BannerBean's
	 * link and src. Rows with fewer than two column lists are skipped, and lists after the second
	 * are ignored. Example: detail [[[a,b],[c]], [[d]]] gives one row with left [a,b] and right
	 * [c].
	 */
	private void updateList(List<List<List<TopDiscoverBean>>> detail) {
		List<WrapDiscoverBeans> beans = new ArrayList<WrapDiscoverBeans>();
		for (int i = 0; i < detail.size(); i++) {
			List<List<TopDiscoverBean>> item = detail.get(i);
			if (item.size() >= 2) {
				List<TopDiscoverBean> itemLeft = item.get(0);
				List<TopDiscoverBean> itemRight = item.get(1);
				
				List<BannerBean> leftBeans = new ArrayList<BannerBean>();
				for (int j = 0; j < itemLeft.size(); j++) {
					BannerBean bannerBean = new BannerBean();
					bannerBean.setLink(itemLeft.get(j).getLink());
					bannerBean.setSrc(itemLeft.get(j).getPic());
					leftBeans.add(bannerBean);
				}
				List<BannerBean> rightBeans = new ArrayList<BannerBean>();
				for (int k = 0; k < itemRight.size(); k++) {
					BannerBean bannerBean = new BannerBean();
					bannerBean.setLink(itemRight.get(k).getLink());
					bannerBean.setSrc(itemRight.get(k).getPic());
					rightBeans.add(bannerBean);
				}
				
				WrapDiscoverBeans wrapDiscoverBeans = new WrapDiscoverBeans();
				wrapDiscoverBeans.setLeftBannerBeans(leftBeans);
				wrapDiscoverBeans.setRightBannerBeans(rightBeans);
				beans.add(wrapDiscoverBeans);
			}
		}
		// The rebuilt list is passed whole, and it is empty when no row qualified.
		discoverAdapter.setList(beans);
	}

	private void updateAnnounce() {
		String id = HomePreference.getInstance().getTopDiscoverAnnounceID();
		// Shows the bar only for an existing announcement with a non-empty id that differs from
		// the stored one; for example, stored "7" and incoming "7" leaves the views untouched.
		if(announceBean != null && !TextUtils.isEmpty(announceBean.getId()) && !TextUtils.equals(announceBean.getId(),id)) {
			ll_discover_announce.setVisibility(View.VISIBLE);
			tv_discover_announce_title.setText(announceBean.getTitle());
			tv_discover_announce_subtitle.setText(announceBean.getSub_title());
			ll_discover_announce.setTag(announceBean);
		}

		// Hides the bar while no title text has been set; a title filled by an earlier response
		// leaves the current visibility as it is.
		if (TextUtils.isEmpty(tv_discover_announce_title.getText().toString())){
			ll_discover_announce.setVisibility(View.GONE);
		}
	}

}
