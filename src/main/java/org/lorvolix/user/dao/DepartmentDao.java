// Stands in for the generated greenDAO DAO of Department (table DEPARTMENT).
package org.lorvolix.user.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.lorvolix.user.Department;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEPARTMENT".
 */
public class DepartmentDao extends AbstractDao<Department, Long> {

    /**
     * Table name, written again as a literal in createTable and dropTable, so the three must be
     * kept equal.
     */
    public static final String TABLENAME = "DEPARTMENT";

    /**
     * The ordinal is the cursor column at offset plus ordinal and, plus one, the bind index.
     * Sequence and Type are primitive int, matching their NOT NULL columns; the other three
     * non-key columns are nullable Long or String.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CompanyId = new Property(1, Long.class, "companyId", false, "COMPANY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Parent = new Property(3, Long.class, "parent", false, "PARENT");
        public final static Property Sequence = new Property(4, int.class, "sequence", false, "SEQUENCE");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }

    public DepartmentDao(DaoConfig config) {
        super(config);
    }

    public DepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true gives CREATE TABLE IF NOT EXISTS "DEPARTMENT" (...), which does nothing on an
        // existing table; false makes execSQL throw if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike LOGIN_USER, _id has no AUTOINCREMENT here: it is still the rowid alias, but
        // SQLite may reuse an id after the row with the largest id is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMPANY_ID\" INTEGER," + // 1: companyId
                "\"NAME\" TEXT," + // 2: name
                "\"PARENT\" INTEGER," + // 3: parent
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 4: sequence
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Department entity) {
        // Clearing is needed because the statement is reused and null fields below are skipped,
        // which would otherwise leave the previous row's values bound.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(2, companyId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Long parent = entity.getParent();
        if (parent != null) {
            stmt.bindLong(4, parent);
        }
        // The int fields are bound with bindLong, which widens them without loss; they are always
        // bound because they cannot be null.
        stmt.bindLong(5, entity.getSequence());
        stmt.bindLong(6, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Department entity) {
        // Must stay identical to the DatabaseStatement variant above.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(2, companyId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Long parent = entity.getParent();
        if (parent != null) {
            stmt.bindLong(4, parent);
        }
        stmt.bindLong(5, entity.getSequence());
        stmt.bindLong(6, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Department readEntity(Cursor cursor, int offset) {
        // Arguments are passed in Department's field order (id, companyId, name, parent, sequence,
        // type), which is the column order. Swapping two fields of the same type in Department,
        // such as companyId and parent, would still compile but put values in the wrong columns.
        Department entity = new Department( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // companyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parent
            cursor.getInt(offset + 4), // sequence
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Department entity, int offset) {
        // Refreshes an existing instance in place, column for column as in the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSequence(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Department entity, long rowId) {
        // _id is the rowid alias, so rowId is the new key; setting it on the entity lets later
        // updates and deletes address the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Department entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Department entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
