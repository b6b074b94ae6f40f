// Stands in for the generated greenDAO DAO of Setting (table SETTING, key FIELD).
package org.lorvolix.user.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.lorvolix.user.Setting;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SETTING".
 */
public class SettingDao extends AbstractDao<Setting, String> {

    /**
     * The name is repeated as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "SETTING";

    public static class Properties {
        /**
         * The key is the text column FIELD, not a numeric _id, so the DAO's key type is String.
         */
        public final static Property Field = new Property(0, String.class, "field", true, "FIELD");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }

    public SettingDao(DaoConfig config) {
        super(config);
    }

    public SettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FIELD is TEXT PRIMARY KEY NOT NULL, so an insert with a null field fails the NOT NULL
        // constraint. A plain insert of a field that already exists fails the key constraint, so
        // replacing a stored value needs an insert-or-replace.
        db.execSQL("CREATE TABLE " + constraint + "\"SETTING\" (" + //
                "\"FIELD\" TEXT PRIMARY KEY NOT NULL ," + // 0: field
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Setting entity) {
        stmt.clearBindings();
        String field = entity.getField();
        // A null field leaves parameter 1 NULL, which the NOT NULL key rejects on insert.
        if (field != null) {
            stmt.bindString(1, field);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Setting entity) {
        // Must stay identical to the DatabaseStatement variant above; clearing first keeps a
        // skipped null value from reusing the previous row's binding.
        stmt.clearBindings();
        String field = entity.getField();
        if (field != null) {
            stmt.bindString(1, field);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Setting readEntity(Cursor cursor, int offset) {
        // Relative to offset, column 0 is field and column 1 is value, matching Setting's field
        // order.
        Setting entity = new Setting( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // field
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Setting entity, int offset) {
        entity.setField(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(Setting entity, long rowId) {
        // The rowId is ignored: a TEXT primary key is not the rowid, so the key after insert is
        // the field the entity already carries.
        return entity.getField();
    }

    @Override
    public String getKey(Setting entity) {
        return entity != null ? entity.getField() : null;
    }

    @Override
    public boolean hasKey(Setting entity) {
        // Returns false for a Setting without a field; it needs a non-null entity, unlike getKey.
        return entity.getField() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
