/*
 * Carries one treatment row between the treatment tables and the rest of the code. fromCursor
 * reads it from a query row, toContentValues writes the same seven columns back for an insert, and
 * the getters expose the values. A model is built either empty and then filled by fromCursor, or
 * complete through the field constructor.
 */
package com.torrania.kws.domain.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * A treatment of a plot: its type (ttId), step (type), evaluation type (1 to 4) and date in seconds.
 */
public class TreatmentBaseModel implements Serializable, CursorModel {
    protected String uuid;
    protected long plotId;
    protected long ttId;
    protected long type;
    protected long evaluationType;
    /**
     * Has no getter; TreatmentExtendedModel matches it against the phenology states to find a
     * name.
     */
    protected long phenologyStateFemaleId;
    /**
     * Seconds, not milliseconds; TreatmentExtendedModel multiplies it by 1000 before formatting.
     */
    protected long date;

    /**
     * Needed by the table reads, which create an empty model through a constructor reference and
     * then call fromCursor.
     */
    public TreatmentBaseModel() {
    }

    public TreatmentBaseModel(String uuid, long plotId, long ttId, long type, long evaluationType, long phenologyStateFemaleId, long date) {
        this.uuid = uuid;
        this.plotId = plotId;
        this.ttId = ttId;
        this.type = type;
        this.evaluationType = evaluationType;
        this.phenologyStateFemaleId = phenologyStateFemaleId;
        this.date = date;
    }

    @Override
    public void fromCursor(Cursor cursor) {
        uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
        plotId = cursor.getLong(cursor.getColumnIndexOrThrow("plot_id"));
        ttId = cursor.getLong(cursor.getColumnIndexOrThrow("tt_id"));
        type = cursor.getLong(cursor.getColumnIndexOrThrow("type"));
        evaluationType = cursor.getLong(cursor.getColumnIndexOrThrow("evaluation_type"));
        phenologyStateFemaleId = cursor.getLong(cursor.getColumnIndexOrThrow("phenology_state_female_id"));
        date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
    }

    /**
     * The keys match the columns of BaseTreatmentTable; no _id is put, so the table assigns one,
     * and inserting an existing uuid and type replaces that row through the unique key and
     * CONFLICT_REPLACE.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("plot_id", plotId);
        values.put("tt_id", ttId);
        values.put("type", type);
        values.put("evaluation_type", evaluationType);
        values.put("phenology_state_female_id", phenologyStateFemaleId);
        values.put("date", date);
        return values;
    }

    public String getUuid() {
        return uuid;
    }

    public long getPlotId() {
        return plotId;
    }

    public long getTtId() {
        return ttId;
    }

    public long getType() {
        return type;
    }

    public long getEvaluationType() {
        return evaluationType;
    }

    public long getDate() {
        return date;
    }
}
