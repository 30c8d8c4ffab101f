/*
 * Renders the header of a member's personal page: a round avatar, a publish-or-favorite count,
 * fans and follow counts, and either an edit button for the user's own page or a follow toggle for
 * other members. Every clickable view stays disabled from init until setPeronalPageTitleView
 * supplies an Owner, and that call also picks the follow style and which count is shown. All
 * clicks go through onClick. It sends logged-out users to login with a return intent, and
 * otherwise dispatches by view id to the matching screen. A follow tap changes the button and the
 * local fan count at once, then sends the new state through DataRequestUtil with this view as its
 * HttpDataHandler, and response parses the reply.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.tools.LogsPrinter;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.account.manager.AvatarManager;
import com.pingan.wanlitong.business.buyah.activity.BuyAhCollectOrPublishActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyahMemberListActivity;
import com.pingan.wanlitong.business.buyah.activity.BuyahZoomActivity;
import com.pingan.wanlitong.business.buyah.activity.PersonInfoActivity;
import com.pingan.wanlitong.business.buyah.bean.FollowSomebodyResponse;
import com.pingan.wanlitong.business.buyah.bean.Owner;
import com.pingan.wanlitong.business.buyah.util.AlbumAndProductDataType;
import com.pingan.wanlitong.business.buyah.util.DataRequestUtil;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.RemoteImageView;
import com.tendcloud.tenddata.TCAgent;

public class PersonalPageTitleView extends RelativeLayout implements View.OnClickListener,HttpDataHandler {
    private TextView tvPublishCount;
    private TextView tvFansCount;
    private TextView tvFollowCount;
    private TextView tvFollowBtn;
    private RelativeLayout followRl;
    private RelativeLayout editRl;
    private RemoteImageView rtImgAvatar;
    private Context context;
    private DataRequestUtil dataRequestUtil;
    private Owner owner;
    /**
     * Local follow state that each follow tap flips before sending it to the server. The default
     * of true holds only until setPeronalPageTitleView sets it from the owner, and the own-page
     * branch there leaves it unchanged.
     */
    private boolean isFollowed=true;
    private TextView tvFollowText;
    private TextView publishText;
    private TextView tvFansText;
    /**
     * Set from the data type in setPeronalPageTitleView. It tells onClick whether the count and
     * its label open the publish list or the collect list.
     */
    private boolean isPublishAction;
    /**
     * Format string for analytics event names, with each button's label passed as its format
     * argument. Every event here is skipped while it is null or empty.
     */
    private String talkingDataFormatStr;
    /**
     * Copy of the owner's fan count that follow taps raise or lower, so the label can change
     * without reloading the owner.
     */
    private long fansCount;


    public PersonalPageTitleView(Context context) {
        super(context);
        init(context);
    }

    public PersonalPageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonalPageTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * In the layout editor only a background color is set and no child view is looked up, so every
     * view field stays null there.
     */
    private void init(Context context) {
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gewara_gray2));
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_personal_page_title, this);
            tvPublishCount = (TextView) findViewById(R.id.publish_count);
            tvPublishCount.setOnClickListener(this);
            publishText = (TextView) findViewById(R.id.publish_text);
            publishText.setOnClickListener(this);
            tvFansCount = (TextView) findViewById(R.id.fans_count);
            tvFansCount.setOnClickListener(this);
            tvFansText = (TextView) findViewById(R.id.fans_text);
            tvFansText.setOnClickListener(this);
            tvFollowCount = (TextView) findViewById(R.id.follow_count);
            tvFollowCount.setOnClickListener(this);
            tvFollowText = (TextView) findViewById(R.id.follow_text);
            tvFollowText.setOnClickListener(this);

            tvFollowBtn = (TextView) findViewById(R.id.tv_follow);
            followRl = (RelativeLayout) findViewById(R.id.rlyt_follow);
            followRl.setOnClickListener(this);
            editRl = (RelativeLayout) findViewById(R.id.rlyt_edit);
            editRl.setOnClickListener(this);
            rtImgAvatar = (RemoteImageView) findViewById(R.id.avatar);
            rtImgAvatar.setOnClickListener(this);
            this.context = context;
            // Clicks stay off until an Owner is bound, because onClick and the count handlers read
            // its fields.
            setViewsEnable(false);
        }
    }

    private void setViewsEnable(boolean enabled) {
        tvPublishCount.setEnabled(enabled);
        publishText.setEnabled(enabled);
        tvFansCount.setEnabled(enabled);
        tvFansText.setEnabled(enabled);
        tvFollowText.setEnabled(enabled);
        tvFollowCount.setEnabled(enabled);
        tvFollowBtn.setEnabled(enabled);
        followRl.setEnabled(enabled);
        editRl.setEnabled(enabled);
        rtImgAvatar.setEnabled(enabled);
    }


    public void setPeronalPageTitleView(AlbumAndProductDataType dataType, Owner owner) {
        this.owner = owner;
        setViewsEnable(owner!=null);
        UserBean userBean= UserInfoCommon.getInstance().getUserInfo();
        // There are three outcomes. If either member id is empty, the button takes the unfollowed
        // style and visibility is left as the layout set it. If the ids match, the edit button
        // replaces the follow button. Otherwise the follow button is shown and styled from
        // is_followed.
        if (TextUtils.isEmpty(owner.getMember_id())||TextUtils.isEmpty(userBean.getMemberId())) {
            isFollowed=false;
            tvFollowBtn.setText("+ 关注");
            tvFollowBtn.setTextColor( getResources().getColor(R.color.white));
            tvFollowBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            findViewById(R.id.rlyt_follow).setBackgroundResource(R.drawable.buyah_btn_bg_unselect);
        }else if(owner.getMember_id().equals(userBean.getMemberId())){
            findViewById(R.id.rlyt_edit).setVisibility(View.VISIBLE);
            findViewById(R.id.rlyt_follow).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rlyt_edit).setVisibility(View.GONE);
            findViewById(R.id.rlyt_follow).setVisibility(View.VISIBLE);
            int followVale=owner.getIs_followed();
            // Only 1 (followed) and 0 (not followed) are handled. Any other value keeps the
            // previous button style and isFollowed.
            if (followVale==1) {
                isFollowed=true;
                tvFollowBtn.setText("已关注");
                tvFollowBtn.setTextColor( getResources().getColor(R.color.gray_line));
                tvFollowBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_done, 0, 0, 0);
               findViewById(R.id.rlyt_follow).setBackgroundResource(R.drawable.buyah_followed_btn);
            } else if (followVale==0) {
                isFollowed=false;
                tvFollowBtn.setText("+ 关注");
                tvFollowBtn.setTextColor( getResources().getColor(R.color.white));
                tvFollowBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                findViewById(R.id.rlyt_follow).setBackgroundResource(R.drawable.buyah_btn_bg_unselect);
            }
        }

        // Favorite types label the count as favorites and combine getLike with getCollect. Publish
        // types label it as published and combine getItem with getAlbum; isPublishAction records
        // which case applied.
        switch (dataType) {
            case FAVORITE_PRODUCT:
            case COLLECTED_ALBUM:
                isPublishAction=false;
                publishText.setText(R.string.buyah_favorite_text);
                tvPublishCount.setText((owner.getLike() + owner.getCollect()) + "");
                break;
            case PUBLISH_ALBUM:
            case PUBLISH_PRODUCT:
                isPublishAction=true;
                publishText.setText(R.string.publish);
                tvPublishCount.setText((owner.getItem() + owner.getAlbum()) + "");
                break;
        }
        tvFansCount.setText(this.owner.getFans() + "");
        // fansCount is reset from the owner here, so any change made by earlier follow taps is
        // replaced on each bind.
        fansCount = this.owner.getFans();
        tvFollowCount.setText(this.owner.getFollow() + "");
        rtImgAvatar.setImageType(AbsRemoteImageView.ImageType.ROUND);
        rtImgAvatar.loadImage(this.owner.getAvatar(), R.drawable.buyah_avatar_large);
    }


    /**
     * When logged out, every click leads to login whatever the view. When logged in, the click is
     * dispatched by view id, and each branch except the avatar may send an analytics event.
     */
    @Override
    public void onClick(final View v) {
        if (!UserInfoCommon.getInstance().isLogined()) {
            // targetIntent names the current activity class and carries the owner's id and nick.
            // It is handed with LoginHomeActivity to WLTTools.generateJumpingIntent, and the cast
            // requires getContext() to be an Activity.
            Intent targetIntent = new Intent();
            targetIntent.putExtra("STR_BUYAH_OWNER_MEMBER_ID", owner.getMember_id());
            targetIntent.putExtra("STR_BUYAH_OWNER_NAME", owner.getNick());

            targetIntent.setClass(getContext(), getContext().getClass());
            Intent intent = new Intent(WLTTools.generateJumpingIntent(getContext(), ((Activity) getContext()).getClass(), LoginHomeActivity.class, targetIntent, true));

            getContext().startActivity(intent );
        } else {
            // A logged-in user's click is ignored while no owner is bound or the owner has no
            // member id.
            if (owner == null || TextUtils.isEmpty(owner.getMember_id())) {
                return;
            }
            String memberId = owner.getMember_id();
            String memberName = owner.getNick();
            // A null or empty nick is replaced by a fixed default name before it is passed to the
            // list screens.
            if (memberName == null || memberName.length() <= 0) {
                memberName = "买啊大侠";
            }
            switch (v.getId()) {
                case R.id.rlyt_follow://关注
                    if (!TextUtils.isEmpty(owner.getMember_id())) {
                        final View view=v;
                        // Disabling the tapped view and re-enabling it 2000 ms later allows at
                        // most one follow request per two seconds from this button.
                        v.setEnabled(false);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);

                            }
                        },2000);
                        // The button and fan count change before the request is sent, and response
                        // does not roll them back. Example: with 10 fans, a follow shows 11 and a
                        // following unfollow shows 10 again.
                        isFollowed = !isFollowed;
                        if (isFollowed) {
                            tvFollowBtn.setText("已关注");
                            tvFollowBtn.setTextColor( getResources().getColor(R.color.gray_line));
                            tvFollowBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_done, 0, 0, 0);
                            findViewById(R.id.rlyt_follow).setBackgroundResource(R.drawable.buyah_followed_btn);
                            if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                                TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“+关注”按钮点击"), String.format(talkingDataFormatStr, "“+关注”按钮点击"));
                            }
                            fansCount++;
                        } else {
                            tvFollowBtn.setText("+ 关注");
                            tvFollowBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            tvFollowBtn.setTextColor( getResources().getColor(R.color.white));
                            findViewById(R.id.rlyt_follow).setBackgroundResource(R.drawable.buyah_btn_bg_unselect);
                            if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                                TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“已关注”按钮点击"), String.format(talkingDataFormatStr, "“已关注”按钮点击"));
                            }
                            fansCount--;
                        }
                        // Only the label update is guarded. Starting from 0 fans, an unfollow
                        // makes fansCount -1 and the label keeps its old text, while the request
                        // below is still sent.
                        if (fansCount>=0)
                          tvFansCount.setText(fansCount+"");
                          // Created on the first follow tap with this view as the handler, then
                          // reused for every later tap.
                          if (dataRequestUtil==null)
                          dataRequestUtil = new DataRequestUtil(this,getContext());
                          dataRequestUtil.setFollowStatus(isFollowed,memberId);
                    }
                    break;
                case R.id.rlyt_edit://编辑
                    PersonInfoActivity.startActivityForPersonInfo((Activity) getContext());
                    if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                        TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“编辑个人资料”按钮"), String.format(talkingDataFormatStr, "“编辑个人资料”按钮"));
                    }
                    break;
                case R.id.publish_count:
                case R.id.publish_text:
                    UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
                    // isPublishAction from the last bind picks the "publish" or "collect" mode.
                    // The current user's token goes along with the owner's id and display name.
                    if (isPublishAction) {
                        BuyAhCollectOrPublishActivity.startCollectOrPublishActivity((Activity) getContext(), owner.getMember_id(), userBean.token, "publish", memberName);
                        if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                            TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“发布”按钮"), String.format(talkingDataFormatStr, "“发布”按钮"));
                        }
                    } else {
                        BuyAhCollectOrPublishActivity.startCollectOrPublishActivity((Activity) getContext(), owner.getMember_id(), userBean.token, "collect", memberName);
                        if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                            TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“喜欢”按钮"), String.format(talkingDataFormatStr, "“喜欢”按钮"));
                        }
                    }
                    break;
                case R.id.follow_count:
                case R.id.follow_text:
                    // Both the follow count and its label open the member list in "follow" mode;
                    // the fans views below use "fans" mode.
                    BuyahMemberListActivity.startActivityForMemberList((Activity) getContext(), owner.getMember_id(), memberName, "follow");
                    if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                        TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“关注”按钮"), String.format(talkingDataFormatStr, "“关注”按钮"));
                    }
                    break;
                case R.id.fans_count:
                case R.id.fans_text:
                    BuyahMemberListActivity.startActivityForMemberList((Activity) getContext(), owner.getMember_id(), memberName, "fans");
                    if (!TextUtils.isEmpty(talkingDataFormatStr)) {
                        TCAgent.onEvent(context, String.format(talkingDataFormatStr, "“粉丝”按钮"), String.format(talkingDataFormatStr, "“粉丝”按钮"));
                        LogsPrinter.debugError("maiah", String.format(talkingDataFormatStr, "“粉丝”按钮"));
                    }
                    break;
                case R.id.avatar:
                    // Opens the zoom screen with the owner's avatar address as bound.
                    BuyahZoomActivity.startActivityForDetailImage((Activity) getContext(), owner.getAvatar());
                    break;
            }
        }
    }

    /**
     * Treats data as a byte array and decodes it with the platform default charset. Only request
     * code 5 is handled: the reply is logged and parsed into FollowSomebodyResponse, and parse
     * errors are caught and printed. Null data and other codes are ignored.
     */
    @Override
    public void response(Object data, int requestCode) {
        if (data != null) {
            String str = new String((byte[]) data);
            switch (requestCode) {
                case 5:
                    LogsPrinter.debugError("follow status:",str);
                    try {
                        FollowSomebodyResponse responsed = JsonUtil.fromJson(str, FollowSomebodyResponse.class);
                        if (responsed.isSuccess()) {
                            responsed.isResultSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void setTalkingDataFormatStr(String talkingDataFormatStr) {
        this.talkingDataFormatStr = talkingDataFormatStr;
    }

    /**
     * Reloads the avatar through AvatarManager, using the same large placeholder as the bind step.
     */
    public void setAvatar() {
        AvatarManager.INSTANCE.setAvatar(getContext(), rtImgAvatar, R.drawable.buyah_avatar_large);
    }
}
