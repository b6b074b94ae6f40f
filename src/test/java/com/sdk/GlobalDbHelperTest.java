/*
 * Checks the local database helpers under Robolectric. A stored login is restored by
 * LoginManagerImpl after GlobalDbHelper is initialised again, and logout removes it. While logged
 * in, UserDbHelper uses a file named after the last LoginUser argument, and settings and
 * departments can be saved and read. setUp clears the token, initialises GlobalDbHelper and logs
 * in a fixed user before each test.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.sdk.helper.GlobalDbHelper;
import com.sdk.helper.UserDbHelper;
import com.sdk.manager.LoginManager;
import com.sdk.manager.impl.LoginManagerImpl;
import com.sdk.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvolix.global.LoginUser;
import org.lorvolix.user.Department;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalDbHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final GlobalDbHelper db = GlobalDbHelper.getInstance();

    @Before
    public void setUp() {
        // The token is cleared so that only the stored login can set it again.
        Constants.token = null;
        db.init(context);
        LoginUser user = new LoginUser(null, "7", 7, "13800000000", "tester", "t1", 3L);
        db.login(user);
    }

    @Test
    public void storedLoginSurvivesRestartAndLogoutClearsIt() {
        // Clearing the token and initialising again acts like a restart, and loginManager.init
        // then takes token t1 from the stored login.
        Constants.token = null;
        db.init(context);
        LoginManager loginManager = LoginManagerImpl.getInstance();
        loginManager.init(context);
        assertEquals("t1", Constants.token);
        assertEquals("7", loginManager.getCurrentUser().getUserId());

        loginManager.logout();
        assertNull(Constants.token);
        // Initialising again after logout shows that the stored login was removed, not just
        // cleared in memory.
        db.init(context);
        assertNull(db.getLoginUser());
    }

    @Test
    public void companyDatabaseOpensForLoggedInUser() {
        // The file name 3.db follows from the 3L given to LoginUser in setUp.
        assertEquals("3.db", UserDbHelper.getInstance().getDbFile());
        // Saving the same key twice keeps only the latest value.
        db.saveSetting(Constants.COUNTER.TAB_DYNAMIC, "1");
        db.saveSetting(Constants.COUNTER.TAB_DYNAMIC, "2");
        assertEquals("2", db.getSettingValue(Constants.COUNTER.TAB_DYNAMIC));
        UserDbHelper.getInstance().saveDepartment(new Department(5L, 3L, "销售部", 0L, 1, 0));
        assertEquals("销售部", UserDbHelper.getInstance().getDepartmentById(5).getName());
    }
}
