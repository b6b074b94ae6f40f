// Stands in for the generated greenDAO session of the company database.
package org.lorvolix.user.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.lorvolix.user.Department;
import org.lorvolix.user.Employee;
import org.lorvolix.user.Setting;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig departmentDaoConfig;
    private final DaoConfig employeeDaoConfig;
    private final DaoConfig settingDaoConfig;

    private final DepartmentDao departmentDao;
    private final EmployeeDao employeeDao;
    private final SettingDao settingDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before its identity scope is set, so this session's entity cache
        // is its own and is not shared through daoConfigMap with other sessions.
        departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);

        employeeDaoConfig = daoConfigMap.get(EmployeeDao.class).clone();
        employeeDaoConfig.initIdentityScope(type);

        settingDaoConfig = daoConfigMap.get(SettingDao.class).clone();
        settingDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are initialised, since each one is handed
        // the config whose identity scope was just set.
        departmentDao = new DepartmentDao(departmentDaoConfig, this);
        employeeDao = new EmployeeDao(employeeDaoConfig, this);
        settingDao = new SettingDao(settingDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls that take an entity reach the
        // right table.
        registerDao(Department.class, departmentDao);
        registerDao(Employee.class, employeeDao);
        registerDao(Setting.class, settingDao);
    }

    public void clear() {
        // Empties the three entity caches; later loads read rows from the database again instead
        // of returning cached instances.
        departmentDaoConfig.clearIdentityScope();
        employeeDaoConfig.clearIdentityScope();
        settingDaoConfig.clearIdentityScope();
    }

    public DepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    public EmployeeDao getEmployeeDao() {
        return employeeDao;
    }

    public SettingDao getSettingDao() {
        return settingDao;
    }

}
