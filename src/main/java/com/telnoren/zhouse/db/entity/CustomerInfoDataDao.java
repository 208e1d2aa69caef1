/*
 * Maps CustomerInfoData objects to rows of the CUSTOMER_INFO_DATA SQLite table for greenDAO.
 * Properties gives each column an ordinal that createTable, the bind methods and the cursor
 * readers all rely on: the column index equals the ordinal, and the statement bind index is the
 * ordinal plus one because SQLite binding starts at 1. Writes go from entity through bindValues to
 * a statement; reads go from cursor through readEntity, with readKey fetching the id alone. A null
 * id means the entity has not been inserted, and after an insert the new row id is written back
 * into the entity.
 */
package com.telnoren.zhouse.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CustomerInfoDataDao extends AbstractDao<CustomerInfoData, Long> {

    /**
     * The same name is also written literally in createTable and dropTable, so a rename must touch
     * all three.
     */
    public static final String TABLENAME = "CUSTOMER_INFO_DATA";

    /**
     * Properties of entity CustomerInfoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HouseID = new Property(1, String.class, "houseID", false, "HOUSE_ID");
        public final static Property CustData = new Property(2, String.class, "custData", false, "CUST_DATA");
        /**
         * Stored as a NOT NULL integer 0 or 1, unlike the nullable object columns.
         */
        public final static Property IsEdit = new Property(3, boolean.class, "isEdit", false, "IS_EDIT");
        public final static Property UserID = new Property(4, String.class, "userID", false, "USER_ID");
    }

    public CustomerInfoDataDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerInfoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists lets callers run this against a database that may already hold the table
        // without raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_INFO_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOUSE_ID\" TEXT," + // 1: houseID
                "\"CUST_DATA\" TEXT," + // 2: custData
                "\"IS_EDIT\" INTEGER NOT NULL ," + // 3: isEdit
                "\"USER_ID\" TEXT);"); // 4: userID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_INFO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerInfoData entity) {
        // Clearing first matters because null fields are skipped rather than bound; without it, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String houseID = entity.getHouseID();
        if (houseID != null) {
            stmt.bindString(2, houseID);
        }
 
        String custData = entity.getCustData();
        if (custData != null) {
            stmt.bindString(3, custData);
        }
        // true binds 1 and false binds 0.
        stmt.bindLong(4, entity.getIsEdit() ? 1L: 0L);
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(5, userID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerInfoData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String houseID = entity.getHouseID();
        if (houseID != null) {
            stmt.bindString(2, houseID);
        }
 
        String custData = entity.getCustData();
        if (custData != null) {
            stmt.bindString(3, custData);
        }
        stmt.bindLong(4, entity.getIsEdit() ? 1L: 0L);
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(5, userID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomerInfoData readEntity(Cursor cursor, int offset) {
        CustomerInfoData entity = new CustomerInfoData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // houseID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // custData
            cursor.getShort(offset + 3) != 0, // isEdit
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // userID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomerInfoData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHouseID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsEdit(cursor.getShort(offset + 3) != 0);
        entity.setUserID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CustomerInfoData entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so aliases SQLite's rowid, which is why the rowid
        // returned by the insert becomes the id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CustomerInfoData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CustomerInfoData entity) {
        // A null id marks an entity that has not yet been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on these entities.
        return true;
    }
    
}
