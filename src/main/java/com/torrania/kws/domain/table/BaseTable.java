package com.torrania.kws.domain.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.torrania.kws.App;
import com.torrania.kws.domain.model.CursorModel;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * A table of the app's database. Every write tells the open loaders of the table to load again.
 */
public abstract class BaseTable {
    public abstract String getTableName();

    /**
     * The column definitions of CREATE TABLE.
     */
    protected abstract String getColumns();

    protected SQLiteDatabase getDb() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }

    public Uri getUri() {
        return Uri.parse("content://com.torrania.kws/" + getTableName());
    }

    protected void notifyChange() {
        App.getInstance().getContentResolver().notifyChange(getUri(), null);
    }

    public long insert(ContentValues values) {
        long id = getDb().insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange();
        return id;
    }

    public void truncate() {
        getDb().delete(getTableName(), null, null);
        notifyChange();
    }

    /**
     * Reads every row of the cursor into a model and closes it.
     */
    protected <T extends CursorModel> T[] readAll(Cursor cursor, IntFunction<T[]> array, Supplier<T> factory) {
        try (Cursor rows = cursor) {
            T[] models = array.apply(rows.getCount());
            for (int i = 0; rows.moveToNext(); i++) {
                models[i] = factory.get();
                models[i].fromCursor(rows);
            }
            return models;
        }
    }

    protected Cursor query(String selection, String[] selectionArgs, String orderBy) {
        return getDb().query(getTableName(), null, selection, selectionArgs, null, null, orderBy);
    }
}
