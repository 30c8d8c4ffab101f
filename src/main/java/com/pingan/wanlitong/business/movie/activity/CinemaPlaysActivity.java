/*
 * Shows one cinema's schedule. process reads the cinema id (plus city code and coordinates) from
 * the launching intent, and when the id is non-empty requestNetData sends a signed request;
 * deliver parses the reply into cinemaPlays. A looping poster gallery, a day gallery and three
 * session lists (morning, afternoon, night) all read from cinemaPlays, selectedMovie and
 * selectedDayIndex. After a successful reply the first movie and first day are selected, and
 * updatePlaysForDay refills in place the three ArrayLists that the list adapters hold by
 * reference. Gallery and list events go to listener classes in the same package, which reach the
 * private updates through the static call* helpers.
 */
package com.pingan.wanlitong.business.movie.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.CommonTools;
import com.pingan.common.tools.LogUtils;
import com.pingan.common.view.AdImageGallery;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.movie.bean.GewaraBean;
import com.pingan.wanlitong.business.movie.parser.GewaraParser.CinemaPlaysParser;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.crypto.sign.RequestSigner;
import com.pingan.wanlitong.util.CollectionUtils;
import com.pingan.wanlitong.view.MyGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 影院详情页
 */
public class CinemaPlaysActivity extends BaseNavigateActivity implements ResponseCallback {
    // 滑动控件回调
    public AdImageGallery.Callback galleryCallback = null;
    // 上午排期
    private final List<GewaraBean.PlayItem> amPlayList = new ArrayList<GewaraBean.PlayItem>();
    /**
     * The three adapters are built over the final am/pm/night lists, so refreshing a slot means
     * clearing and refilling that list and then notifying its adapter; the list objects themselves
     * must stay the same instances.
     */
    private PlayListAdapter amAdapter;
    private ListView amListView;// 上午的影片列表

    // 下午排期
    private final List<GewaraBean.PlayItem> pmPlayList = new ArrayList<GewaraBean.PlayItem>();
    private PlayListAdapter pmAdapter;
    private ListView pmListView;// 下午的影片列表

    // 晚上排期
    private final List<GewaraBean.PlayItem> nightPlayList = new ArrayList<GewaraBean.PlayItem>();
    private PlayListAdapter nightAdapter;
    private ListView nightListView;// 晚上的影片列表

    AdImageGallery movieGallery; // 影片滚动条
    BaseAdapter movieGalleryAdapter;// 影片滚动条适配器
    DayAdapter dayAdapter;// 选择时间适配器
    MyGallery dayGallery;// 选择时间滚动条

    GewaraBean.MovieItem selectedMovie;// 选中的影片
    /**
     * Assigned from every parsed reply, even one whose status is not "0000"; the gallery and day
     * adapters check it for null and for an empty movie list before using it.
     */
    GewaraBean.CinemePlaysBean cinemaPlays;
    private GewaraBean.CinemaItem cinemaItem;
    private String cinemaId; // 影院ID
    /**
     * -1 means nothing is selected yet; deliver sets both indexes to 0 once a reply with at least
     * one movie arrives, and updatePlaysForDay ignores a day index of -1.
     */
    int selectedMovieIndex = -1; // 当前选择的影片
    int selectedDayIndex = -1; // 当前选择的天数
    String longitude = ""; // 经度
    String latitude = ""; // 纬度
    String cityCode = ""; // 城市代码

    volatile int loadingState = 0;

    /**
     * 电影滑动条滑动监听器
     */
    private final AdImageGallery.FlingListener flingListener = new MovieFlingListener(this);

    /**
     * 自动播放电影海报
     */
    private final Runnable autoPlayTask = new AutoScrollRunnable(this);

    // 供同包监听器调用
    static void callShowMovieInfo(CinemaPlaysActivity activity, GewaraBean.MovieItem movieInfo) {
        // A static bridge, so a listener object that holds only the activity can reach the private
        // showMovieInfo; a null movie leaves the header unchanged.
        activity.showMovieInfo(movieInfo);
    }

    // 供同包监听器调用
    static void callUpdatePlaysForDay(CinemaPlaysActivity activity, int dayIndex) {
        activity.updatePlaysForDay(dayIndex);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_cinema_plays;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // initPageViewListener attaches listeners to the list views created here, so it depends on
        // this having run first.
        initGalleriesAndLists();
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();

        // 影片详情
        findViewById(R.id.btnDetails).setOnClickListener(new MovieDetailsClickListener(this));

        // 播放列表
        PlayItemClickListener listener = new PlayItemClickListener(this);

        // A single listener instance serves all three session lists.
        amListView.setOnItemClickListener(listener);
        pmListView.setOnItemClickListener(listener);
        nightListView.setOnItemClickListener(listener);
    }

    /**
     * 初始化界面
     */
    private void initGalleriesAndLists() {
        // 电影滑动条
        movieGallery = (AdImageGallery) findViewById(R.id.ad_img_gallery);
        movieGallery.setiFling(flingListener);
        movieGallery.setCallback(autoPlayTask);
        movieGallery.setAutoGalleryHandler(baseHandlers);
        movieGalleryAdapter = new PosterGalleryAdapter(this);
        movieGallery.setAdapter(movieGalleryAdapter);

        movieGallery.setOnItemClickListener(new MovieItemClickListener(this));

        movieGallery.setOnItemSelectedListener(new MovieSelectedListener(this));

        // 日期滚动条
        dayGallery = (MyGallery) findViewById(R.id.daylistview);
        // The day adapter has no rows until a reply is parsed and selectedMovie is set; until then
        // its count is 0.
        dayAdapter = new DayAdapter();
        dayGallery.setAdapter(dayAdapter);

        dayGallery.setOnItemClickListener(new DayItemClickListener(this));

        dayGallery.setOnItemSelectedListener(new DaySelectedListener(this));

        amListView = (ListView) findViewById(R.id.listview_am);
        pmListView = (ListView) findViewById(R.id.listview_pm);
        nightListView = (ListView) findViewById(R.id.listview_night);

        amAdapter = new PlayListAdapter(amPlayList);
        pmAdapter = new PlayListAdapter(pmPlayList);
        nightAdapter = new PlayListAdapter(nightPlayList);

        amListView.setAdapter(amAdapter);
        pmListView.setAdapter(pmAdapter);
        nightListView.setAdapter(nightAdapter);
    }

    @Override
    public void requestNetData() {
        // Without a connection, an error dialog is shown and no request is sent.
        if (!CommonTools.isNetworkConnected(this)) {
            dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
            return;
        }
        dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("cinemaId", cinemaId);
        params.put("authType", "SHA1");
        // Signing runs after cinemaId and authType are put, so the signing step sees the complete
        // parameter map.
        RequestSigner.sign(params);

        RequestManager requester = new RequestManager(this);
        // deliver handles only request id 0; the reply comes back to this activity as the
        // ResponseCallback.
        requester.sendRequest(params, CmsUrl.GET_CINEMA_MOVIE_LIST.getUrl(), 0, this);
    }

    @Override
    public void deliver(Object data, int requestId) {
        // The loading dialog is dismissed before any checks, so it closes for failed or
        // unrecognised replies as well.
        dialogTools.dismissLoadingDialog();
        if (requestId == 0) {
            // The bytes are decoded with the platform default charset, and Html.fromHtml then
            // turns markup and entities into plain text. Padding every tag with spaces first keeps
            // words on either side of a removed tag apart: "a<b>c</b>" becomes "a <b> c </b> ",
            // which yields "a c" rather than "ac".
            String jsonData = Html.fromHtml(new String((byte[]) data)
                    .replace(">", "> ").replace("<", " <")).toString();
            LogUtils.log(jsonData);
            cinemaPlays = (GewaraBean.CinemePlaysBean) (new CinemaPlaysParser()
                    .parse(jsonData));
            // An unparsable reply, or any status other than "0000", leaves the screen as it was
            // and shows no message.
            if (cinemaPlays == null
                    || !TextUtils.equals("0000", cinemaPlays.getStatusCode())) {
                return;
            }

            // The title changes only when the reply carries cinema details.
            cinemaItem = cinemaPlays.getCinemaItem();
            if (cinemaItem != null) {
                getSupportActionBar().setTitle(cinemaItem.getCinemaName());
            }

            if (!CollectionUtils.isEmpty(cinemaPlays.getMovieList())) {
                // 默认选择第一部影片
                selectedMovieIndex = 0;
                selectedDayIndex = 0; // 日期编号
                // 电影滑动条选择第一部电影
                selectedMovie = (GewaraBean.MovieItem) cinemaPlays.getMovieList().get(selectedMovieIndex);
                movieGalleryAdapter.notifyDataSetChanged();
                // With more than one movie, the poster adapter reports Integer.MAX_VALUE items and
                // maps a position to position % size. Starting at size*100 therefore lands on
                // movie 0 with room to scroll both ways: for 3 movies the start is 300, and 300 %
                // 3 = 0.
                movieGallery.setSelection(cinemaPlays.getMovieList().size() * 100);

                // The day adapter's count comes from the selected movie's day list, so it is
                // refreshed after selectedMovie changes and before updatePlaysForDay indexes that
                // same list.
                dayAdapter.notifyDataSetChanged();
                updatePlaysForDay(selectedDayIndex);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void showMovieInfo(GewaraBean.MovieItem movieInfo) {
        if (movieInfo != null) {
            ((TextView) findViewById(R.id.tvName)).setText(movieInfo.getMovieName());
            ((TextView) findViewById(R.id.tvPoint)).setText(movieInfo.getMark());
            // The type tag is hidden first, so a movie without a type does not keep the previous
            // movie's tag. A type such as "3d" shows as "3D"; upper-casing uses the default
            // locale, which is why the lint warning is suppressed.
            findViewById(R.id.ivType).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(movieInfo.getType())) {
                ((TextView) findViewById(R.id.ivType)).setText(movieInfo.getType().toUpperCase());
                findViewById(R.id.ivType).setVisibility(View.VISIBLE);
            }
        }
    }

    private void updatePlaysForDay(int dayIndex) {
        // Both guards make this a no-op before the first successful reply. dayIndex must be a
        // valid position in the selected movie's day list, the same list whose size DayAdapter
        // reports.
        if (selectedMovie == null) {
            return;
        }
        if (dayIndex == -1) {
            return;
        }
        List<GewaraBean.CinemePlaysBean.PlayListItem> listItems =
                (List<GewaraBean.CinemePlaysBean.PlayListItem>) cinemaPlays.getPlayListItemMap()
                        .get(selectedMovie.getMovieId());
        // A movie with no schedule hides every slot header, list and the divider; the backing
        // lists keep their previous rows but stay hidden.
        if (CollectionUtils.isEmpty(listItems)) {
            findViewById(R.id.lv_horizontal_am).setVisibility(View.GONE);
            amListView.setVisibility(View.GONE);
            findViewById(R.id.lv_horizontal_pm).setVisibility(View.GONE);
            pmListView.setVisibility(View.GONE);
            findViewById(R.id.lv_horizontal_night).setVisibility(View.GONE);
            // The night list uses INVISIBLE rather than GONE, here and below, so it keeps its
            // layout space while the other slots collapse.
            nightListView.setVisibility(View.INVISIBLE);
            findViewById(R.id.middle_line).setVisibility(View.GONE);
        } else {
            // Clearing all three lists before refilling means a null day entry yields three empty
            // lists rather than stale sessions.
            amPlayList.clear();
            pmPlayList.clear();
            nightPlayList.clear();
            GewaraBean.CinemePlaysBean.PlayListItem dayItem = listItems.get(dayIndex);
            if (null != dayItem) {
                amPlayList.addAll(dayItem.getAmPlayList());
                pmPlayList.addAll(dayItem.getPmPlayList());
                nightPlayList.addAll(dayItem.getNightPlayList());
            }
            amAdapter.notifyDataSetChanged();
            pmAdapter.notifyDataSetChanged();
            nightAdapter.notifyDataSetChanged();
            // Each slot's header and list are shown only when that slot has sessions; for example,
            // a day with only evening sessions shows just the night header and list.
            if (null != dayItem && !CollectionUtils.isEmpty(dayItem.getAmPlayList())) {
                findViewById(R.id.lv_horizontal_am).setVisibility(View.VISIBLE);
                amListView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lv_horizontal_am).setVisibility(View.GONE);
                amListView.setVisibility(View.GONE);
            }
            if (null != dayItem && !CollectionUtils.isEmpty(dayItem.getPmPlayList())) {
                findViewById(R.id.lv_horizontal_pm).setVisibility(View.VISIBLE);
                pmListView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lv_horizontal_pm).setVisibility(View.GONE);
                pmListView.setVisibility(View.GONE);
            }
            if (null != dayItem && !CollectionUtils.isEmpty(dayItem.getNightPlayList())) {
                findViewById(R.id.lv_horizontal_night).setVisibility(View.VISIBLE);
                nightListView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.lv_horizontal_night).setVisibility(View.GONE);
                nightListView.setVisibility(View.INVISIBLE);
            }
            // The divider depends on the day's combined play list, not on any single slot list.
            if (null != dayItem && !CollectionUtils.isEmpty(dayItem.getPlayList())) {
                findViewById(R.id.middle_line).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.middle_line).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // A missing intent or missing extras leave the page empty, and an empty cinemaId skips the
        // request; the city code and coordinates are only stored here.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        cinemaId = bundle.getString("cinemaId");
        cityCode = bundle.getString("cityCode");
        longitude = bundle.getString("longitude");
        latitude = bundle.getString("latitude");
        if (!TextUtils.isEmpty(cinemaId)) {
            requestNetData();
        }
    }

    // ――――――――――――――――――――――内部类――――――――――――――――――――――――――
    /**
     * 上映日期提供者
     */
    class DayAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater
                .from(CinemaPlaysActivity.this);

        public DayAdapter() {
        }

        @Override
        public int getCount() {
            // Returns 0 until a reply with movies arrives and a movie is selected; after that it
            // returns the number of scheduled days for the selected movie.
            if (cinemaPlays == null || CollectionUtils.isEmpty(cinemaPlays.getMovieList())) {
                return 0;
            }
            if (selectedMovie == null) {
                return 0;
            }
            List<GewaraBean.CinemePlaysBean.PlayListItem> listItems =
                    (List<GewaraBean.CinemePlaysBean.PlayListItem>) CinemaPlaysActivity.this.cinemaPlays
                            .getPlayListItemMap().get(selectedMovie.getMovieId());
            if (CollectionUtils.isEmpty(listItems)) {
                return 0;
            }
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            if (cinemaPlays == null) {
                return null;
            }
            List<GewaraBean.CinemePlaysBean.PlayListItem> listItems =
                    (List<GewaraBean.CinemePlaysBean.PlayListItem>) CinemaPlaysActivity.this.cinemaPlays
                            .getPlayListItemMap().get(selectedMovie.getMovieId());
            return CollectionUtils.isEmpty(listItems) ? null : listItems.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            GewaraBean.CinemePlaysBean.PlayListItem item = (GewaraBean.CinemePlaysBean.PlayListItem) getItem(position);
            DayViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_cinema_days, arg2, false);
                holder = new DayViewHolder();
                holder.backgroundView = (convertView.findViewById(R.id.lv_bg));
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);

                ViewGroup.LayoutParams params = holder.dateText.getLayoutParams();
                // Each date cell is a third of the screen width less the pixel size of 1 dp, so
                // three days fit across the screen; if 1 dp is 3 px, a 1080 px screen gives 360 -
                // 3 = 357 px. The width is set only when a row is first inflated, and recycled
                // rows keep it.
                params.width = mDisplayMetrics.widthPixels / 3 - CommonTools.dpToPx(1.0F);
                holder.dateText.setLayoutParams(params);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }
            // The highlight is recomputed on every bind because rows are recycled; only the row at
            // selectedDayIndex gets the red background and white text.
            if (position == selectedDayIndex) {
                holder.backgroundView
                        .setBackgroundColor(getResources().getColor(R.color.textRed));
                holder.dateText.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                holder.backgroundView.setBackgroundColor(getResources().getColor(
                        android.R.color.white));
                holder.dateText.setTextColor(getResources().getColor(android.R.color.black));
            }

            // Setting empty text for a missing item clears text left over from a recycled row.
            if (item != null) {
                holder.dateText.setText(item.getDatetitle());
            } else {
                holder.dateText.setText("");
            }
            return convertView;
        }

        class DayViewHolder {
            TextView dateText;
            View backgroundView;
        }

    }

    /**
     * 电影播放时间表适配器
     */
    class PlayListAdapter extends BaseAdapter {
        List<GewaraBean.PlayItem> movieList = null;
        LayoutInflater inflater = LayoutInflater.from(CinemaPlaysActivity.this);

        /**
         * The adapter keeps the caller's list object itself, so changes the activity makes to that
         * list appear after notifyDataSetChanged.
         */
        public PlayListAdapter(List<GewaraBean.PlayItem> list) {
            movieList = list;
        }

        @Override
        public int getCount() {
            return (movieList == null || CollectionUtils.isEmpty(movieList)) ? 0
                    : movieList.size();
        }

        @Override
        public Object getItem(int position) {
            return CollectionUtils.isEmpty(movieList) ? null : movieList.get(position);

        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GewaraBean.PlayItem item = (GewaraBean.PlayItem) getItem(position);
            PlayViewHolder playViewHolder = null;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.listitem_cinema_play,
                        parent, false);
                playViewHolder = new PlayViewHolder();
                playViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                playViewHolder.languageText = (TextView) convertView.findViewById(R.id.tv_language);
                playViewHolder.saleText = (TextView) convertView.findViewById(R.id.tv_sale);
                playViewHolder.durationText = (TextView) convertView.findViewById(R.id.tv_duration);
                playViewHolder.hallText = (TextView) convertView.findViewById(R.id.tv_hall);
                playViewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                playViewHolder.editionText = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(playViewHolder);
            } else {
                playViewHolder = (PlayViewHolder) convertView.getTag();
            }

            if (item != null) {
                playViewHolder.timeText.setText(WLTTools.getTimeFromDate(item.getPlaytime()));
                playViewHolder.languageText.setText(item.getLanguage());
                playViewHolder.saleText.setText(item.getGewaprice());
                playViewHolder.hallText.setText(item.getRoomName());
                // The list price is struck through beside the sale price. OR-ing in the flag keeps
                // the paint's other flags, and because rows are recycled the flag stays set on
                // reused views.
                playViewHolder.priceText.getPaint().setFlags(
                        playViewHolder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                playViewHolder.priceText.setText(item.getPrice());
                playViewHolder.durationText.setText(item.getLength());
                // Upper-cases the edition, or blanks it, so a recycled row never shows the
                // previous session's edition.
                if (!TextUtils.isEmpty(item.getEdition())) {
                    playViewHolder.editionText.setText(item.getEdition().toUpperCase());
                } else {
                    playViewHolder.editionText.setText("");
                }
            }
            return convertView;
        }

        class PlayViewHolder {
            TextView timeText;
            TextView languageText;
            TextView editionText;
            TextView saleText;
            TextView durationText;
            TextView hallText;
            TextView priceText;
        }
    }

    /**
     * Serves movie posters to the looping gallery; cell sizes come from the screen width, so the
     * strip scales with the device.
     */
    public class PosterGalleryAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final int screenWidth;
        private final int itemHeight; // 条目高度

        /**
         * 默认构造器
         * 
         * @param context 界面
         */
        public PosterGalleryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            new DisplayMetrics();
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            // The row height is 3/8 of the screen width, and each poster cell is 4/5 of that
            // height wide; a 720 px screen gives a 270 px tall, 216 px wide cell (integer
            // division).
            itemHeight = (screenWidth * 3) / 8;
        }

        @Override
        public int getCount() {
            if (cinemaPlays == null || CollectionUtils.isEmpty(cinemaPlays.getMovieList())) {
                return 0;
            }
            // A single movie gives a count of 1, so the gallery does not loop; two or more give
            // Integer.MAX_VALUE, so the strip scrolls without end.
            return 1 == cinemaPlays.getMovieList().size() ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            // Positions wrap with %, so position 301 with 3 movies maps to movie 1. getCount
            // returns 0 for an empty movie list, so the gallery asks for no positions then.
            return cinemaPlays == null ? null : cinemaPlays.getMovieList().get(
                    position % cinemaPlays.getMovieList().size());
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GewaraBean.MovieItem movieInfo = (GewaraBean.MovieItem) getItem(position);
            PosterViewHolder holder = null;
            if (null == convertView) {
                holder = new PosterViewHolder();
                convertView = inflater
                        .inflate(R.layout.item_gallery_cinema, parent, false);
                holder.container = convertView.findViewById(R.id.lv_gallery);
                holder.posterImage = (ImageView) convertView.findViewById(R.id.gallery_image);
                holder.hintImage = (ImageView) convertView.findViewById(R.id.gallery_hint);
                convertView.setLayoutParams(new Gallery.LayoutParams(itemHeight * 4 / 5, itemHeight));
                convertView.setTag(holder);
            } else {
                holder = (PosterViewHolder) convertView.getTag();
            }
            // 默认透明背景
            holder.container.setBackgroundResource(android.R.color.transparent);
            holder.hintImage.setVisibility(View.GONE);

            if (movieInfo != null) {
                // Only the 120x160 CDN poster is requested; the cell is sized by itemHeight, not
                // by the image.
                inflateImage(movieInfo.getMovie_img_120x160_cdn(), holder.posterImage, R.drawable.imgloding);
            }

            return convertView;
        }

        class PosterViewHolder {
            View container;
            ImageView posterImage;
            ImageView hintImage;
        }
    }

}
