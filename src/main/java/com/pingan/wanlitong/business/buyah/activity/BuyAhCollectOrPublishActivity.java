/*
 * Shows one member's products and albums in two tabs switched by a segment control. The static
 * starter packs the owner id, token, action and owner name as extras. initPageView reads them and
 * compares the owner id with the logged-in member to choose between the member's own published
 * items and another member's liked and collected items. It then sets up both fragments with the
 * shared extras bundle and analytics format strings. The product fragment reports owner counts
 * back for the segment labels, either fragment can open the login screen for a result, and
 * setFragment swaps tabs by hiding and showing.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.BuyAhIntentExtra;
import com.pingan.wanlitong.business.buyah.bean.Owner;
import com.pingan.wanlitong.business.buyah.fragment.CollectAlbumFragment;
import com.pingan.wanlitong.business.buyah.fragment.FavoriteProductFragment;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.util.AlbumAndProductDataType;
import com.pingan.wanlitong.business.buyah.view.SegmentView;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

/**
 * 买啊的发布/喜欢的单品和专辑页面
 */
@SuppressWarnings("deprecation")
public class BuyAhCollectOrPublishActivity extends BaseNavigateActivity
{
    private FragmentManager fragmentManager;
    private SegmentView segmentView;
    private View leftBottomView;
    private View rightBottomView;
    /**
     * The fragment now shown; setFragment uses it to choose between replace, add or show.
     */
    private Fragment currentFragment;

    /**
     * 启动页面
     * 
     * @param activity
     */
    public static final void startCollectOrPublishActivity(Activity activity, String strMemberId, String strToken, String strAction, String strOwnerName) {
        // initPageView reads these extras back under the same string keys.
        Intent intent = new Intent(activity, BuyAhCollectOrPublishActivity.class);
        intent.putExtra("STR_BUYAH_OWNER_MEMBER_ID", strMemberId);
        intent.putExtra("STR_BUYAH_TOKEN", strToken);
        intent.putExtra("STR_BUYAH_ACTION", strAction);
        intent.putExtra("STR_BUYAH_OWNER_NAME", strOwnerName);
        activity.startActivity(intent);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_buyah_collect_or_publish;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        fragmentManager = getSupportFragmentManager();
        segmentView = (SegmentView) findViewById(R.id.segment);
        leftBottomView = findViewById(R.id.left_bottom_line);
        rightBottomView = findViewById(R.id.right_bottom_line);

        // 获取传入参数
        final Bundle bundle = getIntent().getExtras();
        String memberId = bundle.getString("STR_BUYAH_OWNER_MEMBER_ID");
        String ownerName = bundle.getString("STR_BUYAH_OWNER_NAME");
        bundle.getString("STR_BUYAH_ACTION");
        bundle.getString("STR_BUYAH_TOKEN");

        TitleBar actionBar = getSupportActionBar();
        actionBar.setTitle(ownerName);
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        // Stays in own-published mode when either member id is empty.
        AlbumAndProductDataType dataType = AlbumAndProductDataType.PUBLISH_PRODUCT;

        // Assumes getUserInfo returns a user object; only its member id is checked for emptiness.
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(userBean.getMemberId())) {
            if (memberId.equals(userBean.getMemberId())) {
                // 查看自己的发布
                dataType = AlbumAndProductDataType.PUBLISH_PRODUCT;
                segmentView.setFavoriteOrPublishText(AlbumAndProductDataType.PUBLISH_PRODUCT);

            } else {
                //查看他人的喜欢和收藏
                dataType = AlbumAndProductDataType.FAVORITE_PRODUCT;
                segmentView.setFavoriteOrPublishText(AlbumAndProductDataType.FAVORITE_PRODUCT);
            }
        }
        final FavoriteProductFragment favoriteProductFragment = new FavoriteProductFragment();
        
        // Each analytics string holds one %s placeholder; only the prefix differs between the
        // member's own page and another member's page.
        if (dataType == AlbumAndProductDataType.PUBLISH_PRODUCT) {
            favoriteProductFragment.setFilter("买啊_我的主页_发布的单品_%s");
            segmentView.setTalkingDataFormatStr("买啊_我的主页_%s");
        } else if (dataType == AlbumAndProductDataType.FAVORITE_PRODUCT) {
            favoriteProductFragment.setFilter("买啊_他人主页_喜欢的单品_%s");
            segmentView.setTalkingDataFormatStr("买啊_他人主页_%s");
        }
        // Maps by constant name, so ProductListType must declare a constant with the same name as
        // the chosen mode, or valueOf throws IllegalArgumentException.
        bundle.putSerializable("ENUM_BUYAH_DATA_TYPE", ProductListType.valueOf(dataType.name()));

        favoriteProductFragment.setArguments(bundle);
        // 需要登陆的Listener
        favoriteProductFragment.setClassListener(new FavoriteProductFragment.ClassListener() {

            @Override
            public void onLoginRequired(Class<?> whichClass) {
                Intent intent = new Intent(BuyAhCollectOrPublishActivity.this, LoginHomeActivity.class);
                startActivityForResult(intent, BuyAhIntentExtra.REQUEST_CODE_LOGIN);
            }
        });
        // A final copy lets the anonymous listener read the chosen mode, since dataType is
        // reassigned above.
        final AlbumAndProductDataType listenerDataType = dataType;
        favoriteProductFragment.setOwnerListener(new FavoriteProductFragment.OwnerListener() {

            @Override
            public void onOwner(Owner owner) {
                // Another member's page labels the tabs with like and collect counts; the member's
                // own page uses item and album counts.
                if (listenerDataType == AlbumAndProductDataType.FAVORITE_PRODUCT) {
                    segmentView.setText(listenerDataType, owner.getLike(), owner.getCollect());
                } else if (listenerDataType == AlbumAndProductDataType.PUBLISH_PRODUCT) {
                    segmentView.setText(listenerDataType, owner.getItem(), owner.getAlbum());
                }

            }
        });

        final CollectAlbumFragment collectAlbumFragment = new CollectAlbumFragment();
        if (dataType == AlbumAndProductDataType.PUBLISH_PRODUCT) {
            collectAlbumFragment.setTalkingDataFormatStr("买啊_我的主页_发布的专辑_%s");
        } else if (dataType == AlbumAndProductDataType.FAVORITE_PRODUCT) {
            collectAlbumFragment.setTalkingDataFormatStr("买啊_他人主页_收藏的专辑_%s");
        }

        collectAlbumFragment.setArguments(bundle);

        collectAlbumFragment.setPageLoadListener(new CollectAlbumFragment.PageLoadListener() {

            @Override
            public void onLoginRequired() {
                Intent intent = new Intent(BuyAhCollectOrPublishActivity.this, LoginHomeActivity.class);
                startActivityForResult(intent, BuyAhIntentExtra.REQUEST_CODE_LOGIN);
            }
        });

        segmentView.setOnSegmentChangedListener(new SegmentView.OnSegmentChangedListener() {

            @Override
            public void onChanged(SegmentView.Segment segment) {
                Fragment fragment = null;
                // The left segment shows products with the left underline; any other segment shows
                // albums with the right underline.
                if (segment == SegmentView.Segment.left) {
                    fragment = favoriteProductFragment;
                    leftBottomView.setVisibility(View.VISIBLE);
                    rightBottomView.setVisibility(View.INVISIBLE);
                } else {
                    fragment = collectAlbumFragment;
                    leftBottomView.setVisibility(View.INVISIBLE);
                    rightBottomView.setVisibility(View.VISIBLE);
                }
                setFragment(fragment);
            }
        });
        // Opens on the product tab; as the first call, with no current fragment, this uses
        // replace.
        setFragment(favoriteProductFragment);
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first call replaces the container contents. Later calls hide the current fragment, add
     * the new one the first time and only show it after that, so both fragments keep their views
     * and state. Passing the fragment already shown does nothing. commitAllowingStateLoss lets the
     * transaction run even after state was saved, at the cost that it may not be restored.
     */
    private void setFragment(Fragment currentFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (this.currentFragment == null) {
            this.currentFragment = currentFragment;
            transaction.replace(R.id.content_main, currentFragment).commitAllowingStateLoss();
        } else if (this.currentFragment != currentFragment) {
            if (!currentFragment.isAdded()) {
                transaction.hide(this.currentFragment).add(R.id.content_main, currentFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(this.currentFragment).show(currentFragment).commitAllowingStateLoss();
            }
            // Updated after the transaction so the next switch hides the fragment that is actually
            // visible.
            this.currentFragment = currentFragment;
        }
    }

}
