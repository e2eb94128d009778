/*
 * Base for the id-and-name catalogue models; fromCursor fills both fields from a row, and
 * subclasses such as the phenology-state and plague-type models inherit this reading.
 */
package com.torrania.kws.domain.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * A catalogue row: an id and a name.
 */
public class NamedModel implements Serializable, CursorModel {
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

    public String getName() {
        return name;
    }
}
