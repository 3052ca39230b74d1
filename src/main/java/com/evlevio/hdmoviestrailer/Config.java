package com.evlevio.hdmoviestrailer;

/**
 * App-wide settings. BASE_URL points the app at its API server; CHECK_URL and SEARCH_URL are
 * relative to it and already carry a query string. The rest are filled from the server at start.
 */
public class Config {
    public static String BASE_URL = "http://localhost:8080/";
    public static String CHECK_URL = "api.php?get=info";
    public static String SEARCH_URL = "api.php?get=movies&type=";
    public static String PACK_NAME = "com.evlevio.hdmoviestrailer";
    public static String DEVICE_NAME_ = "";
    public static String MESSAGE_STATUS = "";
    public static boolean SHOW_POP_MSG = false;
    public static String INFO_MESSAGE = "";
    public static String INFO_LINK = "";
    public static String ADS_TYPE = "";
    public static String ADMOB_ID_BANNER = "";
    public static String ADMOB_ID_INTER = "";
    public static String FB_BANNER = "";
    public static String FB_INTER = "";
    public static String FB_NATIVE_ID = "";
}
