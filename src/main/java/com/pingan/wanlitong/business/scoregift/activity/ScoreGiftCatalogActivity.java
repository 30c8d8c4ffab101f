/*
 * Shows score-gift categories as swipeable tabs, one fragment per category, each tab labelled with
 * the category name and an icon URL built from a server image path. The category list comes from a
 * preferences cache when present; otherwise it is fetched over HTTP, and the response fills the
 * list and stores a map from category id to tab index. initIndicator then connects the adapter,
 * pager and indicator and picks the starting tab from the launching intent's position, or else by
 * looking up the intent's categoryId in that stored map.
 */
package com.pingan.wanlitong.business.scoregift.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.appcenter.bean.AppModel;
import com.pingan.wanlitong.business.scoregift.adapter.RemoteIconPagerAdapter;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainCatalogBean;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftProductListResponse;
import com.pingan.wanlitong.business.scoregift.fragment.ScoreGiftCatalogFragment;
import com.pingan.wanlitong.business.scoregift.view.ScoreGiftTabPageIndicator;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.manager.MySharedPreferencesManager;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 积分换礼分类页面
 */
public class ScoreGiftCatalogActivity extends BaseNavigateActivity implements HttpDataHandler {
    /**
     * Intent extra keys; the image path and position are written by
     * startScoreGiftCatalogActivityForCatalog and read back in initIndicator.
     */
    private static final String SCORE_GIFT_IAMGE_PATH = "SCORE_GIFT_IAMGE_PATH";
    private static final String SCORE_GIFT_CLICK_POSITION = "SCORE_GIFT_CLICK_POSITION";
    private static final String SCORE_GIFT_CATALOG_LIST = "SCORE_GIFT_CATALOG_LIST";

    /**
     * Read only when no click position was passed, and used as the key into the stored id-to-index
     * map.
     */
    private static final String SCORE_GIFT_CATALOG_ID = "categoryId";

    /**
     * Marks that the intent carried no tab position, which sends initIndicator to the categoryId
     * lookup.
     */
    private static final int SCORE_GIFT_NULL_POSITION = -1;

    /**
     * Fragments cached by tab index, so getItem hands back the same instance each time a position
     * is asked for again.
     */
    private final SparseArray<Fragment> fragmentMap = new SparseArray<>();

    private int clickPosition;

    private String imagePath;

    /**
     * Backs the adapter's count, titles and icons, so it must be filled before initIndicator
     * builds the adapter.
     */
    private ArrayList<ScoreGiftMainCatalogBean> scoreGiftCatalogList = new ArrayList<>();

    public static void startScoreGiftCatalogActivityForCatalog(Activity activity, int position, String imagePath) {
        Intent intent = new Intent(activity, ScoreGiftCatalogActivity.class);
        intent.putExtra(SCORE_GIFT_IAMGE_PATH, imagePath);
        intent.putExtra(SCORE_GIFT_CLICK_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        super.initPageView();

        // The cache is read twice, once to test and once to copy; a failed read or cast leaves the
        // list empty so the network request is made.
        try {
            if (!GenericUtil.isEmpty((ArrayList<ScoreGiftMainCatalogBean>) MySharedPreferencesManager.getInstance().getObject("SCORE_GIFT_CATALOGS"))) {
                scoreGiftCatalogList.addAll((ArrayList<ScoreGiftMainCatalogBean>) MySharedPreferencesManager.getInstance().getObject("SCORE_GIFT_CATALOGS"));
            } else {
                scoreGiftCatalogList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            scoreGiftCatalogList.clear();
        }

        // With cached data the tabs are built at once; otherwise initIndicator runs later from
        // response.
        if (GenericUtil.isEmpty(scoreGiftCatalogList)) {
            requestCatalogList();
        } else {
            initIndicator();
        }
    }

    private void initIndicator() {
        CatalogAdapter adapter = new CatalogAdapter(getSupportFragmentManager());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        ScoreGiftTabPageIndicator indicator = (ScoreGiftTabPageIndicator) findViewById(R.id.indicator);

        String advId;

        if (getIntent() != null) {
            // Yields -1 when the extra is absent; an image path already set by a network response
            // is kept rather than replaced by the intent's.
            clickPosition = getIntent().getIntExtra(SCORE_GIFT_CLICK_POSITION, SCORE_GIFT_NULL_POSITION);
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = getIntent().getStringExtra(SCORE_GIFT_IAMGE_PATH);
            }
        }
        if (clickPosition == SCORE_GIFT_NULL_POSITION) {
            advId = getIntent().getStringExtra(SCORE_GIFT_CATALOG_ID);

            try {
                // If advId has no entry, get returns null and unboxing it throws, which the catch
                // turns into tab 0.
                if (!GenericUtil.isEmpty((Map<String, Integer>) MySharedPreferencesManager.getInstance().getObject("SCORE_GIFT_ADS_TURN"))) {
                    clickPosition = ((Map<String, Integer>) MySharedPreferencesManager.getInstance().getObject("SCORE_GIFT_ADS_TURN")).get(advId);
                } else {
                    clickPosition = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                clickPosition = 0;
            }
        }

        if (TextUtils.isEmpty(imagePath)) {
            imagePath = (String) MySharedPreferencesManager.getInstance().getObject("SCORE_GIFT_IMAGE_PATH");
        }

        if (!GenericUtil.isEmpty(scoreGiftCatalogList)) {
            // The analytics label uses the name of the starting tab's category.
            indicator.setTalkingData(new AppModel.TalkingDataBean("积分换礼分类页_分类名点击", scoreGiftCatalogList.get(clickPosition).getCatalogName()));
        }
        indicator.setViewPager(pager);

        // The pager must be attached to the indicator before a current item can be selected.
        indicator.setCurrentItem(clickPosition);
        initActionBarTitle();
    }

    private void requestCatalogList() {
        dialogTools.showLoading();

        // Asks for page 1 with page size 1 on top of the default header parameters.
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("platform", "android");
        maps.put("authType", "SHA1");
        maps.put("pageNo", "1");
        maps.put("pageSize", "1");

        // The signature hashes the sorted parameters plus a fixed suffix, so it is added only
        // after every other parameter is in the map.
        maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "SIGN_SALT_PLACEHOLDER"));
        CommonNetHelper commonNetHelper = new CommonNetHelper(this);
        // Request id 0 comes back as connectedID in response.
        commonNetHelper.requestNetData(maps, ServerUrl.SCORE_GIFT_CATALOG_LIST.getUrl(), 0, this);
    }

    private void initActionBarTitle() {
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_scoregift_catalog;
    }

    @Override
    public void response(Object json, int connectedID) {
        // The loading dialog is closed before checking the body, so it also goes away on a null
        // reply.
        dialogTools.dismissLoading();
        if (json != null) {
            // The body arrives as raw bytes and is decoded with the platform default charset.
            String jsonData = new String((byte[]) json);
            try {
                ScoreGiftProductListResponse response = JsonUtil.fromJson(jsonData, ScoreGiftProductListResponse.class);
                // Only when both success flags hold are the list, image path and tabs set up.
                if (response.isResultSuccess() && response.isSuccess()) {
                    setCatalogList(response.getCatalogList());
                    imagePath = response.getProductImgPath();
                    initIndicator();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure shows a server-error confirm dialog instead of the tabs.
                dialogTools.showConfirmDialog(getString(R.string.server_error_format), this, false);
            }
        }
    }

    /**
     * Appends to the current list and rewrites the stored id-to-index map used by later launches.
     */
    private void setCatalogList(ArrayList<ScoreGiftMainCatalogBean> catalogList) {
        if (!GenericUtil.isEmpty(catalogList)) {
            Map<String, Integer> map = new HashMap<>();
            int catalogCount = catalogList.size();
            for (int i = 0; i < catalogCount; i++) {
                ScoreGiftMainCatalogBean bean = catalogList.get(i);
                // The first category is keyed "0", not by its id; for ids A, B, C the map is
                // {"0":0, "B":1, "C":2}.
                if (i == 0) {
                    map.put("0", i);
                } else {
                    map.put(bean.getCatalogId(), i);
                }
                scoreGiftCatalogList.add(bean);
            }
            MySharedPreferencesManager.getInstance().saveObject("SCORE_GIFT_ADS_TURN", map);
        }
    }

    class CatalogAdapter extends FragmentPagerAdapter implements RemoteIconPagerAdapter {
        public CatalogAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ScoreGiftCatalogFragment f = (ScoreGiftCatalogFragment) fragmentMap.get(position);
            if (f == null) {
                f = new ScoreGiftCatalogFragment();
                Bundle b = new Bundle();
                b.putInt("position", position);
                // Every fragment gets the whole list and chooses its own entry by the position
                // argument.
                b.putSerializable(SCORE_GIFT_CATALOG_LIST, scoreGiftCatalogList);
                f.setArguments(b);
                fragmentMap.put(position, f);
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return scoreGiftCatalogList.get(position).getCatalogName();
        }

        @Override
        public String getIconResId(int index) {
            // Plain concatenation: host "h", image path "/p/" and image "x.png" give "h/p/x.png".
            String imgUrl = ServerUrl.getHost() + imagePath + scoreGiftCatalogList.get(index).getCatalogImg();
            return imgUrl;
        }

        @Override
        public int getCount() {
            return scoreGiftCatalogList.size();
        }

        @Override
        public TitleBar getTitleBar() {
            return getSupportActionBar();
        }
    }
}
