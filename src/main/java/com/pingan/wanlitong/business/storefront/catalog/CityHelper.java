package com.pingan.wanlitong.business.storefront.catalog;

import android.icu.text.Transliterator;

/**
 * Spells city names in pinyin, so that the city list can be sorted and grouped by letter.
 */
public class CityHelper {

    private static CityHelper instance;

    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized CityHelper getInstance() {
        if (instance == null) {
            instance = new CityHelper();
        }
        return instance;
    }

    /** "北京" gives "bei jing"; text that is no Chinese stays as it is, in lower case. */
    public String toPinyin(String name) {
        return toLatin.transliterate(name);
    }
}
