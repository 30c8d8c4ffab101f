/*
 * Shows one album's products in two switchable views, a card-style horizontal fragment and a list
 * fragment, and lets the user collect or share the album. process reads the Album from the launch
 * extras, tags that same bundle with the album-detail list type, gives it to both fragments and
 * shows the card view first. switchFragment keeps both fragments alive by hiding one and showing
 * the other. Collect and share taps send requests whose replies come back through deliver, keyed
 * by request code. Analytics page start and end calls follow whichever fragment is current across
 * switches, resume and pause.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.base.TitleBar;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.buyah.action.BuyahActionHelper;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.bean.Album;
import com.pingan.wanlitong.business.buyah.bean.CollectAlbumResponse;
import com.pingan.wanlitong.business.buyah.bean.FollowSomebodyResponse;
import com.pingan.wanlitong.business.buyah.bean.Owner;
import com.pingan.wanlitong.business.buyah.fragment.BuyahAlbumDetailHorizontalFragment;
import com.pingan.wanlitong.business.buyah.fragment.FavoriteProductFragment;
import com.pingan.wanlitong.business.dazhongdianping.request.DianPingRequest;
import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.newbean.ShareBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ViewUtil;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.sso.UMSsoHandler;

public class BuyAhAlbumDetailActivity extends BaseNavigateActivity implements View.OnClickListener,
        ResponseCallback {
    private ImageView cardModeBtn;
    private ImageView listModeBtn;

    private FavoriteProductFragment favoriteProductFragment;
    private BuyahAlbumDetailHorizontalFragment horizontalFragment;

    private FragmentManager fragmentManager;
    /**
     * The fragment now visible in R.id.fragment_container; it is null until the first
     * switchFragment call, and that null is what makes the first call use replace instead of
     * hide/add.
     */
    private Fragment currentFragment;

    /**
     * Read from the intent extras in process; its id is sent with every collect request.
     */
    private Album album;

    ImageView collectAlbumImg;

    Owner owner;
    TitleBar titleBar;
    String title;
    private ImageView shareImg;
    /**
     * The platform chosen in shareTo, kept until the share-text reply reaches deliver, which
     * shares to it.
     */
    private com.umeng.socialize.bean.SHARE_MEDIA shareConfig;
    String shareUrl;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_buyah_album_detail;
    }

    /**
     * The product id is not read here; process passes the whole extras bundle, product id
     * included, to both fragments as their arguments.
     */
    public static final void start(Activity activity, Album item, String productId) {
        Intent i = new Intent(activity, BuyAhAlbumDetailActivity.class);

        i.putExtra("OBJ_BUYAH_ALBUM", item);
        i.putExtra("STR_BUYAH_ALBUM_PRODUC_ID", productId);
        activity.startActivity(i);
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        cardModeBtn = (ImageView) findViewById(R.id.card_mode_btn);
        listModeBtn = (ImageView) findViewById(R.id.list_mode_btn);

        cardModeBtn.setOnClickListener(this);
        listModeBtn.setOnClickListener(this);

        // The throwaway LinearLayout parent, with attachToRoot false, only lets the inflater build
        // layout params for the root; the view is then placed in the title bar with its own
        // RelativeLayout params.
        View titleCustomView = LayoutInflater.from(this).inflate(
                R.layout.titleview_buyah_album_detail,
                new LinearLayout(getApplicationContext()), false);
        titleBar = getSupportActionBar();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = 20;
        titleBar.setCustomViewNoWeight(titleCustomView, params);

        collectAlbumImg = (ImageView) titleCustomView.findViewById(R.id.collect_album_img);
        collectAlbumImg.setOnClickListener(this);

        shareImg = (ImageView) titleCustomView.findViewById(R.id.share_img);
        shareImg.setOnClickListener(this);
        // The collect button starts disabled; setCollectEnabled is the hook that turns it on.
        setCollectEnabled(false);
    }

    private boolean loaded = false;

    final void setCollectEnabled(boolean isloaded) {
        collectAlbumImg.setEnabled(isloaded);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_mode_btn:
                cardModeBtn.setSelected(true);
                listModeBtn.setSelected(false);
                // Selection is set here and again inside switchFragment; tapping the mode that is
                // already current changes no fragment but still fires the analytics event.
                switchFragment(horizontalFragment);
                TCAgent.onEvent(this, "",
                        "");

                break;

            case R.id.list_mode_btn:
                cardModeBtn.setSelected(false);
                listModeBtn.setSelected(true);
                switchFragment(favoriteProductFragment);
                TCAgent.onEvent(this, "",
                        "");
                break;

            case R.id.share_img:
                initMenuPopup();
                break;

            case R.id.collect_album_img:
                ViewUtil.disable(v);

                // When not logged in, the tap opens login instead, and collected and the icon stay
                // as they were.
                if (!UserInfoCommon.getInstance().isLogined()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    this.startActivityForResult(intent,
                            293);
                } else {
                    // The state and icon flip before the request goes out. Example: collected
                    // false, tap makes it true, shows the selected icon and sends true; if the
                    // server refuses, deliver's code-6 branch sets it back to false with the
                    // unselected icon.
                    collected = !collected;
                    if (collected) {
                        collectAlbumImg.setImageResource(R.drawable.buyah_album_detail_selected);
                    } else {
                        collectAlbumImg.setImageResource(R.drawable.buyah_album_detail_unselect);
                    }
                    new BuyahActionHelper(this).setAlbumCollected(collected,String.valueOf(album.getId()));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each platform in the share dialog gets its own listener, all bound to this activity.
     */
    private void initMenuPopup() {
        ShareDialog popup = new ShareDialog(this, R.layout.view_buyah_share_popup, R.style.dialog);
        popup.setSinaWeiboListener(new AlbumDetailShareListener(this));
        popup.setWechatCircleListener(new ShareWeixinCircleAlbumListener(this));
        popup.setWechatListener(new ShareWeixinAlbumListener(this));
        popup.setQqListener(new ShareQqAlbumListener(this));
        popup.setQzoneListener(new ShareQzoneAlbumListener(this));
        popup.setSmsListener(new ShareSmsAlbumListener(this));
        popup.setEmailListener(new ShareEmailAlbumListener(this));

        popup.show();
    }

    boolean collected = false;

    /**
     * Stores the target platform and then asks for the share text; the code-100 branch of deliver
     * builds the share and sends it to shareConfig. A second call before the reply replaces the
     * platform that will be used.
     */
    protected void shareTo(String content, com.umeng.socialize.bean.SHARE_MEDIA config) {
        Logger2.errorWithTag("share", content);
        EventTracker.trackEvent(this, content,
                "" + title);
        this.shareConfig = config;

        dialogTools.dismissLoading();
        DianPingRequest request = new DianPingRequest(this);
        request.requestShareText(8);
    }

    @Override
    protected void process(Bundle bundle) {
        fragmentManager = getSupportFragmentManager();
        favoriteProductFragment = new FavoriteProductFragment();
        favoriteProductFragment.setOwnerListener(new FavoriteOwnerCallbackImpl(this));
        Bundle b = getIntent().getExtras();
        album = (Album) b.get("OBJ_BUYAH_ALBUM");

        // Both fragments receive this same Bundle instance as their arguments, so each sees the
        // album, the product id and the album-detail list type.
        b.putSerializable("ENUM_BUYAH_DATA_TYPE", ProductListType.ALBUM_DETAIL_PRODUCT);

        favoriteProductFragment.setClassListener(new FavoriteLoginCallbackImpl(this));
        favoriteProductFragment.setAlbumInfoListener(new BuyAhAlbumFavoriteListener(this));
        favoriteProductFragment.setFilter("");

        horizontalFragment = new BuyahAlbumDetailHorizontalFragment();
        horizontalFragment.setOwnerListener(new AlbumOwnerCallbackImpl(this));
        horizontalFragment.setTitleImageListener(new AlbumTitleCallbackImpl(this));
        horizontalFragment.setCollectedListener(new AlbumSelectCallbackImpl(this));

        horizontalFragment.setArguments(b);
        favoriteProductFragment.setArguments(b);

        cardModeBtn.setSelected(true);
        listModeBtn.setSelected(false);

        // Without an album, the title falls back to the title field.
        if (album == null) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle(album.getTitle());
        }
        switchFragment(horizontalFragment);
    }

    /**
     * There are three cases. If nothing is shown yet, the target replaces the container. If the
     * target differs from the current fragment, the current one is hidden and the target is added
     * if it was never added, or shown if it was. If the target is already current, nothing
     * happens. Hiding instead of removing keeps each fragment's views and data across switches.
     * commitAllowingStateLoss commits even after state is saved, at the price of the change being
     * lost on restore.
     */
    private void switchFragment(Fragment target) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment == null) {
            currentFragment = target;
            transaction.replace(R.id.fragment_container, target).commitAllowingStateLoss();
        } else if (currentFragment != target) {
            if (target instanceof BuyahAlbumDetailHorizontalFragment) {
                cardModeBtn.setSelected(true);
                listModeBtn.setSelected(false);
                // Ends the analytics page of the outgoing view and starts one for the incoming
                // view, matching the pairing in onPause and onResume.
                TCAgent.onPageEnd(this, "");
                TCAgent.onPageStart(this, "");

            } else if (target instanceof FavoriteProductFragment) {
                cardModeBtn.setSelected(false);
                listModeBtn.setSelected(true);
                TCAgent.onPageEnd(this, "");
                TCAgent.onPageStart(this, "");
            }

            if (!target.isAdded()) {
                transaction.hide(currentFragment).add(R.id.fragment_container, target)
                        .commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(target).commitAllowingStateLoss();
            }
            currentFragment = target;
        }

    }

    @Override
    public void deliver(Object t, int requestCode) {
        if (t != null) {
            String result = new String((byte[]) t);
            if (requestCode == 5) {
                Logger2.errorWithTag("set follow:", result);
                try {
                    FollowSomebodyResponse response = JsonParser.parse(result,
                            FollowSomebodyResponse.class);
                    // A follow failure only shows the server's message; no local state changes.
                    if (!(response.isSuccess() && response.isResultSuccess())) {
                        dialogTools.showConfirmDialog(response.getMessage(), this, false);
                    }

                } catch (Exception e) {
                    // Any parse failure, a malformed body included, is reported as a connection
                    // error.
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),
                            this, false);
                }

            } else if (requestCode == 6) {
                Logger2.errorWithTag("set collect:", result);
                try {
                    CollectAlbumResponse response = JsonParser.parse(result,
                            CollectAlbumResponse.class);
                    if ((response.isSuccess() && response.isResultSuccess())) {
                        // The toast wording follows collected, which onClick already toggled
                        // before sending.
                        if (collected)
                            Toast.makeText(this, getString(R.string.buyah_collect_album_sucess),
                                    Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(this,
                                    getString(R.string.buyah_cancel_collect_album_sucess),
                                    Toast.LENGTH_SHORT).show();
                    } else {
                        // The server refused: the button goes back to the state it had before the tap.
                        collected = !collected;
                        collectAlbumImg.setImageResource(collected ? R.drawable.buyah_album_detail_selected : R.drawable.buyah_album_detail_unselect);
                        dialogTools.showConfirmDialog(response.getMessage(), this, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),
                            this, false);
                }

            } else if (requestCode == 100) {
                // Loading is dismissed before parsing, and a parse or share failure is only
                // printed, with no message to the user.
                dialogTools.dismissLoading();
                try {
                    ShareBean sb = JsonParser.parse(result, ShareBean.class);

                    String title = this.title;
                    String content = sb.getLink();
                    content = replaceAlbumId(content);

                    ShareData data = ShareManager.INSTANCE.populateShareData(
                            "ExampleAPP,\u79ef\u5206\u5f53\u94b1\u82b1", title, this.shareUrl, null, content);
                    ShareManager.INSTANCE.share(this, shareConfig, data, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private String replaceAlbumId(String content) {
        if (!TextUtils.isEmpty(content) && content.contains("")) {
            content = content.replace("",
                    String.valueOf(album.getId()));
        }
        return content;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hand SSO login results back to the share SDK
        UMSsoHandler ssoHandler = ShareManager.INSTANCE.getController().a()
                .getSsoHandler(requestCode);
        // The handler is looked up by request code; when none is returned, the result gets only
        // the base class handling.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the analytics page for whichever view is current; onPause ends the same page.
        if (currentFragment instanceof BuyahAlbumDetailHorizontalFragment) {
            TCAgent.onPageStart(this, "");
            Logger2.errorWithTag("maiah", "");
        } else if (currentFragment instanceof FavoriteProductFragment) {
            TCAgent.onPageStart(this, "");
            Logger2.errorWithTag("maiah", "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentFragment instanceof BuyahAlbumDetailHorizontalFragment) {
            TCAgent.onPageEnd(this, "");
            Logger2.errorWithTag("maiah", "");
        } else if (currentFragment instanceof FavoriteProductFragment) {
            TCAgent.onPageEnd(this, "");
            Logger2.errorWithTag("maiah", "");
        }

    }

}
