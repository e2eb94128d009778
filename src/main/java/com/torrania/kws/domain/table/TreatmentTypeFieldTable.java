/*
 * Reads the fields to fill for one step of a treatment type, ordered by position and then by _id,
 * so fields with the same position keep a stable order.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.TreatmentTypeFieldModel;

public class TreatmentTypeFieldTable extends BaseTable {
    @Override
    public String getTableName() {
        return "treatment_type_field";
    }

    @Override
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY, tt_id INTEGER, step INTEGER, name TEXT, type INTEGER, input_unit_type TEXT, position INTEGER";
    }

    public TreatmentTypeFieldModel[] getStep(long ttId, int stepId) {
        return readAll(query("tt_id = ? AND step = ?", new String[]{String.valueOf(ttId), String.valueOf(stepId)}, "position, _id"), TreatmentTypeFieldModel[]::new, TreatmentTypeFieldModel::new);
    }
}
