/*
 * Linear search that reports whether any element equals key. A null array or null element throws,
 * and a null key matches nothing.
 */
package com.pingan.common.encrypt;

/** 
 * 类描述： 判断字符串数组中是否包含某一个字符串
 * 
 *
 */
public final class StringHelper
{
    private StringHelper()
    {
    }

    public static boolean arrayContainsString(String[] array, String key)
    {
        for ( String tmpString : array )
        {
            if ( tmpString.equals(key) )
                return true;
        }
        return false;
    }
}
