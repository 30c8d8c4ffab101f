/*
 * Screen for picking a delivery time: each of its three buttons returns result code 1 with a
 * "deliveryTime" int extra of 0, 1 or 2 and closes the screen. The other hooks inherited from
 * BaseTitleBarActivity are left empty.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;

public class SelectTimeActivity extends BaseTitleBarActivity implements View.OnClickListener {

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_selecttime;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("选择配送时间");
        findViewById(R.id.btnLimit).setOnClickListener(this);
        findViewById(R.id.btnDeliveryTime).setOnClickListener(this);
        findViewById(R.id.btnFestival).setOnClickListener(this);
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View view) {
        // The intent only carries the result extra; the PayActivity class set in it plays no part,
        // since setResult hands the intent to whichever activity started this one for a result.
        Intent intent = new Intent(SelectTimeActivity.this, PayActivity.class);
        switch (view.getId()) {
            case R.id.btnLimit://不限
                intent.putExtra("deliveryTime", 0);
                setResult(1, intent);
                finish();
                break;
            case R.id.btnDeliveryTime://送货时间
                intent.putExtra("deliveryTime", 1);
                setResult(1, intent);
                finish();
                break;
            case R.id.btnFestival://节假日
                intent.putExtra("deliveryTime", 2);
                setResult(1, intent);
                finish();
                break;

            // A click from any other view ends here, sets no result and keeps the screen open.
            default:
                break;
        }
    }

}
