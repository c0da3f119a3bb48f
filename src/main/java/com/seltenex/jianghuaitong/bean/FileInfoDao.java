/*
 * Maps FileInfo objects to the FILE_INFO SQLite table through greenDAO, with the file name as the
 * text primary key. createTable and dropTable manage the schema, the two bindValues overloads
 * write an entity's eight fields into a statement, and the readEntity methods rebuild or refresh
 * an entity from a cursor row. The column order in the CREATE statement, the bind indexes 1 to 8,
 * the cursor offsets 0 to 7 and the Properties ordinals all describe the same layout, so a column
 * change must be made in every place.
 */
package com.seltenex.jianghuaitong.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because rows are identified by file name, not by a numeric row id.
 */
public class FileInfoDao extends AbstractDao<FileInfo, String> {

    public static final String TABLENAME = "FILE_INFO";

    public FileInfoDao(DaoConfig config) {
        super(config);
    }

    public FileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on an
     * existing table does nothing; with false it fails if the table exists. Boolean fields are
     * stored as NOT NULL integers.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_INFO\" (" +
                "\"FILE_NAME\" TEXT PRIMARY KEY NOT NULL ," +
                "\"FILE_PATH\" TEXT," +
                "\"FILE_SIZE\" INTEGER NOT NULL ," +
                "\"IS_DIRECTORY\" INTEGER NOT NULL ," +
                "\"SUFFIX\" TEXT," +
                "\"TIME\" TEXT," +
                "\"IS_CHECK\" INTEGER NOT NULL ," +
                "\"IS_PHOTO\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileInfo entity) {
        // Clearing first matters because a null string field is skipped rather than bound, so its
        // slot reads as NULL instead of keeping the previous entity's value. A null file name
        // leaves the NOT NULL primary key unbound, which the insert rejects.
        stmt.clearBindings();

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(1, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        stmt.bindLong(3, entity.getFileSize());
        // Booleans are written as 1 or 0, matching the != 0 test used when reading.
        stmt.bindLong(4, entity.getIsDirectory() ? 1L : 0L);

        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(5, suffix);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsPhoto() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileInfo entity) {
        stmt.clearBindings();

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(1, fileName);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        stmt.bindLong(3, entity.getFileSize());
        stmt.bindLong(4, entity.getIsDirectory() ? 1L : 0L);

        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(5, suffix);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsPhoto() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FileInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, which must match the parameter order of FileInfo's
        // constructor; offset lets the entity start after other columns, so with offset 3 the file
        // name is read from column 3 and isPhoto from column 10.
        FileInfo entity = new FileInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getShort(offset + 3) != 0,
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getShort(offset + 6) != 0,
                cursor.getShort(offset + 7) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileInfo entity, int offset) {
        // Refreshes an existing entity in place with the same column mapping as the constructor
        // path.
        entity.setFileName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileSize(cursor.getLong(offset + 2));
        entity.setIsDirectory(cursor.getShort(offset + 3) != 0);
        entity.setSuffix(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsCheck(cursor.getShort(offset + 6) != 0);
        entity.setIsPhoto(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(FileInfo entity, long rowId) {
        // Ignores rowId: the key is the file name the entity already holds.
        return entity.getFileName();
    }

    @Override
    public String getKey(FileInfo entity) {
        // Null-safe for the entity itself, unlike hasKey, which would throw on null.
        return entity != null ? entity.getFileName() : null;
    }

    @Override
    public boolean hasKey(FileInfo entity) {
        return entity.getFileName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals 0 to 7 match the column and cursor order; only FileName has the primary-key flag
     * set to true.
     */
    public static class Properties {
        public final static Property FileName = new Property(0, String.class, "fileName", true, "FILE_NAME");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(2, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property IsDirectory = new Property(3, boolean.class, "isDirectory", false, "IS_DIRECTORY");
        public final static Property Suffix = new Property(4, String.class, "suffix", false, "SUFFIX");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property IsCheck = new Property(6, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property IsPhoto = new Property(7, boolean.class, "isPhoto", false, "IS_PHOTO");
    }

}
