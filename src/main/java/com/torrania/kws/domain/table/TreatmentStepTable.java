/*
 * Reads treatment steps keyed by type and step number: getAll lists a type's steps in step order,
 * and getStep returns a single step.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.TreatmentStepModel;

public class TreatmentStepTable extends BaseTable {
    @Override
    public String getTableName() {
        return "treatment_step";
    }

    @Override
    protected String getColumns() {
        return "tt_id INTEGER, step INTEGER, name TEXT, max_passes INTEGER, PRIMARY KEY (tt_id, step)";
    }

    /**
     * An empty step (no name, no pass limit) when the type has no such step.
     */
    public TreatmentStepModel getStep(long ttId, int stepId) {
        // No order is given because the primary key (tt_id, step) matches at most one row, so
        // found[0] is the match.
        TreatmentStepModel[] found = readAll(query("tt_id = ? AND step = ?", new String[]{String.valueOf(ttId), String.valueOf(stepId)}, null),
                TreatmentStepModel[]::new, TreatmentStepModel::new);
        return found.length > 0 ? found[0] : new TreatmentStepModel();
    }

    public TreatmentStepModel[] getAll(long ttId) {
        return readAll(query("tt_id = ?", new String[]{String.valueOf(ttId)}, "step"), TreatmentStepModel[]::new, TreatmentStepModel::new);
    }
}
