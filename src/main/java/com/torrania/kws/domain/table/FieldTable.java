/*
 * Schema of the field table: each field has a name and a zone id.
 */
package com.torrania.kws.domain.table;

public class FieldTable extends BaseTable {
    @Override
    public String getTableName() {
        return "field";
    }

    @Override
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY, name TEXT, zone_id INTEGER";
    }
}
