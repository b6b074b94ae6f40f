/*
 * Wraps a greenDAO session over a per-agent SQLite file and offers save and lookup calls for
 * departments, employees and key-value settings. init must run first: it names the file after the
 * agent, opens it writable with write-ahead logging off and creates the session that every other
 * method uses. Saves use insert-or-replace, and single-row lookups return null when nothing
 * matches.
 */
package com.sdk.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.lorvolix.user.Department;
import org.lorvolix.user.Employee;
import org.lorvolix.user.Setting;
import org.lorvolix.user.dao.DaoMaster;
import org.lorvolix.user.dao.DaoSession;
import org.lorvolix.user.dao.DepartmentDao;
import org.lorvolix.user.dao.EmployeeDao;
import org.lorvolix.user.dao.SettingDao;

public class UserDbHelper {

	/**
	 * Null until init runs, then the agent name plus ".db", so agent "sales" gives "sales.db".
	 */
	private String dbFile;
	
	/**
	 * Shared by all methods; any call made before init fails with a NullPointerException on this
	 * field.
	 */
	private DaoSession session;
	
	private static UserDbHelper instance = new UserDbHelper();

	private UserDbHelper() {}

	public void init(Context context, String agent) {

		if(context == null) {
			throw new IllegalStateException("Cannot get the service context");
		}

		this.dbFile = String.format("%s.db", agent);

		// DevOpenHelper creates the tables on first open and, in greenDAO, drops and recreates
		// them on a schema upgrade, so stored rows do not survive a schema version change.
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, dbFile, null).getWritableDatabase();
		db.disableWriteAheadLogging();

		DaoMaster master = new DaoMaster(db);
		this.session = master.newSession();
	}
	
	public static UserDbHelper getInstance() {
		return instance;
	}
	
	public String getDbFile() {
		return dbFile;
	}
	
	public void saveAllDepartment(List<Department> departments) {
		// The InTx variants write the whole list in one transaction, so either all rows are stored
		// or none.
		session.getDepartmentDao().insertOrReplaceInTx(departments);
	}
	
	public void saveDepartment(Department department) {
		session.getDepartmentDao().insertOrReplace(department);
	}
	
	public Department getDepartmentById(long departmentId) {
		// unique returns null when no row has this id.
		return session.getDepartmentDao().queryBuilder().where(DepartmentDao.Properties.Id.eq(departmentId)).unique();
	}
	
	public void saveAllEmployee(List<Employee> employees) {
		session.getEmployeeDao().insertOrReplaceInTx(employees);
	}
	
	/**
	 * Despite its name, this overload stores an employee in the employee table.
	 */
	public void saveDepartment(Employee employee) {
		session.getEmployeeDao().insertOrReplace(employee);
	}
	
	public Employee getEmployeeById(long employeeId) {
		return session.getEmployeeDao().queryBuilder().where(EmployeeDao.Properties.Id.eq(employeeId)).unique();
	}
	
	// settings
	public void saveSetting(String field, String value){
		Setting setting = new Setting();
		setting.setField(field);
		setting.setValue(value);
		session.getSettingDao().insertOrReplace(setting);
	}
	
	public String getSettingValue(String field){
		Setting setting = session.getSettingDao().queryBuilder().where(SettingDao.Properties.Field.eq(field)).unique();
		// null is returned only when no row has this field.
		if(setting != null){
			return setting.getValue();
		}else{
			return null;
		}
	}

	public List<Setting> getAllSettings(){
		return session.getSettingDao().loadAll();
	}

	public void saveAllSettings(List<Setting> settings){
		session.getSettingDao().insertOrReplaceInTx(settings);
	}
}
