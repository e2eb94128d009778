/*
 * Names the user table and declares its columns for BaseTable: an integer _id primary key and a
 * text name.
 */
package com.torrania.kws.domain.table;

public class UserTable extends BaseTable {
    @Override
    public String getTableName() {
        return "user";
    }

    @Override
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY, name TEXT";
    }
}
