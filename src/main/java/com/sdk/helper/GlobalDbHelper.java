// Stands in for the SDK's global database helper (the current login and the cached users).
package com.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.utils.Constants;

import java.util.List;

import org.lorvolix.global.LoginUser;
import org.lorvolix.global.User;
import org.lorvolix.global.dao.DaoMaster;
import org.lorvolix.global.dao.DaoSession;
import org.lorvolix.global.dao.UserDao;

/**
 * 全局数据库 Constants.GLOBAL_DB_FILE; init() 之后才能调用其它方法.
 */
public class GlobalDbHelper {

    /**
     * An eagerly created singleton; every method that uses session needs init to have run first,
     * because session is null until then.
     */
    private static GlobalDbHelper instance = new GlobalDbHelper();

    private Context context;

    private DaoMaster.DevOpenHelper helper;

    private DaoSession session;

    // 已打开的公司数据库, 每次 init 后重新打开
    private String userDbAgent;

    private GlobalDbHelper() {}

    public static GlobalDbHelper getInstance() {
        return instance;
    }

    /**
     * A repeated init closes the previous helper and clears userDbAgent, so the next login reopens
     * the company database even when the agent is the same.
     */
    public void init(Context context) {
        this.context = context;
        this.userDbAgent = null;
        if (helper != null) helper.close();
        helper = new DaoMaster.DevOpenHelper(context, Constants.GLOBAL_DB_FILE, null);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    // 没有登录时返回 null
    public LoginUser getLoginUser() {
        List<LoginUser> users = session.getLoginUserDao().loadAll();
        // Returns the first stored row; login keeps at most one row.
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * 保存为唯一的当前登录并设置 Constants.token (没有 token 时保留原来的), 然后打开该用户公司的数据库.
     */
    public void login(LoginUser user) {
        // A user with no token receives the current global token; otherwise the user's token
        // becomes Constants.token, which HttpClient sends as the "token" header.
        if (TextUtils.isEmpty(user.getToken())) {
            user.setToken(Constants.token);
        } else {
            Constants.token = user.getToken();
        }
        // Deleting all rows before inserting keeps a single current-login row.
        session.getLoginUserDao().deleteAll();
        session.getLoginUserDao().insertOrReplace(user);
        // The agent is the company id when present, otherwise the user id: company 42 gives "42",
        // and a null company with user id 7 gives "7".
        String agent = String.valueOf(user.getCompanyId() != null ? user.getCompanyId() : user.getUserId());
        // The per-company database is reopened only when the agent changes, so logging in again to
        // the same company keeps the open database.
        if (!agent.equals(userDbAgent)) {
            UserDbHelper.getInstance().init(context, agent);
            userDbAgent = agent;
        }
    }

    public void logout() {
        // After logout the token and agent are cleared, so saveSetting does nothing and
        // getSettingValue returns null; the cached users table is not touched.
        Constants.token = null;
        userDbAgent = null;
        session.getLoginUserDao().deleteAll();
    }

    public void saveUser(User user) {
        session.getUserDao().insertOrReplace(user);
    }

    public User getUserById(String userId) {
        // unique() returns null when no user matches.
        return session.getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(userId)).unique();
    }

    // 设置存在当前公司的数据库里; 未登录时忽略
    public void saveSetting(String field, String value) {
        if (userDbAgent != null) {
            UserDbHelper.getInstance().saveSetting(field, value);
        }
    }

    public String getSettingValue(String field) {
        return userDbAgent != null ? UserDbHelper.getInstance().getSettingValue(field) : null;
    }
}
