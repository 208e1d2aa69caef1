/*
 * Maps PhotoListData objects to rows of the PHOTO_LIST_DATA SQLite table through greenDAO's
 * AbstractDao, using three columns: _id as the Long key, then PASSPORT_ID and JSON as text. The
 * Property ordinals, the CREATE TABLE order, the 1-based bind indexes and the cursor offsets share
 * that order, so they must change together. Writes go through bindValues and reads through
 * readEntity and readKey. After an insert, updateKeyAfterInsert stores the assigned row id on the
 * entity.
 */
package com.telnoren.zhouse.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PhotoListDataDao extends AbstractDao<PhotoListData, Long> {

    public static final String TABLENAME = "PHOTO_LIST_DATA";

    /**
     * Properties of entity PhotoListData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PassportId = new Property(1, String.class, "passportId", false, "PASSPORT_ID");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }

    public PhotoListDataDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoListDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the rowid, so SQLite assigns one when id is left unbound;
        // both other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_LIST_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PASSPORT_ID\" TEXT," + // 1: passportId
                "\"JSON\" TEXT);"); // 2: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_LIST_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoListData entity) {
        // Reset first, so a null passportId or json is written as NULL rather than left over from
        // an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String passportId = entity.getPassportId();
        if (passportId != null) {
            stmt.bindString(2, passportId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoListData entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String passportId = entity.getPassportId();
        if (passportId != null) {
            stmt.bindString(2, passportId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, from column offset, returning null when that cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhotoListData readEntity(Cursor cursor, int offset) {
        // Columns offset, offset+1 and offset+2 give id, passportId and json; with offset 0 that
        // is columns 0 to 2.
        PhotoListData entity = new PhotoListData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // passportId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhotoListData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPassportId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PhotoListData entity, long rowId) {
        // Stores the row id SQLite just assigned, so the entity now hasKey and later updates reach
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PhotoListData entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PhotoListData entity) {
        // A null id means the entity has not yet been written or read back.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
