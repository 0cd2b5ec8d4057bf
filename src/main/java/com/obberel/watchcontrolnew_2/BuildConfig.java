package com.obberel.watchcontrolnew_2;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.smartbtnotifier";
  public static final String BUILD_TYPE = "release";
  public static final String My_api = "http://backend.example/apps/maker/UVVideo/";
  public static final String VERSION_NAME = "1.9";
  public static final int VERSION_CODE = 9;
}
