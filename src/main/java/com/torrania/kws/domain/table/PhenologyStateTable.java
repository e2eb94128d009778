/*
 * Reads phenology states; getAllFemale returns the rows with female = 1, ordered by _id, for
 * naming a treatment's female state.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.PhenologyStateModel;

public class PhenologyStateTable extends BaseTable {
    @Override
    public String getTableName() {
        return "phenology_state";
    }

    @Override
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY, name TEXT, female INTEGER";
    }

    public PhenologyStateModel[] getAllFemale() {
        return readAll(query("female = ?", new String[]{"1"}, "_id"), PhenologyStateModel[]::new, PhenologyStateModel::new);
    }
}
