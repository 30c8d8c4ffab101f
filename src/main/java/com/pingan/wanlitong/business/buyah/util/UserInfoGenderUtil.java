/*
 * Maps the gender codes "0", "1" and "2" to their display labels for unset, male and female, using
 * one static map filled when the class loads.
 */
package com.pingan.wanlitong.business.buyah.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息 性别对应关系
 */
public class UserInfoGenderUtil {
    public static final String UNSET_INT = "0";

    public static final String UNSET_STR = "未设置";

    public static final String MALE_INT = "1";

    public static final String MALE_STR = "男";

    public static final String FAMALE_INT = "2";

    public static final String FAMALE_STR = "女";

    private static Map<String, String> genderMap = new HashMap<String, String>();

    private UserInfoGenderUtil() {

    }

    static {
        genderMap.put(UNSET_INT, UNSET_STR);
        genderMap.put(MALE_INT, MALE_STR);
        genderMap.put(FAMALE_INT, FAMALE_STR);
    }

    /**
     * Returns the shared map itself, so any change a caller makes affects every later lookup.
     */
    public static Map<String, String> getGenderMap() {
        return genderMap;
    }
}
