/*
 * Groups the data types of the movie answers as static nested classes, so each can be built and
 * serialized without a GewaraBean instance. The top-level answers extend BaseHeadBean and keep
 * their own status and message text; they share MovieItem, CinemaItem and PlayItem as building
 * blocks, so a movie or cinema looks the same wherever it appears. Every value is a String,
 * including counts, pages and prices, so any number must be parsed by the reader. List and map
 * fields start empty rather than null, and the setters store the given collection itself, so a
 * caller that passes null makes the matching getter return null.
 */
package com.pingan.wanlitong.business.movie.bean;

import com.pingan.wanlitong.bean.BaseHeadBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The movie answers as GewaraParser reads them: the index (movies on sale, cinemas near by, the
 * cities and the top ad), a movie's detail, the cinemas showing a movie with their filters, and the
 * showings of a cinema or of a movie in a cinema, by date.
 */
public class GewaraBean {
    /**
     * Index answer: paging values, the city codes, the movie and cinema lists, the city list used
     * by the city picker, and one ad.
     */
    public static class GewaraIndexBean extends BaseHeadBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The answer's own message and status code, both kept as text; whatever BaseHeadBean holds
         * is separate from these.
         */
        private String message;
        private String statusCode;
        /**
         * Two city codes kept side by side; this class does not relate them, so which one a screen
         * uses is decided by its callers.
         */
        private String cityCode;
        private String nowCityCode;
        /**
         * Paging values as text, so comparing page with pageCount needs both parsed first; a null
         * or non-numeric value would fail that parse.
         */
        private String totalCount;
        private String pageCount;
        private String page;
        /**
         * Kept as received; nothing here checks it against a fixed set of values.
         */
        private String tabCode;
        /**
         * Starts as an empty list, so a reader can loop over it without a null check unless a
         * setter replaced it with null.
         */
        private List<GewaraIndexBean.SaleMovieBean> saleMovieIng = new ArrayList<GewaraIndexBean.SaleMovieBean>();
        private List<GewaraIndexBean.NearCinemaBean> nearCinema = new ArrayList<GewaraIndexBean.NearCinemaBean>();
        /**
         * City is Comparable by pinyin, so Collections.sort on this list orders the cities
         * alphabetically, ignoring case.
         */
        private List<City> cityList = new ArrayList<City>();
        /**
         * The only non-list child that starts null; readers must check it before use.
         */
        private GewaraIndexBean.IndexAdBean indexAd;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getNowCityCode() {
            return nowCityCode;
        }

        public void setNowCityCode(String nowCityCode) {
            this.nowCityCode = nowCityCode;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getTabCode() {
            return tabCode;
        }

        public void setTabCode(String tabCode) {
            this.tabCode = tabCode;
        }

        /**
         * Returns the bean's own list, so adding to or clearing the returned list changes the
         * bean.
         */
        public List<GewaraIndexBean.SaleMovieBean> getSaleMovieIng() {
            return saleMovieIng;
        }

        /**
         * Stores the reference passed in, so later changes to that list show through this bean.
         */
        public void setSaleMovieIng(List<GewaraIndexBean.SaleMovieBean> saleMovieIng) {
            this.saleMovieIng = saleMovieIng;
        }

        public List<GewaraIndexBean.NearCinemaBean> getNearCinema() {
            return nearCinema;
        }

        public void setNearCinema(List<GewaraIndexBean.NearCinemaBean> nearCinema) {
            this.nearCinema = nearCinema;
        }

        /**
         * Also the live list; sorting it in place reorders the bean's cities.
         */
        public List<City> getCityList() {
            return cityList;
        }

        public void setCityList(List<City> cityList) {
            this.cityList = cityList;
        }

        public GewaraIndexBean.IndexAdBean getIndexAd() {
            return indexAd;
        }

        public void setIndexAd(GewaraIndexBean.IndexAdBean indexAd) {
            this.indexAd = indexAd;
        }

        /**
         * A movie on sale: the shared MovieItem plus two text fields that belong to the index
         * answer only.
         */
        public static class SaleMovieBean implements Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * Null until set; readers of the movie name or images must check it first.
             */
            private MovieItem movieItem;
            private String info;
            private String costlyAbout;

            public MovieItem getMovieItem() {
                return movieItem;
            }

            public void setMovieItem(MovieItem movieItem) {
                this.movieItem = movieItem;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getCostlyAbout() {
                return costlyAbout;
            }

            public void setCostlyAbout(String costlyAbout) {
                this.costlyAbout = costlyAbout;
            }
        }

        /**
         * A nearby cinema. It has the same three fields as MovieCinameBean.CinemaBean, but the two
         * are separate types, so code written for one does not accept the other.
         */
        public static class NearCinemaBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private CinemaItem cinemaItem;
            private String costlyAbout;
            /**
             * Kept as text as received; any sort by distance must parse it first.
             */
            private String locationLength;

            public CinemaItem getCinemaItem() {
                return cinemaItem;
            }

            public void setCinemaItem(CinemaItem cinemaItem) {
                this.cinemaItem = cinemaItem;
            }

            public String getCostlyAbout() {
                return costlyAbout;
            }

            public void setCostlyAbout(String costlyAbout) {
                this.costlyAbout = costlyAbout;
            }

            public String getLocationLength() {
                return locationLength;
            }

            public void setLocationLength(String locationLength) {
                this.locationLength = locationLength;
            }
        }

        /**
         * The index ad: an image in two text forms plus a link.
         */
        public static class IndexAdBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String src;
            private String link;
            /**
             * A second image field next to src; this class does not choose between them.
             */
            private String cdn_src;

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getCdn_src() {
                return cdn_src;
            }

            public void setCdn_src(String cdn_src) {
                this.cdn_src = cdn_src;
            }
        }
    }

    /**
     * One movie, shared by the index, the detail, and both showing answers, so a field added here
     * appears in all of them.
     */
    public static class MovieItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Two movie id fields kept side by side; PlayItem carries only the gwlMovieId form.
         */
        private String movieId;
        private String gwlMovieId;
        private String movieName;
        /**
         * Kept as text; nothing here checks its format.
         */
        private String mark;
        private String logo;
        /**
         * Each image size comes as a plain field and a _cdn field, five sizes in all; nothing here
         * fills one from the other, so either can be null on its own.
         */
        private String movie_img_72x96;
        private String movie_img_72x96_cdn;
        private String movie_img_96x128;
        private String movie_img_96x128_cdn;
        private String movie_img_120x160;
        private String movie_img_120x160_cdn;
        private String movie_img_150x200;
        private String movie_img_150x200_cdn;
        private String movie_img_210x280;
        private String movie_img_210x280_cdn;
        /**
         * Kept as received, with no fixed set of values in this class.
         */
        private String type;

        public String getMovieId() {
            return movieId;
        }

        public void setMovieId(String movieId) {
            this.movieId = movieId;
        }

        public String getGwlMovieId() {
            return gwlMovieId;
        }

        public void setGwlMovieId(String gwlMovieId) {
            this.gwlMovieId = gwlMovieId;
        }

        public String getMovieName() {
            return movieName;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Smallest of the five sizes, by the numbers in the field names.
         */
        public String getMovie_img_72x96() {
            return movie_img_72x96;
        }

        public void setMovie_img_72x96(String movie_img_72x96) {
            this.movie_img_72x96 = movie_img_72x96;
        }

        public String getMovie_img_72x96_cdn() {
            return movie_img_72x96_cdn;
        }

        public void setMovie_img_72x96_cdn(String movie_img_72x96_cdn) {
            this.movie_img_72x96_cdn = movie_img_72x96_cdn;
        }

        public String getMovie_img_96x128() {
            return movie_img_96x128;
        }

        public void setMovie_img_96x128(String movie_img_96x128) {
            this.movie_img_96x128 = movie_img_96x128;
        }

        public String getMovie_img_96x128_cdn() {
            return movie_img_96x128_cdn;
        }

        public void setMovie_img_96x128_cdn(String movie_img_96x128_cdn) {
            this.movie_img_96x128_cdn = movie_img_96x128_cdn;
        }

        public String getMovie_img_120x160() {
            return movie_img_120x160;
        }

        public void setMovie_img_120x160(String movie_img_120x160) {
            this.movie_img_120x160 = movie_img_120x160;
        }

        public String getMovie_img_120x160_cdn() {
            return movie_img_120x160_cdn;
        }

        public void setMovie_img_120x160_cdn(String movie_img_120x160_cdn) {
            this.movie_img_120x160_cdn = movie_img_120x160_cdn;
        }

        public String getMovie_img_150x200() {
            return movie_img_150x200;
        }

        public void setMovie_img_150x200(String movie_img_150x200) {
            this.movie_img_150x200 = movie_img_150x200;
        }

        public String getMovie_img_150x200_cdn() {
            return movie_img_150x200_cdn;
        }

        public void setMovie_img_150x200_cdn(String movie_img_150x200_cdn) {
            this.movie_img_150x200_cdn = movie_img_150x200_cdn;
        }

        public String getMovie_img_210x280() {
            return movie_img_210x280;
        }

        public void setMovie_img_210x280(String movie_img_210x280) {
            this.movie_img_210x280 = movie_img_210x280;
        }

        /**
         * Largest size, _cdn form; like the others it may be null while the plain field is set.
         */
        public String getMovie_img_210x280_cdn() {
            return movie_img_210x280_cdn;
        }

        public void setMovie_img_210x280_cdn(String movie_img_210x280_cdn) {
            this.movie_img_210x280_cdn = movie_img_210x280_cdn;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One cinema, shared by the index, the cinema list, and both showing answers.
     */
    public static class CinemaItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * As with MovieItem, two id forms sit side by side; PlayItem refers to the cinema by
         * gwlCinemaId.
         */
        private String cinemaId;
        private String cinemaName;
        private String address;
        private String gwlCinemaId;
        /**
         * Kept as text, like MovieItem.mark.
         */
        private String mark;

        public String getCinemaId() {
            return cinemaId;
        }

        public void setCinemaId(String cinemaId) {
            this.cinemaId = cinemaId;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGwlCinemaId() {
            return gwlCinemaId;
        }

        public void setGwlCinemaId(String gwlCinemaId) {
            this.gwlCinemaId = gwlCinemaId;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }

    /**
     * One showing. It names its movie and cinema by the gwl ids and by name rather than holding a
     * MovieItem or CinemaItem, so it can be shown without those objects.
     */
    public static class PlayItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Two showing ids kept side by side, following the same pattern as the movie and cinema
         * ids.
         */
        private String mpid;
        private String gwlMpid;
        private String gwlCinemaId;
        private String gwlMovieId;
        private String movieName;
        private String cinemaName;
        /**
         * Date and time are separate strings; a reader that needs a point in time must parse and
         * join them.
         */
        private String playtime;
        private String playdate;
        /**
         * Two prices as text; any arithmetic or comparison between them needs parsing first.
         */
        private String gewaprice;
        private String price;
        private String language;
        private String edition;
        /**
         * Kept as text, like MovieDetailBean.length.
         */
        private String length;
        private String roomName;
        /**
         * Kept as text with no format checked here.
         */
        private String closetime;
        /**
         * Kept as received; nothing in this class reads it.
         */
        private String dayFlag;

        public String getMpid() {
            return mpid;
        }

        public void setMpid(String mpid) {
            this.mpid = mpid;
        }

        public String getGwlMpid() {
            return gwlMpid;
        }

        public void setGwlMpid(String gwlMpid) {
            this.gwlMpid = gwlMpid;
        }

        public String getGwlCinemaId() {
            return gwlCinemaId;
        }

        public void setGwlCinemaId(String gwlCinemaId) {
            this.gwlCinemaId = gwlCinemaId;
        }

        public String getGwlMovieId() {
            return gwlMovieId;
        }

        public void setGwlMovieId(String gwlMovieId) {
            this.gwlMovieId = gwlMovieId;
        }

        public String getMovieName() {
            return movieName;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public String getPlaytime() {
            return playtime;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public String getPlaydate() {
            return playdate;
        }

        public void setPlaydate(String playdate) {
            this.playdate = playdate;
        }

        public String getGewaprice() {
            return gewaprice;
        }

        public void setGewaprice(String gewaprice) {
            this.gewaprice = gewaprice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getEdition() {
            return edition;
        }

        public void setEdition(String edition) {
            this.edition = edition;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getClosetime() {
            return closetime;
        }

        public void setClosetime(String closetime) {
            this.closetime = closetime;
        }

        public String getDayFlag() {
            return dayFlag;
        }

        public void setDayFlag(String dayFlag) {
            this.dayFlag = dayFlag;
        }
    }

    /**
     * A movie's detail: its own status and message, text fields about the film, and the shared
     * MovieItem.
     */
    public static class MovieDetailBean extends BaseHeadBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String message;
        private String statusCode;
        private String englishName;
        private String language;
        private String state;
        private String director;
        private String actors;
        /**
         * Text, so a sum or comparison of lengths needs parsing.
         */
        private String length;
        /**
         * Free text kept as received.
         */
        private String content;
        /**
         * Null until set; readers must check it before reading the name or images.
         */
        private MovieItem movieItem;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDirector() {
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public String getActors() {
            return actors;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public MovieItem getMovieItem() {
            return movieItem;
        }

        public void setMovieItem(MovieItem movieItem) {
            this.movieItem = movieItem;
        }
    }

    /**
     * The cinemas showing a movie: paging values, two filter lists and the cinema list.
     */
    public static class MovieCinameBean extends BaseHeadBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String message;
        private String statusCode;
        /**
         * Paging values as text, as in GewaraIndexBean.
         */
        private String totalCount;
        private String pageCount;
        private String page;
        /**
         * Another count-like value kept as text; this class does not relate it to totalCount.
         */
        private String num;
        /**
         * First filter list; each entry is an id and name pair.
         */
        private List<MovieCinameBean.OptionOne> optOne = new ArrayList<MovieCinameBean.OptionOne>();
        /**
         * Second filter list; each entry also carries its own child lists.
         */
        private List<MovieCinameBean.OptionTwo> optTwo = new ArrayList<MovieCinameBean.OptionTwo>();
        /**
         * Empty until filled; the getter returns this live list.
         */
        private List<MovieCinameBean.CinemaBean> cinemaList = new ArrayList<MovieCinameBean.CinemaBean>();

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public String getPageCount() {
            return pageCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<MovieCinameBean.OptionOne> getOptOne() {
            return optOne;
        }

        public void setOptOne(List<MovieCinameBean.OptionOne> optOne) {
            this.optOne = optOne;
        }

        public List<MovieCinameBean.OptionTwo> getOptTwo() {
            return optTwo;
        }

        public void setOptTwo(List<MovieCinameBean.OptionTwo> optTwo) {
            this.optTwo = optTwo;
        }

        public List<MovieCinameBean.CinemaBean> getCinemaList() {
            return cinemaList;
        }

        public void setCinemaList(List<MovieCinameBean.CinemaBean> cinemaList) {
            this.cinemaList = cinemaList;
        }

        /**
         * A filter choice as an id and a display name, both text.
         */
        public static class OptionOne implements Serializable {
            private static final long serialVersionUID = 1L;
            private String optOneId;
            private String optOneName;

            public String getOptOneId() {
                return optOneId;
            }

            public void setOptOneId(String optOneId) {
                this.optOneId = optOneId;
            }

            public String getOptOneName() {
                return optOneName;
            }

            public void setOptOneName(String optOneName) {
                this.optOneName = optOneName;
            }
        }

        /**
         * A filter choice with two child lists: sonInfo entries and plain line strings.
         */
        public static class OptionTwo implements Serializable {
            private static final long serialVersionUID = 1L;
            private String optTwoId;
            private String optTwoName;
            /**
             * Each SonInfo also has its own line field; this class keeps it apart from the lines
             * list and does not keep the two in step.
             */
            private List<MovieCinameBean.SonInfo> sonInfo = new ArrayList<MovieCinameBean.SonInfo>();
            /**
             * Plain strings kept independently of sonInfo.
             */
            private List<String> lines = new ArrayList<String>();

            public String getOptTwoId() {
                return optTwoId;
            }

            public void setOptTwoId(String optTwoId) {
                this.optTwoId = optTwoId;
            }

            public String getOptTwoName() {
                return optTwoName;
            }

            public void setOptTwoName(String optTwoName) {
                this.optTwoName = optTwoName;
            }

            public List<MovieCinameBean.SonInfo> getSonInfo() {
                return sonInfo;
            }

            public void setSonInfo(List<MovieCinameBean.SonInfo> sonInfo) {
                this.sonInfo = sonInfo;
            }

            /**
             * The live list, as for the other list getters.
             */
            public List<String> getLines() {
                return lines;
            }

            public void setLines(List<String> lines) {
                this.lines = lines;
            }
        }

        /**
         * A county code and name with a line string.
         */
        public static class SonInfo implements Serializable {
            private static final long serialVersionUID = 1L;
            private String countyCode;
            private String countyName;
            private String line;

            public String getCountyCode() {
                return countyCode;
            }

            public void setCountyCode(String countyCode) {
                this.countyCode = countyCode;
            }

            public String getCountyName() {
                return countyName;
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public String getLine() {
                return line;
            }

            public void setLine(String line) {
                this.line = line;
            }
        }

        /**
         * A cinema in the list. It has the same shape as GewaraIndexBean.NearCinemaBean but is a
         * separate type.
         */
        public static class CinemaBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private CinemaItem cinemaItem;
            private String costlyAbout;
            /**
             * Text, so parse before sorting by distance.
             */
            private String locationLength;

            public CinemaItem getCinemaItem() {
                return cinemaItem;
            }

            public void setCinemaItem(CinemaItem cinemaItem) {
                this.cinemaItem = cinemaItem;
            }

            public String getCostlyAbout() {
                return costlyAbout;
            }

            public void setCostlyAbout(String costlyAbout) {
                this.costlyAbout = costlyAbout;
            }

            public String getLocationLength() {
                return locationLength;
            }

            public void setLocationLength(String locationLength) {
                this.locationLength = locationLength;
            }
        }
    }

    /**
     * A cinema's showings: the cinema, the movies it shows, and a map from String keys to lists of
     * PlayListItem.
     */
    public static class CinemePlaysBean extends BaseHeadBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String statusCode;
        private String message;
        private CinemaItem cinemaItem;
        /**
         * Starts empty; the live list is returned by its getter.
         */
        private List<MovieItem> movieList = new ArrayList<MovieItem>();
        /**
         * A HashMap gives no iteration order, so a screen that lists the keys in a fixed order
         * must sort them itself.
         */
        private Map<String, List<CinemePlaysBean.PlayListItem>> playListItemMap = new HashMap<String, List<CinemePlaysBean.PlayListItem>>();

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public CinemaItem getCinemaItem() {
            return cinemaItem;
        }

        public void setCinemaItem(CinemaItem cinemaItem) {
            this.cinemaItem = cinemaItem;
        }

        public List<MovieItem> getMovieList() {
            return movieList;
        }

        public void setMovieList(List<MovieItem> movieList) {
            this.movieList = movieList;
        }

        /**
         * Returns the live map; adding or removing keys changes the bean.
         */
        public Map<String, List<CinemePlaysBean.PlayListItem>> getPlayListItemMap() {
            return playListItemMap;
        }

        public void setPlayListItemMap(Map<String, List<CinemePlaysBean.PlayListItem>> playListItemMap) {
            this.playListItemMap = playListItemMap;
        }

        /**
         * One group of showings. It holds a full list plus morning, afternoon and night lists;
         * nothing here fills the three from the full list or checks that they agree.
         */
        public static class PlayListItem implements Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * Kept as text; nothing here ties it to the map key it sits under.
             */
            private String datetitle;
            private List<PlayItem> playList = new ArrayList<PlayItem>();
            private List<PlayItem> amPlayList = new ArrayList<PlayItem>();
            private List<PlayItem> pmPlayList = new ArrayList<PlayItem>();
            private List<PlayItem> nightPlayList = new ArrayList<PlayItem>();

            public String getDatetitle() {
                return datetitle;
            }

            public void setDatetitle(String datetitle) {
                this.datetitle = datetitle;
            }

            /**
             * Live list; callers that split it into the three part lists must also fill those
             * themselves.
             */
            public List<PlayItem> getPlayList() {
                return playList;
            }

            public void setPlayList(List<PlayItem> playList) {
                this.playList = playList;
            }

            public List<PlayItem> getAmPlayList() {
                return amPlayList;
            }

            public void setAmPlayList(List<PlayItem> amPlayList) {
                this.amPlayList = amPlayList;
            }

            public List<PlayItem> getPmPlayList() {
                return pmPlayList;
            }

            public void setPmPlayList(List<PlayItem> pmPlayList) {
                this.pmPlayList = pmPlayList;
            }

            public List<PlayItem> getNightPlayList() {
                return nightPlayList;
            }

            public void setNightPlayList(List<PlayItem> nightPlayList) {
                this.nightPlayList = nightPlayList;
            }
        }
    }

    /**
     * The showings of one movie at one cinema: both shared items plus an ordered list of
     * PlayListItem.
     */
    public static class MoviePlaysBean extends BaseHeadBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String statusCode;
        private String message;
        private CinemaItem cinemaItem;
        private MovieItem movieItem;
        /**
         * A List rather than a map, so the order in which items were added is the order they are
         * read back.
         */
        private List<MoviePlaysBean.PlayListItem> playListItems = new ArrayList<MoviePlaysBean.PlayListItem>();

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public CinemaItem getCinemaItem() {
            return cinemaItem;
        }

        public void setCinemaItem(CinemaItem cinemaItem) {
            this.cinemaItem = cinemaItem;
        }

        public MovieItem getMovieItem() {
            return movieItem;
        }

        public void setMovieItem(MovieItem movieItem) {
            this.movieItem = movieItem;
        }

        public List<MoviePlaysBean.PlayListItem> getPlayListItems() {
            return playListItems;
        }

        public void setPlayListItems(List<MoviePlaysBean.PlayListItem> playListItems) {
            this.playListItems = playListItems;
        }

        /**
         * The same fields as CinemePlaysBean.PlayListItem, but a different class, so code written
         * for one does not accept the other.
         */
        public static class PlayListItem implements Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * Text title of the group; nothing here checks it against the playList entries.
             */
            private String datetitle;
            private List<PlayItem> playList = new ArrayList<PlayItem>();
            private List<PlayItem> amPlayList = new ArrayList<PlayItem>();
            private List<PlayItem> pmPlayList = new ArrayList<PlayItem>();
            private List<PlayItem> nightPlayList = new ArrayList<PlayItem>();

            public String getDatetitle() {
                return datetitle;
            }

            public void setDatetitle(String datetitle) {
                this.datetitle = datetitle;
            }

            /**
             * Live list, independent of the three part lists below.
             */
            public List<PlayItem> getPlayList() {
                return playList;
            }

            public void setPlayList(List<PlayItem> playList) {
                this.playList = playList;
            }

            public List<PlayItem> getAmPlayList() {
                return amPlayList;
            }

            public void setAmPlayList(List<PlayItem> amPlayList) {
                this.amPlayList = amPlayList;
            }

            public List<PlayItem> getPmPlayList() {
                return pmPlayList;
            }

            public void setPmPlayList(List<PlayItem> pmPlayList) {
                this.pmPlayList = pmPlayList;
            }

            /**
             * Last of the three part lists; like the others, nothing here keeps it in step with
             * playList.
             */
            public List<PlayItem> getNightPlayList() {
                return nightPlayList;
            }

            /**
             * Stores the reference given, as the other setters do; passing null makes the getter
             * return null.
             */
            public void setNightPlayList(List<PlayItem> nightPlayList) {
                this.nightPlayList = nightPlayList;
            }
        }
    }
}
