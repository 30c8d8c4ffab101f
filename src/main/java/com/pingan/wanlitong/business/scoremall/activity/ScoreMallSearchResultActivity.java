/*
 * Shows points-mall keyword search results in a grid. process reads the product name, search text
 * and repository id from the intent extras, puts the name in the title and calls loadResults.
 * loadResults posts the name as keywords, with the repository id, to the production or staging
 * search endpoint chosen by Config.ENVIRONMENT. deliver parses the 101 reply and showResults fills
 * the adapter, showing the no-data text when the list is null or empty.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.scoremall.adapter.ScoreMallSearchResultAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallSearchResultResponse;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;
import java.util.TreeMap;

public class ScoreMallSearchResultActivity extends BaseTitleBarActivity implements ResponseCallback {

    private GridView resultGrid;
    ScoreMallSearchResultAdapter resultAdapter;
    private TextView noDataText;
    private String productName;
    /**
     * process overwrites this default with the SEARCH_TEXT extra, which is null if absent.
     */
    private String searchText = "";
    private String repositoryId;

    /**
     * The staging endpoint serves every environment except PROD.
     */
    private String stagingSearchUrl = "http://staging.points-shop.example/solrQuery.do";
    private String searchUrl = "https://points-shop.example/solrQuery.do";

    @Override
    protected void process(Bundle arg0) {
        productName = getIntent().getExtras().getString("PRODUCT_NAME");
        searchText = getIntent().getExtras().getString("SEARCH_TEXT");
        repositoryId = getIntent().getExtras().getString("REPOSITORYID");
        getSupportActionBar().setTitle(productName);
        loadResults();
    }

    private void loadResults() {
        dialogTools.showLoadingDialog();
        // A plain sorted map: unlike the other score-mall screens, it gets no common params from
        // RequestParamsBuilder and no signature.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("client", "01");
        // The keywords value is productName, the same value shown as the title.
        params.put("keywords", productName);
        params.put("repositoryId", repositoryId);
        RequestManager rm = new RequestManager(this);

        if (Config.ENVIRONMENT.equals(Config.Environment.PROD)) {
            rm.sendRequest(params, searchUrl, 101, this, false);
        } else {
            rm.sendRequest(params, stagingSearchUrl, 101, this, false);
        }

    }

    public static void start(Activity activity, String productName, String searchText, String repositoryId) {
        Intent intent = new Intent(activity, ScoreMallSearchResultActivity.class);
        intent.putExtra("PRODUCT_NAME", productName);
        intent.putExtra("SEARCH_TEXT", searchText);
        intent.putExtra("REPOSITORYID", repositoryId);
        activity.startActivity(intent);
    }

    @Override
    protected void initPageView() {
        noDataText = (TextView) findViewById(R.id.tv_no_search_data);
        resultGrid = (GridView) findViewById(R.id.egd_search_list);
        resultAdapter = new ScoreMallSearchResultAdapter(this);
        resultGrid.setAdapter(resultAdapter);
        resultGrid.setOnItemClickListener(new SearchResultItemClickListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.score_mall_search_result;
    }

    @Override
    protected void initPageViewListener() {
    }

    /**
     * Only isSuccess is checked. A reply that fails it leaves the grid unchanged and shows no
     * message, while an exception shows the connection-failed dialog.
     */
    @Override
    public void deliver(Object data, int requestCode) {
        dialogTools.dismissLoading();
        if (data != null) {
            if (requestCode == 101) {
                try {
                    String requestResult = new String((byte[]) data);
                    Logger2.error(requestResult);
                    ScoreMallSearchResultResponse response = JsonParser.parse(requestResult,
                            ScoreMallSearchResultResponse.class);
                    if (response.isSuccess()) {
                        showResults(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
                }
            }
        }
    }

    /**
     * The adapter gets the list even when it is null; the no-data text then shows for a null or
     * empty list and hides otherwise.
     */
    private void showResults(ScoreMallSearchResultResponse response) {
        resultAdapter.setItems(response.getResultList());

        if (response.getResultList() == null || response.getResultList().size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }

    }

}
