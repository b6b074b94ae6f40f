// Stands in for the generated greenDAO session of the global database.
package org.lorvolix.global.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.lorvolix.global.LoginUser;
import org.lorvolix.global.User;

/**
 * Each session built by DaoMaster.newSession holds its own UserDao and LoginUserDao, configured
 * from the master's shared DAO configs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig loginUserDaoConfig;

    private final UserDao userDao;
    private final LoginUserDao loginUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The master's config is cloned so each session gets its own identity scope; without the
        // clone, sessions would share cached entity objects.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // With IdentityScopeType.Session, loaded entities are cached by key and reused; with None,
        // nothing is cached.
        userDaoConfig.initIdentityScope(type);

        loginUserDaoConfig = daoConfigMap.get(LoginUserDao.class).clone();
        loginUserDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        loginUserDao = new LoginUserDao(loginUserDaoConfig, this);

        // Registering by entity class lets session-level calls such as insert or load find the
        // right DAO.
        registerDao(User.class, userDao);
        registerDao(LoginUser.class, loginUserDao);
    }

    /**
     * Only the cached entity objects are dropped, and the database rows stay as they are, so later
     * loads read fresh objects from the tables.
     */
    public void clear() {
        userDaoConfig.clearIdentityScope();
        loginUserDaoConfig.clearIdentityScope();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public LoginUserDao getLoginUserDao() {
        return loginUserDao;
    }

}
