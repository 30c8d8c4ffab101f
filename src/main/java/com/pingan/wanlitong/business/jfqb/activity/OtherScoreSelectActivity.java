/*
 * Shows a list of points balances from other platforms. initPageView looks up the two summary text
 * views and the list, builds five OtherScoreBean entries in memory and binds them to the ListView
 * through an OtherScoreAdapter. All five entries share the same name, totals and null logo, and
 * differ only in their requesting, reload and selected flags. process and initPageViewListener are
 * left empty.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.jfqb.adapter.OtherScoreAdapter;
import com.pingan.wanlitong.business.jfqb.bean.OtherScoreBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OtherScoreSelectActivity extends BaseTitleBarActivity {

    private TextView tvOtherScoreUseCount;//其他平台积分使用基数
    private TextView tvScoreAsCash;//积分可抵现
    private ListView listView;

    /**
     * Entries shown by the adapter. The list is built once in initPageView, and the same list
     * object is handed to OtherScoreAdapter.
     */
    private List<OtherScoreBean> scoreList;
    private OtherScoreAdapter adapter;

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_jfqb_activity_other_score_select;
    }

    @Override
    protected void initPageView() {
        tvOtherScoreUseCount = (TextView) findViewById(R.id.tv_other_score_use_count);
        tvScoreAsCash = (TextView) findViewById(R.id.tv_score_as_cash);
        listView = (ListView) findViewById(R.id.listView);


        // test data
        scoreList = new ArrayList<OtherScoreBean>();

        // One variable is reused, but each block assigns a new bean before filling it, so the list
        // holds five separate objects.
        OtherScoreBean scoreBean;

        scoreBean = new OtherScoreBean();
        scoreBean.setScoreLogo(null);
        scoreBean.setScoreName("电信积分");
        scoreBean.setTotalScore("567890");
        scoreBean.setUsableScore("345");
        // The first two entries are identical, with requesting on and reload and selected off.
        scoreBean.setRequesting(true);
        scoreBean.setReload(false);
        scoreBean.setSelected(false);
        scoreList.add(scoreBean);

        scoreBean = new OtherScoreBean();
        scoreBean.setScoreLogo(null);
        scoreBean.setScoreName("电信积分");
        scoreBean.setTotalScore("567890");
        scoreBean.setUsableScore("345");
        scoreBean.setRequesting(true);
        scoreBean.setReload(false);
        scoreBean.setSelected(false);
        scoreList.add(scoreBean);

        scoreBean = new OtherScoreBean();
        scoreBean.setScoreLogo(null);
        scoreBean.setScoreName("电信积分");
        scoreBean.setTotalScore("567890");
        scoreBean.setUsableScore("345");
        scoreBean.setRequesting(false);
        // This entry is flagged for reload instead of requesting.
        scoreBean.setReload(true);
        scoreBean.setSelected(false);
        scoreList.add(scoreBean);

        scoreBean = new OtherScoreBean();
        scoreBean.setScoreLogo(null);
        scoreBean.setScoreName("电信积分");
        scoreBean.setTotalScore("567890");
        scoreBean.setUsableScore("345");
        scoreBean.setRequesting(false);
        scoreBean.setReload(false);
        // This entry has all three flags off.
        scoreBean.setSelected(false);
        scoreList.add(scoreBean);

        scoreBean = new OtherScoreBean();
        scoreBean.setScoreLogo(null);
        scoreBean.setScoreName("电信积分");
        scoreBean.setTotalScore("567890");
        scoreBean.setUsableScore("345");
        scoreBean.setRequesting(false);
        scoreBean.setReload(false);
        // Only this last entry starts out selected.
        scoreBean.setSelected(true);
        scoreList.add(scoreBean);

        // The adapter is created after the list is complete, so it sees all five entries when the
        // ListView first draws.
        adapter = new OtherScoreAdapter(this, scoreList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {

    }
}
