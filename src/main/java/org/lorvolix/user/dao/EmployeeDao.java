/*
 * Maps Employee objects to and from rows of the SQLite table EMPLOYEE for the greenDAO framework.
 * Five places follow one 29-column order: the Properties ordinals, the column order in
 * createTable, the 1-based bind indexes in both bindValues overloads, and the cursor offsets in
 * both readEntity methods. A column that is added or moved must change in all of them together. A
 * null string is written as SQL NULL by leaving its slot unbound, and cardStatus passes through
 * one shared CardStatusConverter in both directions. The table has no primary key, so every key
 * hook returns null or false.
 */
package org.lorvolix.user.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.lorvolix.user.Employee;
import org.lorvolix.user.bean.CardStatus;
import org.lorvolix.user.helper.CardStatusConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMPLOYEE".
 */
public class EmployeeDao extends AbstractDao<Employee, Void> {

    /**
     * Table name exposed to callers; the CREATE and DROP statements below spell "EMPLOYEE" out
     * literally, so a rename has to update them as well.
     */
    public static final String TABLENAME = "EMPLOYEE";

    /**
     * Properties of entity Employee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and the
         * column name. The ordinal is the cursor column index read in readEntity and is one less
         * than the bind index: adminStatus is ordinal 0, bound at 1 and read at offset + 0. Every
         * flag here is false, so no column acts as the key.
         */
        public final static Property AdminStatus = new Property(0, int.class, "adminStatus", false, "ADMIN_STATUS");
        public final static Property City = new Property(1, int.class, "city", false, "CITY");
        public final static Property CompanyId = new Property(2, long.class, "companyId", false, "COMPANY_ID");
        public final static Property County = new Property(3, int.class, "county", false, "COUNTY");
        public final static Property CreateOn = new Property(4, long.class, "createOn", false, "CREATE_ON");
        public final static Property DefaultCard = new Property(5, int.class, "defaultCard", false, "DEFAULT_CARD");
        public final static Property DeleteStatus = new Property(6, int.class, "deleteStatus", false, "DELETE_STATUS");
        public final static Property DepartmentId = new Property(7, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property DepartmentName = new Property(8, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property Discount = new Property(9, double.class, "discount", false, "DISCOUNT");
        public final static Property Email = new Property(10, String.class, "email", false, "EMAIL");
        public final static Property EmployeeId = new Property(11, long.class, "employeeId", false, "EMPLOYEE_ID");
        /**
         * ID is an ordinary NOT NULL integer column, not the table key, since its key flag is
         * false and createTable gives it no PRIMARY KEY or UNIQUE constraint; two rows may hold
         * the same id.
         */
        public final static Property Id = new Property(12, long.class, "id", false, "ID");
        public final static Property Ishide = new Property(13, int.class, "ishide", false, "ISHIDE");
        public final static Property LastTime = new Property(14, long.class, "lastTime", false, "LAST_TIME");
        public final static Property Logo = new Property(15, String.class, "logo", false, "LOGO");
        public final static Property Mobile = new Property(16, String.class, "mobile", false, "MOBILE");
        public final static Property Name = new Property(17, String.class, "name", false, "NAME");
        public final static Property Owner = new Property(18, int.class, "owner", false, "OWNER");
        public final static Property Phone = new Property(19, String.class, "phone", false, "PHONE");
        public final static Property Position = new Property(20, String.class, "position", false, "POSITION");
        public final static Property Province = new Property(21, int.class, "province", false, "PROVINCE");
        public final static Property QrcodeUrl = new Property(22, String.class, "qrcodeUrl", false, "QRCODE_URL");
        public final static Property Sex = new Property(23, int.class, "sex", false, "SEX");
        public final static Property Status = new Property(24, int.class, "status", false, "STATUS");
        public final static Property UpdateOn = new Property(25, long.class, "updateOn", false, "UPDATE_ON");
        public final static Property Weixinid = new Property(26, String.class, "weixinid", false, "WEIXINID");
        public final static Property WeixinQrcode = new Property(27, String.class, "weixinQrcode", false, "WEIXIN_QRCODE");
        /**
         * Held as a CardStatus in the entity but stored as TEXT, so every bind and read of it goes
         * through cardStatusConverter.
         */
        public final static Property CardStatus = new Property(28, String.class, "cardStatus", false, "CARD_STATUS");
    }

    /**
     * A single converter instance serves all binds and reads of this DAO, turning a CardStatus
     * into its String column value and back.
     */
    private final CardStatusConverter cardStatusConverter = new CardStatusConverter();


    /**
     * Builds the DAO from the table configuration alone, with no session attached.
     */
    public EmployeeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also links the DAO to a DaoSession.
     */
    public EmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "EMPLOYEE", so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Integer and real columns are NOT NULL because the entity stores them as Java primitives.
        // TEXT columns allow NULL, matching the null checks in bindValues and the isNull checks in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE\" (" + //
                "\"ADMIN_STATUS\" INTEGER NOT NULL ," + // 0: adminStatus
                "\"CITY\" INTEGER NOT NULL ," + // 1: city
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 2: companyId
                "\"COUNTY\" INTEGER NOT NULL ," + // 3: county
                "\"CREATE_ON\" INTEGER NOT NULL ," + // 4: createOn
                "\"DEFAULT_CARD\" INTEGER NOT NULL ," + // 5: defaultCard
                "\"DELETE_STATUS\" INTEGER NOT NULL ," + // 6: deleteStatus
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 7: departmentId
                "\"DEPARTMENT_NAME\" TEXT," + // 8: departmentName
                "\"DISCOUNT\" REAL NOT NULL ," + // 9: discount
                "\"EMAIL\" TEXT," + // 10: email
                "\"EMPLOYEE_ID\" INTEGER NOT NULL ," + // 11: employeeId
                "\"ID\" INTEGER NOT NULL ," + // 12: id
                "\"ISHIDE\" INTEGER NOT NULL ," + // 13: ishide
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 14: lastTime
                "\"LOGO\" TEXT," + // 15: logo
                "\"MOBILE\" TEXT," + // 16: mobile
                "\"NAME\" TEXT," + // 17: name
                "\"OWNER\" INTEGER NOT NULL ," + // 18: owner
                "\"PHONE\" TEXT," + // 19: phone
                "\"POSITION\" TEXT," + // 20: position
                "\"PROVINCE\" INTEGER NOT NULL ," + // 21: province
                "\"QRCODE_URL\" TEXT," + // 22: qrcodeUrl
                "\"SEX\" INTEGER NOT NULL ," + // 23: sex
                "\"STATUS\" INTEGER NOT NULL ," + // 24: status
                "\"UPDATE_ON\" INTEGER NOT NULL ," + // 25: updateOn
                "\"WEIXINID\" TEXT," + // 26: weixinid
                "\"WEIXIN_QRCODE\" TEXT," + // 27: weixinQrcode
                "\"CARD_STATUS\" TEXT);"); // 28: cardStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent; with true, the call is a
        // no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity using bind indexes 1 to 29, each one
     * above its Property ordinal.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Employee entity) {
        // Clears every slot first, so a string skipped because it is null binds as NULL rather
        // than keeping a value from an earlier use of the same statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAdminStatus());
        stmt.bindLong(2, entity.getCity());
        stmt.bindLong(3, entity.getCompanyId());
        stmt.bindLong(4, entity.getCounty());
        stmt.bindLong(5, entity.getCreateOn());
        stmt.bindLong(6, entity.getDefaultCard());
        stmt.bindLong(7, entity.getDeleteStatus());
        stmt.bindLong(8, entity.getDepartmentId());
 
        // name1 holds the department name, bound at 9; the later variable name is the employee
        // name, bound at 18.
        String name1 = entity.getDepartmentName();
        if (name1 != null) {
            stmt.bindString(9, name1);
        }
        // Discount is the only REAL column, bound as a double at index 10 (ordinal 9).
        stmt.bindDouble(10, entity.getDiscount());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
        stmt.bindLong(12, entity.getEmployeeId());
        // The id field is bound at 13 like any other long; nothing in this DAO uses it to locate a
        // row.
        stmt.bindLong(13, entity.getId());
        stmt.bindLong(14, entity.getIshide());
        stmt.bindLong(15, entity.getLastTime());
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(16, logo);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(17, mobile);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(18, name);
        }
        stmt.bindLong(19, entity.getOwner());
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(20, phone);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(21, position);
        }
        stmt.bindLong(22, entity.getProvince());
 
        String qrcodeUrl = entity.getQrcodeUrl();
        if (qrcodeUrl != null) {
            stmt.bindString(23, qrcodeUrl);
        }
        stmt.bindLong(24, entity.getSex());
        stmt.bindLong(25, entity.getStatus());
        stmt.bindLong(26, entity.getUpdateOn());
 
        String weixinid = entity.getWeixinid();
        if (weixinid != null) {
            stmt.bindString(27, weixinid);
        }
 
        String weixinQrcode = entity.getWeixinQrcode();
        if (weixinQrcode != null) {
            stmt.bindString(28, weixinQrcode);
        }
 
        // cardStatus is converted to its String form before binding at 29. When it is null the
        // slot stays NULL, and readEntity then yields null without calling the converter.
        CardStatus cardStatus = entity.getCardStatus();
        if (cardStatus != null) {
            stmt.bindString(29, cardStatusConverter.convertToDatabaseValue(cardStatus));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for Android's SQLiteStatement. The
     * two must change in step, or the two statement paths store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Employee entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAdminStatus());
        stmt.bindLong(2, entity.getCity());
        stmt.bindLong(3, entity.getCompanyId());
        stmt.bindLong(4, entity.getCounty());
        stmt.bindLong(5, entity.getCreateOn());
        stmt.bindLong(6, entity.getDefaultCard());
        stmt.bindLong(7, entity.getDeleteStatus());
        stmt.bindLong(8, entity.getDepartmentId());
 
        String name1 = entity.getDepartmentName();
        if (name1 != null) {
            stmt.bindString(9, name1);
        }
        stmt.bindDouble(10, entity.getDiscount());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
        stmt.bindLong(12, entity.getEmployeeId());
        stmt.bindLong(13, entity.getId());
        stmt.bindLong(14, entity.getIshide());
        stmt.bindLong(15, entity.getLastTime());
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(16, logo);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(17, mobile);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(18, name);
        }
        stmt.bindLong(19, entity.getOwner());
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(20, phone);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(21, position);
        }
        stmt.bindLong(22, entity.getProvince());
 
        String qrcodeUrl = entity.getQrcodeUrl();
        if (qrcodeUrl != null) {
            stmt.bindString(23, qrcodeUrl);
        }
        stmt.bindLong(24, entity.getSex());
        stmt.bindLong(25, entity.getStatus());
        stmt.bindLong(26, entity.getUpdateOn());
 
        String weixinid = entity.getWeixinid();
        if (weixinid != null) {
            stmt.bindString(27, weixinid);
        }
 
        String weixinQrcode = entity.getWeixinQrcode();
        if (weixinQrcode != null) {
            stmt.bindString(28, weixinQrcode);
        }
 
        CardStatus cardStatus = entity.getCardStatus();
        if (cardStatus != null) {
            stmt.bindString(29, cardStatusConverter.convertToDatabaseValue(cardStatus));
        }
    }

    /**
     * The table has no key column, so no key is read from a row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public Employee readEntity(Cursor cursor, int offset) {
        // Builds a new Employee from the cursor row whose columns start at offset, passing the
        // values to the constructor in ordinal order. For example, with offset 0 EMAIL is read at
        // column 10 and stays null when that column is NULL. Primitive columns are read directly
        // with no null check, which relies on their NOT NULL constraint.
        Employee entity = new Employee( //
            cursor.getInt(offset + 0), // adminStatus
            cursor.getInt(offset + 1), // city
            cursor.getLong(offset + 2), // companyId
            cursor.getInt(offset + 3), // county
            cursor.getLong(offset + 4), // createOn
            cursor.getInt(offset + 5), // defaultCard
            cursor.getInt(offset + 6), // deleteStatus
            cursor.getLong(offset + 7), // departmentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // departmentName
            cursor.getDouble(offset + 9), // discount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // email
            cursor.getLong(offset + 11), // employeeId
            cursor.getLong(offset + 12), // id
            cursor.getInt(offset + 13), // ishide
            cursor.getLong(offset + 14), // lastTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // logo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // mobile
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // name
            cursor.getInt(offset + 18), // owner
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // phone
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // position
            cursor.getInt(offset + 21), // province
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // qrcodeUrl
            cursor.getInt(offset + 23), // sex
            cursor.getInt(offset + 24), // status
            cursor.getLong(offset + 25), // updateOn
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // weixinid
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // weixinQrcode
            cursor.isNull(offset + 28) ? null : cardStatusConverter.convertToEntityProperty(cursor.getString(offset + 28)) // cardStatus
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset. It uses the same column
     * indexes and null checks as the constructor path, so both produce equal field values for the
     * same row.
     */
    @Override
    public void readEntity(Cursor cursor, Employee entity, int offset) {
        entity.setAdminStatus(cursor.getInt(offset + 0));
        entity.setCity(cursor.getInt(offset + 1));
        entity.setCompanyId(cursor.getLong(offset + 2));
        entity.setCounty(cursor.getInt(offset + 3));
        entity.setCreateOn(cursor.getLong(offset + 4));
        entity.setDefaultCard(cursor.getInt(offset + 5));
        entity.setDeleteStatus(cursor.getInt(offset + 6));
        entity.setDepartmentId(cursor.getLong(offset + 7));
        entity.setDepartmentName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDiscount(cursor.getDouble(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEmployeeId(cursor.getLong(offset + 11));
        entity.setId(cursor.getLong(offset + 12));
        entity.setIshide(cursor.getInt(offset + 13));
        entity.setLastTime(cursor.getLong(offset + 14));
        entity.setLogo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMobile(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOwner(cursor.getInt(offset + 18));
        entity.setPhone(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPosition(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setProvince(cursor.getInt(offset + 21));
        entity.setQrcodeUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSex(cursor.getInt(offset + 23));
        entity.setStatus(cursor.getInt(offset + 24));
        entity.setUpdateOn(cursor.getLong(offset + 25));
        entity.setWeixinid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setWeixinQrcode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // The converter is called only for a non-null CARD_STATUS value, so it never receives null
        // from this DAO.
        entity.setCardStatus(cursor.isNull(offset + 28) ? null : cardStatusConverter.convertToEntityProperty(cursor.getString(offset + 28)));
     }
    
    /**
     * The SQLite row id returned by an insert is dropped, because Employee has no key property to
     * receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Employee entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every entity, matching the Void key type; even an entity with a set id
     * field yields no key here.
     */
    @Override
    public Void getKey(Employee entity) {
        return null;
    }

    /**
     * Reports that no entity carries a key, whatever its id field holds.
     */
    @Override
    public boolean hasKey(Employee entity) {
        return false;
    }

    /**
     * Returns true, so the base DAO treats Employee entities as updatable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
