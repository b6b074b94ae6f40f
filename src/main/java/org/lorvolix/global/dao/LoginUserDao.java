// Stands in for the generated greenDAO DAO of LoginUser (table LOGIN_USER).
package org.lorvolix.global.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.lorvolix.global.LoginUser;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN_USER".
 */
public class LoginUserDao extends AbstractDao<LoginUser, Long> {

    /**
     * Table name; createTable and dropTable spell it out again as a literal instead of reading
     * this constant, so the three must stay equal.
     */
    public static final String TABLENAME = "LOGIN_USER";

    /**
     * The first Property argument is the ordinal: readEntity reads it from cursor column offset
     * plus ordinal, and bindValues binds it at ordinal plus one, since SQLite bind indices start
     * at 1. Id is the only primary key and maps to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Primitive long, matching the NOT NULL CARD_ID column, so it is bound on every insert and
         * read without a null check.
         */
        public final static Property CardId = new Property(2, long.class, "cardId", false, "CARD_ID");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property Token = new Property(5, String.class, "token", false, "TOKEN");
        public final static Property CompanyId = new Property(6, Long.class, "companyId", false, "COMPANY_ID");
    }

    public LoginUserDao(DaoConfig config) {
        super(config);
    }

    public LoginUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "LOGIN_USER" (...)
        // and does nothing on an existing table; with false, an existing table makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals. AUTOINCREMENT makes SQLite hand
        // out ids that are never reused, even after the row with the largest id is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CARD_ID\" INTEGER NOT NULL ," + // 2: cardId
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"USERNAME\" TEXT," + // 4: username
                "\"TOKEN\" TEXT," + // 5: token
                "\"COMPANY_ID\" INTEGER);"); // 6: companyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginUser entity) {
        // The statement is reused across rows and null fields are skipped below, so without
        // clearing, a value bound for the previous row would be written again instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next AUTOINCREMENT id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCardId());
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(7, companyId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginUser entity) {
        // Same binding as the DatabaseStatement variant above; the two must be changed together,
        // or the two statement kinds would write different rows.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCardId());
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(7, companyId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LoginUser readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset, the index of this table's first column in the
        // cursor; for example, with offset 3, userId is read from column 4. Nullable columns
        // become null, while cardId is read directly because its column is NOT NULL.
        LoginUser entity = new LoginUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // cardId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // token
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // companyId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginUser entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardId(cursor.getLong(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompanyId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(LoginUser entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so holds the same value as SQLite's rowid; writing it
        // back gives the inserted entity its key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoginUser entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LoginUser entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
