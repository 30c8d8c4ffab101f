package com.pingan.wanlitong;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pingan.wanlitong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app.360.cn";
  public static final int VERSION_CODE = 4031;
  public static final String VERSION_NAME = "4.3.1";
}
