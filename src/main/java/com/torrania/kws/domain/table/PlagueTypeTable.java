/*
 * Reads every plague type ordered by _id; the models' toString gives the name a spinner shows, and
 * an empty table gives an empty array.
 */
package com.torrania.kws.domain.table;

import com.torrania.kws.domain.model.PlagueTypeModel;

public class PlagueTypeTable extends BaseTable {
    @Override
    public String getTableName() {
        return "plague_type";
    }

    @Override
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY, name TEXT";
    }

    public PlagueTypeModel[] getAll() {
        return readAll(query(null, null, "_id"), PlagueTypeModel[]::new, PlagueTypeModel::new);
    }
}
