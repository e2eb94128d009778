/*
 * Opens the app's SQLite database at version 1 and, on first open, creates every listed table from
 * its name and column list. Tables reach the database through getInstance.
 */
package com.torrania.kws.domain.table;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrania.kws.App;

/**
 * The app's one database. Each table gives its own schema.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    protected static DatabaseHelper instance;
    protected final App app;

    protected DatabaseHelper(App app) {
        super(app, "kws.db", null, 1);
        this.app = app;
    }

    /**
     * One helper per application instance.
     */
    public static synchronized DatabaseHelper getInstance() {
        // The helper is replaced when App.getInstance returns a different application object, so
        // it never keeps an earlier context.
        if (instance == null || instance.app != App.getInstance()) {
            instance = new DatabaseHelper(App.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created, so a table added here
        // reaches existing installs only through a version change.
        BaseTable[] tables = {new UserTable(), new ZoneTable(), new FieldTable(), new PlotTable(),
                new TreatmentTypeTable(), new TreatmentStepTable(), new TreatmentTypeFieldTable(),
                new PlagueTypeTable(), new PhenologyStateTable(), new TreatmentTable(), new TreatmentTempTable(),
                new TreatmentFieldTable(), new TreatmentFieldTempTable(), new FileTable()};
        for (BaseTable table : tables) {
            db.execSQL("CREATE TABLE " + table.getTableName() + " (" + table.getColumns() + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
