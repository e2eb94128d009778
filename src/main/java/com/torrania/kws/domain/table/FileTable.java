/*
 * Keeps photo rows. insertTemporal adds a photo marked temporal and dirty for the treatment being
 * entered, and assignTemporal later gives every temporal row the saved treatment's uuid. The dirty
 * queries count or list the photos that are still flagged, and each write notifies the table's
 * loaders.
 */
package com.torrania.kws.domain.table;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.torrania.kws.domain.model.FileModel;

/**
 * Photos. Temporal ones belong to the treatment in progress; dirty ones are not sent yet.
 */
public class FileTable extends BaseTable {
    protected static final String TEMPORAL_DIRTY = "temporal = 1 AND dirty = 1";

    @Override
    public String getTableName() {
        return "file";
    }

    @Override
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, thumbnail_path TEXT, uuid TEXT, temporal INTEGER, dirty INTEGER";
    }

    public int getTemporalDirtyCount() {
        // Counts the rows in SQL without loading them, then narrows the long result to int.
        return (int) DatabaseUtils.queryNumEntries(getDb(), getTableName(), TEMPORAL_DIRTY);
    }

    public FileModel[] getTemporalDirty() {
        return readAll(query(TEMPORAL_DIRTY, null, "_id"), FileModel[]::new, FileModel::new);
    }

    /**
     * Returns the new _id, or -1 when the insert fails, as insertWithOnConflict does.
     */
    public long insertTemporal(String path, String thumbnailPath) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("thumbnail_path", thumbnailPath);
        values.put("temporal", 1);
        values.put("dirty", 1);
        return insert(values);
    }

    public void delete(long id) {
        getDb().delete(getTableName(), "_id = ?", new String[]{String.valueOf(id)});
        notifyChange();
    }

    /**
     * Gives the photos of the treatment in progress to the saved treatment.
     */
    public void assignTemporal(String uuid) {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("temporal", 0);
        // Clears temporal but keeps dirty at 1, so the photos leave getTemporalDirty while staying
        // flagged as unsent.
        getDb().update(getTableName(), values, "temporal = 1", null);
        notifyChange();
    }
}
