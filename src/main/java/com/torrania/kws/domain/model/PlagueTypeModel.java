package com.torrania.kws.domain.model;

import android.database.Cursor;

public class PlagueTypeModel implements CursorModel {
    protected long id;
    protected String name;

    @Override
    public void fromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
    }

    public long getId() {
        return id;
    }

    /**
     * The spinner shows this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
