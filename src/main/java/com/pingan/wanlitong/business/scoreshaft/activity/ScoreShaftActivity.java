/*
 * Shows the score shaft as a two-column staggered grid of image items. initPageView fills the grid
 * from the cache first. process then calls loadScoreShaftList, which sends a signed request
 * carrying the stored version and the platform. deliver flattens the returned groups' items into
 * one list, which replaces both the adapter data and the cache.
 */
package com.pingan.wanlitong.business.scoreshaft.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.business.scoreshaft.adapter.ScoreShaftAdapter;
import com.pingan.wanlitong.business.scoreshaft.bean.ScoreShaftBean;
import com.pingan.wanlitong.business.scoreshaft.bean.ScoreShaftItemBean;
import com.pingan.wanlitong.business.scoreshaft.bean.ScoreShaftResponse;
import com.pingan.wanlitong.business.scoreshaft.cache.ScoreShaftCache;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ScoreShaftActivity extends BaseTitleBarActivity implements ResponseCallback {

    private ScoreShaftAdapter adapter;
    private ArrayList<ScoreShaftBean> beans;
    private RecyclerView recyclerView;

    @Override
    protected int initPageLayoutID() {
        return R.layout.score_shaft_activity;
    }
   @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("积分轴");
        recyclerView = (RecyclerView) this.findViewById(R.id.rv_score_shaft);
        // Cached items are shown at once, so the grid has content while the request is pending.
        ArrayList<ScoreShaftItemBean> list = ScoreShaftCache.getInstance().loadItems();
        adapter = new ScoreShaftAdapter(this);
        adapter.setItems(list);

        // Two columns in vertical scroll; item heights may differ per column.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        // Converts 2 dp to pixels. Each side of each item gets this gap, so neighbouring items end
        // up 4 dp apart and 2 dp from the grid edge.
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(MyApplication.dip2Px(2.0F));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected void process(Bundle bundle) {
        loadScoreShaftList();
    }

    @Override
    public void deliver(Object obj, int requestCode) {
        try {
            String info = null;
            // A null or unparsable body throws here, is caught below, and leaves the grid and the
            // cache unchanged.
            info = new String((byte[]) obj);
            ScoreShaftResponse response = JsonParser.parse(info, ScoreShaftResponse.class);
            if (response.isSuccess()) {
                beans = response.getResult();
                //处理顺序
                List<Integer> scores = new ArrayList<Integer>();
                // A null or empty result also leaves the current items and the cache untouched.
                if (!ListUtils.isEmpty(beans)) {
                    for (ScoreShaftBean bean : beans) {
                        scores.add(bean.getScore());
                    }
                    Collections.sort(scores);
                    ArrayList<ScoreShaftItemBean> itemBeans = new ArrayList<ScoreShaftItemBean>();
                    // Items are concatenated in the server's group order, and groups with a null
                    // item list are skipped. Groups of 3, null and 2 items give 5 items.
                    for (ScoreShaftBean bean : beans) {
                        if (bean.getItems() != null) {
                            itemBeans.addAll(bean.getItems());
                        }
                    }
                    adapter.setItems(itemBeans);
                    adapter.notifyDataSetChanged();
                    // Saved so the next launch can show these items before its own request
                    // returns.
                    ScoreShaftCache.getInstance().saveItems(itemBeans);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadScoreShaftList() {
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        // The locally stored score shaft version is sent along with the platform name.
        String version = AppPrefs.getInstance().getScoreShaftVersion();
        params.put("version", version);
        params.put("platform", "android");
        SignUtil.signWithCmsKey(params);
        RequestManager requestManager = new RequestManager(this);
        // The activity is both the response callback and the context. Request code 0 is not
        // checked in deliver.
        requestManager.sendRequest(params, CmsUrl.SCORE_SHAFT.getUrl(), 0, this);
    }

    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left= spacing;
            outRect.right= spacing;
            outRect.bottom= spacing;
            outRect.top=spacing;
        }
    }

}
