package com.dordaria.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kzcloud.mangfou";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 121;
  public static final String VERSION_NAME = "1.2.1";
  public static final String API_HOST = "api.demo-service.example";
  public static final int API_PORT = 443;
  public static final int APPID = 0;
}
