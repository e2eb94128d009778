package com.torrania.kws.domain.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * One field to fill in a treatment step. Type 2 is an integer, 3 a plague type, any other a decimal.
 */
public class TreatmentTypeFieldModel implements Serializable, CursorModel {
    protected long id;
    protected int type;
    protected String name;
    protected String inputUnitType;
    /**
     * The screen that holds the values of this field; it is not saved with the model.
     */
    protected transient Object dataContainer;

    @Override
    public void fromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        inputUnitType = cursor.getString(cursor.getColumnIndexOrThrow("input_unit_type"));
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getInputUnitType() {
        return inputUnitType;
    }

    public Object getDataContainer() {
        return dataContainer;
    }

    public void setDataContainer(Object dataContainer) {
        this.dataContainer = dataContainer;
    }
}
