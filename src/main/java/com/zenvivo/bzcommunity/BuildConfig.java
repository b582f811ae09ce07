package com.zenvivo.bzcommunity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvivo.bzcommunity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pred";
  public static final int VERSION_CODE = 430;
  public static final String VERSION_NAME = "4.3.0";
}
