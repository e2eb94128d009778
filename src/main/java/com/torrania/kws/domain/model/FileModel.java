/*
 * Holds one row of the file table, filled by fromCursor, and turns its stored local paths into
 * file URI strings.
 */
package com.torrania.kws.domain.model;

import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * A photo file and its thumbnail, both on local storage.
 */
public class FileModel implements CursorModel {
    protected long id;
    protected String path;
    protected String thumbnailPath;

    @Override
    public void fromCursor(Cursor cursor) {
        // Each getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, so
        // the query must select _id, path and thumbnail_path.
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_path"));
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getImageUri() {
        return Uri.fromFile(new File(path)).toString();
    }

    public String getThumbnailImageUri() {
        return Uri.fromFile(new File(thumbnailPath)).toString();
    }
}
