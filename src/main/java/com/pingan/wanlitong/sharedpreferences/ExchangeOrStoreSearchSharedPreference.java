/*
 * Persists four separate search strings: the hot keywords and the user's search history for the
 * points-exchange page, and the same two for the store page. Each string lives under one key in
 * its own private SharedPreferences file. Callers get the single instance from getInstance and
 * pass an Activity to every call, because the instance keeps no Context. Getters return "" when
 * nothing has been saved. The remove methods clear that string's whole file. Every write uses
 * commit, so it completes on the calling thread before the method returns.
 */
package com.pingan.wanlitong.sharedpreferences;

import android.app.Activity;
import android.content.SharedPreferences;

/**<p>
 * 积分兑换页面和商城页面的搜索
 *
 */
public class ExchangeOrStoreSearchSharedPreference {

    /**
     * These file names and keys are stored on the device, so changing any value leaves data saved
     * under the old name unreachable.
     */
    final String SEARCH_HOT_NAME = "scrore_gift_search_hot_name";
    final String SEARCH_HOT_KEY = "scrore_gift_search_hot_key";

    final String SEARCH_USER_SEARCH_NAME = "score_gift_user_search_name";
    final String SEARCH_USER_SEARCH_KEY = "score_gift_user_search_key";

    final String SEARCH_STORE_USER_SEARCH_NAME = "store_user_search_name";
    final String SEARCH_STORE_USER_SEARCH_KEY = "store_user_search_key";

    final String STORE_HOT_NAME = "store_search_hot_name";
    final String STORE_HOT_KEY = "store_search_hot_key";

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private ExchangeOrStoreSearchSharedPreference() {

    }

    /**
     * Lazy holder idiom: INSTANCE is created when GiftSharedPreferenceHolder is first loaded,
     * which happens on the first call here, and class loading ensures only one instance exists
     * across threads.
     */
    public static ExchangeOrStoreSearchSharedPreference getInstance() {
        return GiftSharedPreferenceHolder.INSTANCE;
    }

    public void saveSearchHotKeywords(Activity activity, String hotKeywordsStr) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(SEARCH_HOT_NAME, activity.MODE_PRIVATE);
        // putString replaces any earlier value, so the store keeps only the latest hot-keyword
        // string.
        sharedPreferences.edit().putString(SEARCH_HOT_KEY, hotKeywordsStr).commit();
    }

    public String getSearchHotKeywords(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(SEARCH_HOT_NAME, activity.MODE_PRIVATE);
        return sharedPreferences.getString(SEARCH_HOT_KEY, "");
    }

    public void saveUserSearchData(Activity activity, String userSearchData) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(SEARCH_USER_SEARCH_NAME,
                activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(SEARCH_USER_SEARCH_KEY, userSearchData).commit();
    }

    public String getUserSearchData(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(SEARCH_USER_SEARCH_NAME,
                activity.MODE_PRIVATE);
        return sharedPreferences.getString(SEARCH_USER_SEARCH_KEY, "");
    }

    public void removeUserSearchData(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(SEARCH_USER_SEARCH_NAME,
                activity.MODE_PRIVATE);
        // clear() removes every key in the user-search file, not only SEARCH_USER_SEARCH_KEY, so
        // getUserSearchData returns "" afterwards.
        sharedPreferences.edit().clear().commit();
    }

    public String getStoreUserSearchData(Activity activity) {
        // Activity.MODE_PRIVATE is the same static constant the other methods reach through the
        // activity instance.
        return activity.getSharedPreferences(SEARCH_STORE_USER_SEARCH_NAME, Activity.MODE_PRIVATE)
                .getString(SEARCH_STORE_USER_SEARCH_KEY, "");
    }

    public void saveStoreUserSearchData(Activity activity, String userSearchData) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(SEARCH_STORE_USER_SEARCH_NAME,
                activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(SEARCH_STORE_USER_SEARCH_KEY, userSearchData).commit();
    }

    public void removeStoreUserSearchData(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(SEARCH_STORE_USER_SEARCH_NAME,
                activity.MODE_PRIVATE);
        // Clears only the store-page history file; the exchange-page history under
        // SEARCH_USER_SEARCH_NAME is untouched.
        sharedPreferences.edit().clear().commit();
    }

    public void saveStoreHotKeywords(Activity activity, String hotKeywordsStr) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(STORE_HOT_NAME, activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(STORE_HOT_KEY, hotKeywordsStr).commit();
    }

    public String getStoreHotKeywords(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(STORE_HOT_NAME, activity.MODE_PRIVATE);
        return sharedPreferences.getString(STORE_HOT_KEY, "");
    }


    private static class GiftSharedPreferenceHolder {

        /**
         * Built once by the holder and shared by every caller of getInstance.
         */
        public static ExchangeOrStoreSearchSharedPreference INSTANCE = new ExchangeOrStoreSearchSharedPreference();

    }
}
