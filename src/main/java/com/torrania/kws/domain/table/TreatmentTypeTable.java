/*
 * Reads every treatment type ordered by _id into models whose transient container starts null; an
 * empty table gives an empty array.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.TreatmentTypeModel;

public class TreatmentTypeTable extends BaseTable {
    @Override
    public String getTableName() {
        return "treatment_type";
    }

    @Override
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY, name TEXT";
    }

    public TreatmentTypeModel[] getAll() {
        return readAll(query(null, null, "_id"), TreatmentTypeModel[]::new, TreatmentTypeModel::new);
    }
}
