/*
 * Defines string key constants for intent extras. Most keys have a value identical to the constant
 * name, so two keys can only collide if two constant names are the same. The prefixes group keys
 * by name only; nothing here checks what type of value is stored under a key, so the code that
 * writes a key and the code that reads it must agree on its type.
 */
package com.pingan.wanlitong;

public interface IntentExtra {
    public static final String OBJ_BUYAH_OWNER                  = "OBJ_BUYAH_OWNER";
    public static final String OBJ_BUYAH_CATEGORY_ITEM          = "OBJ_BUYAH_CATEGORY_ITEM";
    public static final String OBJ_BUYAH_ALBUM                  = "OBJ_BUYAH_ALBUM";
    public static final String OBJ_BUYAH_PRODUCT                = "OBJ_BUYAH_PRODUCT";
    
    public static final String ENUM_BUYAH_DATA_TYPE             = "ENUM_BUYAH_DATA_TYPE";
    
    public static final String STR_BUYAH_MEMBER_ID              = "STR_BUYAH_MEMBER_ID";
    public static final String STR_BUYAH_TOKEN                  = "STR_BUYAH_TOKEN";
    public static final String STR_BUYAH_ACTION                 = "STR_BUYAH_ACTION";
    public static final String STR_BUYAH_OWNER_NAME             = "STR_BUYAH_OWNER_NAME";
    public static final String STR_BUYAH_OWNER_MEMBER_ID        = "STR_BUYAH_OWNER_MEMBER_ID";
    public static final String STR_BUYAH_ALBUM_PRODUC_ID        = "STR_BUYAH_ALBUM_PRODUC_ID";
    /**
     * This key and the others only name a slot; the index, id or flag stored under it is put and
     * read by callers.
     */
    public static final String INT_BUYAH_ALBUM_PRODUCT_INDEX    = "INT_BUYAH_ALBUM_PRODUCT_INDEX";
    public static final String STR_BUYAH_SEARCH_QUERY           = "STR_BUYAH_SEARCH_QUERY";
    public static final String INT_WEB_GAME_ID                  = "INT_WEB_GAME_ID";
    public static final String STRING_URL                       = "STRING_URL";
    public static final String STR_QR_SCAN_RESULT               = "STR_QR_SCAN_RESULT";
    public static final String LONG_BUYAH_ALBUM_ID              = "LONG_BUYAH_ALBUM_ID";
    public static final String STR_TICKET_RECHARGE_PWD          = "STR_TICKET_RECHARGE_PWD";
    public static final String BOOLEAN_BACK_HOME                = "BOOLEAN_BACK_HOME";
    public static final String BOOLEAN_IS_JUMP_TO_SERVICE       = "BOOLEAN_IS_JUMP_TO_SERVICE";              //判断是否要跳到服务界面
    public static final String BOOLEAN_IS_JUMP_TO_HOME          = "BOOLEAN_IS_JUMP_TO_HOME";              //判断是否要跳到首页
	public static final String BOOLEAN_IS_JUMP_TO_PERSONAL_CENTER          = "BOOLEAN_IS_JUMP_TO_PERSONAL_CENTER";              //判断是否要跳到个人中心 
	public static final String BOOLEAN_IS_JUMP_TO_DISCOVERY          = "BOOLEAN_IS_JUMP_TO_DISCOVERY";              //判断是否要跳到发现界面 
    
    
    /**
     * Unlike the keys above, these three have short lowercase values that differ from their
     * constant names, so any app reading them must use these exact literals.
     */
    public static final String STR_THIRD_PARTY_PACKAGE_NAME = "packageName";                                     //调用三方app.时传递包名的key
    public static final String STR_THIRD_PARTY_LOGIN_ID      = "loginId";                                         //调用三方app.时传递登录id的key
    public static final String STR_THIRD_PARTY_KEYWORD       = "keyword";                                         //调用三方app.时传递关键字的key
}
