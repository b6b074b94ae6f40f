/*
 * App-wide constants: the server base address, app directories, third-party settings and
 * preference keys. Host and port come from the api.host and api.port system properties when they
 * are set, and from BuildConfig otherwise. SERVER_H5 is built from them once, when the class
 * loads, so later property changes have no effect.
 */
package com.dordaria.app.util;

import android.os.Environment;

import com.dordaria.app.BuildConfig;
import com.sdk.utils.Constants;

import java.io.File;

/**
 * 应用常量: 服务器地址(可由系统属性 api.host/api.port 覆盖)、目录、第三方配置、偏好键
 */
public class AppConstants {

    public static final String SERVER_ADDR = System.getProperty("api.host", BuildConfig.API_HOST);
    public static final int SERVER_PORT = Integer.getInteger("api.port", BuildConfig.API_PORT);
    /**
     * Port 443 gives https with no port; any other port gives http with the port appended, e.g.
     * 8080 adds ":8080". A trailing slash is always added, so paths are appended without a leading
     * slash.
     */
    public static final String SERVER_H5 = (SERVER_PORT == 443 ? "https://" + SERVER_ADDR : "http://" + SERVER_ADDR + ":" + SERVER_PORT) + "/";

    /**
     * The first three paths end with a separator so file names can be appended directly; FILE_DCIM
     * does not.
     */
    public static final String FILE_PICTURES_TANKER = Constants.APP_ROOT_DIR + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
    public static final String FILE_DIR_TEMP = Constants.APP_ROOT_DIR + File.separator + "temp" + File.separator;
    public static final String FILE_DIR_VIDEO = Constants.APP_ROOT_DIR + File.separator + "video" + File.separator;
    public static final String FILE_DCIM = Constants.APP_ROOT_DIR + File.separator + Environment.DIRECTORY_DCIM;

    // 第三方配置(占位)
    public static final String WECHAT_APPID = "wx0000000000000000";
    public static final String WECHAT_SECRET = "";
    public static String WECHAT_CORPID = "";
    public static String WECHAT_SERVICE_URL = "";
    public static final String MINIAPP_ID = "gh_000000000000";
    public static final String shareVersion = "1";
    public static final String ONEKEY_SECRET = "";
    public static final String INPUTMETHOD_DESC = SERVER_H5 + "h5/tutorial.do";

    // 偏好键
    public static final String GUIDE = "guidePage";
    public static final String PRIVACY = "privacy";
    public static final String AGREE = "agree_check";
    public static final String NEWLOGIN = "newlogin";
    /**
     * A format pattern: String.format(RELEASE, n) builds one key per number.
     */
    public static final String RELEASE = "release_%d";
    public static final String MATERIAL_HEADER = "material_header";
}
