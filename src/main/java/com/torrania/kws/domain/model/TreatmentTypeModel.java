package com.torrania.kws.domain.model;

import android.database.Cursor;

public class TreatmentTypeModel implements CursorModel {
    protected long id;
    protected String name;
    protected Object dataContainer;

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

    public Object getDataContainer() {
        return dataContainer;
    }

    public void setDataContainer(Object dataContainer) {
        this.dataContainer = dataContainer;
    }
}
