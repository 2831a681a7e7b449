package com.raltedex.live;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.fenviria.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qingke";
  public static final int VERSION_CODE = 2017122120;
  public static final String VERSION_NAME = "1.0.1";
  public static final String SERVER_URL = "http://live.server.example";
  public static final String SERVER_URL_INIT_URL = "http://www.xxx.com/app.php?act=init";
}
