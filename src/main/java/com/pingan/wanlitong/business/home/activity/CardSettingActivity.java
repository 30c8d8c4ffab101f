/*
 * Lets the user sort home-screen cards into a top list and a bottom list on a CardDragView, with a
 * finish button whose CardSettingSaveListener gets both this activity and the drag view. onCreate
 * seeds the two lists from the card keys saved in HomePrefs, or from a fixed default split when
 * none are saved. onResume and onPause open and close a tracking event under one label.
 */
package com.pingan.wanlitong.business.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.business.home.view.CardDragView;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片设置
 */
public class CardSettingActivity extends Activity {

    /**
     * Each card pairs a key with an icon drawable. The key is compared by string equality against
     * the keys saved in HomePrefs; some keys are full URLs, others short identifiers.
     */
    public enum CardType {

        NEW_VERSION("http://www.points-mall.example/wap/app/intro2/index.shtml", R.drawable
                .home_card_ic_new_version),
        PHONE_FEE("phonefee", R.drawable.home_card_ic_recharge_phone),
        FINANCIAL_MALL("http://www.points-mall.example/wap/event/2015/08/jfjr/index.shtml?WT" +
                ".mc_id=00110B0Y02100801&channel=app", R.drawable.home_card_ic_finance),
        LABA("slotsgame", R.drawable.home_card_ic_laba),
        GAME("3dgame", R.drawable.home_card_ic_game),
        GIFT_LIST_INDEX("jifenmall", R.drawable.home_card_ic_gift),
        MOVIE("gewara_h5", R.drawable.home_card_ic_movie),
        LUCK("lotterylist", R.drawable.home_card_ic_luck),
        BUY("buyproduct", R.drawable.home_card_ic_maia),
        CHARGE_BY_COUPON("chargebycoupon", R.drawable.home_card_ic_recharge_score),
        AIR_TICKET("airtickets", R.drawable.home_card_ic_air_ticket),
        DIANPING("dianpingtuangou", R.drawable.home_card_ic_dianping),
        FEN_QI_SHANG_CHENG("fenqishangcheng", R.drawable.home_card_ic_staging_shopping),
        OIL_CARD("oilcard", R.drawable.home_card_ic_recharge_oil);

        private String key;
        private int iconResId;

        CardType(String key, int iconResId) {
            this.key = key;
            this.iconResId = iconResId;
        }

        public String getKey() {
            return this.key;
        }

        public int getIconResId() {
            return this.iconResId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_card_setting);
        CardDragView dragView = (CardDragView) findViewById(R.id.cdv_card);
        View btnFinish = findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(new CardSettingSaveListener(this, dragView));

        List<CardType> topList = new ArrayList<>();
        List<CardType> bottomList = new ArrayList<>();
        List<String> cardKeys = HomePrefs.getInstance().getHomeTopCardList();
        // With no saved keys, only NEW_VERSION, MOVIE, LUCK and BUY go to the top, in enum order.
        // The other ten cards go to the bottom, also in enum order.
        if (ListUtils.isEmpty(cardKeys)) {
            for (CardType type : CardType.values()) {
                if (!type.equals(CardType.NEW_VERSION) && !type.equals(CardType.MOVIE) && !type
                        .equals(CardType.LUCK) && !type.equals(CardType.BUY)) {
                    bottomList.add(type);
                } else {
                    topList.add(type);
                }
            }
        } else {
            // The top list follows the saved key order. A saved key that matches no constant is
            // skipped, and a key saved twice adds its card twice. For example, ["lotterylist",
            // "oilcard"] gives top [LUCK, OIL_CARD].
            for (String cardKey : cardKeys) {
                for (CardType type : CardType.values()) {
                    if (type.getKey().equals(cardKey)) {
                        topList.add(type);
                    }
                }
            }

            // Every card not already placed on top lands in the bottom list in enum order, so the
            // two lists together cover all fourteen cards.
            for (CardType type : CardType.values()) {
                if (!topList.contains(type)) {
                    bottomList.add(type);
                }
            }
        }

        dragView.setTopList(topList);
        dragView.setBottomList(bottomList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the same label that onPause ends, so each tracked span runs from one resume to
        // the next pause.
        EventTracker.startTrack(this, "首页-账户预览-设置常用卡片");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.endTrack(this, "首页-账户预览-设置常用卡片");
    }
}
