/*
 * Lists one kind of points record, used or credited as chosen by pointType, fetching pages of 15
 * from the server and showing them in a ListView. onActivityCreated binds the adapter and sends
 * the first request. ScrollLoadListener raises pageNo and calls loadScores at the end of the list,
 * and ScoreResponseHandler parses each reply, stores totalPages and passes the rows to showScores.
 * These helpers read and write the package-visible fields pageNo, totalPages, canLoad, loadMode,
 * footerView and dialogTools, so onCreate and onCreateView must have run before a request is sent
 * or a reply handled.
 */
package com.pingan.wanlitong.business.scoredetail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.scoredetail.bean.ScoreBean;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.helper.SignUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreDetailFragment extends Fragment {
    
    private View rootView;
    private ListView listView;

    private ScoreDetailAdapter scoreAdapter;
    DialogTools dialogTools;
    private RequestManager requestTool;
    LoadMoreFooter footerView;
    /**
     * Sent as dateType on every request; nothing shown here changes it from "0".
     */
    private String dateType = "0";
    /**
     * The 1-based page to request next; when it is 1, showScores replaces the list rather than
     * appending.
     */
    int pageNo = 1;
    /**
     * Set from each successful reply; while it is 0 or 1, ScrollLoadListener loads nothing more.
     */
    int totalPages = 0;
    private final int pageSize = 15;
    public ArrayList<ScoreBean> scoreList = new ArrayList<ScoreBean>();
    /**
     * Raised before each request and sent as that request's code, so the first request uses 2.
     */
    int requestId = 1;
    
    private final int MODE_LOAD_MORE = 1;
    private final int MODE_REFRESH = 2;
    /**
     * Chooses the loading indicator in loadScores: the footer for MODE_LOAD_MORE, a dialog for
     * MODE_REFRESH.
     */
    int loadMode = MODE_REFRESH;
    /**
     * Cleared by ScrollLoadListener when it starts a load and set again by ScoreResponseHandler on
     * any reply, so a second scroll-triggered load waits for the first reply.
     */
    boolean canLoad = true;
    
    private ResponseCallback responseHandler = new ScoreResponseHandler(this);
    
    /**
     * 积分使用类型
     */
    private int pointType = 0;
    
    /**
     * pointType goes both into the field and into the arguments. A fragment the system recreates
     * gets only its arguments back, and onCreate restores the field from them.
     */
    public static ScoreDetailFragment newInstance(int pointType) {
        ScoreDetailFragment fragment = new ScoreDetailFragment();
        fragment.pointType = pointType;
        Bundle args = new Bundle();
        args.putInt("pointType", pointType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pointType = getArguments().getInt("pointType", pointType);
        }
        dialogTools = new DialogTools(getActivity());
        requestTool = new RequestManager(responseHandler);
        loadMode = MODE_REFRESH;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_score_detail_list, null);
        listView = (ListView) rootView.findViewById(R.id.listView);
        footerView = LoadMoreFooter.create(getActivity());
        footerView.setListener(new LoadMoreListener(this));
        listView.addFooterView(footerView.getFooterView());
        listView.setOnScrollListener(new ScrollLoadListener(this));
        // The footer stays hidden until a load-more starts or the last page is reached.
        footerView.hideAll();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scoreAdapter = new ScoreDetailAdapter(scoreList);
        listView.setAdapter(scoreAdapter);

        // The first load runs with pageNo 1 in MODE_REFRESH, so a loading dialog shows and the
        // reply replaces the list.
        loadScores();
    }

    public void loadScores() {
        requestId++;
        if (loadMode == MODE_LOAD_MORE) {
            footerView.showLoading();
        } else {
            dialogTools.showLoading();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "15");
        params.put("dateType", dateType);
        params.put("authType", "SHA1");
        SignUtil.signWithServerKey(params);
        // pointType picks the endpoint; any value other than 0 or 1 sends nothing and leaves the
        // loading indicator showing.
        if (pointType == 0) { // 已使用
            requestTool.sendRequest(params, ServerUrl.USED_POINT_SCH.getUrl(), requestId, getActivity());
        } else if (1 == pointType) { // 已到账
            requestTool.sendRequest(params, ServerUrl.AVAIL_POINT_SCH.getUrl(), requestId, getActivity());
        }
    }

    class ScoreDetailAdapter extends BaseAdapter {

        private ViewHolder holder = null;
        private ScoreBean currentBean;
        private List<ScoreBean> scoreItems = new ArrayList<ScoreBean>();

        public ScoreDetailAdapter(ArrayList<ScoreBean> scoreItems) {
            // Keeps the fragment's own scoreList, so rows added by showScores appear after
            // notifyDataSetChanged.
            this.scoreItems = scoreItems;
        }

        @Override
        public int getCount() {
            return scoreItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getBean(position);
        }

        public ScoreBean getBean(int position) {
            return scoreItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its views cached in a ViewHolder tag only when no recycled
            // view is given.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_detail, null);
                holder = new ViewHolder();
                holder.dateView = (TextView) convertView.findViewById(R.id.use_date);
                holder.keyView = (TextView) convertView.findViewById(R.id.use_number_key);
                holder.descView = (TextView) convertView.findViewById(R.id.description);
                holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id);
                holder.valueView = (TextView) convertView.findViewById(R.id.use_number_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (pointType == 0) {
                holder.keyView.setText("使用数量:");
            } else if (1 == pointType) {
                holder.keyView.setText("累积数量:");
            }
            currentBean = scoreItems.get(position);
            if (currentBean != null) {
                holder.dateView.setText(currentBean.date);
                holder.orderIdView.setText(currentBean.orderId);
                // When TongBiManager gives a non-empty count for this score, the credit_tongbi
                // pattern gets the thousands-formatted score, that count and the currency name.
                // Otherwise the credit pattern gets the score alone, and both results are rendered
                // as HTML.
                if (!TextUtils.isEmpty(TongBiManager.INSTANCE.parseTongBiCount(currentBean.score))) {
                    holder.valueView.setText(Html.fromHtml(formatText(getString(R.string.credit_tongbi), StringUtils.formatThousands(currentBean.score), TongBiManager.INSTANCE.parseTongBiCount(currentBean.score), TongBiManager.INSTANCE.getTongBi())));
                } else {
                    holder.valueView.setText(Html.fromHtml(formatText(getString(R.string.credit), StringUtils.formatThousands(currentBean.score))));
                }
                // Setting VISIBLE in the other branch matters because a recycled row may have been
                // hidden here.
                if (TextUtils.isEmpty(currentBean.desc)) {
                    holder.descView.setVisibility(View.GONE);
                } else {
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.setText(currentBean.desc);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView dateView = null;
            TextView keyView = null;
            TextView descView = null;
            TextView orderIdView = null;
            TextView valueView = null;
        }
    }
    
    private String formatText(String format, Object... args) {
        return MessageFormat.format(format, args);
    }
    
    /**
     * Page 1 replaces the list and later pages append, so after pages 1 and 2 of 15 rows each, the
     * list holds 30 rows.
     */
    void showScores(ArrayList<ScoreBean> scores) {
        footerView.hideAll();
        if (pageNo == 1) {
            scoreList.clear();
        }
        // A null scores list throws here; ScoreResponseHandler catches it and shows the
        // connection-failed dialog.
        scoreList.addAll(scores);
        scoreAdapter.notifyDataSetChanged();
        // When no rows remain, as when page 1 returns none, the empty view takes the list's place.
        if (scoreList == null || scoreList.size() == 0) {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.emptyView).setVisibility(View.GONE);
        }
    }
}
