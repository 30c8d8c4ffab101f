/*
 * Shows one member's home page with two tabs: a product list and an album list, under a shared
 * header view and a segment control. The owner's id and name come from intent extras, which
 * onResume reads each time it runs. onResume builds both fragments fresh, with arguments that
 * depend on whether the owner is the logged-in user, and wires their callbacks. The segment
 * listener and setFragment keep one fragment visible in the content container by hiding the
 * current one and adding or showing the next. onNewIntent stores the new intent so the following
 * onResume shows the new owner.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.buyah.bean.Owner;
import com.pingan.wanlitong.business.buyah.fragment.CollectAlbumFragment;
import com.pingan.wanlitong.business.buyah.fragment.FavoriteProductFragment;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.util.AlbumAndProductDataType;
import com.pingan.wanlitong.business.buyah.view.PersonalPageTitleView;
import com.pingan.wanlitong.business.buyah.view.SegmentView;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.tools.WLTTools;

public class BuyAhPersonHomePageActivity extends BaseNavigateActivity {
    //左右两部分，公共布局
    private PersonalPageTitleView personalPageTitleView;

    //segmentView
    private SegmentView segmentView;

    //布局底部
    private View leftBottomView;
    private View rightBottomView;
    //fragment manager
    private FragmentManager fragmentManager;
    /**
     * The fragment that setFragment last made visible. It is null until the first call, and that
     * first call uses replace instead of hide/add.
     */
    private Fragment currentFragment;


    //navigate to
    public static void startActivityForHomePage(Activity activity, String ownerMemberId, String name) {
        // The extra keys written here are the ones onResume reads. Both login callbacks write the
        // same keys so this page can be reopened for the same owner.
        Intent intent = new Intent(activity, BuyAhPersonHomePageActivity.class);
        intent.putExtra("STR_BUYAH_OWNER_MEMBER_ID", ownerMemberId);
        intent.putExtra("STR_BUYAH_OWNER_NAME", name);
        activity.startActivity(intent);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_personal_homepage;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // This must be set before onResume runs setFragment, which uses it for every transaction.
        fragmentManager = getSupportFragmentManager();
        segmentView = (SegmentView) findViewById(R.id.segment);
        // This is a format string whose %s is filled by the view. The header view below gets the
        // same prefix.
        segmentView.setTalkingDataFormatStr("买啊_他人主页_%s");
        leftBottomView = findViewById(R.id.left_bottom_line);
        rightBottomView = findViewById(R.id.right_bottom_line);
        personalPageTitleView = (PersonalPageTitleView) findViewById(R.id.personal_homepage_title);
        personalPageTitleView.setTalkingDataFormatStr("买啊_他人主页_%s");
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
    }


    /**
     * Case by case: on the first call the product fragment replaces the container's content.
     * Switching to the album fragment, which is not yet added, hides the product fragment and adds
     * the album one. Switching back only hides and shows, because both fragments are added.
     * Passing the current fragment again does nothing.
     */
    private void setFragment(Fragment newFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentFragment == null) {
            currentFragment = newFragment;
            // commitAllowingStateLoss lets the commit go ahead even after the activity's state has
            // been saved, instead of throwing.
            ft.replace(R.id.content_main, currentFragment).commitAllowingStateLoss();
        } else {
            if (currentFragment != newFragment) {
                if (!newFragment.isAdded()) {
                    ft.hide(currentFragment).add(R.id.content_main, newFragment).commitAllowingStateLoss();
                } else {
                    ft.hide(currentFragment).show(newFragment).commitAllowingStateLoss();
                }
                currentFragment = newFragment;
            }
        }
    }

    /**
     * This is set in onResume and read later by the owner and login callbacks, which run after
     * onResume returns.
     */
    private String ownerMemberId;

    @Override
    protected void onResume() {
        super.onResume();
        //获取intent传递的数据
        Intent intent = getIntent();
        // The intent must carry extras, as startActivityForHomePage and the login return intent
        // both supply. Reading them here rather than at creation lets a newer intent set by
        // onNewIntent take effect.
        Bundle extras = intent.getExtras();
        final String name = extras.getString("STR_BUYAH_OWNER_NAME");
        ownerMemberId = extras.getString("STR_BUYAH_OWNER_MEMBER_ID");
        //设置titlebar的名字
        TitleBar actionBar = getSupportActionBar();
        actionBar.setTitle(name);

        /**
         * Fragments
         */
        final FavoriteProductFragment favoriteProductFragment = new FavoriteProductFragment();
        favoriteProductFragment.setFilter("买啊_他人主页_发布的单品_%s");
        //传递数据到fragment中
        Bundle bundle = extras;
        // With an empty owner id, no list type or action is added, and the segment texts are left
        // as they are.
        if (!TextUtils.isEmpty(ownerMemberId)) {
            // If the owner is the logged-in user, the page lists that user's liked products.
            // Otherwise it lists the products the owner has published.
            if (ownerMemberId.equals(userBean.getMemberId())) {
                bundle.putSerializable("ENUM_BUYAH_DATA_TYPE", ProductListType.FAVORITE_PRODUCT);
                //喜欢的商品
                bundle.putSerializable("STR_BUYAH_ACTION", "like");
                //如果是自己，设置text为自己喜欢/专辑的状态
                segmentView.setFavoriteOrPublishText(AlbumAndProductDataType.FAVORITE_PRODUCT);
            } else {
                bundle.putSerializable("ENUM_BUYAH_DATA_TYPE", ProductListType.PUBLISH_PRODUCT);
                //发布的商品
                bundle.putSerializable("STR_BUYAH_ACTION", "publish");
                //如果是别人，设置text为别人发布的状态
                segmentView.setFavoriteOrPublishText(AlbumAndProductDataType.PUBLISH_PRODUCT);
            }
        }
        favoriteProductFragment.setArguments(bundle);
        //在此处设置主页主人的各项个数
        favoriteProductFragment.setOwnerListener(new FavoriteProductFragment.OwnerListener() {
            @Override
            public void onOwner(Owner owner) {
                // The counts come from the fragment's owner data. For the user's own page they are
                // the like and collect counts; for anyone else's page they are the item and album
                // counts.
                if (!TextUtils.isEmpty(ownerMemberId)) {
                    //自己
                    if (ownerMemberId.equals(userBean.getMemberId())) {
                        //设置菜单栏
                        segmentView.setText(AlbumAndProductDataType.FAVORITE_PRODUCT, owner.getLike(), owner.getCollect());
                        //设置个人信息
                        personalPageTitleView.setPeronalPageTitleView(AlbumAndProductDataType.PUBLISH_PRODUCT, owner);
                    } else {
                        //设置菜单栏
                        segmentView.setText(AlbumAndProductDataType.PUBLISH_PRODUCT, owner.getItem(), owner.getAlbum());
                        //设置别人个人信息
                        personalPageTitleView.setPeronalPageTitleView(AlbumAndProductDataType.FAVORITE_PRODUCT, owner);
                    }
                }
            }
        });
        /**
         * 喜欢的商品页面点击登录
         */
        favoriteProductFragment.setClassListener(new FavoriteProductFragment.ClassListener() {
            @Override
            public void onLoginRequired(Class<?> whichClass) {
                //登录之后返回到个人主页
                Intent e2l = new Intent();
                e2l.putExtra("STR_BUYAH_OWNER_MEMBER_ID", ownerMemberId);
                e2l.putExtra("STR_BUYAH_OWNER_NAME", name);
                e2l.setClass(BuyAhPersonHomePageActivity.this, BuyAhPersonHomePageActivity.class);
                startActivity(new Intent(WLTTools.generateJumpingIntent(BuyAhPersonHomePageActivity.this, BuyAhPersonHomePageActivity.class, LoginHomeActivity.class, e2l, true)));
            }
        });

        // The album fragment gets the action "collect" for the user's own page and "publish" for
        // anyone else's. This overwrites the action copied over from bundle.
        final CollectAlbumFragment collectAlbumFragment = new CollectAlbumFragment();
        //传递bundle到fragment里面
        Bundle bundle1 = new Bundle(extras);
        if (!TextUtils.isEmpty(ownerMemberId)) {
            //自己
            if (ownerMemberId.equals(userBean.getMemberId())) {
                bundle1.putSerializable("STR_BUYAH_ACTION", "collect");
            } else {
                bundle1.putSerializable("STR_BUYAH_ACTION", "publish");
            }
        }
        collectAlbumFragment.setArguments(bundle1);

        /**
         * 收藏的专辑登录
         */
        collectAlbumFragment.setPageLoadListener(new CollectAlbumFragment.PageLoadListener() {
            @Override
            public void onLoginRequired() {
                Intent e2l = new Intent();
                e2l.putExtra("STR_BUYAH_OWNER_MEMBER_ID", ownerMemberId);
                e2l.putExtra("STR_BUYAH_OWNER_NAME", name);
                e2l.setClass(BuyAhPersonHomePageActivity.this, BuyAhPersonHomePageActivity.class);
                startActivity(new Intent(WLTTools.generateJumpingIntent(BuyAhPersonHomePageActivity.this, BuyAhPersonHomePageActivity.class, LoginHomeActivity.class, e2l, true)));
            }
        });

        collectAlbumFragment.setTalkingDataFormatStr("买啊_他人主页_发布的专辑_%s");
        //默认显示fav这页
        segmentView.setOnSegmentChangedListener(new SegmentView.OnSegmentChangedListener() {
            @Override
            public void onChanged(SegmentView.Segment segment) {
                Fragment newFragment;
                // The left segment selects the product fragment and its underline; any other
                // segment selects the album fragment.
                if (segment == SegmentView.Segment.left) {
                    newFragment = favoriteProductFragment;
                    leftBottomView.setVisibility(View.VISIBLE);
                    rightBottomView.setVisibility(View.INVISIBLE);
                } else {
                    newFragment = collectAlbumFragment;
                    leftBottomView.setVisibility(View.INVISIBLE);
                    rightBottomView.setVisibility(View.VISIBLE);
                }
                //设置fragment
                setFragment(newFragment);
            }
        });
        //设置fragment
        setFragment(favoriteProductFragment);
        segmentView.setSegment(SegmentView.Segment.left);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent in onResume would keep returning the intent the activity was
        // first started with.
        setIntent(intent);
    }
}
