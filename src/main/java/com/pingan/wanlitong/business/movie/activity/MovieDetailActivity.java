/*
 * Shows one film's details and leads on to its cinema list. process reads the film id, city and
 * coordinates from the launching intent and, when an id is present, calls requestMovieDetail.
 * deliver routes each signed reply by its request code. The detail reply fills the poster, title
 * and text fields and enables the check button. The index reply settles cityCode and then calls
 * openCinemaList, which needs movieDetail from the earlier detail reply and returns without action
 * until it is set.
 */
package com.pingan.wanlitong.business.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.CommonTools;
import com.pingan.common.tools.LogUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.movie.bean.GewaraBean;
import com.pingan.wanlitong.business.movie.parser.GewaraParser.GewaraIndexParser;
import com.pingan.wanlitong.business.movie.parser.GewaraParser.MovieDetailParser;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.crypto.sign.RequestSigner;
import com.pingan.wanlitong.util.CollectionUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 影片详情页
 */
public class MovieDetailActivity extends BaseNavigateActivity implements ResponseCallback {
    /**
     * 电影编号
     */
    private String movieId = "";
    /**
     * Request code that deliver uses to tell the film-detail reply (100) apart from the index
     * reply (requestCodeIndex, 101).
     */
    private final int requestCodeDetail = 100;
    /**
     * Longitude string from the intent. requestIndexData sends it as lng unless it equals "0.0",
     * and openCinemaList forwards it unchanged.
     */
    String longitude = "";

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_gewara_movie_detail;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        // Stays disabled until deliver receives a detail reply whose status is "0000".
        findViewById(R.id.btn_check).setEnabled(false);
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        findViewById(R.id.btn_check).setOnClickListener(new MovieCheckClickListener(this));
    }

    /**
     * cityCode starts as the intent value. deliver overwrites it when an index reply with status
     * "0000" arrives.
     */
    String latitude = "";
    String cityCode = "";

    /**
     * Returns at once while no detail with a film item has been parsed. When the screen was opened
     * with needClose set, it just finishes. Otherwise it logs the analytics event and opens
     * MovieCinemaActivity with the film id, name, gwlMovieId, city and coordinates.
     */
    final void openCinemaList() {
        if (movieDetail == null || movieDetail.getMovieItem() == null) {
            return;
        }
        if (needClose) {
            finish();
        } else {
            TCAgent.onEvent(this, "50119", "积分看电影_影片场次_场次选择");
            Intent intent = new Intent(this, MovieCinemaActivity.class);
            intent.putExtra("movieId", movieId);
            intent.putExtra("movieName", movieDetail.getMovieItem().getMovieName());
            intent.putExtra("gwlMovieId", movieDetail.getMovieItem().getGwlMovieId());
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            startActivity(intent);
        }
    }

    /**
     * Set in deliver for every parsed detail reply, whatever its status code.
     */
    private GewaraBean.MovieDetailBean movieDetail;
    private final int requestCodeIndex = 101;

    /**
     * Builds a signed request for the index data list and sends it with requestCodeIndex. Its
     * reply reaches deliver, which settles cityCode and then calls openCinemaList. Coordinates
     * equal to "0.0" are sent as empty strings: longitude "0.0" gives lng "", while "121.47" is
     * sent as is. cityCode is sent empty here.
     */
    final void requestIndexData() {
        Map<String, String> requestMap = RequestParamsBuilder.buildBaseParams();
        requestMap.put("act", "dd");
        requestMap.put("st", "get_index_data_list");
        requestMap.put("os", "android");
        if (!longitude.equals("0.0")) {
            requestMap.put("lng", "" + longitude);
        } else {
            requestMap.put("lng", "");
        }
        if (!latitude.equals("0.0")) {
            requestMap.put("lat", "" + latitude);
        } else {
            requestMap.put("lat", "");
        }
        requestMap.put("page", String.valueOf(1));
        requestMap.put("num", String.valueOf(15));
        requestMap.put("cityCode", "");
        requestMap.put("tabCode", String.valueOf(0));
        requestMap.put("ifUpdate", String.valueOf(1));
        requestMap.put("authType", "SHA1");
        // The map is signed only after all parameters are added, so the signer sees the complete
        // set.
        RequestSigner.sign(requestMap);
        RequestManager requester = new RequestManager(this);
        requester.sendRequest(requestMap, CmsUrl.GET_GEWARA_INDEX.getUrl(),
                requestCodeIndex, this);
    }

    /**
     * When no network is available, it shows the connection-failed alert and sends nothing.
     * Otherwise it shows the loading dialog, which deliver dismisses, and sends the signed
     * get_movie_info request for movieId with requestCodeDetail.
     */
    public void requestMovieDetail() {
        if (!CommonTools.isNetworkAvailable(this)) {
            dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, false);
            return;
        }
        dialogTools.showLoading();
        Map<String, String> requestMap = RequestParamsBuilder.buildBaseParams();
        requestMap.put("act", "dd");
        requestMap.put("st", "get_movie_info");
        requestMap.put("movieId", movieId);
        requestMap.put("authType", "SHA1");
        RequestSigner.sign(requestMap);
        RequestManager requester = new RequestManager(this);
        requester.sendRequest(requestMap, CmsUrl.GET_MOVIE_DETAIL.getUrl(),
                requestCodeDetail, this);
    }

    /**
     * When true, openCinemaList finishes this screen instead of starting a new cinema list.
     */
    private boolean needClose = false;

    /**
     * Reads the extras from the launching intent, and a non-empty movieName sets the title before
     * the detail arrives. The detail request is sent only when movieId is non-empty; with no id
     * the screen keeps its disabled button.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        Intent i = getIntent();
        if (i != null) {
            Bundle bundle = i.getExtras();
            if (bundle != null) {
                movieId = bundle.getString("movieId");
                cityCode = bundle.getString("cityCode");
                longitude = bundle.getString("longitude");
                latitude = bundle.getString("latitude");
                needClose = bundle.getBoolean("needClose", false);
                String movieName = bundle.getString("movieName");
                if (!TextUtils.isEmpty(movieName)) {
                    getSupportActionBar().setTitle(movieName);
                }
            }
        }
        if (!TextUtils.isEmpty(movieId)) {
            requestMovieDetail();
        }
    }

    /**
     * Returns null for a null item; otherwise it returns the address stored for the size chosen by
     * screen width, which can itself be null or empty. Widths above 720 pick 210x280, 640 to 720
     * pick 150x200, below 480 pick 96x128, and 480 to 639 keep 120x160. The _cdn entry wins when
     * non-empty. A 1080-pixel screen gives movie_img_210x280_cdn if set, else movie_img_210x280; a
     * 540-pixel screen gives the 120x160 pair.
     */
    String buildPosterUrl(final GewaraBean.MovieItem movieItem) {
        if (movieItem == null) {
            return null;
        }
        String url = "";
        HashMap<String, String> once = new HashMap<String, String>();
        once.put("movie_img_72x96", movieItem.getMovie_img_72x96());
        once.put("movie_img_72x96_cdn", movieItem.getMovie_img_72x96_cdn());
        once.put("movie_img_96x128", movieItem.getMovie_img_96x128());
        once.put("movie_img_96x128_cdn", movieItem.getMovie_img_96x128_cdn());
        once.put("movie_img_120x160", movieItem.getMovie_img_120x160());
        once.put("movie_img_120x160_cdn", movieItem.getMovie_img_120x160_cdn());
        once.put("movie_img_150x200", movieItem.getMovie_img_150x200());
        once.put("movie_img_150x200_cdn", movieItem.getMovie_img_150x200_cdn());
        once.put("movie_img_210x280", movieItem.getMovie_img_210x280());
        once.put("movie_img_210x280_cdn", movieItem.getMovie_img_210x280_cdn());
        if (!CollectionUtils.isEmpty(once)) {
            // pick the poster size that fits the screen width, CDN address first
            int widthPixels = WLTTools.getImagePixel(this).getWidthPixels();
            int width = 120, height = 160;
            if (widthPixels > 720) {
                width = 210;
                height = 280;
            } else if (widthPixels <= 720 && widthPixels >= 640) {
                width = 150;
                height = 200;
            } else if ((widthPixels >= 640 || widthPixels < 480) && widthPixels < 480) {
                width = 96;
                height = 128;
            }
            String format = String.format("movie_img_%dx%d", width, height);
            if (!TextUtils.isEmpty(once.get(format + "_cdn"))) {
                url = once.get(format + "_cdn");
            } else if (once.containsKey(format)) {
                url = once.get(format);
            }
            if (!TextUtils.isEmpty(url)) {
            }
        }
        return url;
    }

    @Override
    public void deliver(Object result, int requestCode) {
        // Dismissed before any check, so a failed reply still clears the loading dialog.
        dialogTools.dismissLoading();
        // A null result is reported with an alert, and no parsing is attempted.
        if (result == null) {
            dialogTools.showAlertWithButton("请求数据失败", this, "确定", false);
            return;
        }
        // Spaces are put around every angle bracket before Html.fromHtml turns the markup into
        // plain text, so text from adjacent tags stays separated. Both parsers receive this text,
        // not the raw bytes.
        String answer = Html
                .fromHtml(new String((byte[]) result).replace(">", "> ").replace("<", " <"))
                .toString();
        if (requestCode == requestCodeDetail) {
            LogUtils.debug("gewara index result:", answer);
            MovieDetailParser parser = new MovieDetailParser();
            // The parsed bean is stored even when its status is a failure, and openCinemaList
            // checks only that it and its item are non-null.
            movieDetail = (GewaraBean.MovieDetailBean) parser.parse(answer);
            if (movieDetail != null) {
                if (TextUtils.equals("0000", movieDetail.getStatusCode())) {
                    GewaraBean.MovieItem movieItem = movieDetail.getMovieItem();
                    ImageView poster = (ImageView) findViewById(R.id.movie_image);
                    // The loading image is set first and stays in place when no poster URL can be
                    // built.
                    poster.setBackgroundResource(R.drawable.imgloding);
                    if (movieItem != null) {
                        // An empty mark hides the mark view entirely rather than showing blank
                        // text.
                        if (TextUtils.isEmpty(movieItem.getMark())) {
                            findViewById(R.id.movie_mark).setVisibility(View.GONE);
                        } else {
                            ((TextView) findViewById(R.id.movie_mark)).setText(movieItem.getMark());
                        }
                        getSupportActionBar()
                                .setTitle(
                                        TextUtils.isEmpty(movieItem.getMovieName()) ? "-" : movieItem.getMovieName());
                        String posterUrl = buildPosterUrl(movieItem);
                        if (!TextUtils.isEmpty(posterUrl)) {
                            inflateImage(posterUrl, poster, R.drawable.imgloding);
                        }
                    }
                    // Enabled for any "0000" reply, even when the film item is null;
                    // openCinemaList still returns early in that case.
                    findViewById(R.id.btn_check).setEnabled(true);
                    ((TextView) findViewById(R.id.movie_actors)).setText(String
                            .format(
                                    getString(R.string.movie_actors),
                                    TextUtils.isEmpty(movieDetail.getActors()) ? "-"
                                            : movieDetail.getActors()));
                    ((TextView) findViewById(R.id.movie_director))
                            .setText(String.format(
                                    getString(R.string.movie_director),
                                    TextUtils.isEmpty(movieDetail.getDirector()) ? "-"
                                            : movieDetail.getDirector()));
                    ((TextView) findViewById(R.id.movie_type))
                            .setText(String.format(
                                    getString(R.string.movie_type),
                                    movieItem == null || TextUtils.isEmpty(movieItem.getType()) ? "-" : movieItem
                                            .getType()));
                    ((TextView) findViewById(R.id.movie_state))
                            .setText(String.format(
                                    getString(R.string.movie_state),
                                    TextUtils.isEmpty(movieDetail.getState()) ? "-"
                                            : movieDetail.getState()));
                    ((TextView) findViewById(R.id.movie_length))
                            .setText(String.format(
                                    getString(R.string.movie_length),
                                    TextUtils.isEmpty(movieDetail.getLength()) ? "-"
                                            : movieDetail.getLength()));
                    ((TextView) findViewById(R.id.movie_content))
                            .setText(TextUtils.isEmpty(movieDetail.getContent()) ? "暂无" : movieDetail.getContent());
                } else {
                    // A status other than "0000" shows the server's own message.
                    dialogTools.showAlert(movieDetail.getMessage(), this, false);
                }
            } else {
                // A reply that does not parse shows the generic connection error.
                dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, false);
            }
        } else if (requestCode == requestCodeIndex) {
            // The index reply only decides cityCode. openCinemaList is called afterwards whether
            // or not the reply parsed or succeeded, so on failure the cinema list opens with the
            // intent's city.
            GewaraIndexParser viewParser = new GewaraIndexParser();
            GewaraBean.GewaraIndexBean bean = (GewaraBean.GewaraIndexBean) viewParser.parse(answer);
            if (bean != null) {
                if (TextUtils.equals("0000", bean.getStatusCode())) {
                    String code = bean.getNowCityCode();
                    // nowCityCode is used unless it is empty or "0"; otherwise the bean's cityCode
                    // is taken. For example, nowCityCode "0" with cityCode "A" sets cityCode to
                    // "A".
                    if (!TextUtils.isEmpty(code) && !TextUtils.equals("0", code)) {
                        cityCode = code;
                    } else {
                        cityCode = bean.getCityCode();
                    }
                }
            }
            openCinemaList();
        }
    }
}
