/*
 * Sets up Umeng push in two steps. preInit configures the ACCS client with "umeng:" plus the app
 * key and the message secret, then pre-initialises the Umeng SDK. In a non-main process it calls
 * init directly; in the main process the caller must call init itself afterwards. init completes
 * SDK setup, installs logging message and click handlers, registers the device, and routes
 * payloads to UmengNotificationService. In the main process init also runs the ROM checks in
 * registerDeviceChannel.
 */
package com.dordaria.app.push.helper;

import android.content.Context;
import android.util.Log;

import com.dordaria.app.push.UmengNotificationService;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.ui.widget.util.RomUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushHelper {
    /**
     * The same channel name is passed to both preInit and init.
     */
    public static final String CHANNEL = "Umeng";
    /** 打印TAG */
    private static final String TAG = "PushHelper";

    public static void preInit(Context context, String APP_KEY, String MESSAGE_SECRET) {
        // 预初始化Accs
        String accsAppKey = "umeng:" + APP_KEY;
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey(accsAppKey);
            builder.setAppSecret(MESSAGE_SECRET);
            // This tag must match the one given to TaobaoRegister just below.
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            // An ACCS setup failure is only printed; the Umeng pre-initialisation still runs.
            e.printStackTrace();
        }
        // 预初始化umsdk
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
        // 非主进程直接初始化
        if (!isMainProcess(context)) {
            // Non-main processes do not wait for a separate init call, so they finish setup here.
            init(context, APP_KEY, MESSAGE_SECRET);
        }
    }
    
    public static void init(Context context, String APP_KEY, String MESSAGE_SECRET) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        //获取消息推送实例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // The handlers are installed before register, so they are in place for messages that
        // arrive once registration completes.
        pushAdvancedFunction(context);
        // 资源名
        mPushAgent.setResourcePackageName("com.dordaria.app");
        // 注册回调
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回device token
                Log.i(TAG, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "register failure：--> " + "code:" + errCode + ",desc:" + errDesc);
            }
        });
        // Routes received payloads to UmengNotificationService, which builds and posts its own
        // notifications.
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        if (isMainProcess(context)) {
            //主进程上执行
            registerDeviceChannel(context);
        }
    }
    
    private static void registerDeviceChannel(Context context) {
        // 仅检测ROM类型，未注册厂商通道
        RomUtil.isMiui();
        RomUtil.isEmui();
    }
    
    /**
     * @param context 
     * @return true 为 主进程
     */
    public static boolean isMainProcess(Context context) {
        // Delegates the main-process check to the Umeng utility.
        return UMUtils.isMainProgress(context);
    }
    /**
     * 高级功能设置方法
     * @param context Application上下文
     */
    private static void pushAdvancedFunction(final Context context) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        // Each override calls super first, so the default handling still happens, and then logs
        // the raw message JSON.
        mPushAgent.setMessageHandler(new UmengMessageHandler(){
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }
            @Override
            public void dealWithCustomMessage(final Context context, UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
            }
        });
        // Same pattern for taps and dismissals: default behaviour first, then a log line.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        });
    }

}
