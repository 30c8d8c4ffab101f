/*
 * Runs a daily shake-to-win screen. It loads the user's tree grade, consecutive days, remaining
 * shakes, recent winners and award cards, draws them as a tree with a progress bar, and turns a
 * device shake or button press into a bonus request. Network replies arrive in deliver methods
 * keyed by small integer request types. The activity's own deliver rewrites the shared grade, day
 * and list fields and then calls refreshViews. The flags dataLoaded, canShake and pendingShake
 * decide whether a shake is ignored, deferred or sent, and each nested dialog clears canShake when
 * it is created.
 */
package com.pingan.wanlitong.business.shake.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.common.common.ShakeDetector;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.AdBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.AwardBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.BonusBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.CustomerBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.EventBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.InitBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.PrivilegeBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.RankingPointsAndPrivilegeBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.RankingPointsAndPrivilegeBeans;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.RankingRecordBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.RecordBean;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.ShakeUpgradeShare;
import com.pingan.wanlitong.business.shake.bean.ShakeNewBean.ShareDataBean;
import com.pingan.wanlitong.business.shake.parser.ShakeResponseParser;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.HorizontialListView;
import com.pingan.wanlitong.view.MarqueeTextView;
import com.pingan.wanlitong.view.TranslatedImageView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity passes itself to its RequestManager and handles init (1), bonus (2), ad (7),
 * share-result (8) and share-data replies (base type 17) in deliver. Shake events come from a
 * ShakeDetector that is built in process, registered in onResume and unregistered in onPause.
 */
public class ShakeNewActivity extends BaseActivity implements View.OnClickListener, ResponseCallback,
        ShakeDetector.OnShakeListener {

    /**
     * Dialog for two views chosen by the type argument: 1 shows the top-ten points/privilege
     * ranking with the user's own row, and 2 shows the paged bonus history. It owns a separate
     * RequestManager, and its deliver handles request types 9 (records) and 3 (ranking).
     */
    class RankingDialog extends Dialog implements ResponseCallback {
        final ShakeNewActivity activity = ShakeNewActivity.this;

        /**
         * A single adapter serves both ranking tabs. The caller swaps the list with setItems and
         * the mode with setType, then calls notifyDataSetChanged.
         */
        class RankingAdapter extends BaseAdapter {

            List<RankingPointsAndPrivilegeBean> items;
            int adapterType = 0;

            @Override
            public int getCount() {
                // The list is capped at ten rows, matching the count of 10 sent by requestRanking.
                // For example, 12 items give 10 rows and a null list gives 0. Any type other than
                // points or privilege gives no rows.
                if (adapterType == rankingPointsType || adapterType == rankingPrivilegeType) {
                    return ListUtils.isEmpty(items) ? 0 : Math.min(items.size(), 10);
                } else {
                    return 0;
                }
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // With type 0 no row is built, and the recycled view is returned as it came in.
                if (adapterType == 0) {
                    return convertView;
                }

                if (adapterType == rankingPointsType || adapterType == rankingPrivilegeType) {
                    RankingHolder holder;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(ShakeNewActivity.this).inflate(
                                R.layout.listitem_ranking, parent, false);
                        holder = new RankingHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (RankingHolder) convertView.getTag();
                    }
                    RankingPointsAndPrivilegeBean item = items.get(position);

                    // Both rank widgets are hidden first because recycled rows keep the visibility
                    // of the item they showed before. Exactly one of the two is then turned back
                    // on below.
                    holder.rankPicLayout.setVisibility(View.GONE);
                    holder.numberText.setVisibility(View.GONE);
                    // The rank field rum is a string. Empty shows the ranking_null text, "1" to
                    // "3" show medal drawables, and any other value is shown as plain text.
                    if (TextUtils.isEmpty(item.rum)) {
                        holder.numberText.setVisibility(View.VISIBLE);
                        holder.numberText.setText(convertView.getResources().getString(R.string.ranking_null));
                    } else {
                        if ("1".equals(item.rum)) {
                            holder.rankPicLayout.setVisibility(View.VISIBLE);
                            holder.numberPic.setBackgroundResource(R.drawable.shake_ranking_first);
                        } else if ("2".equals(item.rum)) {
                            holder.rankPicLayout.setVisibility(View.VISIBLE);
                            holder.numberPic.setBackgroundResource(R.drawable.shake_ranking_second);
                        } else if ("3".equals(item.rum)) {
                            holder.rankPicLayout.setVisibility(View.VISIBLE);
                            holder.numberPic.setBackgroundResource(R.drawable.shake_ranking_third);
                        } else {
                            holder.numberText.setVisibility(View.VISIBLE);
                            holder.numberText.setText(item.rum);
                        }
                    }

                    // Other users' names are shown unmasked: at most the first five characters
                    // followed by "*".
                    holder.loginNameText.setText(maskLoginName(item.loginName, false));
                    // The middle column shows earnPoints on the points tab and privilegeType on
                    // the privilege tab, with "-" when empty.
                    if (adapterType == rankingPointsType) {
                        holder.pointsText.setText(TextUtils.isEmpty(item.earnPoints) ? "-" : item.earnPoints);
                    } else {
                        holder.pointsText.setText(TextUtils.isEmpty(item.privilegeType) ? "-" : item.privilegeType);
                    }

                    holder.countText.setText(TextUtils.isEmpty(item.shakeNum) ? "-" : item.shakeNum);
                }
                return convertView;
            }

            public void setItems(List<RankingPointsAndPrivilegeBean> items) {
                this.items = items;
            }

            public void setType(int type) {
                this.adapterType = type;
            }

            class RankingHolder {
                LinearLayout rankPicLayout;
                ImageView numberPic;
                TextView numberText;
                TextView loginNameText;
                TextView pointsText;
                TextView countText;

                public RankingHolder(View convertView) {
                    this.rankPicLayout = (LinearLayout) convertView.findViewById(R.id.ranking_pic_layout);
                    this.numberPic = (ImageView) convertView.findViewById(R.id.number_pic);
                    this.numberText = (TextView) convertView.findViewById(R.id.number);
                    this.loginNameText = (TextView) convertView.findViewById(R.id.login_name);
                    this.pointsText = (TextView) convertView.findViewById(R.id.points);
                    this.countText = (TextView) convertView.findViewById(R.id.count);
                }

            }

            /**
             * A new adapter starts in points mode, and showRankingList sets the same type again
             * before attaching it.
             */
            public RankingAdapter() {
                this.adapterType = rankingPointsType;

            }

        }

        /**
         * Holds the same list object the dialog passes in (recordList). deliver appends pages to
         * that list, so notifyDataSetChanged is enough to show them and no setter is needed.
         */
        class RankingRecordAdapter extends BaseAdapter {

            private List<RankingRecordBean> records;

            public RankingRecordAdapter(Context context, List<RankingRecordBean> records) {
                this.records = records;

            }

            @Override
            public int getCount() {
                return ListUtils.isEmpty(records) ? 0 : records.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RecordHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(ShakeNewActivity.this).inflate(
                            R.layout.listitem_ranking_record, parent, false);
                    holder = new RecordHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (RecordHolder) convertView.getTag();
                }

                if (records != null && position >= 0 && position <= records.size()) {
                    RankingRecordBean record = records.get(position);
                    holder.dateText.setText(record.data);
                    holder.rewardPointsText.setText(record.bonusPoints);
                    // An empty extra and the literal no-extra-reward text both leave the third
                    // column blank.
                    if (TextUtils.isEmpty(record.extra) || "无额外奖励".equals(record.extra)) {
                        holder.rewardOtherText.setText("");
                    } else {
                        holder.rewardOtherText.setText(record.extra);
                    }
                }

                return convertView;
            }

            class RecordHolder {
                TextView dateText;
                TextView rewardPointsText;
                TextView rewardOtherText;

                public RecordHolder(View convertView) {
                    this.dateText = (TextView) convertView.findViewById(R.id.ranking_date);
                    this.rewardPointsText = (TextView) convertView.findViewById(R.id.ranking_reward_points);
                    this.rewardOtherText = (TextView) convertView.findViewById(R.id.ranking_reward_other);
                }
            }
        }

        public RankingRecordAdapter recordAdapter;
        private int rankingType = 0;
        boolean pointsTab = true;

        private List<RankingPointsAndPrivilegeBean> topPointsList = new ArrayList<RankingPointsAndPrivilegeBean>();
        private List<RankingPointsAndPrivilegeBean> topPrivilegeList = new ArrayList<RankingPointsAndPrivilegeBean>();
        private List<RankingRecordBean> recordList = new ArrayList<RankingRecordBean>();
        private RankingPointsAndPrivilegeBean userPointBean, userPrivilegeBean;
        LoadMoreFooter loadMoreFooter = null;
        /**
         * requestType selects the loading indicator in requestRecords: recordPageType (9) shows
         * the full-screen loader, and other values show the footer spinner.
         */
        int requestType = 0;
        int pageNo = 0;

        /**
         * totalPages is derived from pageSize in deliver: total / 15, rounded up.
         */
        private final int pageSize = 15;
        int totalPages = 0;
        /**
         * These values are both sent as request types and checked in deliver, so changing one
         * needs the matching branch changed too. rankingPageType is not sent by the shown
         * requests.
         */
        private final int recordPageType = 9;
        private final int rankingPageType = 8;
        private final int privilegePageType = 3;
        boolean recordsLoaded = false;
        private View contentView = null;
        private final RequestManager requestHelper;
        private RankingAdapter rankingAdapter;

        /**
         * type picks the content built in onCreate: 1 for the ranking, 2 for the records. The
         * dialog itself is handed to its RequestManager.
         */
        public RankingDialog(Context context, int theme, int type) {
            super(context, theme);
            this.rankingType = type;

            requestHelper = new RequestManager(this);
        }

        /**
         * Asks for one page of bonus history using pageNo and pageSize and the token parameters
         * signed with the legacy key. Without a network connection it shows an error and sends
         * nothing.
         */
        final void requestRecords() {
            if (!StringUtils.isNetworkConnected(ShakeNewActivity.this)) {
                dialogTools.showMessage(
                        getString(R.string.network_error_connect_failed), ShakeNewActivity.this, false);
            } else {
                // The first page (requestType 9) blocks the screen with a loader. Later pages show
                // progress in the list footer, which needs loadMoreFooter to be created first by
                // showRecordList.
                if (requestType == recordPageType) {
                    dialogTools.showLoading();
                } else {
                    loadMoreFooter.showLoading();
                }
                // Without a logged-in userBean, no request is sent after the loader has been
                // shown.
                if (userBean == null) {
                    return;
                }

                Map<String, String> requestParams = RequestParamsBuilder
                        .buildTokenParams(ShakeNewActivity.this);
                requestParams.put("pageNo", pageNo + "");
                requestParams.put("pageSize", pageSize + "");
                SignUtil.signWithLegacyKey(requestParams);
                requestHelper.sendRequest(requestParams,
                        ServerUrl.SHAKE_UPGRADE_BONUS_RECOED.getUrl(), recordPageType, ShakeNewActivity.this);
            }
        }

        /**
         * Fetches the points and privilege top lists plus the user's own entries in one request
         * (type 3). deliver then fills both tabs from the reply.
         */
        private void requestRanking() {
            if (!StringUtils.isNetworkConnected(ShakeNewActivity.this)) {
                dialogTools.showMessage(getString(R.string.network_error_connect_failed),
                        ShakeNewActivity.this, false);
            } else {
                dialogTools.showLoading();
                Map<String, String> requestParams = RequestParamsBuilder
                        .buildTokenParams(ShakeNewActivity.this);
                // "10" matches the ten-row cap in RankingAdapter.getCount.
                requestParams.put("count", "10");
                SignUtil.signWithLegacyKey(requestParams);
                requestHelper.sendRequest(requestParams,
                        ServerUrl.SHAKE_UPGRADE_RANK.getUrl(), privilegePageType, ShakeNewActivity.this);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Opening either view disables shaking on the activity. Re-enabling it depends on what
            // runs when the dialog is dismissed.
            canShake = false;
            setContentView(R.layout.layout_shake_dialog);

            // A rankingType other than 1 or 2 leaves the content area empty, with no request sent.
            if (rankingType == 1) {
                findViewById(R.id.shake_title_bg).setBackgroundResource(R.drawable.shake_title_ranking_txt);
                showRankingList();
            } else if (rankingType == 2) {
                findViewById(R.id.shake_title_bg).setBackgroundResource(R.drawable.shake_title_record);
                showRecordList(recordList);
            }

            findViewById(R.id.exitButton).setOnClickListener(new PopupCloseClickListener(this));

            setOnDismissListener(new PopupDismissListener(this));
        }

        /**
         * Inflates the ranking page, shows the points header, binds the adapter to the still-empty
         * topPointsList, wires both tab headers and then requests the data. contentView is stored
         * so switchRankingTab and deliver can find the header and current-user views.
         */
        @SuppressLint("InflateParams")
        private void showRankingList() {
            LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_content);
            View content = LayoutInflater.from(ShakeNewActivity.this).inflate(
                    R.layout.layout_shake_ranking, null);
            showPointsTitle(content);

            ListView listview = (ListView) content.findViewById(R.id.listview);
            rankingAdapter = new RankingAdapter();
            rankingAdapter.setType(rankingPointsType);
            rankingAdapter.setItems(topPointsList);
            listview.setAdapter(rankingAdapter);

            content.findViewById(R.id.title_ranking_points).setOnClickListener(
                    new ToggleOnClickListener(this, content));

            content.findViewById(R.id.title_ranking_privilege).setOnClickListener(
                    new ToggleOffClickListener(this, content));

            contentView = content;
            // The height is fixed at rankingDialogHeight (475) dp, converted with
            // StringUtils.dpToPx.
            layout.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StringUtils
                    .dpToPx(rankingDialogHeight)));

            // The request goes out after the view is attached, so the reply can bind into
            // contentView.
            requestRanking();
        }

        /**
         * Builds the history list with a load-more footer and a scroll listener, then requests
         * page 1. The footer starts with hasMore false and hidden until data arrives.
         */
        @SuppressLint("InflateParams")
        private void showRecordList(List<RankingRecordBean> records) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_content);
            View content = LayoutInflater.from(ShakeNewActivity.this).inflate(
                    R.layout.layout_shake_record, null);

            ListView listview = (ListView) content.findViewById(R.id.listview);
            loadMoreFooter = LoadMoreFooter.create(ShakeNewActivity.this);

            loadMoreFooter.setListener(new PopupCallback(this));
            loadMoreFooter.setHasMore(false);
            listview.addFooterView(loadMoreFooter.getFooterView());
            loadMoreFooter.hideAll();
            listview.setOnScrollListener(new ListScrollListener(this));

            // records is recordList, the list deliver appends to.
            recordAdapter = new RankingRecordAdapter(ShakeNewActivity.this, records);
            listview.setAdapter(recordAdapter);

            layout.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StringUtils
                    .dpToPx(recordDialogHeight)));

            // Setting requestType to 9 and pageNo to 1 before the call makes the first page use
            // the full-screen loader.
            requestType = recordPageType;
            pageNo = 1;
            requestRecords();
        }

        /**
         * Rebinds the shared adapter to one tab. Callers must pass the content view as view,
         * because the current-user lookups go through that parameter while the title lookups use
         * contentView. The privilege tab hides the user's own row; the points tab fills it from
         * userPointBean.
         */
        public void switchRankingTab(View view, boolean pointsTab) {
            if (!pointsTab) {
                showPrivilegeTitle(contentView);
                rankingAdapter.setItems(topPrivilegeList);
                rankingAdapter.setType(rankingPrivilegeType);
                // INVISIBLE rather than GONE keeps the row's space, so the list does not shift
                // when tabs change.
                contentView.findViewById(R.id.current_item).setVisibility(View.INVISIBLE);
                rankingAdapter.notifyDataSetChanged();
            } else {
                showPointsTitle(contentView);
                rankingAdapter.setItems(topPointsList);
                rankingAdapter.setType(rankingPointsType);
                rankingAdapter.notifyDataSetChanged();
                contentView.findViewById(R.id.current_item).setVisibility(View.VISIBLE);
                RankingPointsAndPrivilegeBean item = userPointBean;
                // With no own entry in the reply, the row shows ranking_null, the masked login id
                // of the signed-in user, and "-" for points and count.
                if (null == item) {
                    view.findViewById(R.id.current_num).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.current_num)).setText(view.getResources().getString(
                            R.string.ranking_null));
                    ((TextView) view.findViewById(R.id.current_login_name)).setText(maskLoginName(
                            userBean.getLoginId(), true));
                    ((TextView) view.findViewById(R.id.current_info)).setText("-");
                    ((TextView) view.findViewById(R.id.current_count)).setText("-");
                } else {
                    view.findViewById(R.id.current_ranking_pic_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.current_num).setVisibility(View.GONE);
                    if (TextUtils.isEmpty(item.rum)) {
                        view.findViewById(R.id.current_num).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.current_num)).setText(view.getResources().getString(
                                R.string.ranking_null));
                    } else {
                        // Unlike the list rows, the user's own rank "0" is treated like an empty
                        // rank and shows ranking_null.
                        if ("0".equals(item.rum)) {
                            ((TextView) view.findViewById(R.id.current_num)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.current_num)).setText(view.getResources().getString(
                                    R.string.ranking_null));
                        } else if ("1".equals(item.rum)) {
                            view.findViewById(R.id.current_ranking_pic_layout).setVisibility(View.VISIBLE);
                            ((ImageView) view.findViewById(R.id.current_number_pic))
                                    .setBackgroundResource(R.drawable.shake_ranking_first);
                        } else if ("2".equals(item.rum)) {
                            view.findViewById(R.id.current_ranking_pic_layout).setVisibility(View.VISIBLE);
                            ((ImageView) view.findViewById(R.id.current_number_pic))
                                    .setBackgroundResource(R.drawable.shake_ranking_second);
                        } else if ("3".equals(item.rum)) {
                            view.findViewById(R.id.current_ranking_pic_layout).setVisibility(View.VISIBLE);
                            ((ImageView) view.findViewById(R.id.current_number_pic))
                                    .setBackgroundResource(R.drawable.shake_ranking_third);
                        } else {
                            ((TextView) view.findViewById(R.id.current_num)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.current_num)).setText(item.rum);
                        }
                    }

                    ((TextView) view.findViewById(R.id.current_login_name)).setText(TextUtils.isEmpty(item.loginName) ? maskLoginName(
                            userBean.getLoginId(), true)
                            : maskLoginName(item.loginName, true));

                    ((TextView) view.findViewById(R.id.current_info)).setText(TextUtils.isEmpty(item.earnPoints) ? "-"
                            : item.earnPoints);
                    ((TextView) view.findViewById(R.id.current_count)).setText(TextUtils.isEmpty(item.shakeNum) ? "-"
                            : item.shakeNum);
                }
            }
        }

        private void showPointsTitle(View view) {
            view.findViewById(R.id.title_points).setVisibility(View.VISIBLE);
            view.findViewById(R.id.title_privilege).setVisibility(View.GONE);
        }

        private void showPrivilegeTitle(View view) {
            view.findViewById(R.id.title_privilege).setVisibility(View.VISIBLE);
            view.findViewById(R.id.title_points).setVisibility(View.GONE);
        }

        /**
         * Clears the loader and rejects null or empty replies with a message. It then parses
         * records for type 9 or the ranking lists for type 3. Other types are ignored.
         */
        @Override
        public void deliver(Object response, int type) {
            dialogTools.dismissLoading();
            String json;
            // Each angle bracket is padded with a space before Html.fromHtml, so text on either
            // side of a tag does not run together once the tag is dropped. The result has tags
            // removed and entities decoded. The bytes are read with the platform default charset.
            json = null == response ? "" : Html.fromHtml(
                    new String((byte[]) response).replace(">", "> ").replace("<", " <")).toString();
            if (null == response || TextUtils.isEmpty(json)) {
                // 数据为空显示提示对话框
                dialogTools.showMessageWithButton(
                        "请求数据失败", ShakeNewActivity.this, "确定", false);
                return;
            }

            if (type == recordPageType) {
                Logger2.errorWithTag("ranking_record", json);
                RecordBean bean = (RecordBean) jsonParser.parseRecord(json);
                if (bean != null && !TextUtils.isEmpty(bean.getStatusCode())) {
                    bean.getHeadBean().getRspCode();
                    if ("0000".equals(bean.getStatusCode())) {
                        // Worked example: a total of 31 with pageSize 15 gives 31 % 15 = 1, so 31
                        // / 15 + 1 = 3 pages. A total of 30 gives exactly 2 pages.
                        totalPages = bean.getTotal() % pageSize == 0 ? bean.getTotal()
                                / pageSize
                                : bean.getTotal() / pageSize + 1;
                        List<RankingRecordBean> list = bean.getRecordList();
                        if (list != null) {
                            // Pages are appended, not replaced, so the list grows as pages load. A
                            // status other than "0000" shows the server's message instead.
                            recordList.addAll(list);
                        }
                        recordAdapter.notifyDataSetChanged();
                    } else {
                        dialogTools.showMessage(
                                bean.getMessage(), ShakeNewActivity.this, false);
                    }
                    // This is set once any status code came back, whether or not it was "0000". A
                    // reply with no status code leaves it unchanged.
                    recordsLoaded = true;
                }
            } else if (type == privilegePageType) {
                Logger2.errorWithTag("ranking_point", json);
                RankingPointsAndPrivilegeBeans rankings = (RankingPointsAndPrivilegeBeans) jsonParser
                        .parseRankingPointsAndPrivilege(json);
                if (rankings != null) {
                    // The lists are replaced with new objects from the parser, so the adapter
                    // still holds the old lists until switchRankingTab calls setItems again.
                    topPointsList = rankings.getListTopPoints();
                    topPrivilegeList = rankings.getListTopPrivilege();
                    userPointBean = rankings.getUserPoint();
                    userPrivilegeBean = rankings.getUserPrivilege();
                    // Redraws the currently selected tab with the new data, including the user's
                    // own row.
                    switchRankingTab(contentView, pointsTab);
                }
            }
        }
    }

    /**
     * A full-width dialog pinned to the bottom of the screen. The int named theme is used as the
     * layout resource, and style is used as the dialog theme.
     */
    class BottomDialog extends Dialog {
        final ShakeNewActivity activity = ShakeNewActivity.this;

        public BottomDialog(Context context, int theme, int style) {
            super(context, style);
            setContentView(theme);

            // The window attributes are changed after setContentView, giving MATCH_PARENT width,
            // WRAP_CONTENT height and BOTTOM gravity.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Marks a dialog as shown and blocks shaking while it is open. ResultDismissListener
            // runs when it closes.
            dialogShown = true;
            canShake = false;

            setOnDismissListener(new ResultDismissListener(this));
        }

    }

    /**
     * Card dialog whose content depends on the type: 1 event, 2 rules, 3 prize result with
     * optional ad, 4 privilege cards. Types 1 and 4 load data through their own RequestManager,
     * and deliver handles types 6 and 4.
     */
    class ActivityDialog extends Dialog implements ResponseCallback {
        final ShakeNewActivity activity = ShakeNewActivity.this;

        private final int eventRequestType = 6;
        private View contentView = null;
        private final RequestManager requestHelper;

        public ActivityDialog(Context context, int theme, int type) {
            super(context, theme);

            // The type is written to the activity's dialogType field rather than to the dialog, so
            // a newer ActivityDialog overwrites it before an older one is created.
            dialogType = type;

            requestHelper = new RequestManager(this);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            canShake = false;

            setContentView(R.layout.layout_shake_dialog);

            // The title drawable is chosen per type before the body is built. Any other type gives
            // a dialog with only the frame and exit button.
            if (dialogType == 1) {
                findViewById(R.id.shake_title_bg).setBackgroundResource(R.drawable.shake_title_new_activity);
                showEventCard();
            } else if (dialogType == 2) {
                findViewById(R.id.shake_title_bg).setBackgroundResource(R.drawable.shake_title_rule);
                showRuleCard();
            } else if (dialogType == 3) {
                findViewById(R.id.shake_title_bg).setBackgroundResource(R.drawable.shake_title_tips);
                // The result card uses the bonus and ad replies stored by the activity's deliver.
                // Clearing them afterwards stops a later type-3 dialog from showing stale results.
                showBonusResult(bonusResult, adResult);
                bonusResult = null;
                adResult = null;
            } else if (dialogType == 4) {
                findViewById(R.id.shake_title_bg).setBackgroundResource(R.drawable.shake_title_privilege);
                // pendingAwardId is read once for this card and then cleared. A null id requests
                // the privileges without an awardId.
                showPrivilegeCard(pendingAwardId);
                pendingAwardId = null;
            }

            findViewById(R.id.exitButton).setOnClickListener(new DialogDismissClickListener(this));

            setOnDismissListener(new AwardDialogDismissListener(this));
        }

        /**
         * Inflates an empty card layout, keeps it in contentView for bindPrivileges, and requests
         * the privilege list.
         */
        @SuppressLint("InflateParams")
        void showPrivilegeCard(String cardId) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_content);
            contentView = LayoutInflater.from(ShakeNewActivity.this).inflate(
                    R.layout.layout_shake_card, null);
            layout.addView(contentView);

            requestPrivileges(cardId);
        }

        /**
         * Builds the prize card from the two replies, either of which may be null. The ad block
         * appears when the ad status is "0000". A "0000" bonus shows a congratulation line with a
         * share button. Other statuses show the server message, unless the "already shaken today,
         * share for another chance" case applies.
         */
        @SuppressLint("InflateParams")
        void showBonusResult(BonusBean bonusResult, AdBean adResult) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_content);
            View content = LayoutInflater.from(ShakeNewActivity.this).inflate(
                    R.layout.layout_shake_activity, null);
            content.findViewById(R.id.activity_title).setVisibility(View.VISIBLE);
            // Both the picture and the join button share one AdClickListener bound to this ad. The
            // ad content is converted to HTML line breaks before display.
            if (adResult != null && "0000".equals(adResult.statusCode)) {
                content.findViewById(R.id.scaledLinearLayout).setVisibility(View.VISIBLE);
                content.findViewById(R.id.btn_join).setVisibility(View.VISIBLE);
                content.findViewById(R.id.activity_text).setVisibility(View.VISIBLE);

                ((TextView) content.findViewById(R.id.activity_text)).setText(Html
                        .fromHtml(replaceNewlines(adResult.content)));
                AdClickListener adClickListener = new AdClickListener(this, adResult);
                content.findViewById(R.id.activity_pic).setOnClickListener(adClickListener);
                content.findViewById(R.id.btn_join).setOnClickListener(adClickListener);

                ImageLoader.getInstance().displayImage(
                        adResult.pic, (ImageView) content.findViewById(R.id.activity_pic));
            }
            if (bonusResult != null) {
                if ("0000".equals(bonusResult.getStatusCode())) {
                    StringBuilder title = new StringBuilder();
                    StringBuilder share = new StringBuilder();
                    String points = bonusResult.getPoints();

                    // Base and extra points are added when expoints is non-empty and not "0". For
                    // example, points "20" and expoints "5" give "25". If either value is not a
                    // number, the exception is caught and the plain points string is kept.
                    try {
                        if (!TextUtils.isEmpty(bonusResult.getExpoints())
                                && !TextUtils.equals("0", bonusResult.getExpoints())) {
                            points = String.valueOf(Long
                                    .parseLong(bonusResult.getPoints())
                                    + Long.parseLong(bonusResult.getExpoints()));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The share text starts with the point total and grows with a unit and an
                    // optional award name. For example, 25 points with award X gives "25分和X", and
                    // with no award it gives "25分".
                    share.append(points);

                    // An award counts only when its name is non-empty and differs from the literal
                    // no-extra-reward text. Otherwise the points-only sentence is used.
                    if (bonusResult.getAwardBean() != null
                            && !TextUtils.isEmpty(bonusResult.getAwardBean().getAwardName())
                            && !TextUtils.equals("无额外奖励", bonusResult.getAwardBean().getAwardName())) {
                        title.append(String.format(
                                "恭喜您，摇到<font color='#fa8921' size='40'>%s</font>积分和<font color='#fa8921' size='40'>%s</font>",
                                points, bonusResult.getAwardBean().getAwardName()));
                        share.append("分和").append(bonusResult.getAwardBean().getAwardName());
                    } else {
                        title.append(String.format(
                                "恭喜您，摇到<font color='#fa8921' size='40'>%s</font>积分", points));
                        share.append("分");
                    }

                    // A non-zero extraPoints adds a second HTML line for the registration bonus.
                    if (!TextUtils.isEmpty(bonusResult.getExtraPoints())
                            && !TextUtils.equals("0", bonusResult.getExtraPoints())) {
                        title.append("<br>").append(
                                String.format(
                                        "app注册获得额外奖励<font color='#fa8921' size='40'>%s</font>积分",
                                        bonusResult.getExtraPoints()));
                    }

                    ((TextView) content.findViewById(R.id.activity_title)).setText(Html
                            .fromHtml(title.toString()));

                    content.findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                    content.findViewById(R.id.btn_share).setOnClickListener(
                            new ShareDialogClickListener(this, share));
                } else {
                    ((TextView) content.findViewById(R.id.activity_title))
                            .setText(bonusResult.getMessage());

                    // Status 9004 keeps just the server message. For other failures, a doShare
                    // value of "0" replaces the message with the share-for-another-chance text and
                    // a gift share button.
                    if (!"9004".equals(bonusResult.getStatusCode())) {
                        if ("0".equals(bonusResult.getDoShare())) {
                            ((TextView) content.findViewById(R.id.activity_title))
                                    .setText("囧！你今天已经摇过了，现在分享给朋友们，还能再送一次摇奖机会！");
                            content.findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                            content.findViewById(R.id.btn_share).setOnClickListener(
                                    new GiftShareDialogClickListener(this));
                        }
                    }
                }
            }
            layout.addView(content);
        }

        /**
         * Static rules card showing the shake_rule drawable, with the same 410 dp height as the
         * record list. No request is made.
         */
        @SuppressLint("InflateParams")
        void showRuleCard() {
            LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_content);
            View content = LayoutInflater.from(ShakeNewActivity.this).inflate(
                    R.layout.layout_shake_activity, null);
            content.findViewById(R.id.rule_pic).setBackgroundResource(R.drawable.shake_rule);
            content.findViewById(R.id.rule_pic).setVisibility(View.VISIBLE);
            layout.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StringUtils
                    .dpToPx(recordDialogHeight)));
        }

        /**
         * Adds an empty activity layout and stores it as contentView before requesting the event.
         * The reply is later bound into this same view by bindEvent.
         */
        @SuppressLint("InflateParams")
        void showEventCard() {
            LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_content);
            View content = LayoutInflater.from(ShakeNewActivity.this).inflate(
                    R.layout.layout_shake_activity, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StringUtils
                    .dpToPx(recordDialogHeight));

            contentView = content;
            layout.addView(content, params);

            requestEvent();
        }

        /**
         * Fetches the current event with base parameters, authType SHA1 and the server-key
         * signature, as type 6. It shows an error when offline.
         */
        protected void requestEvent() {
            if (!StringUtils.isNetworkConnected(ShakeNewActivity.this)) {
                dialogTools.showMessage(
                        getString(R.string.network_error_connect_failed), ShakeNewActivity.this, false);
            } else {
                dialogTools.showLoading();

                Map<String, String> requestParams = RequestParamsBuilder.buildBaseParams();
                requestParams.put("authType", "SHA1");

                SignUtil.signWithServerKey(requestParams);

                requestHelper.sendRequest(requestParams,
                        CmsUrl.GET_EVENT_DATA.getUrl(), eventRequestType, ShakeNewActivity.this);
            }
        }

        /**
         * Fetches privilege cards as type 4, adding awardId only when cardId is non-empty. The
         * reply is bound into the card view stored by showPrivilegeCard.
         */
        protected void requestPrivileges(String cardId) {
            if (!StringUtils.isNetworkConnected(ShakeNewActivity.this)) {
                dialogTools.showMessage(
                        getString(R.string.network_error_connect_failed), ShakeNewActivity.this, false);
            } else {
                dialogTools.showLoading();

                Map<String, String> requestParams = RequestParamsBuilder.buildBaseParams();
                requestParams.put("authType", "SHA1");
                if (!TextUtils.isEmpty(cardId)) {
                    requestParams.put("awardId", cardId);
                }

                SignUtil.signWithServerKey(requestParams);

                requestHelper.sendRequest(requestParams,
                        CmsUrl.GET_POWER_DATA.getUrl(), 4, ShakeNewActivity.this);
            }
        }

        /**
         * The empty-reply handling matches the other deliver methods. Type 6 binds the event, and
         * type 4 binds the privilege cards. An empty privilege list leaves the card view unbound.
         */
        @Override
        public void deliver(Object response, int type) {
            dialogTools.dismissLoading();
            String json;
            json = null == response ? "" : Html.fromHtml(
                    new String((byte[]) response).replace(">", "> ").replace("<", " <")).toString();
            if (null == response || TextUtils.isEmpty(json)) {
                // 数据为空显示提示对话框
                dialogTools.showMessageWithButton(
                        "请求数据失败", ShakeNewActivity.this, "确定", false);
                return;
            }

            if (type == eventRequestType) {
                Logger2.errorWithTag("TYPE_ACTIVITY", json);
                EventBean eventBean = (EventBean) jsonParser.parseEvent(json);
                if (eventBean != null) {
                    bindEvent(contentView, eventBean.getTitle(), eventBean.getSrc(),
                            eventBean.getContent());
                }
            } else if (type == 4) {
                Logger2.errorWithTag("TYPE_PRIVILEGE", json);
                List<PrivilegeBean> list = (List<PrivilegeBean>) jsonParser
                        .parsePrivileges(json);
                if (!ListUtils.isEmpty(list)) {
                    bindPrivileges(contentView, list);
                }
            }
        }

        /**
         * The adapter receives the activity's current grade along with the parsed list.
         */
        private void bindPrivileges(View contentView, List<PrivilegeBean> list) {
            HorizontialListView listview = (HorizontialListView) contentView.findViewById(R.id.shake_listview);
            listview.setAdapter(new PrivilegeAdapter(grade, list));
        }

        /**
         * Fills the event card. Title and text are always shown, and the image block is hidden
         * when src is empty. content must be non-null because replaceNewlines calls contains on
         * it.
         */
        private void bindEvent(View contentView, String title, String src, String content) {
            contentView.findViewById(R.id.activity_title).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.activity_title)).setText(title);

            if (!TextUtils.isEmpty(src)) {
                contentView.findViewById(R.id.scaledLinearLayout).setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(src, (ImageView) contentView.findViewById(R.id.activity_pic));
            } else {
                contentView.findViewById(R.id.scaledLinearLayout).setVisibility(View.GONE);
            }

            contentView.findViewById(R.id.activity_text).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.activity_text)).setText(Html
                    .fromHtml(replaceNewlines(content)));
        }

    }

    /**
     * Horizontal list adapter for privilege cards. Each row shows an image loaded from its URL and
     * a description, plus a full-value badge when the type is "1".
     */
    class PrivilegeAdapter extends BaseAdapter {

        int grade = 0;
        LayoutInflater inflater = LayoutInflater.from(ShakeNewActivity.this);
        List<PrivilegeBean> privileges;

        public PrivilegeAdapter(int index, List<PrivilegeBean> list) {
            grade = index;
            privileges = list;
        }

        @Override
        public int getCount() {
            return ListUtils.isEmpty(privileges) ? 0 : privileges.size();
        }

        @Override
        public Object getItem(int index) {
            return index;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_privilege, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PrivilegeBean bean = privileges.get(position);
            // The badge visibility is set in both branches, so a recycled row never keeps the
            // badge from an earlier item.
            if (!"1".equals(bean.getType())) {
                holder.fullValueImage.setVisibility(View.GONE);
            } else {
                holder.fullValueImage.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(bean.getSrc(), holder.privilegeImage);
            holder.introduceText.setText(bean.getContent());

            return convertView;
        }

        class ViewHolder {
            ImageView privilegeImage;
            ImageView fullValueImage;
            TextView introduceText;

            public ViewHolder(View convertView) {
                privilegeImage = (ImageView) convertView.findViewById(R.id.privilege_img);
                fullValueImage = (ImageView) convertView.findViewById(R.id.fullvalue);
                introduceText = (TextView) convertView.findViewById(R.id.indtroduce);
            }
        }

    }

    /**
     * Adapter for the award strip. It reads the activity's awards list directly, and deliver
     * clears, refills and sorts that list before refreshViews notifies the adapter.
     */
    class AwardAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(ShakeNewActivity.this);

        public AwardAdapter() {

        }

        @Override
        public int getCount() {
            // The count follows the shared list, so awards must stay non-null. It is final and
            // initialised empty.
            return awards.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AwardBean bean = awards.get(position);

            AwardHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_shake_card, parent, false);

                holder = new AwardHolder();
                holder.cardImage = (ImageView) convertView.findViewById(R.id.card_image);
                convertView.setTag(holder);
            } else {
                holder = (AwardHolder) convertView.getTag();
            }

            // The flag picks the picture: 3 uses pic1, 2 uses pic2, 1 uses pic3. Any other flag
            // loads no image for this row.
            if (3 == bean.getFlag()) {
                ImageLoader.getInstance().displayImage(bean.getPic1(), holder.cardImage);
            } else if (2 == bean.getFlag()) {
                ImageLoader.getInstance().displayImage(bean.getPic2(), holder.cardImage);
            } else if (1 == bean.getFlag()) {
                ImageLoader.getInstance().displayImage(bean.getPic3(), holder.cardImage);
            }

            return convertView;
        }

        class AwardHolder {
            ImageView cardImage;
        }
    }

    /**
     * Sent as "count" with both the init and the bonus requests.
     */
    private final int requestCount = 15;
    private boolean dataLoaded = false;
    /**
     * canShake gates onShake. It is cleared when a bonus or share request goes out, when a dialog
     * is created and when the guide shows. It is set again on share results, status 9004 and
     * request failures.
     */
    boolean canShake = true;
    /**
     * pendingShake records that loadInitData was called to retry a shake. Once the init reply or
     * startShakeAnimations finds it set, it is cleared and onShake runs again.
     */
    private boolean pendingShake = false;

    /**
     * These are adapter modes for RankingAdapter, separate from the request type numbers below.
     */
    private final int rankingPointsType = 1;
    private final int rankingPrivilegeType = 2;
    /**
     * Several numbers repeat across these constants and the dialogs: 3 is both initType (passed as
     * the ActivityDialog type for the prize result) and the ranking request type. 7 is both adType
     * and shareDataType.
     */
    private final int adType = 7;
    private final int shareResultType = 8;
    private final int bonusType = 17;
    private final int initType = 3;
    private final int pageType = 9;
    private final int requestInitType = 1;
    private final int shareDataType = 7;
    private final int bonusRequestType = 2;

    private final int shareResultRequestType = 8;
    private final int cardType20 = 20;
    private final int cardType21 = 21;
    private final int cardType22 = 22;
    private final int cardType23 = 23;
    private final int cardType24 = 24;
    private final int cardType25 = 25;
    private final int cardType26 = 26;
    private final int cardType27 = 27;

    private final int treeMaxHeight = 400;

    View landscapeView = null;
    private ImageView treeImage = null;
    private final int rankingDialogHeight = 475;

    private final int recordDialogHeight = 410;

    private ImageView littleTreeImage = null;
    private TextView levelText = null;
    private TextView remainTimeText = null;
    private TranslatedImageView progressView = null;

    ImageView cloudImage1 = null;
    ImageView cloudImage2 = null;
    ImageView cloudImage3 = null;
    ImageView cloudImage4 = null;
    ImageView sunshineImage = null;
    View shakeButton = null;
    private ImageView leafImage = null;
    private ImageView fruitImage = null;
    private MarqueeTextView customersText = null;
    private TextView percentText;
    TranslateAnimation translateAnim = null;
    private HorizontialListView rewardListView;
    private AwardAdapter awardAdapter;

    private final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Both drawable arrays are indexed by grade, so grade must be in 0..4, which isDataValid
     * checks.
     */
    private final int[] treeImageRes = new int[]{R.drawable.shake_new_tree1,
            R.drawable.shake_new_tree2, R.drawable.shake_new_tree3,
            R.drawable.shake_new_tree4, R.drawable.shake_new_tree5};

    private final int[] littleTreeImageRes = new int[]{R.drawable.shake_little_tree1,
            R.drawable.shake_little_tree2, R.drawable.shake_little_tree3,
            R.drawable.shake_little_tree4, R.drawable.shake_little_tree5};

    /**
     * The threshold for each of the five grades in consecutive days. Defaults are replaced by each
     * init or bonus reply, and refreshViews uses gradeDays[grade] and gradeDays[grade + 1] to
     * place progress.
     */
    private int[] gradeDays = new int[]{0, 2, 5, 9, 14};

    /**
     * grade starts at -1, so isDataValid fails and refreshViews draws nothing until a server reply
     * sets a real grade.
     */
    private int conDay = 7, grade = -1, remainNum = -1;
    private final ShakeResponseParser jsonParser = new ShakeResponseParser();

    private RequestManager requestHelper;

    private AnimationSet setAnimation = null;
    TranslateAnimation skyMoveAnim = null;
    AlphaAnimation skyAlphaAnim = null;
    RotateAnimation rotateLeftAnim = null;
    RotateAnimation rotateRightAnim = null;
    private RotateAnimation treeShakeAnim = null;
    private SensorManager sensorManager = null;
    private ShakeDetector shakeListener = null;
    /**
     * The handler runs its messages on the main thread through MessageCallback.
     */
    final Handler handler = new Handler(new MessageCallback(this));
    /**
     * A single Timer carries the repeating shake-prompt task. onDestroy cancels it, after which it
     * cannot schedule again.
     */
    private final Timer timer = new Timer();
    private TimerTask shakeTimerTask = null;
    private final List<CustomerBean> customers = new ArrayList<ShakeNewBean.CustomerBean>();

    /**
     * bonusResult is set by the bonus reply and read by reportPrizeSuccess and the type-3 dialog,
     * which clears it. adResult is set by the ad reply and cleared the same way.
     */
    private BonusBean bonusResult;
    private AdBean adResult;
    private int dialogType = 0;
    private final int dialogStyle = R.style.menudialog;
    private com.umeng.socialize.bean.SHARE_MEDIA shareMedia;
    final List<AwardBean> awards = new ArrayList<ShakeNewBean.AwardBean>();
    /**
     * This is the award id for the next type-4 dialog, and it is cleared when that dialog builds
     * its card.
     */
    String pendingAwardId;
    boolean dialogShown = false;
    /**
     * The guide flag defaults to true. While it reads true, the guide overlay is shown and
     * loadInitData skips the loading dialog.
     */
    private final String firstBootKey = "shake_first_boot1";
    SharedPreferences guidePrefs;

    /**
     * This is read from the launching intent in process and changes what onBackPressed does.
     */
    private boolean fromPayActivity = false;
    boolean shareStarted = false;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_shake_new;
    }

    /**
     * Looks up the views and attaches the award adapter. It also creates the activity's
     * RequestManager and opens the guide preferences that showGuideIfFirstBoot and loadInitData
     * read.
     */
    @Override
    protected void initPageView() {
        littleTreeImage = (ImageView) findViewById(R.id.littleTreeView);
        levelText = (TextView) findViewById(R.id.levelView);
        progressView = (TranslatedImageView) findViewById(R.id.progressView);
        percentText = (TextView) findViewById(R.id.percentView);
        remainTimeText = (TextView) findViewById(R.id.remaindTimeTv);
        treeImage = (ImageView) findViewById(R.id.treeView);
        landscapeView = findViewById(R.id.landLayout);

        customersText = (MarqueeTextView) findViewById(R.id.customersTextView);
        customersText.setTime(2f);

        cloudImage1 = (ImageView) findViewById(R.id.cloudView1);
        cloudImage2 = (ImageView) findViewById(R.id.cloudView2);
        cloudImage3 = (ImageView) findViewById(R.id.cloudView3);
        cloudImage4 = (ImageView) findViewById(R.id.cloudView4);
        sunshineImage = (ImageView) findViewById(R.id.sunshineView);

        rewardListView = (HorizontialListView) findViewById(R.id.listview);
        shakeButton = findViewById(R.id.shakeBtnView);
        leafImage = (ImageView) findViewById(R.id.leafView);
        fruitImage = (ImageView) findViewById(R.id.fruitView);

        awardAdapter = new AwardAdapter();
        rewardListView.setAdapter(awardAdapter);

        TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        leftBtn.setVisibility(View.VISIBLE);

        requestHelper = new RequestManager(this);
        // guide_preferences is a private file holding the first-boot flag.
        guidePrefs = getSharedPreferences("guide_preferences", Context.MODE_PRIVATE);

    }

    /**
     * On first boot, disables shaking and adds the three-step guide overlay over the whole screen.
     * Each step's listener moves to the next, and the third dismisses it. Any failure while
     * building the overlay is swallowed, so the screen still works without it.
     */
    @SuppressLint("InflateParams")
    private void showGuideIfFirstBoot() {
        if (guidePrefs.getBoolean(firstBootKey, true)) {
            canShake = false;
            try {
                RelativeLayout root = (RelativeLayout) findViewById(R.id.shake_root);
                LayoutInflater inflater = LayoutInflater.from(this);
                View v = inflater.inflate(R.layout.layout_shake_info, null);
                v.findViewById(R.id.guide_one).setVisibility(View.VISIBLE);
                v.findViewById(R.id.guide_one).setOnClickListener(
                        new GuideTwoClickListener(this, v));
                v.findViewById(R.id.guide_two).setOnClickListener(
                        new GuideThreeClickListener(this, v));
                v.findViewById(R.id.guide_three).setOnClickListener(
                        new GuideDismissClickListener(this, v));
                // The overlay is sized from mDisplayMetrics, so that field must already be set.
                root.addView(v, new ViewGroup.LayoutParams(mDisplayMetrics.widthPixels,
                        mDisplayMetrics.heightPixels));
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    /**
     * Wires the back button, the on-screen shake button, award clicks and the ranking, history,
     * activity and rules buttons to their listeners.
     */
    @Override
    protected void initPageViewListener() {
        TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);

        findViewById(R.id.shakeBtnView).setOnClickListener(new ShakeButtonClickListener(this));

        rewardListView.setOnItemClickListener(new AwardItemClickListener(this));

        findViewById(R.id.btn_ranking).setOnClickListener(new RankingClickListener(this));

        findViewById(R.id.btn_history).setOnClickListener(new HistoryClickListener(this));

        findViewById(R.id.btn_activity).setOnClickListener(new ActivityClickListener(this));

        findViewById(R.id.btn_level).setOnClickListener(new RuleClickListener(this));
    }

    /**
     * Opens an ActivityDialog of the given type that closes on an outside touch. Type 3 (initType)
     * is the prize result card.
     */
    void showShakeDialog(int type) {
        ActivityDialog dialog = new ActivityDialog(this, dialogStyle, type);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Unregistering here stops shake events while the screen is not in front. onResume registers
     * the detector again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (shakeListener != null) {
            shakeListener.unregister();
        }
    }

    /**
     * Cancelling first stops the shake-prompt task before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Fills mDisplayMetrics from the default display the first time it is needed, then converts dp
     * to pixels. For example, at density 2.0, 10 dp gives 20 px.
     */
    private int dpToPx(float dp) {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDisplayMetrics);
    }

    /**
     * The back button may show a rating prompt, and the rightBtn case opens the shake introduction
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn: {
                if (UserInfoCommon.getInstance().isLogined() && AppPrefs.getInstance().isCanShow()) {
                    long lastShowTime = AppPrefs.getInstance().getDialogShowTime();
                    // 2592000000 ms is 30 days (30 × 24 × 3600 × 1000). The three-button prompt
                    // appears when a logged-in user allowed it and at least that long has passed
                    // since it was last shown. Otherwise the back button simply goes back.
                    if (System.currentTimeMillis() - lastShowTime >= 2592000000L) {
                        dialogTools.showThreeButtonDialog(
                                "程序猿们好辛苦，去评论顶一下吧！",
                                ShakeNewActivity.this, "赏个好评", "我要反馈", "狠心拒绝",
                                new FeedbackClickListener(this),
                                new NextTimeClickListener(this),
                                new MarketClickListener(this));
                    } else {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
                break;
            }
            // With no break, this case falls into default, which only breaks.
            case R.id.rightBtn:
                startActivity(new Intent(getApplicationContext(), ShakeIntroduceActivity.class));
            default:
                break;
        }
    }

    /**
     * Central reply handler. It first clears the loader and turns a null or empty reply into a
     * retry message. Init and bonus replies rewrite grade, conDay, remainNum, gradeDays, customers
     * and awards. The ad reply opens the prize card. Share replies update remainNum or start a
     * share.
     */
    @Override
    public void deliver(Object response, int type) {
        dialogTools.dismissLoading();
        String json;
        json = null == response ? "" : Html
                .fromHtml(new String((byte[]) response).replace(">", "> ").replace("<", " <"))
                .toString();
        if (null == response || TextUtils.isEmpty(json)) {
            // 数据为空显示提示对话框
            dialogTools.showMessageWithButton("请求数据失败",
                    this, "确定", false);
            return;
        }

        if (type == requestInitType) { // 初始化
            Logger2.errorWithTag("初始化", json);
            InitBean bean = (InitBean) jsonParser.parseInit(json);
            if (bean != null) {
                if ("0000".equals(bean.getStatusCode())) {
                    try {
                        gradeDays = bean.getGradeDays();
                        grade = bean.getGrade();
                        conDay = bean.getConDay();
                        remainNum = bean.getRemainNum();
                        // An out-of-range grade or a malformed gradeDays ends handling here,
                        // leaving the lists and views unchanged and dataLoaded as it was.
                        if (!isDataValid()) {
                            return;
                        }

                        customers.clear();
                        if (!ListUtils.isEmpty(bean.getListCustomers())) {
                            customers.addAll(bean.getListCustomers());
                        }

                        awards.clear();
                        if (!ListUtils.isEmpty(bean.getAwardBeans())) {
                            awards.addAll(bean.getAwardBeans());
                            // Sorting relies on AwardBean's natural ordering, so the strip order
                            // is set by the bean and not by server order.
                            Collections.sort(awards);
                        }
                        refreshViews();
                        // A normal load starts the tree intro animation. A retry load
                        // (pendingShake true) marks data as loaded and replays the shake straight
                        // away.
                        if (!pendingShake) {
                            startSkyAnimations();
                        } else {
                            dataLoaded = true;
                            if (pendingShake) {
                                pendingShake = false;
                                onShake();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialogTools.showMessageWithButton("请求数据失败",
                                this, "确定", false);
                    }
                } else {
                    dialogTools.showMessage(
                            bean.getMessage(), this, false);
                }
            } else {
                dialogTools.showMessageWithButton("请求数据失败",
                        this, "确定", false);
            }
        } else if (type == bonusRequestType) { // 抽奖
            Logger2.errorWithTag("抽奖", json);
            bonusResult = (BonusBean) jsonParser.parseBonus(json);
            if (bonusResult != null) {
                // On success the new state is applied only when it passes isDataValid. The tree
                // then drops a leaf below grade 4 or a fruit at grade 4, and the cached user score
                // is replaced with unusedPoints when present.
                if ("0000".equals(bonusResult.getStatusCode())) {
                    TCAgent.onEvent(
                            ShakeNewActivity.this, "11001", "摇一摇页面_摇一摇成功");
                    try {
                        gradeDays = bonusResult.getGradeDays();
                        grade = bonusResult.getGrade();
                        conDay = bonusResult.getConDay();
                        remainNum = bonusResult.getRemainNum();
                        if (isDataValid()) {
                            customers.clear();
                            if (!ListUtils.isEmpty(bonusResult.getListCustomers())) {
                                customers.addAll(bonusResult.getListCustomers());
                            }

                            awards.clear();
                            if (!ListUtils.isEmpty(bonusResult.getAwardBeans())) {
                                awards.addAll(bonusResult.getAwardBeans());
                                Collections.sort(awards);
                            }
                            refreshViews();
                            // The leaf and fruit animations start from the tree's current layout
                            // position, so refreshViews runs first to switch the tree image.
                            if (grade < 4) {
                                animateLeaf();
                            } else {
                                animateFruit();
                            }

                            if (!TextUtils.isEmpty(bonusResult.getUnusedPoints())) {
                                UserInfoCommon.getInstance().setUserScore(bonusResult.getUnusedPoints());
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // An analytics event names the extra award only when it is a real award, using
                    // the same test as the result card.
                    if (bonusResult.getAwardBean() != null
                            && !TextUtils.isEmpty(bonusResult.getAwardBean().getAwardName())
                            && !TextUtils.equals("无额外奖励", bonusResult.getAwardBean().getAwardName())) {
                        TCAgent.onEvent(
                                ShakeNewActivity.this, "13201",
                                "额外奖品奖励_" + bonusResult.getAwardBean().getAwardName());
                    }
                } else if ("9004".equals(bonusResult.getStatusCode())) {
                    // Status 9004 re-enables shaking and reloads init with pendingShake true, so
                    // the init reply replays the shake by itself.
                    canShake = true;
                    loadInitData(true);
                } else {
                    // Any other status opens the result card, which shows the server message or
                    // the share-for-another-chance text.
                    showShakeDialog(initType);
                }
            } else {
                dialogTools.showMessageWithButton("请求数据失败",
                        this, "确定", false);
            }
            // The tree's repeating shake animation is stopped whatever the outcome.
            treeImage.clearAnimation();
        } else if (type == adType) { // 广告
            Logger2.errorWithTag("广告", json);
            // adResult may be null if parsing fails, and the result card then shows only the bonus
            // part.
            adResult = (AdBean) jsonParser.parseAd(json);

            showShakeDialog(initType);
        } else if (type == shareResultType) { // 抽奖分享
            // A share-result reply of any kind re-enables shaking, which requestShareUpgrade had
            // cleared.
            canShake = true;
            Logger2.errorWithTag("TYPE_SHARE_RESULT", json);
            ShakeUpgradeShare bean = (ShakeUpgradeShare) jsonParser.parseShakeUpgradeShare(json);
            if (bean != null && !TextUtils.isEmpty(bean.getStatusCode())) {
                if ("0000".equals(bean.getStatusCode())) {
                    // A share earns an extra shake only when the server reports remainNum above
                    // zero. The count is then stored and redrawn. "0001" means the user has
                    // already shared today.
                    if (bean.getRemainNum() > 0) {
                        Logger2.infoWithTag("weiboshare_response", "分享增加积分成功");
                        dialogTools.showMessage("您分享已获得一次抽奖机会!",
                                this, false);
                        remainNum = bean.getRemainNum();
                        refreshViews();
                    }
                } else if ("0001".equals(bean.getStatusCode())) {
                    Logger2.infoWithTag("weiboshare_response", "今天已经分享过");
                    dialogTools.showMessage("您今天已分享过!",
                            this, false);
                } else {
                    Logger2.infoWithTag(
                            "weiboshare_response", "response share statuCode:" + bean.getStatusCode());
                }
            }
        } else if (RequestManager.getBaseType(type) == bonusType) {
            // requestShareData sends the caller's index as the request type, so share-data replies
            // are matched by RequestManager.getBaseType returning 17 rather than by exact type.
            Logger2.errorWithTag("TYPE_GET_SHARE" + type, json);
            ShareDataBean bean = (ShareDataBean) jsonParser.parseShareData(json);
            if (bean != null) {
                ShareData shareInfo = ShareManager.INSTANCE.populateShareData(
                        getString(R.string.shake_share_default_title), bean.getContent(),
                        bean.getSrc(), null, "http://www.points-mall.example/appnew/index.jsp?WT.mc_id=00110B0601082203");
                // The share goes to the media stored by requestShareData. shareStarted records
                // that a share was launched.
                ShareManager.INSTANCE.share(this, shareMedia, shareInfo,
                        new ShakeShareListener(this));
                shareStarted = true;
            }
        }
    }

    /**
     * Redraws the tree, level, remaining count, progress bar and marquee from the shared fields,
     * and notifies the award adapter. Nothing changes when isDataValid fails. The level label is
     * one-based: grade 2 shows "LV.3".
     */
    private void refreshViews() {
        if (isDataValid()) {
            treeImage.setImageResource(treeImageRes[grade]);
            littleTreeImage.setImageResource(littleTreeImageRes[grade]);
            levelText.setText("LV." + (grade + 1));
            if (remainNum > 0) {
                remainTimeText.setVisibility(View.VISIBLE);
                remainTimeText.setText("" + remainNum);
            } else {
                remainTimeText.setVisibility(View.GONE);
            }
            if (grade < 4) {
                // Progress inside the current grade, with the current day counted. For example,
                // gradeDays {0,2,5,9,14}, grade 1 and conDay 3 give (3 - 2 + 1) / (5 - 2) =
                // 0.6667, shown as "66.67%".
                float scale = (float) (conDay - gradeDays[grade] + 1)
                        / (gradeDays[grade + 1] - gradeDays[grade]);
                // The first grade starts at day 0, so the formula drops the +1 and shrinks the
                // span by one. grade 0 with conDay 1 gives 1 / (2 - 0 - 1) = 1.0, or 100.00%, and
                // conDay 0 gives 0.
                if (gradeDays[grade] == 0) {
                    scale = (float) (conDay - gradeDays[grade])
                            / (gradeDays[grade + 1] - gradeDays[grade] - 1);
                }
                progressView.setScale(scale);
                percentText.setText(String.format("%.2f", scale * 100) + "%");
            } else {
                progressView.setScale(1);
                percentText.setText("100%");
            }
            updateCustomersText();
            awardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks the bounds used by the redraw. gradeDays must have exactly five entries, grade must
     * be in 0..4 (indexing the drawable arrays and, below 4, gradeDays[grade + 1]), and conDay
     * must not be negative.
     */
    private boolean isDataValid() {
        return gradeDays != null && 5 == gradeDays.length && conDay >= 0 && grade >= 0 && grade < 5;
    }

    /**
     * Reads the fromPayActivity flag, creates the sensor manager and shake detector, asks for a
     * location, and sends the first init request with no pending shake.
     */
    @Override
    protected void process(Bundle extras) {
        Intent intent = getIntent();
        if (intent != null) {
            fromPayActivity = intent.getBooleanExtra("fromPayActivity", false);
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        shakeListener = new ShakeDetector(this);
        BaiduLocationManager.INSTANCE.getLocation(new ShakeLocationListener(this));
        loadInitData(false);
    }

    /**
     * This uses the detector created in process, so process must have run before the first
     * onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 注册监听器
        shakeListener.register(sensorManager);
    }

    /**
     * Sorts customers by their natural order and joins them into one tab-padded marquee string,
     * one "date masked-name摇到N积分" entry per customer. An empty list leaves the previous text in
     * place.
     */
    private void updateCustomersText() {
        if (!ListUtils.isEmpty(customers)) {
            Collections.sort(customers);
            StringBuffer buffer = new StringBuffer();
            for (CustomerBean customer : customers) {
                buffer.append("\t"
                        + String.format("%s %s摇到%s积分", customer.EARNDATE,
                        RequestParamsBuilder.maskByType(customer.LOGINNAME),
                        customer.EARNPOINTS) + "\t");
            }
            customersText.setText(buffer.toString());
        }
    }

    /**
     * Builds the two 80 ms tilt animations once (±3° around the bottom centre), shows the shake
     * button, and replaces any running prompt task with a new one. It then marks data as loaded,
     * runs a deferred shake and offers the first-boot guide.
     */
    public void startShakeAnimations() {
        if (rotateLeftAnim == null) {
            rotateLeftAnim = new RotateAnimation(3, -3, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1);
            rotateLeftAnim.setInterpolator(accelerateInterpolator);
            rotateLeftAnim.setDuration(80);
        }

        if (rotateRightAnim == null) {
            rotateRightAnim = new RotateAnimation(-3, 3, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1);
            rotateRightAnim.setInterpolator(accelerateInterpolator);
            rotateRightAnim.setDuration(80);
        }

        shakeButton.setVisibility(View.VISIBLE);
        ShakeAnimationTimerTask timerTask = new ShakeAnimationTimerTask(this);
        if (shakeTimerTask != null) {
            shakeTimerTask.cancel();
        }
        shakeTimerTask = timerTask;
        // The prompt task first runs after 1000 ms and then every 2400 ms on the timer thread
        // until it is cancelled or the timer stops.
        timer.scheduleAtFixedRate(timerTask, 1000, 2400);
        // From here on onShake stops showing the not-loaded toast.
        dataLoaded = true;
        if (pendingShake) {
            pendingShake = false;
            onShake();
        }

        // The guide is offered after the shake button appears, and it disables shaking while it is
        // up.
        showGuideIfFirstBoot();
    }

    /**
     * Creates the tree sway animation once and reuses it for every shake. Its listener is attached
     * at creation.
     */
    private void shakeTree() {
        if (treeShakeAnim == null) {
            treeShakeAnim = new RotateAnimation(1, -1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1);
            treeShakeAnim.setInterpolator(accelerateInterpolator);
            treeShakeAnim.setDuration(100);
            // 20 repeats in REVERSE mode give 21 swings of 100 ms each, roughly 2.1 s of ±1° sway
            // around the bottom centre.
            treeShakeAnim.setRepeatCount(20);
            treeShakeAnim.setRepeatMode(Animation.REVERSE);
            treeShakeAnim.setAnimationListener(new TreeShakeAnimationListener(this));
        }

        treeImage.startAnimation(treeShakeAnim);
    }

    /**
     * Drops a leaf from near the tree's crown to the leaf view's own layout position over 1.6 s.
     * The vertical move is linear, and the horizontal move follows ShakeInterpolator, which makes
     * it sway.
     */
    private void animateLeaf() {
        ShakeInterpolator shakeInterpolator = new ShakeInterpolator();
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        leafImage.setVisibility(View.VISIBLE);
        fruitImage.setVisibility(View.INVISIBLE);

        // The start point is 10 dp right of the tree's horizontal centre and 30 dp below its top.
        // The offsets below are start minus the leaf's own position, so the animation ends at
        // offset 0 where the leaf is laid out.
        float fromXDelta = treeImage.getLeft() + treeImage.getWidth() / 2 + dpToPx(10);
        float toXDelta = leafImage.getLeft();
        float fromYDelta = treeImage.getTop() + dpToPx(30);
        float toYDelta = leafImage.getTop();

        AnimationSet animationSet = new AnimationSet(false);
        // The X and Y moves are separate animations so each can have its own interpolator. The set
        // is built with shareInterpolator false for that reason.
        TranslateAnimation translateAnimationX = new TranslateAnimation(fromXDelta - toXDelta, 0, 0,
                0);
        translateAnimationX.setInterpolator(shakeInterpolator);
        translateAnimationX.setDuration(1600);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, fromYDelta - toYDelta,
                0);
        translateAnimationY.setInterpolator(linearInterpolator);
        translateAnimationY.setDuration(1600);

        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);
        translateAnimationY.setFillEnabled(false);
        translateAnimationX.setFillEnabled(false);
        animationSet.setFillEnabled(false);
        animationSet.setDuration(1600);

        leafImage.startAnimation(animationSet);
        // The listener is attached after startAnimation in the same call, before any frame is
        // drawn.
        animationSet.setAnimationListener(new LeafAnimationListener(this));

    }

    /**
     * Drops a fruit from 90 dp below the tree top to the fruit view's own position over 1.6 s. The
     * vertical move bounces at the end, and there is a linear 10 dp drift from the left.
     */
    private void animateFruit() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        fruitImage.setVisibility(View.VISIBLE);
        leafImage.setVisibility(View.INVISIBLE);

        // A negative result means the fruit starts above its resting place.
        float fromYDelta = treeImage.getTop() + dpToPx(90) - fruitImage.getTop();

        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateAnimationX = new TranslateAnimation(-dpToPx(10), 0, 0, 0);
        translateAnimationX.setInterpolator(linearInterpolator);
        translateAnimationX.setDuration(1600);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, fromYDelta, 0);
        translateAnimationY.setInterpolator(new BounceInterpolator());
        translateAnimationY.setDuration(1600);

        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);
        translateAnimationY.setFillEnabled(false);
        translateAnimationX.setFillEnabled(false);
        animationSet.setFillEnabled(false);
        animationSet.setDuration(1600);

        fruitImage.startAnimation(animationSet);
        animationSet.setAnimationListener(new FruitAnimationListener(this));
    }

    /**
     * 自定义插值实现
     */
    static class ShakeInterpolator implements Interpolator {

        /**
         * Maps time t to the fraction of the X distance covered. The first half swings as
         * cos(2πt)/2: 0.5 at t=0, 0 at t=0.25, near -0.5 just before t=0.5. It then rises as a
         * square root to 1 at t=0.75, dips to about 0.71 at t=0.875, and returns to 1 at t=1, so
         * the leaf ends at its laid-out position.
         */
        @Override
        public float getInterpolation(float volume) {
            if (volume < 0.5) {
                return (float) Math.cos(volume * Math.PI * 2.0) / 2.0f;
            } else if (volume < 0.75) {
                return (float) Math.sqrt(4 * (volume - 0.5));
            } else if (volume < 0.875) {
                return (float) Math.sqrt((0.875 - volume) * 4 + 0.5);
            } else
                return (float) Math.sqrt(4 * (volume - 0.875) + 0.5);
        }

    }

    /**
     * Creates the intro and sky animations and starts only the tree's grow-in (setAnimation). The
     * other animations are kept in fields for the listeners and other code to start, and the
     * grow-in's end is reported to SkyAnimationListener.
     */
    private void startSkyAnimations() {
        // This slide moves a view up from one own height below its place to its place in 400 ms.
        translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnim.setDuration(400);
        translateAnim.setInterpolator(accelerateInterpolator);
        translateAnim.setAnimationListener(new ShakeAnimationListener(this));

        setAnimation = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);

        setAnimation.addAnimation(scaleAnimation);
        setAnimation.addAnimation(alphaAnimation);
        setAnimation.setDuration(400);
        setAnimation.setInterpolator(accelerateInterpolator);
        setAnimation.setAnimationListener(new SkyAnimationListener(this));

        // Clouds cross from one screen width right to one screen width left every 20 s, without
        // end. This reads mDisplayMetrics, which must already be set.
        skyMoveAnim = new TranslateAnimation(mDisplayMetrics.widthPixels, -mDisplayMetrics.widthPixels, 0,
                0);
        skyMoveAnim.setDuration(20000);
        skyMoveAnim.setRepeatCount(Animation.INFINITE);
        skyMoveAnim.setInterpolator(accelerateInterpolator);

        skyAlphaAnim = new AlphaAnimation(0f, 1f);
        skyAlphaAnim.setDuration(8000);
        skyAlphaAnim.setRepeatMode(Animation.REVERSE);
        skyAlphaAnim.setRepeatCount(Animation.INFINITE);
        skyAlphaAnim.setInterpolator(accelerateInterpolator);

        treeImage.setVisibility(View.VISIBLE);
        treeImage.startAnimation(setAnimation);
    }

    /**
     * Sends the init request. isAjust becomes pendingShake, so true makes the reply replay a
     * shake. It shows an error when offline and sends nothing when no user is signed in.
     */
    protected void loadInitData(boolean isAjust) {
        pendingShake = isAjust;
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessage(
                    getString(R.string.network_error_connect_failed), this, false);
        } else {
            // The loader is skipped on first boot, while the guide flag is still true.
            if (!guidePrefs.getBoolean(firstBootKey, true)) {
                dialogTools.showLoading();
            }

            if (userBean != null) {
                Map<String, String> requestParams = RequestParamsBuilder
                        .buildTokenParams(this);
                requestParams.put("count", String.valueOf(requestCount));
                SignUtil.signWithLegacyKey(requestParams);
                requestHelper.sendRequest(requestParams,
                        ServerUrl.SHAKE_UPGRADE_INIT.getUrl(), requestInitType, this);
            }
        }
    }

    /**
     * Requests a shake result (type 2) with the same count and legacy-key signature as init. The
     * reply updates state and plays the leaf or fruit animation.
     */
    protected void requestBonus() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessage(
                    getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showLoading();
            if (userBean != null) {
                Map<String, String> requestParams = RequestParamsBuilder.buildTokenParams(this);
                requestParams.put("count", String.valueOf(requestCount));
                SignUtil.signWithLegacyKey(requestParams);
                requestHelper.sendRequest(requestParams,
                        ServerUrl.BONUS_POINTS_UPGRADE.getUrl(), bonusRequestType, this);
            }
        }
    }

    /**
     * Reports the won points and optional award id to the CMS and receives the ad for the result
     * card (type 7), with the sendRequestWithOption flag set to true. bonusResult must be set
     * before this call. Points are summed with expoints the same way as on the result card.
     */
    protected void reportPrizeSuccess() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessage(
                    getString(R.string.network_error_connect_failed), this, false);
        } else {
            Map<String, String> requestParams = RequestParamsBuilder.buildBaseParams();
            requestParams.put("act", "shake");
            requestParams.put("st", "getSuccess");
            String points = bonusResult.getPoints();
            try {
                if (!TextUtils.isEmpty(bonusResult.getExpoints())
                        && !TextUtils.equals("0", bonusResult.getExpoints())) {
                    points = String.valueOf(Long.parseLong(bonusResult.getPoints())
                            + Long.parseLong(bonusResult.getExpoints()));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            requestParams.put("point", points);

            if (bonusResult.getAwardBean() != null
                    && !TextUtils.isEmpty(bonusResult.getAwardBean().getAwardId())) {
                requestParams.put("awardId", bonusResult.getAwardBean().getAwardId());
            }

            requestParams.put("authType", "SHA1");
            SignUtil.signWithServerKey(requestParams);
            requestHelper.sendRequestWithOption(requestParams,
                    CmsUrl.GET_PUSHNEWS_LIST.getUrl(), adType, this, true);
        }
    }

    /**
     * Fetches share content for the chosen media. An empty cardId uses the general share URL, and
     * a card id is sent as "prize" to the privilege share URL. index is used as the request type,
     * and deliver matches its base type against 17.
     */
    protected void requestShareData(int index, String cardId,
                                    com.umeng.socialize.bean.SHARE_MEDIA media) {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessage(
                    getString(R.string.network_error_connect_failed), this, false);
        } else {
            shareMedia = media;
            Map<String, String> requestParams = RequestParamsBuilder.buildBaseParams();

            if (!TextUtils.isEmpty(cardId)) {
                requestParams.put("prize", cardId);
            }
            requestParams.put("authType", "SHA1");
            SignUtil.signWithServerKey(requestParams);

            if (TextUtils.isEmpty(cardId)) {
                requestHelper.sendRequest(requestParams,
                        CmsUrl.GET_SHARE_DATA.getUrl(), index, this);
            } else {
                requestHelper.sendRequest(requestParams,
                        CmsUrl.GET_PRI_SHARE_DATA.getUrl(), index, this);
            }
        }
    }

    /**
     * Reports a completed share (type 8) and blocks shaking until the reply arrives, whose handler
     * re-enables it. Nothing is sent without a signed-in user.
     */
    final void requestShareUpgrade() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessage(
                    getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showLoading();
            if (userBean != null) {
                canShake = false;
                Map<String, String> requestParams = RequestParamsBuilder.buildTokenParams(this);
                SignUtil.signWithLegacyKey(requestParams);
                requestHelper.sendRequest(requestParams,
                        ServerUrl.SHAKE_UPGRADE_SHARE.getUrl(), shareResultRequestType, this);
            }
        }
    }

    /**
     * Passes the result to the share library's handler for this request code when one exists. A
     * successful result for request code 1 reloads init without a pending shake.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.sso.y ssoHandler = ShareManager.INSTANCE.getController().a().a(requestCode);
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadInitData(false);
        }
    }

    /**
     * Shakes before data loads only show a toast. After that a shake is acted on only while
     * canShake is true: it vibrates, sways the tree, requests a bonus and clears canShake so
     * further shakes are ignored until a reply or dismiss sets it again.
     */
    @Override
    public void onShake() {
        if (!dataLoaded) {
            Toast.makeText(ShakeNewActivity.this, "未加载完成，请稍后！", Toast.LENGTH_SHORT).show();
        } else if (canShake) {
            vibrateDevice();

            shakeTree();

            requestBonus();

            canShake = false;
        }
    }

    /**
     * Any failed request re-enables shaking. A failed ad request still opens the result card,
     * without an ad, and other failures go to the base handling.
     */
    @Override
    public void handleResponseFail(int requestType) {
        canShake = true;
        if (requestType == adType) {
            showShakeDialog(initType);
        } else {
            super.handleResponseFail(requestType);
        }
    }

    /**
     * When opened from the payment screen, back returns RESULT_OK to the caller and finishes.
     * Otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (fromPayActivity) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Vibrates for 500 ms when the vibrator service is available.
     */
    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(500);
        }
    }

    /**
     * Turns one kind of line break into " <br> " for Html.fromHtml, trying escaped backslash forms
     * before real control characters. Only the first kind found is replaced: "a\r\nb" becomes "a
     * <br> b". inString must not be null.
     */
    private String replaceNewlines(String inString) {
        String outString = inString;
        if (inString.contains("\\r\\n")) {
            outString = inString.replace("\\r\\n", " <br> ");
        } else if (inString.contains("\\r")) {
            outString = inString.replace("\\r", " <br> ");
        } else if (inString.contains("\\n")) {
            outString = inString.replace("\\n", " <br> ");
        } else if (inString.contains("\r\n")) {
            outString = inString.replace("\r\n", " <br> ");
        } else if (inString.contains("\r")) {
            outString = inString.replace("\r", " <br> ");
        } else if (inString.contains("\n")) {
            outString = inString.replace("\n", " <br> ");
        }

        return outString;
    }

    /**
     * Returns "-" for an empty name. Otherwise it returns at most five characters and a trailing
     * "*". For example, "abcdefgh" gives "abcde*" and "abc" gives "abc*". With masked true the cut
     * is taken from maskByType's output, but its length limit is still counted from the original
     * name.
     */
    private String maskLoginName(String loginName, boolean masked) {
        int loginMaxLength = 5;
        if (TextUtils.isEmpty(loginName)) {
            return "-";
        } else {
            return masked ?
                    RequestParamsBuilder.maskByType(loginName).substring(0, loginName.length() <= loginMaxLength ?
                            loginName.length() : loginMaxLength) + "*" :
                    loginName.substring(0, loginName.length() <= loginMaxLength ?
                            loginName.length() : loginMaxLength) + "*";
        }
    }
}
