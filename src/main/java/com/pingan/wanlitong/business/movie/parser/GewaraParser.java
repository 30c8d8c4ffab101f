/*
 * Turns JSON response text into movie bean objects, with one nested parser class per response
 * shape: a home index with movies, nearby cinemas, cities and an ad; a single movie's details; a
 * cinema list with filter options; the showtimes of every movie at one cinema; and the showtimes
 * of one movie at one cinema. Every parser follows the same path: build a JSONObject from the
 * text, return null if that fails, create the bean, pass the head object to setHead, then copy
 * body fields with optString. Absent keys therefore become empty strings. Array entries that are
 * not JSON objects are skipped. The first three classes do their work in a named method, return
 * null from parse(String), and read fields from the root object when no body object exists; the
 * last two do their work in parse(String) and read only from body.
 */
package com.pingan.wanlitong.business.movie.parser;

import android.text.TextUtils;

import com.pingan.wanlitong.business.movie.bean.City;
import com.pingan.wanlitong.business.movie.bean.GewaraBean;
import com.pingan.wanlitong.parser.DefaultJSONDataHelper;
import com.pingan.wanlitong.util.GenericUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only groups the five parser classes as static nested types, so each can be created without an
 * outer instance.
 */
public class GewaraParser {

    /**
     * Parses the home index response into a GewaraBean.GewaraIndexBean holding paging fields,
     * movies on sale, nearby cinemas, a city list and an index ad.
     */
    public static class GewaraIndexParser extends DefaultJSONDataHelper {

        /**
         * Returns null for any input; the index JSON is turned into a bean only by parseIndex
         * below.
         */
        @Override
        public Object parse(String json) {
            return null;
        }

        /**
         * Returns the filled index bean, or null when the text cannot be parsed as a JSON object,
         * so callers must check for null before casting the Object result.
         */
        public Object parseIndex(String json) {
            JSONObject rootObject = null;
            try {
                // A JSONException here is caught and printed, leaving rootObject null so the
                // method returns null instead of throwing.
                rootObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (null == rootObject) {
                return null;
            }

            // The bean is created before any body field is read, so a response with no usable body
            // still yields a bean carrying only head data.
            GewaraBean.GewaraIndexBean indexBean = new GewaraBean.GewaraIndexBean();
            JSONObject headObject = rootObject.optJSONObject("head");
            // headObject is null when the response has no "head" object, and it is passed to
            // setHead unchanged in that case.
            setHead(indexBean.getHeadBean(), headObject);

            // Some responses put their fields directly at the root rather than under "body";
            // falling back to the root object lets both layouts fill the same bean.
            JSONObject bodyObject = rootObject.optJSONObject("body");
            if (null == bodyObject) {
                bodyObject = rootObject;
            }
            if (null != bodyObject) {
                // optString returns an empty string for an absent key, so every field here is
                // non-null even when the server omits it; counts and page numbers stay strings and
                // are not converted.
                indexBean.setMessage(bodyObject.optString("message"));
                indexBean.setStatusCode(bodyObject.optString("statusCode"));
                indexBean.setCityCode(bodyObject.optString("cityCode"));
                indexBean.setNowCityCode(bodyObject.optString("nowCityCode"));
                indexBean.setTotalCount(bodyObject.optString("totalCount"));
                indexBean.setPageCount(bodyObject.optString("pageCount"));
                indexBean.setPage(bodyObject.optString("page"));
                indexBean.setTabCode(bodyObject.optString("tabCode"));

                // 正在热售的电影
                JSONArray arraySaleMovieIng = bodyObject.optJSONArray("saleMovieIng");
                // The list is set only when the array exists and has at least one element;
                // otherwise the bean keeps whatever saleMovieIng value it starts with.
                if (null != arraySaleMovieIng && arraySaleMovieIng.length() > 0) {
                    List<GewaraBean.GewaraIndexBean.SaleMovieBean> listSaleMovieIngBean = new ArrayList<>();
                    for (int i = 0; i < arraySaleMovieIng.length(); i++) {
                        JSONObject objectSaleMovieIng = null;
                        try {
                            // getJSONObject throws for an element that is not an object; the
                            // exception is printed and the element is left null, so it is skipped
                            // and the loop carries on with the next index.
                            objectSaleMovieIng = arraySaleMovieIng.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != objectSaleMovieIng) {
                            GewaraBean.GewaraIndexBean.SaleMovieBean saleMovieIng = new GewaraBean.GewaraIndexBean.SaleMovieBean();
                            GewaraBean.MovieItem movieItem = new GewaraBean.MovieItem();
                            // The shared MovieItem takes the identity, rating and poster URLs,
                            // while info and costlyAbout below go on the wrapper bean, since those
                            // two fields belong to the on-sale listing rather than to the movie.
                            movieItem.setMovieId(objectSaleMovieIng.optString("movieId", ""));
                            movieItem.setGwlMovieId(objectSaleMovieIng.optString("gwlMovieId", ""));
                            movieItem.setMovieName(objectSaleMovieIng.optString("movieName", ""));
                            movieItem.setMark(objectSaleMovieIng.optString("mark", ""));
                            // Called without a fallback, optString still gives an empty string for
                            // an absent key, so logo ends up the same as the fields that pass ""
                            // explicitly.
                            movieItem.setLogo(objectSaleMovieIng.optString("logo"));
                            // Each poster size is read as two URLs, a plain one and a _cdn one,
                            // and both are stored so the display code can choose either.
                            movieItem.setMovie_img_72x96(objectSaleMovieIng.optString("movie_img_72x96", ""));
                            movieItem.setMovie_img_72x96_cdn(objectSaleMovieIng.optString("movie_img_72x96_cdn", ""));
                            movieItem.setMovie_img_96x128(objectSaleMovieIng.optString("movie_img_96x128", ""));
                            movieItem.setMovie_img_96x128_cdn(objectSaleMovieIng.optString("movie_img_96x128_cdn", ""));
                            movieItem.setMovie_img_120x160(objectSaleMovieIng.optString("movie_img_120x160", ""));
                            movieItem.setMovie_img_120x160_cdn(objectSaleMovieIng.optString("movie_img_120x160_cdn", ""));
                            movieItem.setMovie_img_150x200(objectSaleMovieIng.optString("movie_img_150x200"));
                            movieItem.setMovie_img_150x200_cdn(objectSaleMovieIng.optString("movie_img_150x200_cdn", ""));
                            movieItem.setMovie_img_210x280(objectSaleMovieIng.optString("movie_img_210x280", ""));
                            movieItem.setMovie_img_210x280_cdn(objectSaleMovieIng.optString("movie_img_210x280_cdn", ""));
                            saleMovieIng.setMovieItem(movieItem);

                            saleMovieIng.setInfo(objectSaleMovieIng.optString("info", ""));
                            saleMovieIng.setCostlyAbout(objectSaleMovieIng.optString("costlyAbout", ""));

                            // Only entries that parsed as objects are added, so the list can be
                            // shorter than the JSON array but keeps the order of the remaining
                            // entries.
                            listSaleMovieIngBean.add(saleMovieIng);
                        }
                    }
                    indexBean.setSaleMovieIng(listSaleMovieIngBean);
                }

                // 附近的影院
                JSONArray arrayNearCinema = bodyObject.optJSONArray("nearCinema");
                // Nearby cinemas follow the same pattern: a non-empty array becomes a list of
                // wrapper beans, each holding a CinemaItem plus listing fields.
                if (null != arrayNearCinema && arrayNearCinema.length() > 0) {
                    List<GewaraBean.GewaraIndexBean.NearCinemaBean> listNearCinema = new ArrayList<>();
                    for (int i = 0; i < arrayNearCinema.length(); i++) {
                        JSONObject objectNearCinema = null;
                        try {
                            objectNearCinema = arrayNearCinema.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != objectNearCinema) {
                            GewaraBean.GewaraIndexBean.NearCinemaBean nearCinema = new GewaraBean.GewaraIndexBean.NearCinemaBean();
                            GewaraBean.CinemaItem cinemaItem = new GewaraBean.CinemaItem();
                            // Only id, name and address are copied into the CinemaItem here; this
                            // response carries no gwlCinemaId or mark for a cinema.
                            cinemaItem.setCinemaId(objectNearCinema.optString("cinemaId", ""));
                            cinemaItem.setCinemaName(objectNearCinema.optString("cinemaName", ""));
                            cinemaItem.setAddress(objectNearCinema.optString("address", ""));
                            nearCinema.setCinemaItem(cinemaItem);

                            nearCinema.setCostlyAbout(objectNearCinema.optString("costlyAbout", ""));
                            // locationLength is stored as the raw string from the server, with no
                            // numeric parsing or unit conversion.
                            nearCinema.setLocationLength(objectNearCinema.optString("locationLength", ""));

                            listNearCinema.add(nearCinema);
                        }
                    }

                    indexBean.setNearCinema(listNearCinema);
                }

                // 城市列表
                JSONArray arrayCityList = bodyObject.optJSONArray("cityList");
                // Cities are collected into an ArrayList of City rather than a List of wrapper
                // beans, matching the type that setCityList takes.
                if (null != arrayCityList && arrayCityList.length() > 0) {
                    ArrayList<City> listCity = new ArrayList<>();
                    for (int i = 0; i < arrayCityList.length(); i++) {
                        JSONObject objectCity = null;
                        try {
                            objectCity = arrayCityList.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != objectCity) {
                            City city = new City();
                            // The JSON key cityCode is stored as the city id.
                            city.setCityId(objectCity.optString("cityCode"));
                            city.setCityName(objectCity.optString("cityName"));
                            city.setPinyin(objectCity.optString("pinyin"));
                            // The section title is the first character of pinyin exactly as
                            // received, or "#" when pinyin is empty: "beijing" gives "b",
                            // "Shanghai" gives "S", and a missing pinyin key gives "" from
                            // optString and so "#". Letter case is not changed, so grouping by
                            // title separates "b" from "B".
                            city.setTitle(TextUtils.isEmpty(city.getPinyin()) ? "#" : city.getPinyin().substring(0, 1));
                            listCity.add(city);
                        }
                    }

                    indexBean.setCityList(listCity);
                }

                // 首页广告
                JSONObject objectIndexAd = bodyObject.optJSONObject("indexAd");
                // The ad is a single object, not an array; when it is absent, setIndexAd is never
                // called.
                if (null != objectIndexAd) {
                    GewaraBean.GewaraIndexBean.IndexAdBean indexAdBean = new GewaraBean.GewaraIndexBean.IndexAdBean();
                    indexAdBean.setSrc(objectIndexAd.optString("src"));
                    indexAdBean.setLink(objectIndexAd.optString("link"));
                    indexAdBean.setCdn_src(objectIndexAd.optString("cdn_src"));
                    indexBean.setIndexAd(indexAdBean);
                }
            }
            // Returned even when the body held none of the arrays, so an empty list section and a
            // missing one look alike to the caller.
            return indexBean;
        }

        @Override
        public Object parse(File file) {
            return null;
        }
    }

    /**
     * Parses a single movie's detail response into a GewaraBean.MovieDetailBean.
     */
    public static class MovieDetailParser extends DefaultJSONDataHelper {

        /**
         * Returns null for any input; detail JSON is parsed only by parseDetail.
         */
        @Override
        public Object parse(String json) {
            return null;
        }

        /**
         * Returns the detail bean, or null when the text is not a JSON object; the structure
         * mirrors parseIndex with no arrays to walk.
         */
        public Object parseDetail(String json) {
            JSONObject rootObject = null;
            try {
                rootObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (null == rootObject) {
                return null;
            }

            // The bean exists before the body is read, so head data is kept even when body fields
            // are all missing.
            GewaraBean.MovieDetailBean detailBean = new GewaraBean.MovieDetailBean();
            JSONObject headObject = rootObject.optJSONObject("head");
            setHead(detailBean.getHeadBean(), headObject);

            // As in parseIndex, fields are read from the root object when no "body" object exists.
            JSONObject bodyObject = rootObject.optJSONObject("body");
            if (null == bodyObject) {
                bodyObject = rootObject;
            }
            if (null != bodyObject) {
                // body 数据解析
                detailBean.setMessage(bodyObject.optString("message"));
                detailBean.setStatusCode(bodyObject.optString("statusCode"));
                detailBean.setEnglishName(bodyObject.optString("englishName"));
                detailBean.setLanguage(bodyObject.optString("language"));
                detailBean.setState(bodyObject.optString("state"));
                detailBean.setDirector(bodyObject.optString("director"));
                detailBean.setActors(bodyObject.optString("actors"));
                detailBean.setLength(bodyObject.optString("length"));
                detailBean.setContent(bodyObject.optString("content"));


                // The MovieItem is built from the same body object as the detail fields, so both
                // halves of the bean come from one flat JSON level.
                GewaraBean.MovieItem movieItem = new GewaraBean.MovieItem();
                movieItem.setMovieId(bodyObject.optString("movieId"));
                movieItem.setGwlMovieId(bodyObject.optString("gwlMovieId"));
                movieItem.setMovieName(bodyObject.optString("movieName"));
                movieItem.setType(bodyObject.optString("type"));
                // Passing "" or no fallback makes no difference for an absent key, because
                // optString without a fallback also yields an empty string.
                movieItem.setMark(bodyObject.optString("mark", ""));
                movieItem.setMovie_img_72x96(bodyObject.optString("movie_img_72x96", ""));
                movieItem.setMovie_img_72x96_cdn(bodyObject.optString("movie_img_72x96_cdn", ""));
                movieItem.setMovie_img_96x128(bodyObject.optString("movie_img_96x128", ""));
                movieItem.setMovie_img_96x128_cdn(bodyObject.optString("movie_img_96x128_cdn", ""));
                movieItem.setMovie_img_120x160(bodyObject.optString("movie_img_120x160", ""));
                movieItem.setMovie_img_120x160_cdn(bodyObject.optString("movie_img_120x160_cdn", ""));
                movieItem.setMovie_img_150x200(bodyObject.optString("movie_img_150x200"));
                movieItem.setMovie_img_150x200_cdn(bodyObject.optString("movie_img_150x200_cdn", ""));
                movieItem.setMovie_img_210x280(bodyObject.optString("movie_img_210x280", ""));
                movieItem.setMovie_img_210x280_cdn(bodyObject.optString("movie_img_210x280_cdn", ""));
                // Unlike parseIndex, type is copied here, but logo is not read.
                detailBean.setMovieItem(movieItem);
            }
            return detailBean;
        }

        @Override
        public Object parse(File file) {
            return null;
        }
    }

    /**
     * Parses the cinema list for a movie, together with its filter options, into a
     * GewaraBean.MovieCinameBean.
     */
    public static class MovieCinemaParser extends DefaultJSONDataHelper {

        /**
         * Returns null for any input; this response is parsed only by parseMovieCinema.
         */
        @Override
        public Object parse(String json) {
            return null;
        }

        /**
         * Returns the filled bean or null when the text is not a JSON object; the option arrays
         * and the cinema list are read in that order, independently of each other.
         */
        public Object parseMovieCinema(String json) {
            JSONObject rootObject = null;
            try {
                rootObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (null == rootObject) {
                return null;
            }

            // Created before body parsing so head data survives a missing or empty body.
            GewaraBean.MovieCinameBean movieCinemaBean = new GewaraBean.MovieCinameBean();
            JSONObject headObject = rootObject.optJSONObject("head");
            setHead(movieCinemaBean.getHeadBean(), headObject);

            // Fields are read from the root object when no "body" object exists, as in the other
            // named parse methods.
            JSONObject bodyObject = rootObject.optJSONObject("body");
            if (null == bodyObject) {
                bodyObject = rootObject;
            }
            if (null != bodyObject) {
                // Paging values and num are kept as strings exactly as sent.
                movieCinemaBean.setMessage(bodyObject.optString("message"));
                movieCinemaBean.setStatusCode(bodyObject.optString("statusCode"));
                movieCinemaBean.setTotalCount(bodyObject.optString("totalCount"));
                movieCinemaBean.setPageCount(bodyObject.optString("pageCount"));
                movieCinemaBean.setPage(bodyObject.optString("page"));
                movieCinemaBean.setNum(bodyObject.optString("num"));
                // optone 信息
                JSONArray arrayOptOne = bodyObject.optJSONArray("optOne");
                // First option group: each entry carries only an id and a name, and the list is
                // set only when the array has at least one element.
                if (null != arrayOptOne && arrayOptOne.length() > 0) {
                    List<GewaraBean.MovieCinameBean.OptionOne> listOptOne = new ArrayList<>();
                    for (int i = 0; i < arrayOptOne.length(); i++) {
                        JSONObject objectOptOne = null;
                        try {
                            objectOptOne = arrayOptOne.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != objectOptOne) {
                            GewaraBean.MovieCinameBean.OptionOne optOne = new GewaraBean.MovieCinameBean.OptionOne();
                            optOne.setOptOneId(objectOptOne.optString("optOneId"));
                            optOne.setOptOneName(objectOptOne.optString("optOneName"));

                            listOptOne.add(optOne);
                        }
                    }

                    movieCinemaBean.setOptOne(listOptOne);
                }

                // optTwo
                JSONArray arrayOptTwo = bodyObject.optJSONArray("optTwo");
                // Second option group: id and name are read for every entry, but any nested data
                // depends on the entry's array position.
                if (null != arrayOptTwo && arrayOptTwo.length() > 0) {
                    List<GewaraBean.MovieCinameBean.OptionTwo> listOptTwo = new ArrayList<>();
                    for (int i = 0; i < arrayOptTwo.length(); i++) {
                        JSONObject objectOptTwo = null;
                        try {
                            objectOptTwo = arrayOptTwo.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != objectOptTwo) {
                            GewaraBean.MovieCinameBean.OptionTwo optTwo = new GewaraBean.MovieCinameBean.OptionTwo();
                            optTwo.setOptTwoId(objectOptTwo.optString("optTwoId"));
                            optTwo.setOptTwoName(objectOptTwo.optString("optTwoName"));
                            // 解析sonInfo
                            if (i == 1) {
                                JSONArray arraySonInfo = objectOptTwo.optJSONArray("sonInfo");
                                if (null != arraySonInfo && arraySonInfo.length() > 0) {
                                    // SonInfo entries that are not objects are skipped as in the
                                    // outer loops, and the list is set only when the array had
                                    // elements.
                                    List<GewaraBean.MovieCinameBean.SonInfo> listSonInfo = new ArrayList<>();
                                    for (int j = 0; j < arraySonInfo.length(); j++) {
                                        JSONObject objectSonInfo = null;
                                        try {
                                            objectSonInfo = arraySonInfo.getJSONObject(j);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (null != objectSonInfo) {
                                            GewaraBean.MovieCinameBean.SonInfo sonInfo = new GewaraBean.MovieCinameBean.SonInfo();
                                            sonInfo.setCountyCode(objectSonInfo.optString("countyCode"));
                                            sonInfo.setCountyName(objectSonInfo.optString("countyName"));
                                            sonInfo.setLine(objectSonInfo.optString("line"));

                                            listSonInfo.add(sonInfo);
                                        }
                                    }
                                    optTwo.setSonInfo(listSonInfo);
                                }
                            } else if (i == 2) {
                                // At index 2 the same sonInfo key holds strings rather than
                                // objects, so it is read into a List of String with getString.
                                JSONArray arraySonInfo = objectOptTwo.optJSONArray("sonInfo");
                                if (null != arraySonInfo) {
                                    List<String> listLines = new ArrayList<>();
                                    if (arraySonInfo.length() > 0) {

                                        for (int j = 0; j < arraySonInfo.length(); j++) {
                                            String line = null;
                                            try {
                                                // A JSONException for an element is printed and
                                                // leaves line null, which the empty check below then
                                                // drops.
                                                line = arraySonInfo.getString(j);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // TextUtils.isEmpty is true for both null and "", so
                                            // unreadable and blank entries are left out: ["a", "",
                                            // "b"] yields ["a", "b"].
                                            if (!TextUtils.isEmpty(line)) {
                                                listLines.add(line);
                                            }
                                        }
                                    }
                                    // Lines are set only when GenericUtil.isEmpty does not report
                                    // the collected list as empty, so a sonInfo array of only
                                    // blank strings leaves lines unset.
                                    if (!GenericUtil.isEmpty(listLines)) {
                                        optTwo.setLines(listLines);
                                    }
                                }
                            }

                            // Every entry that parsed as an object is added, whatever its index,
                            // so list positions match the JSON apart from skipped non-object
                            // entries.
                            listOptTwo.add(optTwo);
                        }
                    }

                    movieCinemaBean.setOptTwo(listOptTwo);
                }

                // 影院列表
                JSONArray arrayCinemaList = bodyObject.optJSONArray("cinemaList");
                // Each cinema becomes a wrapper bean holding a CinemaItem plus price and distance
                // strings, in array order.
                if (null != arrayCinemaList && arrayCinemaList.length() > 0) {
                    List<GewaraBean.MovieCinameBean.CinemaBean> listCinema = new ArrayList<>();
                    for (int i = 0; i < arrayCinemaList.length(); i++) {
                        JSONObject objectCinema = null;
                        try {
                            objectCinema = arrayCinemaList.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != objectCinema) {
                            GewaraBean.MovieCinameBean.CinemaBean cinemaBean = new GewaraBean.MovieCinameBean.CinemaBean();
                            GewaraBean.CinemaItem cinemaItem = new GewaraBean.CinemaItem();
                            // This response also supplies gwlCinemaId and mark for each cinema,
                            // which the index response does not.
                            cinemaItem.setCinemaId(objectCinema.optString("cinemaId"));
                            cinemaItem.setGwlCinemaId(objectCinema.optString("gwlCinemaId"));
                            cinemaItem.setCinemaName(objectCinema.optString("cinemaName"));
                            cinemaItem.setAddress(objectCinema.optString("address"));
                            cinemaItem.setMark(objectCinema.optString("mark"));
                            cinemaBean.setCinemaItem(cinemaItem);

                            // costlyAbout and locationLength stay on the wrapper, not on the
                            // CinemaItem, because they describe this listing rather than the
                            // cinema itself.
                            cinemaBean.setCostlyAbout(objectCinema.optString("costlyAbout"));
                            cinemaBean.setLocationLength(objectCinema.optString("locationLength"));

                            listCinema.add(cinemaBean);
                        }
                    }
                    // Set only when the cinemaList array had at least one element; an empty array
                    // leaves the bean's cinema list untouched.
                    movieCinemaBean.setCinemaList(listCinema);
                }
            }
            return movieCinemaBean;
        }

        @Override
        public Object parse(File file) {
            return null;
        }
    }

    /**
     * Parses one cinema's schedule: its movies, and for each movie the showtimes grouped by date
     * and split by dayFlag into morning, afternoon and night lists.
     */
    public static class CinemaPlaysParser extends DefaultJSONDataHelper {

        /**
         * Unlike the parsers above, this class parses in parse(String) itself and returns a
         * GewaraBean.CinemePlaysBean, or null when the text is not a JSON object.
         */
        @Override
        public Object parse(String json) {
            JSONObject rootObject = null;
            try {
                rootObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (null == rootObject) {
                return null;
            }

            // The bean's movie list and play-list map are filled through their getters below, so
            // they must already exist when the bean is constructed.
            GewaraBean.CinemePlaysBean moviePlaysBean = new GewaraBean.CinemePlaysBean();
            JSONObject headObject = rootObject.optJSONObject("head");
            setHead(moviePlaysBean.getHeadBean(), headObject);

            // There is no fallback to the root object here: a response without a "body" object
            // returns a bean with only head data.
            JSONObject bodyObject = rootObject.optJSONObject("body");
            if (null != bodyObject) {
                moviePlaysBean.setStatusCode(bodyObject.optString("statusCode"));
                moviePlaysBean.setMessage(bodyObject.optString("message"));
                // The cinema this schedule belongs to is read from the top of body, with no
                // address field.
                GewaraBean.CinemaItem cinemaItem = new GewaraBean.CinemaItem();
                cinemaItem.setCinemaId(bodyObject.optString("cinemaId"));
                cinemaItem.setGwlCinemaId(bodyObject.optString("gwlCinemaId"));
                cinemaItem.setCinemaName(bodyObject.optString("cinemaName"));
                moviePlaysBean.setCinemaItem(cinemaItem);

                // Movies are read in array order; an empty or missing movieList leaves both the
                // movie list and the map as the bean starts with them.
                JSONArray arrayMovieList = bodyObject.optJSONArray("movieList");
                if (null != arrayMovieList && arrayMovieList.length() > 0) {
                    for (int i = 0; i < arrayMovieList.length(); i++) {
                        // optJSONObject returns null for an element that is not an object instead
                        // of throwing, so these loops need no try/catch to skip such elements.
                        JSONObject objectMovie = arrayMovieList.optJSONObject(i);
                        if (null != objectMovie) {
                            // Movie fields are read as in the detail parser, including type, with
                            // mark read without a fallback.
                            GewaraBean.MovieItem movieItem = new GewaraBean.MovieItem();
                            movieItem.setMovieId(objectMovie.optString("movieId"));
                            movieItem.setGwlMovieId(objectMovie.optString("gwlMovieId"));
                            movieItem.setMovieName(objectMovie.optString("movieName"));
                            movieItem.setType(objectMovie.optString("type"));
                            movieItem.setMark(objectMovie.optString("mark"));
                            movieItem.setMovie_img_72x96(objectMovie.optString("movie_img_72x96", ""));
                            movieItem.setMovie_img_72x96_cdn(objectMovie.optString("movie_img_72x96_cdn", ""));
                            movieItem.setMovie_img_96x128(objectMovie.optString("movie_img_96x128", ""));
                            movieItem.setMovie_img_96x128_cdn(objectMovie.optString("movie_img_96x128_cdn", ""));
                            movieItem.setMovie_img_120x160(objectMovie.optString("movie_img_120x160", ""));
                            movieItem.setMovie_img_120x160_cdn(objectMovie.optString("movie_img_120x160_cdn", ""));
                            movieItem.setMovie_img_150x200(objectMovie.optString("movie_img_150x200"));
                            movieItem.setMovie_img_150x200_cdn(objectMovie.optString("movie_img_150x200_cdn", ""));
                            movieItem.setMovie_img_210x280(objectMovie.optString("movie_img_210x280", ""));
                            movieItem.setMovie_img_210x280_cdn(objectMovie.optString("movie_img_210x280_cdn", ""));
                            // The movie is added before its play lists are read, so movies appear
                            // in movieList order even when they have no showtimes.
                            moviePlaysBean.getMovieList().add(movieItem);
                            // PlayList-数组
                            JSONArray arrayPlayList = objectMovie.optJSONArray("playList");
                            if (null != arrayPlayList && arrayPlayList.length() > 0) {
                                List<GewaraBean.CinemePlaysBean.PlayListItem> listPlayListItem = new ArrayList<>();
                                for (int j = 0; j < arrayPlayList.length(); j++) {
                                    JSONObject objectPlayList = arrayPlayList.optJSONObject(j);
                                    if (null != objectPlayList) {
                                        GewaraBean.CinemePlaysBean.PlayListItem playListItem = new GewaraBean.CinemePlaysBean.PlayListItem();
                                        // datetitle is kept as sent and serves as the label for
                                        // this date group.
                                        playListItem.setDatetitle(objectPlayList.optString("datetitle"));
                                        JSONArray arrayPlayItemList = objectPlayList.optJSONArray("playItemList");
                                        // playItemList
                                        if (null != arrayPlayItemList && arrayPlayItemList.length() > 0) {
                                            // Every play item in the date group is read in order;
                                            // non-object elements are skipped.
                                            for (int k = 0; k < arrayPlayItemList.length(); k++) {
                                                JSONObject objectPlayItem = arrayPlayItemList.optJSONObject(k);
                                                if (null != objectPlayItem) {
                                                    GewaraBean.PlayItem playItem = new GewaraBean.PlayItem();
                                                    // Ids, names, times, prices, language, edition,
                                                    // length, room and close time are all copied as raw
                                                    // strings; no parsing of dates or prices happens
                                                    // here.
                                                    playItem.setMpid(objectPlayItem.optString("mpid"));
                                                    playItem.setGwlMpid(objectPlayItem.optString("gwlMpid"));
                                                    playItem.setGwlCinemaId(objectPlayItem.optString("gwlCinemaId"));
                                                    playItem.setGwlMovieId(objectPlayItem.optString("gwlMovieId"));
                                                    playItem.setMovieName(objectPlayItem.optString("movieName"));
                                                    playItem.setCinemaName(objectPlayItem.optString("cinemaName"));

                                                    playItem.setPlaytime(objectPlayItem.optString("playtime"));
                                                    playItem.setPlaydate(objectPlayItem.optString("playdate"));
                                                    playItem.setGewaprice(objectPlayItem.optString("gewaprice"));
                                                    playItem.setPrice(objectPlayItem.optString("price"));
                                                    playItem.setLanguage(objectPlayItem.optString("language"));
                                                    playItem.setEdition(objectPlayItem.optString("edition"));
                                                    playItem.setLength(objectPlayItem.optString("length"));
                                                    playItem.setRoomName(objectPlayItem.optString("roomName"));
                                                    playItem.setClosetime(objectPlayItem.optString("closetime"));
                                                    playItem.setDayFlag(objectPlayItem.optString("dayFlag"));
                                                    // Every play item goes into the full playList,
                                                    // whatever its dayFlag.
                                                    playListItem.getPlayList().add(playItem);
                                                    // dayFlag also places the item into at most one
                                                    // time-of-day list: "1" goes to the morning list,
                                                    // "2" to the afternoon list, "3" to the night list.
                                                    // For flags "1", "3" and "x", all three items are in
                                                    // playList, the first in the morning list, the
                                                    // second in the night list, and "x" in no other
                                                    // list.
                                                    if ("1".equals(playItem.getDayFlag())) {
                                                        playListItem.getAmPlayList().add(playItem);
                                                    } else if ("2".equals(playItem.getDayFlag())) {
                                                        playListItem.getPmPlayList().add(playItem);
                                                    } else if ("3".equals(playItem.getDayFlag())) {
                                                        playListItem.getNightPlayList().add(playItem);
                                                    }

                                                }
                                            }
                                        }
                                        // A date group is added even when its playItemList is
                                        // missing or empty, so a group can carry only a datetitle.
                                        listPlayListItem.add(playListItem);
                                    }
                                }
                                // The map gets an entry only when at least one date group was
                                // collected; a movie without a playList array stays in movieList
                                // but has no entry.
                                if (!GenericUtil.isEmpty(listPlayListItem)) {
                                    // Date groups are keyed by the movie's movieId string, which
                                    // is "" when the key is absent; movies with the same or
                                    // missing movieId use the same key.
                                    moviePlaysBean.getPlayListItemMap().put(movieItem.getMovieId(), listPlayListItem);
                                }
                            }
                        }
                    }
                }
            }
            // Returned with whatever body data was present; callers find showtimes by looking up a
            // movieId from movieList in the play-list map.
            return moviePlaysBean;
        }

        @Override
        public Object parse(File file) {
            return null;
        }
    }

    /**
     * Parses one movie's schedule at one cinema into a GewaraBean.MoviePlaysBean, with showtimes
     * grouped by date and split by dayFlag as in CinemaPlaysParser.
     */
    public static class MoviePlaysParser extends DefaultJSONDataHelper {

        /**
         * Parses in parse(String) and returns null when the text is not a JSON object; the bean is
         * returned even when body is absent.
         */
        @Override
        public Object parse(String json) {
            JSONObject rootObject = null;
            try {
                rootObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (null == rootObject) {
                return null;
            }

            GewaraBean.MoviePlaysBean moviePlaysBean = new GewaraBean.MoviePlaysBean();
            JSONObject headObject = rootObject.optJSONObject("head");
            setHead(moviePlaysBean.getHeadBean(), headObject);

            // As in CinemaPlaysParser, fields are read only from "body", with no fallback to the
            // root object.
            JSONObject bodyObject = rootObject.optJSONObject("body");
            if (null != bodyObject) {
                moviePlaysBean.setStatusCode(bodyObject.optString("statusCode"));
                moviePlaysBean.setMessage(bodyObject.optString("message"));
                // Cinema and movie identity both come from the top of body here, and this response
                // also carries the cinema address.
                GewaraBean.CinemaItem cinemaItem = new GewaraBean.CinemaItem();
                cinemaItem.setCinemaId(bodyObject.optString("cinemaId"));
                cinemaItem.setGwlCinemaId(bodyObject.optString("gwlCinemaId"));
                cinemaItem.setCinemaName(bodyObject.optString("cinemaName"));
                cinemaItem.setAddress(bodyObject.optString("address"));
                moviePlaysBean.setCinemaItem(cinemaItem);

                // Only id, gwl id and name are read for the movie; posters, type and mark are not
                // part of this response.
                GewaraBean.MovieItem movieItem = new GewaraBean.MovieItem();
                movieItem.setMovieId(bodyObject.optString("movieId"));
                movieItem.setGwlMovieId(bodyObject.optString("gwlMovieId"));
                movieItem.setMovieName(bodyObject.optString("movieName"));
                moviePlaysBean.setMovieItem(movieItem);

                // Date groups are appended straight to the bean's playListItems list rather than
                // to a map, since the whole response concerns a single movie.
                JSONArray arrayPlayList = bodyObject.optJSONArray("playList");
                if (null != arrayPlayList && arrayPlayList.length() > 0) {

                    for (int j = 0; j < arrayPlayList.length(); j++) {
                        // Non-object date groups are skipped via optJSONObject, without an
                        // exception.
                        JSONObject objectPlayList = arrayPlayList.optJSONObject(j);
                        if (null != objectPlayList) {
                            GewaraBean.MoviePlaysBean.PlayListItem playListItem = new GewaraBean.MoviePlaysBean.PlayListItem();
                            playListItem.setDatetitle(objectPlayList.optString("datetitle"));
                            JSONArray arrayPlayItemList = objectPlayList.optJSONArray("playItemList");
                            // playItemList
                            if (null != arrayPlayItemList && arrayPlayItemList.length() > 0) {
                                for (int k = 0; k < arrayPlayItemList.length(); k++) {
                                    // Play items are read and bucketed exactly as in
                                    // CinemaPlaysParser: every item goes into playList, and
                                    // dayFlag "1", "2" or "3" also adds it to the morning,
                                    // afternoon or night list.
                                    JSONObject objectPlayItem = arrayPlayItemList.optJSONObject(k);
                                    if (null != objectPlayItem) {
                                        GewaraBean.PlayItem playItem = new GewaraBean.PlayItem();
                                        playItem.setMpid(objectPlayItem.optString("mpid"));
                                        playItem.setGwlMpid(objectPlayItem.optString("gwlMpid"));
                                        playItem.setGwlCinemaId(objectPlayItem.optString("gwlCinemaId"));
                                        playItem.setGwlMovieId(objectPlayItem.optString("gwlMovieId"));
                                        playItem.setMovieName(objectPlayItem.optString("movieName"));
                                        playItem.setCinemaName(objectPlayItem.optString("cinemaName"));

                                        playItem.setPlaytime(objectPlayItem.optString("playtime"));
                                        playItem.setPlaydate(objectPlayItem.optString("playdate"));
                                        playItem.setGewaprice(objectPlayItem.optString("gewaprice"));
                                        playItem.setPrice(objectPlayItem.optString("price"));
                                        playItem.setLanguage(objectPlayItem.optString("language"));
                                        playItem.setEdition(objectPlayItem.optString("edition"));
                                        playItem.setLength(objectPlayItem.optString("length"));
                                        playItem.setRoomName(objectPlayItem.optString("roomName"));
                                        playItem.setClosetime(objectPlayItem.optString("closetime"));
                                        playItem.setDayFlag(objectPlayItem.optString("dayFlag"));
                                        playListItem.getPlayList().add(playItem);
                                        if ("1".equals(playItem.getDayFlag())) {
                                            playListItem.getAmPlayList().add(playItem);
                                        } else if ("2".equals(playItem.getDayFlag())) {
                                            playListItem.getPmPlayList().add(playItem);
                                        } else if ("3".equals(playItem.getDayFlag())) {
                                            playListItem.getNightPlayList().add(playItem);
                                        }
                                    }
                                }
                            }
                            // Added even when the group has no play items, so playListItems keeps
                            // one entry per date object in the JSON.
                            moviePlaysBean.getPlayListItems().add(playListItem);
                        }
                    }
                }
            }
            return moviePlaysBean;
        }

        /**
         * Reading from a file is not supported by this parser and yields null for any file.
         */
        @Override
        public Object parse(File file) {
            return null;
        }
    }
}
