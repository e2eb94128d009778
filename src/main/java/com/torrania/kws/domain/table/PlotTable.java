/*
 * Lists plots as checkable items: getAllItems reads every row, ordered by name, into new ItemModel
 * objects that all start unchecked.
 */
package com.torrania.kws.domain.table;

import android.database.Cursor;

import com.torrania.kws.domain.model.ItemModel;

import java.util.ArrayList;

public class PlotTable extends BaseTable {
    @Override
    public String getTableName() {
        return "plot";
    }

    @Override
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY, name TEXT, code TEXT, field_id INTEGER";
    }

    public ArrayList<ItemModel> getAllItems() {
        ArrayList<ItemModel> items = new ArrayList<>();
        // The cursor closes when the block ends, even if reading throws; a table with no rows
        // gives an empty list.
        try (Cursor cursor = query(null, null, "name")) {
            while (cursor.moveToNext()) {
                items.add(new ItemModel(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("code"))));
            }
        }
        return items;
    }
}
