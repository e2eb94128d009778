package com.torrania.kws.domain.model;

import android.database.Cursor;

/**
 * A model read from a row of a table.
 */
public interface CursorModel {
    void fromCursor(Cursor cursor);
}
