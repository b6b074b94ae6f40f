/*
 * Maps User objects to and from a SQLite table named USER through greenDAO's AbstractDao, keyed by
 * a Long primary key. createTable and dropTable manage the schema, and the Properties class gives
 * each column its ordinal and name for queries. The bindValues methods write an entity's fields
 * into statement parameters 1 to 34, which are each column's ordinal plus one. The readEntity
 * methods read the same columns back from a cursor starting at a given offset. The team list is
 * stored as TEXT through a shared converter. The column order in the schema, Properties, binding
 * and reading must match exactly, or values land in the wrong fields.
 */
package org.lorvolix.global.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sdk.bean.team.Team;
import com.sdk.bean.user.TeamConverter;

import java.util.List;

import org.lorvolix.global.User;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name used in the quoted form "USER" by createTable and dropTable; those methods spell
     * it out literally rather than reading this constant.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in a row, so Id is read at cursor offset + 0 and
         * bound at parameter 1; the true flag marks it as the primary key mapped to the "_id"
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property ImId = new Property(4, String.class, "imId", false, "IM_ID");
        /**
         * Boolean properties are stored as INTEGER columns holding 1 for true and 0 for false, as
         * bindValues writes them and readEntity decodes them.
         */
        public final static Property Admin = new Property(5, boolean.class, "admin", false, "ADMIN");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        /**
         * Bind is a primitive long, so its column is NOT NULL and is always bound, never skipped
         * as null.
         */
        public final static Property Bind = new Property(7, long.class, "bind", false, "BIND");
        public final static Property CardId = new Property(8, long.class, "cardId", false, "CARD_ID");
        public final static Property DisplayMobile = new Property(9, boolean.class, "displayMobile", false, "DISPLAY_MOBILE");
        public final static Property Improve = new Property(10, boolean.class, "improve", false, "IMPROVE");
        public final static Property Logo = new Property(11, String.class, "logo", false, "LOGO");
        public final static Property OwnWeapp = new Property(12, boolean.class, "ownWeapp", false, "OWN_WEAPP");
        public final static Property Points = new Property(13, long.class, "points", false, "POINTS");
        public final static Property Sex = new Property(14, int.class, "sex", false, "SEX");
        public final static Property TeamPoints = new Property(15, long.class, "teamPoints", false, "TEAM_POINTS");
        public final static Property Username = new Property(16, String.class, "username", false, "USERNAME");
        /**
         * Declared as String because the column holds the converter's text form of the team list,
         * not the List<Team> the entity exposes.
         */
        public final static Property TeamList = new Property(17, String.class, "teamList", false, "TEAM_LIST");
        public final static Property Email = new Property(18, String.class, "email", false, "EMAIL");
        public final static Property WeixinId = new Property(19, String.class, "weixinId", false, "WEIXIN_ID");
        public final static Property AdminName = new Property(20, String.class, "adminName", false, "ADMIN_NAME");
        /**
         * CompanyId is a boxed Long, so unlike the primitive numeric columns it may be NULL and is
         * bound or read only when present.
         */
        public final static Property CompanyId = new Property(21, Long.class, "companyId", false, "COMPANY_ID");
        public final static Property CompanyName = new Property(22, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property CompanyLogo = new Property(23, String.class, "companyLogo", false, "COMPANY_LOGO");
        public final static Property CompanyAddress = new Property(24, String.class, "companyAddress", false, "COMPANY_ADDRESS");
        public final static Property Position = new Property(25, String.class, "position", false, "POSITION");
        public final static Property DepartmentName = new Property(26, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property PcConsoleUrl = new Property(27, String.class, "pcConsoleUrl", false, "PC_CONSOLE_URL");
        public final static Property WeappQrCode = new Property(28, String.class, "weappQrCode", false, "WEAPP_QR_CODE");
        public final static Property WeixinQrcode = new Property(29, String.class, "weixinQrcode", false, "WEIXIN_QRCODE");
        public final static Property ServiceQrcode = new Property(30, String.class, "serviceQrcode", false, "SERVICE_QRCODE");
        public final static Property Phone = new Property(31, String.class, "phone", false, "PHONE");
        public final static Property PublishPermission = new Property(32, boolean.class, "publishPermission", false, "PUBLISH_PERMISSION");
        /**
         * TaskPermission is the last ordinal, 33, and therefore maps to the last bind parameter,
         * 34.
         */
        public final static Property TaskPermission = new Property(33, boolean.class, "taskPermission", false, "TASK_PERMISSION");
    }

    /**
     * One converter instance is shared by both bindValues overloads and both readEntity overloads,
     * so team lists are written and read with the same text format.
     */
    private final TeamConverter teamListConverter = new TeamConverter();


    /**
     * Builds the DAO from a configuration alone, with no session attached.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO bound to a DaoSession, which the greenDAO base class uses alongside the
     * configuration.
     */
    public UserDao(DaoConfig config, org.lorvolix.global.dao.DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table is a no-op
        // instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive entity fields are NOT NULL and the rest allow NULL, matching the
        // null checks in bindValues and readEntity. USER_ID is UNIQUE, so inserting a second row
        // with the same non-null userId violates the constraint. SQLite still allows several rows
        // whose USER_ID is NULL. AUTOINCREMENT on _id means a row inserted without an id gets a
        // new key that SQLite never reuses from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT UNIQUE ," + // 1: userId
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"TOKEN\" TEXT," + // 3: token
                "\"IM_ID\" TEXT," + // 4: imId
                "\"ADMIN\" INTEGER NOT NULL ," + // 5: admin
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"BIND\" INTEGER NOT NULL ," + // 7: bind
                "\"CARD_ID\" INTEGER NOT NULL ," + // 8: cardId
                "\"DISPLAY_MOBILE\" INTEGER NOT NULL ," + // 9: displayMobile
                "\"IMPROVE\" INTEGER NOT NULL ," + // 10: improve
                "\"LOGO\" TEXT," + // 11: logo
                "\"OWN_WEAPP\" INTEGER NOT NULL ," + // 12: ownWeapp
                "\"POINTS\" INTEGER NOT NULL ," + // 13: points
                "\"SEX\" INTEGER NOT NULL ," + // 14: sex
                "\"TEAM_POINTS\" INTEGER NOT NULL ," + // 15: teamPoints
                "\"USERNAME\" TEXT," + // 16: username
                "\"TEAM_LIST\" TEXT," + // 17: teamList
                "\"EMAIL\" TEXT," + // 18: email
                "\"WEIXIN_ID\" TEXT," + // 19: weixinId
                "\"ADMIN_NAME\" TEXT," + // 20: adminName
                "\"COMPANY_ID\" INTEGER," + // 21: companyId
                "\"COMPANY_NAME\" TEXT," + // 22: companyName
                "\"COMPANY_LOGO\" TEXT," + // 23: companyLogo
                "\"COMPANY_ADDRESS\" TEXT," + // 24: companyAddress
                "\"POSITION\" TEXT," + // 25: position
                "\"DEPARTMENT_NAME\" TEXT," + // 26: departmentName
                "\"PC_CONSOLE_URL\" TEXT," + // 27: pcConsoleUrl
                "\"WEAPP_QR_CODE\" TEXT," + // 28: weappQrCode
                "\"WEIXIN_QRCODE\" TEXT," + // 29: weixinQrcode
                "\"SERVICE_QRCODE\" TEXT," + // 30: serviceQrcode
                "\"PHONE\" TEXT," + // 31: phone
                "\"PUBLISH_PERMISSION\" INTEGER NOT NULL ," + // 32: publishPermission
                "\"TASK_PERMISSION\" INTEGER NOT NULL );"); // 33: taskPermission
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // it is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User user) {
        // Statements may be reused across entities, so old bindings are cleared first. A parameter
        // skipped below because its field is null then binds as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = user.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the next autoincrement
        // key on insert; updateKeyAfterInsert then copies it back to the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = user.getUserId();
        if (userId != null) {
            // A null userId is stored as NULL, which the UNIQUE constraint does not count as a
            // duplicate.
            stmt.bindString(2, userId);
        }
 
        String mobile = user.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String token = user.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String imId = user.getImId();
        if (imId != null) {
            stmt.bindString(5, imId);
        }
        // true is written as 1 and false as 0; readEntity treats any non-zero value as true.
        stmt.bindLong(6, user.getAdmin() ? 1L: 0L);
 
        String avatar = user.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        // Primitive long fields are bound unconditionally because they can never be null and their
        // columns are NOT NULL.
        stmt.bindLong(8, user.getBind());
        stmt.bindLong(9, user.getCardId());
        stmt.bindLong(10, user.getDisplayMobile() ? 1L: 0L);
        stmt.bindLong(11, user.getImprove() ? 1L: 0L);
 
        String logo = user.getLogo();
        if (logo != null) {
            stmt.bindString(12, logo);
        }
        stmt.bindLong(13, user.getOwnWeapp() ? 1L: 0L);
        stmt.bindLong(14, user.getPoints());
        // The int sex value is widened to long for binding; readEntity narrows it back with
        // getInt.
        stmt.bindLong(15, user.getSex());
        stmt.bindLong(16, user.getTeamPoints());
 
        String username = user.getUsername();
        if (username != null) {
            stmt.bindString(17, username);
        }
 
        // A null list leaves the TEAM_LIST column NULL. A non-null list, even an empty one, is
        // turned into text by the converter, so it reads back through the converter rather than as
        // null.
        List<Team> teamList = user.getTeamList();
        if (teamList != null) {
            stmt.bindString(18, teamListConverter.convertToDatabaseValue(teamList));
        }
 
        String email = user.getEmail();
        if (email != null) {
            stmt.bindString(19, email);
        }
 
        String weixinId = user.getWeixinId();
        if (weixinId != null) {
            stmt.bindString(20, weixinId);
        }
 
        String adminName = user.getAdminName();
        if (adminName != null) {
            stmt.bindString(21, adminName);
        }
 
        // companyId is the only nullable numeric field besides id, so it is bound with bindLong
        // only when present.
        Long companyId = user.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(22, companyId);
        }
 
        String companyName = user.getCompanyName();
        if (companyName != null) {
            stmt.bindString(23, companyName);
        }
 
        String companyLogo = user.getCompanyLogo();
        if (companyLogo != null) {
            stmt.bindString(24, companyLogo);
        }
 
        String companyAddress = user.getCompanyAddress();
        if (companyAddress != null) {
            stmt.bindString(25, companyAddress);
        }
 
        String position = user.getPosition();
        if (position != null) {
            stmt.bindString(26, position);
        }
 
        String departmentName = user.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(27, departmentName);
        }
 
        String pcConsoleUrl = user.getPcConsoleUrl();
        if (pcConsoleUrl != null) {
            stmt.bindString(28, pcConsoleUrl);
        }
 
        String weappQrCode = user.getWeappQrCode();
        if (weappQrCode != null) {
            stmt.bindString(29, weappQrCode);
        }
 
        String weixinQrcode = user.getWeixinQrcode();
        if (weixinQrcode != null) {
            stmt.bindString(30, weixinQrcode);
        }
 
        String serviceQrcode = user.getServiceQrcode();
        if (serviceQrcode != null) {
            stmt.bindString(31, serviceQrcode);
        }
 
        String phone = user.getPhone();
        if (phone != null) {
            stmt.bindString(32, phone);
        }
        // The two trailing booleans fill parameters 33 and 34, the last columns of the table.
        stmt.bindLong(33, user.getPublishPermission() ? 1L: 0L);
        stmt.bindLong(34, user.getTaskPermission() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User user) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. Any
        // column change must be made identically in both overloads, or inserts behave differently
        // depending on which statement type greenDAO uses.
        stmt.clearBindings();
 
        Long id = user.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = user.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String mobile = user.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String token = user.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String imId = user.getImId();
        if (imId != null) {
            stmt.bindString(5, imId);
        }
        stmt.bindLong(6, user.getAdmin() ? 1L: 0L);
 
        String avatar = user.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        stmt.bindLong(8, user.getBind());
        stmt.bindLong(9, user.getCardId());
        stmt.bindLong(10, user.getDisplayMobile() ? 1L: 0L);
        stmt.bindLong(11, user.getImprove() ? 1L: 0L);
 
        String logo = user.getLogo();
        if (logo != null) {
            stmt.bindString(12, logo);
        }
        stmt.bindLong(13, user.getOwnWeapp() ? 1L: 0L);
        stmt.bindLong(14, user.getPoints());
        stmt.bindLong(15, user.getSex());
        stmt.bindLong(16, user.getTeamPoints());
 
        String username = user.getUsername();
        if (username != null) {
            stmt.bindString(17, username);
        }
 
        // Uses the same shared converter as the other overload, so both paths store team lists in
        // one text format.
        List<Team> teamList = user.getTeamList();
        if (teamList != null) {
            stmt.bindString(18, teamListConverter.convertToDatabaseValue(teamList));
        }
 
        String email = user.getEmail();
        if (email != null) {
            stmt.bindString(19, email);
        }
 
        String weixinId = user.getWeixinId();
        if (weixinId != null) {
            stmt.bindString(20, weixinId);
        }
 
        String adminName = user.getAdminName();
        if (adminName != null) {
            stmt.bindString(21, adminName);
        }
 
        Long companyId = user.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(22, companyId);
        }
 
        String companyName = user.getCompanyName();
        if (companyName != null) {
            stmt.bindString(23, companyName);
        }
 
        String companyLogo = user.getCompanyLogo();
        if (companyLogo != null) {
            stmt.bindString(24, companyLogo);
        }
 
        String companyAddress = user.getCompanyAddress();
        if (companyAddress != null) {
            stmt.bindString(25, companyAddress);
        }
 
        String position = user.getPosition();
        if (position != null) {
            stmt.bindString(26, position);
        }
 
        String departmentName = user.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(27, departmentName);
        }
 
        String pcConsoleUrl = user.getPcConsoleUrl();
        if (pcConsoleUrl != null) {
            stmt.bindString(28, pcConsoleUrl);
        }
 
        String weappQrCode = user.getWeappQrCode();
        if (weappQrCode != null) {
            stmt.bindString(29, weappQrCode);
        }
 
        String weixinQrcode = user.getWeixinQrcode();
        if (weixinQrcode != null) {
            stmt.bindString(30, weixinQrcode);
        }
 
        String serviceQrcode = user.getServiceQrcode();
        if (serviceQrcode != null) {
            stmt.bindString(31, serviceQrcode);
        }
 
        String phone = user.getPhone();
        if (phone != null) {
            stmt.bindString(32, phone);
        }
        // Mirrors the other overload: the permission flags go to parameters 33 and 34 as 1 or 0.
        stmt.bindLong(33, user.getPublishPermission() ? 1L: 0L);
        stmt.bindLong(34, user.getTaskPermission() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first User column at the given offset; a NULL there yields a null
        // key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User from one cursor row whose User columns begin at offset. For example,
        // with offset 0 email is read from column 18, and with offset 10 from column 28. Nullable
        // columns are checked with isNull so NULL becomes null, while NOT NULL columns are read
        // directly. Boolean columns are read as shorts and compared with 0. A NULL TEAM_LIST gives
        // a null list, and any other value goes through the converter. Constructor arguments must
        // follow column order.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imId
            cursor.getShort(offset + 5) != 0, // admin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.getLong(offset + 7), // bind
            cursor.getLong(offset + 8), // cardId
            cursor.getShort(offset + 9) != 0, // displayMobile
            cursor.getShort(offset + 10) != 0, // improve
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // logo
            cursor.getShort(offset + 12) != 0, // ownWeapp
            cursor.getLong(offset + 13), // points
            cursor.getInt(offset + 14), // sex
            cursor.getLong(offset + 15), // teamPoints
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // username
            cursor.isNull(offset + 17) ? null : teamListConverter.convertToEntityProperty(cursor.getString(offset + 17)), // teamList
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // email
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // weixinId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // adminName
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // companyId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // companyName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // companyLogo
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // companyAddress
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // position
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // departmentName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // pcConsoleUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // weappQrCode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // weixinQrcode
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // serviceQrcode
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // phone
            cursor.getShort(offset + 32) != 0, // publishPermission
            cursor.getShort(offset + 33) != 0 // taskPermission
        );
        // The entity is returned without being cached here; any identity scoping is handled by the
        // greenDAO base class.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing entity, including its id, from the cursor row at
        // offset. The mapping is the same as the constructing overload, so the two must be changed
        // together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any non-zero stored value sets admin to true, so a value such as 2 also reads as true.
        entity.setAdmin(cursor.getShort(offset + 5) != 0);
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBind(cursor.getLong(offset + 7));
        entity.setCardId(cursor.getLong(offset + 8));
        entity.setDisplayMobile(cursor.getShort(offset + 9) != 0);
        entity.setImprove(cursor.getShort(offset + 10) != 0);
        entity.setLogo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOwnWeapp(cursor.getShort(offset + 12) != 0);
        entity.setPoints(cursor.getLong(offset + 13));
        // SEX is read with getInt to match the int field that bindValues widened to long.
        entity.setSex(cursor.getInt(offset + 14));
        entity.setTeamPoints(cursor.getLong(offset + 15));
        entity.setUsername(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // NULL in TEAM_LIST clears the entity's team list to null; otherwise the stored text is
        // decoded by the shared converter.
        entity.setTeamList(cursor.isNull(offset + 17) ? null : teamListConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setEmail(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWeixinId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAdminName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // A NULL COMPANY_ID becomes a null companyId rather than 0, matching how bindValues leaves
        // it unbound.
        entity.setCompanyId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setCompanyName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCompanyLogo(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCompanyAddress(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPosition(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDepartmentName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPcConsoleUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setWeappQrCode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setWeixinQrcode(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setServiceQrcode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPhone(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPublishPermission(cursor.getShort(offset + 32) != 0);
        // The last column read is at offset + 33, so a cursor must supply all 34 User columns
        // after the offset.
        entity.setTaskPermission(cursor.getShort(offset + 33) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Because _id is an INTEGER
        // PRIMARY KEY, that row id is the stored key, so it is written into the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // An entity whose id is still null is treated as having no key, which is the case before
        // its first insert assigns one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the greenDAO base class that User entities can be updated in place, which
        // readEntity(Cursor, User, int) supports through its setters.
        return true;
    }
    
}
