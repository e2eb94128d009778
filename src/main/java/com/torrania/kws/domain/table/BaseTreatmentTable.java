package com.torrania.kws.domain.table;

import android.content.Loader;
import android.database.Cursor;

import com.torrania.kws.App;
import com.torrania.kws.domain.model.TreatmentBaseModel;

/**
 * Treatments, one row per treatment uuid and step.
 */
public abstract class BaseTreatmentTable extends BaseTable {
    @Override
    protected String getColumns() {
        return "_id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, plot_id INTEGER, tt_id INTEGER, type INTEGER, "
                + "evaluation_type INTEGER, phenology_state_female_id INTEGER, date INTEGER, UNIQUE (uuid, type)";
    }

    public long insert(TreatmentBaseModel treatment) {
        return insert(treatment.toContentValues());
    }

    public TreatmentBaseModel[] getFromUUID(String uuid) {
        return readAll(query("uuid = ?", new String[]{uuid}, "type"), TreatmentBaseModel[]::new, TreatmentBaseModel::new);
    }

    /**
     * The treatments of the plot, else of the field's plots, else of the zone's fields' plots, of the
     * treatment type, from sinceTimestamp on, newest first, with the plot's name.
     */
    public Loader<Cursor> getAllLoader(long plotId, long fieldId, long zoneId, long sinceTimestamp, long treatmentTypeId) {
        String where = plotId != 0 ? "t.plot_id = ?" : fieldId != 0 ? "p.field_id = ?" : "f.zone_id = ?";
        long id = plotId != 0 ? plotId : fieldId != 0 ? fieldId : zoneId;
        String sql = "SELECT t.*, p.name AS plot_name FROM " + getTableName() + " t"
                + " LEFT JOIN plot p ON p._id = t.plot_id LEFT JOIN field f ON f._id = p.field_id"
                + " WHERE " + where + " AND t.tt_id = ? AND t.date >= ? ORDER BY t.date DESC";
        String[] args = {String.valueOf(id), String.valueOf(treatmentTypeId), String.valueOf(sinceTimestamp)};
        return new TableCursorLoader(App.getInstance(), getUri(), () -> getDb().rawQuery(sql, args));
    }
}
