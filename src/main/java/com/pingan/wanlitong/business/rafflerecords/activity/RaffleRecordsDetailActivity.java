/*
 * Shows one raffle record passed in the launch intent, along with its picture. process reads the
 * serialized record and the image path extra, and showRecord fills the text views and builds the
 * picture URL. That last step relies on recordImg having been assigned in initPageView before
 * process runs.
 */
package com.pingan.wanlitong.business.rafflerecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.rafflerecords.bean.RaffleRecord;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.view.RemoteImageView;

/**
 * Lottery detail
 * 
 */
public class RaffleRecordsDetailActivity extends BaseTitleBarActivity {
    private RemoteImageView recordImg;
    /**
     * Path prefix for the record's picture, taken from the list screen's latest reply; it may be
     * null.
     */
    private String imgPath;

    @Override
    protected void process(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // Without a record in the intent, the views keep their layout defaults.
            RaffleRecord raffleDetail = (RaffleRecord) intent.getSerializableExtra("raffleRecordDetail");
            imgPath = intent.getStringExtra("imgPath");
            if (raffleDetail != null) {
                showRecord(raffleDetail);
            }
        }
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("抽奖详情");
        recordImg = (RemoteImageView) findViewById(R.id.recordImg);
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_raffle_record_detail;
    }

    /**
     * Fills each detail field from the record. The score line is the points count followed by the
     * formatted suffix for that same count.
     */
    private void showRecord(RaffleRecord detail) {
        ((TextView) findViewById(R.id.status)).setText(detail.isOrNot);
        if (!TextUtils.isEmpty(detail.startTime)) {
            // Keeps only the text before the first space of the start time, as the list row does.
            String[] startTimes = detail.startTime.split(" ");
            if (startTimes != null && startTimes.length > 0) {
                ((TextView) findViewById(R.id.startTime)).setText(startTimes[0]);
            } else {
                ((TextView) findViewById(R.id.startTime)).setText(detail.startTime);
            }
        } else {
            ((TextView) findViewById(R.id.startTime)).setText("");
        }
        ((TextView) findViewById(R.id.name)).setText(detail.prdName);
        ((TextView) findViewById(R.id.exchangeTime)).setText(detail.changeTime);
        ((TextView) findViewById(R.id.orderId)).setText(StringUtils.groupDigitsFixed(detail.prdCode, ' ', 4));
        ((TextView) findViewById(R.id.number)).setText(detail.attendCount);
        ((TextView) findViewById(R.id.score)).setText(detail.pointsCount
                + TongBiManager.INSTANCE.formatWrappedTongBi(detail.pointsCount));

        // The URL stays null unless both the picture name and the path prefix are non-empty, and
        // the null is still passed to the image view.
        String url = null;
        // The URL is host, then imgPath, then smallPic, joined with no separator, so any slashes
        // must already be in those parts.
        if (!TextUtils.isEmpty(detail.smallPic) && !TextUtils.isEmpty(imgPath)) {
            // full path
            url = ServerUrl.getHost() + imgPath + detail.smallPic;
        }
        recordImg.setImageUrl(url);
    }
}
