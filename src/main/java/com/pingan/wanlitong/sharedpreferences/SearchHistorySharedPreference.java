/*
 * Stores one search-history string for each of four search sources: DianPing, TaoBao, storefront
 * and BuyAh. Each source has its own private SharedPreferences file, and both the file name and
 * the key begin with this class's fully qualified name. Callers get the shared instance and pass
 * an Activity to every save, get or remove call. Save overwrites the previous string, get returns
 * "" when nothing was saved, and remove clears that source's whole file. The string is stored
 * exactly as given, with no parsing or merging of entries.
 */
package com.pingan.wanlitong.sharedpreferences;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * <p>保存搜索历史记录sharedPreference</p>
 *
 */
public class SearchHistorySharedPreference {

    /**
     * getClass().getName() is evaluated when the instance is built, so the file name becomes
     * "com.pingan.wanlitong.sharedpreferences.SearchHistorySharedPreference" followed by
     * "DIANPING_SEARCH_HISTORY_NAME". Moving or renaming the class changes every file name and
     * key, and histories saved earlier would no longer be found.
     */
    final String DIANPING_SEARCH_HISTORY_NAME = getClass().getName() +  "DIANPING_SEARCH_HISTORY_NAME";
    final String DIANPING_SEARCH__HISTORY_KEY = getClass().getName()+"DIANPING_SEARCH__HISTORY_KEY";


    final String TAOBAO_SEARCH_HISTORY_NAME = getClass().getName() +"TAOBAO_SEARCH_HISTORY_NAME";
    final String TAOBAO_SEARCH__HISTORY_KEY =  getClass().getName() +"TAOBAO_SEARCH__HISTORY_KEY";


    /**
     * The storefront and BuyAh pairs follow the same prefix scheme, so each source reads and
     * writes only its own file.
     */
    final String STOREFRONT_SEARCH_HISTORY_NAME = getClass().getName() + "STOREFRONT_SEARCH_HISTORY_NAME";
    final String STOREFRONT_SEARCH__HISTORY_KEY = getClass().getName()+ "STOREFRONT_SEARCH__HISTORY_KEY";


    final String BUYAH_SEARCH_HISTORY_NAME = getClass().getName() + "BUYAH_SEARCH_HISTORY_NAME";
    final String BUYAH_SEARCH__HISTORY_KEY = getClass().getName()+ "BUYAH_SEARCH__HISTORY_KEY";



    /**
     * Private, so the holder's INSTANCE is the only instance, and getClass() above always resolves
     * to this class.
     */
    private SearchHistorySharedPreference(){

    }

    public static SearchHistorySharedPreference getInstance() {
        return SearchSharedPreferenceHolder.INSTANCE;
    }

    public void saveDianPingSearchHistoryData(Activity activity,String searchHistoryData){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(DIANPING_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        // commit writes synchronously and replaces the whole stored history with
        // searchHistoryData, so callers must pass the complete list they want to keep.
        sharedPreferences.edit().putString(DIANPING_SEARCH__HISTORY_KEY,searchHistoryData).commit();
    }

    public String getDianPingSearchHistoryData(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(DIANPING_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        // Returns "" when no history has been saved or after a remove.
        return  sharedPreferences.getString(DIANPING_SEARCH__HISTORY_KEY, "");
    }


    public void removeDianPingSearchHistoryData(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(DIANPING_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
         // clear() drops every key in the DianPing file; the TaoBao, storefront and BuyAh files
         // are separate and stay as they are.
         sharedPreferences.edit().clear().commit();
    }

    public void saveTaoBaoSearchHistoryData(Activity activity,String searchHistoryData){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(TAOBAO_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(TAOBAO_SEARCH__HISTORY_KEY,searchHistoryData).commit();
    }

    public String getTaoBaoSearchHistoryData(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(TAOBAO_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        return  sharedPreferences.getString(TAOBAO_SEARCH__HISTORY_KEY,"");
    }



    /**
     * Clearing TaoBao history does not affect the other three sources.
     */
    public void removeTaoBaoSearchHistoryData(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(TAOBAO_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }


    public void saveStoreFrontSearchHistoryData(Activity activity,String searchHistoryData){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(STOREFRONT_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(STOREFRONT_SEARCH__HISTORY_KEY,searchHistoryData).commit();
    }

    public String getStoreFrontSearchHistoryData(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(STOREFRONT_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        return  sharedPreferences.getString(STOREFRONT_SEARCH__HISTORY_KEY,"");
    }

    public void removeStoreFrontSearchHistoryData(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(STOREFRONT_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    public void saveBuyAhSearchHistoryData(Activity activity,String searchHistoryData){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(BUYAH_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        // Same overwrite-on-save behavior as the other sources, in the BuyAh file.
        sharedPreferences.edit().putString(BUYAH_SEARCH__HISTORY_KEY,searchHistoryData).commit();
    }

    public String getBuyAhSearchHistoryData(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(BUYAH_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        return  sharedPreferences.getString(BUYAH_SEARCH__HISTORY_KEY,"");
    }

    public void removeBuyAhSearchHistoryData(Activity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(BUYAH_SEARCH_HISTORY_NAME, activity.MODE_PRIVATE);
        // After this, getBuyAhSearchHistoryData returns "".
        sharedPreferences.edit().clear().commit();
    }


    private static class SearchSharedPreferenceHolder {
        /**
         * Created on first access to the holder, which happens when getInstance is first called.
         */
        public static SearchHistorySharedPreference INSTANCE = new SearchHistorySharedPreference();
    }
}
