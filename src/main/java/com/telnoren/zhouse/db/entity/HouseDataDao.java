/*
 * greenDAO data-access object that maps HouseData entities to the HOUSE_DATA table, keyed by a
 * Long in the _id column. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's eight fields into statements, while readKey and the two readEntity
 * methods rebuild keys and entities from cursor rows. Column order is shared by Properties, the
 * CREATE statement, the bind indexes and the cursor offsets, so all four must change together.
 */
package com.telnoren.zhouse.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HouseDataDao extends AbstractDao<HouseData, Long> {

    /**
     * Table name used by generated queries, which must match the literal in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "HOUSE_DATA";

    /**
     * Properties of entity HouseData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position, and only Id is the primary key, mapped
         * to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HouseID = new Property(1, String.class, "houseID", false, "HOUSE_ID");
        public final static Property HouseData = new Property(2, String.class, "houseData", false, "HOUSE_DATA");
        /**
         * The three flags are primitive booleans, stored in NOT NULL integer columns.
         */
        public final static Property IsEdit = new Property(3, boolean.class, "isEdit", false, "IS_EDIT");
        public final static Property IsDel = new Property(4, boolean.class, "isDel", false, "IS_DEL");
        public final static Property IsNew = new Property(5, boolean.class, "isNew", false, "IS_NEW");
        public final static Property UserID = new Property(6, String.class, "userID", false, "USER_ID");
        public final static Property UpdateTime = new Property(7, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public HouseDataDao(DaoConfig config) {
        super(config);
    }
    
    public HouseDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so an existing table is left alone instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOUSE_ID\" TEXT," + // 1: houseID
                "\"HOUSE_DATA\" TEXT," + // 2: houseData
                "\"IS_EDIT\" INTEGER NOT NULL ," + // 3: isEdit
                "\"IS_DEL\" INTEGER NOT NULL ," + // 4: isDel
                "\"IS_NEW\" INTEGER NOT NULL ," + // 5: isNew
                "\"USER_ID\" TEXT," + // 6: userID
                "\"UPDATE_TIME\" INTEGER);"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false, dropping a missing table
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseData entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite treats as
        // NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, so each index is the Property ordinal plus one: id
            // is 1 and updateTime is 8.
            stmt.bindLong(1, id);
        }
 
        String houseID = entity.getHouseID();
        if (houseID != null) {
            stmt.bindString(2, houseID);
        }
 
        String houseData = entity.getHouseData();
        if (houseData != null) {
            stmt.bindString(3, houseData);
        }
        // Booleans are bound as 1L or 0L to fit the NOT NULL integer columns.
        stmt.bindLong(4, entity.getIsEdit() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsNew() ? 1L: 0L);
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(7, userID);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseData entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement, so both
        // must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String houseID = entity.getHouseID();
        if (houseID != null) {
            stmt.bindString(2, houseID);
        }
 
        String houseData = entity.getHouseData();
        if (houseData != null) {
            stmt.bindString(3, houseData);
        }
        stmt.bindLong(4, entity.getIsEdit() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsNew() ? 1L: 0L);
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(7, userID);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(8, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and a NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HouseData readEntity(Cursor cursor, int offset) {
        // Columns are read in Property order. Nullable columns become null, while flag columns
        // count any nonzero value as true.
        HouseData entity = new HouseData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // houseData
            cursor.getShort(offset + 3) != 0, // isEdit
            cursor.getShort(offset + 4) != 0, // isDel
            cursor.getShort(offset + 5) != 0, // isNew
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userID
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseData entity, int offset) {
        // Fills an existing entity in place, using the same column rules as the readEntity that
        // builds a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHouseID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHouseData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsEdit(cursor.getShort(offset + 3) != 0);
        entity.setIsDel(cursor.getShort(offset + 4) != 0);
        entity.setIsNew(cursor.getShort(offset + 5) != 0);
        entity.setUserID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HouseData entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's id, since _id is the INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HouseData entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HouseData entity) {
        // An entity with no id is treated as having no key yet, for example before its first
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update operations for this entity type.
        return true;
    }
    
}
