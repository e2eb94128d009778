/*
 * One step of a treatment type read from treatment_step; fromCursor takes the id from the step
 * column, not from _id.
 */
package com.torrania.kws.domain.model;

import android.database.Cursor;

/**
 * A step of a treatment type. A maxPasses of 0 means no limit.
 */
public class TreatmentStepModel implements CursorModel {
    /**
     * All three fields keep their defaults (0, null, 0) when the model is built without
     * fromCursor, as TreatmentStepTable.getStep does when no row matches.
     */
    protected long stepId;
    protected String name;
    protected int maxPasses;

    @Override
    public void fromCursor(Cursor cursor) {
        stepId = cursor.getLong(cursor.getColumnIndexOrThrow("step"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        maxPasses = cursor.getInt(cursor.getColumnIndexOrThrow("max_passes"));
    }

    public long getStepId() {
        return stepId;
    }

    public String getName() {
        return name;
    }

    public int getMaxPasses() {
        return maxPasses;
    }
}
