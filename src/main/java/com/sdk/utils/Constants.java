/*
 * Holds app-wide values: the storage root, database file names, preference keys, paging size,
 * user-facing error messages, and nested classes that group the integer or string codes for
 * orders, resources, tasks, attachments and login. token is a mutable static that is shared across
 * the whole process, and several of the key strings are also non-final.
 */
package com.sdk.utils;

import android.os.Environment;

import java.io.File;

public class Constants {

    // token静态变量
    public static String token = null;

    /**
     * Evaluated once, when the class is first loaded, by joining the external storage path with
     * the tanker folder name.
     */
    public static final String APP_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tanker";

    // 操作系统
    public final static String OS_NAME = "android";

    // 全局数据库文件
    public static final String GLOBAL_DB_FILE = "tanke.db";

    // 用户数据库文件
    public static final String USER_DB_FILE = "%s.db";

    /**
     * These preference keys are not final, so any code can reassign them at runtime.
     */
    public static String IS_RELEASE = "isRelease";
    public static String GUIDE = "guidePage";
    public static String PRIVACY = "privacy";
    public static String AGREE = "agree_check";
    public static String NEWLOGIN="newlogin";
    /**
     * A String.format pattern that needs an integer argument: String.format(RELEASE, 3) gives
     * release_3. ALERT_WORKSERVICE works the same way.
     */
    public static String RELEASE = "release_%d";
    public static String PERMISSION = "permission";
    public static String ALERT_WORKSERVICE = "alert_workservice_%d";
    public static String MATERIAL_HEADER = "material_header";
    public static String APP_UPDATE = "app_update";

    public static final int ALARM_REPEAT_INTERVAL = 60;


    public static final String PLATFORM = "2";

    public static final int PAGE_SIZE = 20;

    /**
     * The nested classes are not static, but they hold only compile-time constants, so they are
     * read directly, as in Constants.COUNTER.TAB_DYNAMIC, and never instantiated.
     */
    public class COUNTER {
        public static final String TAB_DYNAMIC = "last_feed_time";
        public static final String AUDIT_CARD = "audit_card";
        public static final String TAB_MSG = "tab_msg";
        public static final String MY_ORDER = "last_order_time";
    }

    public class FROM {
        public static final int CONVERSATION = 0;
        public static final int CONTACT = 1;
    }

    public class SORT_TYPE {
        public static final int DEFAULT = 0;    // 默认
        public static final int TIME = 1;       // 时间
        public static final int VIEW = 2;       // 阅读
    }

    // 拼团状态
    public class COUNTDOWN_TYPE {
        public static final int PINTUAN = 1;    // 拼团
        public static final int NOMAL = 2;      // 普通
    }

    // 产品类型（0实物，2虚拟）
    public class PRODUCT_TYPE {
        public static final int REAL = 0;    // 实物
        public static final int VIRTUAL = 2;      // 虚拟
    }

    // 推广类型
    public class PROMOTION_TYPE {
        public static final int PRAISE = 1;
        public static final int FORWARD = 2;
    }

    // 订单类型
    public class ORDER_TYPE {
        public static final int DIRECT = 1;
        public static final int DISTRIBUTION = 2;
    }

    /**
     * Integer feed codes. 2, 10, 20, 30, 40 and 50 also appear as string codes in the Dynamic
     * enum, while TRACK 5 has no counterpart there.
     */
    public class DYNAMIC_TYPE {
        public static final int EVENT = 2;
        public static final int MATERIAL = 10;
        public static final int TASK = 20;
        public static final int APPROVE = 30;
        public static final int TANKE = 40;
        public static final int SYSTEM = 50;
        public static final int TRACK = 5;
    }

    /**
     * Order lifecycle codes, numbered 0 to 5 in declaration order.
     */
    public class ORDER_STATUS {
        public static final int UNPAID = 0;     // 未付款
        public static final int UNDELIVER = 1;  // 未发货
        public static final int DELIVER = 2;    // 已发货
        public static final int FINISH = 3;     // 已完成
        public static final int CLOSE = 4;      // 已关闭
        public static final int CANCEL = 5;     // 已取消
    }

    public class RESOURCE_DEAL_TYPE {
        public static final int NORMAL = 1; // 文件，文章等
        public static final int LINK = 2;   // 链接
        public static final int RECOMMEND = 3;  // 推荐素材
        public static final int TASK = 4;   // 任务来的素材
    }

    public class TASK_STATUS {
        public static final int DEFAULT = 1;
        public static final int RUNNING = 2;
        public static final int FINISH = 3;
    }

    public class RESOURCE_STATUS {
        public static final int NORMAL = 0;
        public static final int DELETE = -1;
    }

    /**
     * Declares no constants.
     */
    public class SETTING_FILED {
    }

    /**
     * These Chinese messages are meant to be shown to the user when a request fails, the server
     * cannot be reached, or the company mini program has not passed review.
     */
    public static final String MSG_EXCEPTION = "请求失败,请稍后重试";
    public static final String MSG_CANNOT_CONNECT_TO_SERVER = "无法连接服务器";
    public static final String MSG_QRCODE = "您公司的小程序未通过审核,暂时无法使用。";

    public class VERIFY_TYPE {
        public static final int REGISTER = 1;           // 注册
        public static final int LOGIN = 2;              // 登录
        public static final int RESET_PASSWORD = 3;     // 找回密码
        public static final int MODIFY_MOBILE = 4;      // 修改手机号
    }

    public class LOGIN_TYPE {
        public static final int DEFAULT = 0;            // 手机+密码登录
        public static final int SMS = 1;                // 短信登录
    }

    public class ATTACHMENT_TYPE {
        public static final int IMAGE = 1;  // 图片
        public static final int AUDIO = 2;  // 音频
        public static final int VIDEO = 3;  // 视频
        public static final int OTHER = 4;  // 其它
    }

    /**
     * The codes are odd and not in declaration order: 1 not uploaded, 3 in progress, 5 completed,
     * 7 failed. So failed has the largest value, and a range check such as status <
     * UPLOAD_COMPLETED does not follow the upload sequence.
     */
    public class ATTACHMENT_STATUS {
        public static final int NOT_UPLOAD = 1;
        public static final int UPLOAD_IN_PROGRESS = 3;
        public static final int UPLOAD_FAILED = 7;
        public static final int UPLOAD_COMPLETED = 5;
    }

    /**
     * String tags that mark whether an attachment is a cover or a product image.
     */
    public class ATTACHMENT_TAG {
        public static final String COVER = "cover";     // 封面
        public static final String PRODUCT = "product"; // 产品
    }
}
