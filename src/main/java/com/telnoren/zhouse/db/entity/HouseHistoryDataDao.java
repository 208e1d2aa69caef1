/*
 * Maps HouseHistoryData objects to rows of the HOUSE_HISTORY_DATA SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id stored in _id. The Properties ordinals, the CREATE TABLE column
 * order, the 1-based bind indexes and the cursor offsets all follow one order: id, houseID,
 * historyData, isEdit, userID. A column added or moved must therefore be changed in all four
 * places together. The base class calls bindValues to write an entity, readEntity or readKey to
 * build one from a query row, and updateKeyAfterInsert to copy the new row id back.
 */
package com.telnoren.zhouse.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HouseHistoryDataDao extends AbstractDao<HouseHistoryData, Long> {

    public static final String TABLENAME = "HOUSE_HISTORY_DATA";

    /**
     * Properties of entity HouseHistoryData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HouseID = new Property(1, String.class, "houseID", false, "HOUSE_ID");
        public final static Property HistoryData = new Property(2, String.class, "historyData", false, "HISTORY_DATA");
        /**
         * IsEdit is a primitive boolean, so unlike the other columns it can never be null, and the
         * table declares it NOT NULL to match.
         */
        public final static Property IsEdit = new Property(3, boolean.class, "isEdit", false, "IS_EDIT");
        public final static Property UserID = new Property(4, String.class, "userID", false, "USER_ID");
    }

    public HouseHistoryDataDao(DaoConfig config) {
        super(config);
    }
    
    public HouseHistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so an insert with no id bound gets the
        // next row number assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_HISTORY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOUSE_ID\" TEXT," + // 1: houseID
                "\"HISTORY_DATA\" TEXT," + // 2: historyData
                "\"IS_EDIT\" INTEGER NOT NULL ," + // 3: isEdit
                "\"USER_ID\" TEXT);"); // 4: userID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_HISTORY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseHistoryData entity) {
        // Clearing first leaves every parameter NULL, so a null field skipped below is stored as
        // NULL rather than keeping an earlier entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String houseID = entity.getHouseID();
        if (houseID != null) {
            stmt.bindString(2, houseID);
        }
 
        String historyData = entity.getHistoryData();
        if (historyData != null) {
            stmt.bindString(3, historyData);
        }
        // Stored as 1 for true and 0 for false; readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(4, entity.getIsEdit() ? 1L: 0L);
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(5, userID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseHistoryData entity) {
        // Same binding as the DatabaseStatement overload above, but for a raw Android
        // SQLiteStatement; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String houseID = entity.getHouseID();
        if (houseID != null) {
            stmt.bindString(2, houseID);
        }
 
        String historyData = entity.getHistoryData();
        if (historyData != null) {
            stmt.bindString(3, historyData);
        }
        stmt.bindLong(4, entity.getIsEdit() ? 1L: 0L);
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(5, userID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor: 0 for a plain query, or
        // further right when its columns follow another table's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HouseHistoryData readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from five columns starting at offset; with offset 3, id comes from
        // column 3 and userID from column 7, and isEdit is false only when the stored value is 0.
        HouseHistoryData entity = new HouseHistoryData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // historyData
            cursor.getShort(offset + 3) != 0, // isEdit
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // userID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseHistoryData entity, int offset) {
        // Refills an existing entity in place with the same column reads as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHouseID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHistoryData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsEdit(cursor.getShort(offset + 3) != 0);
        entity.setUserID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HouseHistoryData entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so later updates and
        // deletes find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HouseHistoryData entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HouseHistoryData entity) {
        // An id that is still null means the entity has not been inserted or loaded yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
