/*
 * Application subclass that exposes itself as a process-wide singleton and holds session state:
 * the user, space, team and a department map. In onCreate it initializes routing, copies package
 * data into static fields, sets up push and sharing SDKs when the privacy flag allows, then
 * initializes the core service, the downloader and the QR library. The singleton is assigned
 * before any init step because the push setup reaches back to getInstance() for meta-data and
 * vendor registration.
 */
package com.dordaria.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.push.helper.PushHelper;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.AppUtil;
import com.dordaria.app.util.Logger;
import com.dordaria.app.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.pgyerenum.FeatureEnum;
import com.sdk.bean.resource.Space;
import com.sdk.bean.team.Department;
import com.sdk.bean.team.Team;
import com.sdk.facade.CoreService;
import com.sdk.type.Menu;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.util.RomUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.socialize.PlatformConfig;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.lorvolix.global.User;

public class App extends MultiDexApplication {

    /**
     * Null until onCreate runs, so getInstance() must not be used before the Application is
     * created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static int VersionCode;
    public static String VersionName = "";
    public static String packageName = "";
    public static String appName;

    /**
     * Static, so the value that setAppMenu writes is the one every caller of getAppMenu sees, on
     * any instance; it starts as the SERVICE menu type.
     */
    public static int APP_MENU = Menu.SERVICE.getType();
    public User user;
    public Space space;
    public Team team;

    /**
     * getDepartmentMap hands out this same map, so callers fill and change it directly.
     */
    public Map<Long, Department> departmentMap = new HashMap<>();

    public int getAppMenu() {
        return APP_MENU;
    }

    public void setAppMenu(int appMenu) {
        this.APP_MENU = appMenu;
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns the first team marked checked in the current user's list. Example: teams [A
     * unchecked, B checked, C checked] gives B. It returns null when there is no user, the list is
     * empty, or no team is checked.
     */
    public Team getTeam() {
        if (user != null && !CollectionUtil.isEmpty(user.getTeamList())) {
            for (Team team : user.getTeamList()) {
                if (team.isChecked()) {
                    return team;
                }
            }
        }
        return null;
    }

    /**
     * Same search as getTeam(), but over the given user instead of the stored one.
     */
    public Team getTeam(User user) {
        if (user != null && !CollectionUtil.isEmpty(user.getTeamList())) {
            for (Team team : user.getTeamList()) {
                if (team.isChecked()) {
                    return team;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initUmengSDK, because getMetaDateString and the vendor push
        // registration call getInstance() and would otherwise get null.
        instance = this;
        // 尽可能早，推荐在Application中初始化
        ARouter.init(this);

        // Fills VersionName, packageName, VersionCode and appName before any other setup.
        initPackageConfig();
        initUmengSDK();
        // Gets its version name from AppUtil, not from the static VersionName filled above.
        CoreService.getInstance().init(getApplicationContext(), AppUtil.getVersionName(getApplicationContext()), AppConstants.SERVER_ADDR, AppConstants.SERVER_PORT);
        Logger.getLogger("App").d("---BuildConfig.BUILD_TYPE------" + BuildConfig.BUILD_TYPE);
        FileDownloader.setup(this);
        ZXingLibrary.initDisplayOpinion(this);
    }

    /**
     * preInit always runs. Full push init, vendor channel registration and share platform config
     * run only after the PRIVACY preference is true.
     */
    private void initUmengSDK() {
        UMConfigure.setLogEnabled(true);
        PushHelper.preInit(getApplicationContext(), getMetaDateString("UMENG_APPKEY"), getMetaDateString("UMENG_MESSAGE_SECRET"));
        // Defaults to false, so until the flag is stored only preInit runs.
        boolean isGuide = (boolean) AppPreferencesUtil.get(this, AppConstants.PRIVACY, false);
        if (isGuide) {
            Logger.getLogger("App").d("---initUmeng------");
            // In the main process, init runs on a new thread so onCreate does not wait for it; in
            // other processes it runs inline.
            if (UMUtils.isMainProgress(this)) {
                // 主进程中在子线程初始化推送
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PushHelper.init(getApplicationContext(), getMetaDateString("UMENG_APPKEY"), getMetaDateString("UMENG_MESSAGE_SECRET"));
                    }
                }).start();
            } else {
                PushHelper.init(getApplicationContext(), getMetaDateString("UMENG_APPKEY"), getMetaDateString("UMENG_MESSAGE_SECRET"));
            }
            // The two ROM checks are independent; on a device where neither holds, no vendor
            // channel is registered.
            if (RomUtil.isMiui()) {
                MiPushRegistar.register(getInstance(), getMetaDateString("MIUI_APPID"), getMetaDateString("MIUI_APPKEY"), false);
            }
            if (RomUtil.isEmui()) {
                HuaWeiRegister.register(getInstance());
            }
            //微信 appid appsecret
            PlatformConfig.setWeixin(AppConstants.WECHAT_APPID, AppConstants.WECHAT_SECRET);
            // The provider authority is the application id followed by ".fileprovider".
            PlatformConfig.setWXFileProvider(BuildConfig.APPLICATION_ID + ".fileprovider");
        }
    }

    /**
     * Builds the update SDK with only the CHECK_UPDATE feature enabled; onCreate does not call it.
     */
    private static void initPgy(App app) {
        new PgyerSDKManager.InitSdk()
                .setContext(app)
                .enable(FeatureEnum.CHECK_UPDATE)
                .build();
    }

    /**
     * If the package lookup fails, only the stack trace is printed. VersionName may already be set
     * because it is assigned first, while packageName stays "", VersionCode stays 0 and appName
     * stays null.
     */
    private void initPackageConfig() {
        try {

            VersionName = Utils.getVersionName(this);
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            packageName = pi.packageName;
            VersionCode = pi.versionCode;
            appName = String.valueOf(getApplicationContext().getPackageManager()
                    .getApplicationLabel(appInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Scans the running processes for the entry whose pid matches and returns its processName. It
     * returns null if none matches; an exception on one entry is swallowed and the scan continues.
     */
    private String getAppName(int pID) {
        String processName = null;

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        final PackageManager pm = getPackageManager();


        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = null;
            try {
                info = (ActivityManager.RunningAppProcessInfo) (i.next());

                if (info != null && info.pid == pID) {
                    processName = info.processName;

                    return processName;


                }
            } catch (Exception e) {

            }

        }
        return null;
    }

    /**
     * Reads a string from the application's manifest meta-data. Bundle.getString gives null for an
     * absent key; "" is returned only when the package lookup itself fails.
     */
    private String getMetaDateString(String key) {
        try {
            ApplicationInfo appInfo = getInstance().getApplicationContext().getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public Space getSpace() {
        return this.space;
    }

    public void setSpace(Space space) {
        this.space = space;
    }

    public Map<Long, Department> getDepartmentMap() {
        return this.departmentMap;
    }


}
