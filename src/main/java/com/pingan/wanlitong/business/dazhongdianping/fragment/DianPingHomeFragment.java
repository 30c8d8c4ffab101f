/*
 * Shows a category's home page inside a ScrollView: an ad banner, four sort entries, a topic grid
 * and a fully expanded list of hot deals. On activity creation it wires up views and listeners,
 * binds any JSON cached in AppPrefs, then requests fresh data. HomeDataCallback caches a
 * successful reply and calls bindResponse. The package-private fields are shared with the listener
 * and callback classes, which reach them through their fragment reference. The host must implement
 * OnTopicClickListener and be a DianPingCategoryHomeActivity, because location is read from it.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingCategoryHomeActivity;
import com.pingan.wanlitong.business.dazhongdianping.adapter.DianpingListAdapter;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianPingCategoryHomeResponse;
import com.pingan.wanlitong.business.dazhongdianping.bean.DianpingHomeListBean;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingHelper;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.advbanner.AdvBannerView;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.ExtGridView;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 大众点评分类首页：横幅、排序入口、专题和热门团购
 */
public class DianPingHomeFragment extends Fragment {
    /**
     * Rows of the deal list; DealItemClickListener reads entries by tap position.
     */
    List<DianpingHomeListBean> hotDeals = new ArrayList<DianpingHomeListBean>();
    /**
     * TopicGridAdapter keeps this very list, so bindResponse changes it in place with clear and
     * addAll. Reassigning it would leave the grid showing the old list. BannerItemClickListener
     * reads it by position.
     */
    List<BannerBean> topics = new ArrayList<BannerBean>();

    private AdvBannerView banner;
    private RelativeLayout fujinLayout, zhekouLayout, haopingLayout, youzhiLayout;
    private ExtGridView topicsGrid;
    private ListView listView;
    private ScrollView scrollView;
    private TopicGridAdapter topicAdapter;
    private DianpingListAdapter dealAdapter;
    /**
     * Set in onAttach from the host activity; it receives the links of tapped topics.
     */
    OnTopicClickListener topicClickListener;

    /**
     * Taken from the "category" argument and null without arguments; used in event labels and as a
     * request parameter.
     */
    String category;
    /**
     * The fragment's arguments bundle; CategoryClickListener adds entries to it and passes it to
     * the next screen.
     */
    Bundle extras;
    /**
     * Created in onActivityCreated, so HomeDataCallback checks it for null before dismissing.
     */
    DialogTools loader;

    AdapterView.OnItemClickListener dealItemClickListener = new DealItemClickListener(this);
    View.OnClickListener categoryClickListener = new CategoryClickListener(this);

    public interface OnTopicClickListener {
        void onTopicClick(String url);
    }

    private ResponseCallback dataCallback = new HomeDataCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dianping_home, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here at attach time rather than on the first
            // topic tap.
            topicClickListener = (OnTopicClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implements OnTopicClickListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // extras stays null when there are no arguments; CategoryClickListener then creates one.
        extras = getArguments();
        if (extras != null) {
            category = extras.getString("category");
        }

        loader = new DialogTools(getActivity());

        scrollView = (ScrollView) getView().findViewById(R.id.sv_body);
        banner = (AdvBannerView) getView().findViewById(R.id.banner);
        // Banner frames are logged with the category's banner pattern plus a per-frame number
        // suffix; without a category, no format is set.
        if (!TextUtils.isEmpty(category)) {
            String bannerTitle = String.format(EventPattern.DIANPING_CATEGORY_HOME_BANNER.getPattern(), category);
            banner.setTalkingFormatStr(bannerTitle + "_第%d帧");
        }

        fujinLayout = (RelativeLayout) getView().findViewById(R.id.rl_dianping_fujin);
        zhekouLayout = (RelativeLayout) getView().findViewById(R.id.rl_dianping_zhekou);
        haopingLayout = (RelativeLayout) getView().findViewById(R.id.rl_dianping_haoping);
        youzhiLayout = (RelativeLayout) getView().findViewById(R.id.rl_dianping_youzhi);
        fujinLayout.setOnClickListener(categoryClickListener);
        zhekouLayout.setOnClickListener(categoryClickListener);
        haopingLayout.setOnClickListener(categoryClickListener);
        youzhiLayout.setOnClickListener(categoryClickListener);

        topicsGrid = (ExtGridView) getView().findViewById(R.id.topics_gv);
        topicAdapter = new TopicGridAdapter(getActivity(), topics);
        topicsGrid.setAdapter(topicAdapter);
        topicsGrid.setOnItemClickListener(new BannerItemClickListener(this));

        listView = (ListView) getView().findViewById(R.id.listview);
        listView.setOnItemClickListener(dealItemClickListener);

        // When no deals are held yet, a single blank bean is added so the list shows one row
        // before data arrives; bindResponse clears it.
        if (hotDeals != null && hotDeals.size() == 0) {
            hotDeals.add(new DianpingHomeListBean("", "", "", "", "", "", "", ""));
        }
        dealAdapter = new DianpingListAdapter(getActivity(), hotDeals);
        // Distance is shown only when the located city matches; this is checked again on each
        // bind.
        dealAdapter.setShowDistance(DianPingHelper.isLocatedCityMatched());
        listView.setAdapter(dealAdapter);
        dealAdapter.notifyDataSetChanged();

        // The reply cached from the last successful request is bound first, so the page has
        // content while the network request runs.
        String data = AppPrefs.getInstance().getDianPingHomeData();
        if (!TextUtils.isEmpty(data)) {
            DianPingCategoryHomeResponse response = JsonParser.fromJson(data,
                    DianPingCategoryHomeResponse.class);
            bindResponse(response);
        }

        // Runs on every activity creation, even after the cached data was bound.
        requestHomeData();
    }

    public void requestHomeData() {
        // The loader shown here is dismissed by HomeDataCallback when the reply arrives.
        loader.showLoading();
        Map<String, String> map = RequestParamsBuilder.buildBaseParams();
        map.put("city", AppPrefs.getInstance().getSelectCity());
        // Coordinates come from the host activity's fields, so this cast requires
        // DianPingCategoryHomeActivity.
        map.put("lng", String.valueOf(((DianPingCategoryHomeActivity) getActivity())
                .latitude));
        map.put("lat", String.valueOf(((DianPingCategoryHomeActivity) getActivity())
                .longitude));
        // category is sent only when it is non-empty.
        if (!TextUtils.isEmpty(category))
            map.put("category", category);
        map.put("platform", "android");
        // Signing runs after every parameter has been put in the map.
        SignUtil.signWithCmsKey(map);
        // The reply goes to dataCallback with request code 0.
        new RequestManager(dataCallback).sendRequest(map,
                CmsUrl.GET_DIANPING_HOME_DATA.getUrl(), 0, getActivity());
    }

    /**
     * Replaces the banner, deals and topics from one reply and scrolls back to the top; a null
     * response changes nothing.
     */
    void bindResponse(DianPingCategoryHomeResponse response) {
        if (response != null) {
            banner.setData(response.getBannerList());

            hotDeals.clear();
            hotDeals.addAll(response.getHotList());
            dealAdapter.setShowDistance(DianPingHelper.isLocatedCityMatched());
            dealAdapter.notifyDataSetChanged();

            // The list sits inside the ScrollView, so its height is set to the sum of its rows to
            // show every deal without inner scrolling. This must follow notifyDataSetChanged so
            // that the new rows are the ones measured.
            adjustListViewHeight(listView);
            // This keeps the list from taking focus, so the ScrollView is not pulled down to it.
            listView.setFocusable(false);

            // The list is cleared before refilling, and an empty or missing topic list hides the
            // grid.
            topics.clear();
            if (!ListUtils.isEmpty(response.getTopicsList())) {
                topicsGrid.setVisibility(View.VISIBLE);
                topics.addAll(response.getTopicsList());
            } else {
                topicsGrid.setVisibility(View.GONE);
            }
            topicAdapter.notifyDataSetChanged();

            // Resets the scroll position after the content height has changed.
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }


    /**
     * Builds each row afresh through getView, measures it unconstrained and sums the heights, plus
     * one divider between each pair. For example, 3 rows of 120 px with 2 px dividers give 360 +
     * 2×2 = 364. With no rows the height is 0. Before dealAdapter exists, nothing is done.
     */
    public void adjustListViewHeight(ListView listView) {
        if (dealAdapter != null) {
            int h = 0;
            int n = dealAdapter.getCount();
            for (int i = 0; i < n; i++) {
                View listItem = dealAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                h += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = h + (listView.getDividerHeight() * Math.max(0, n - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Grid adapter over the list passed in, kept by reference rather than copied; each cell shows
     * the banner's remote image.
     */
    private class TopicGridAdapter extends BaseAdapter {
        private List<BannerBean> banners = new ArrayList<BannerBean>();
        private Context context = null;

        private class GridItemHolder {
            RemoteImageView image = null;
        }

        public TopicGridAdapter(Context context, List<BannerBean> list) {
            this.context = context;
            this.banners = list;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; click handling reads topics itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;
            // A cell view is inflated only when none is recycled, and its holder is stored in the
            // tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_dianping_home, null);
                holder = new GridItemHolder();
                holder.image = (RemoteImageView) convertView.findViewById(R.id.iv_img);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            holder.image.setImageUrl(banners.get(position).getImageUrl());
            return convertView;
        }
    }
}
