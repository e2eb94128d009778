/*
 * Stores treatment values, one row per uuid, step, pass and field, with the server and local
 * subclasses supplying the table names. Values are written one at a time or as a whole step's
 * passes. fillPasses reads a step back into a TreatmentPassesModel and keeps only the rows whose
 * field is among the given fields.
 */
package com.torrania.kws.domain.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of treatments, one row per uuid, step, pass and field.
 */
public abstract class BaseTreatmentFieldTable extends BaseTable {
    @Override
    protected String getColumns() {
        // The composite key, together with BaseTable's CONFLICT_REPLACE insert, means writing the
        // same uuid, step, pass and field again overwrites the earlier value.
        return "uuid TEXT, step INTEGER, pass INTEGER, field_id INTEGER, value REAL, PRIMARY KEY (uuid, step, pass, field_id)";
    }

    public void insert(String uuid, long step, int pass, long fieldId, double value) {
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("step", step);
        values.put("pass", pass);
        values.put("field_id", fieldId);
        values.put("value", value);
        insert(values);
    }

    /**
     * Writes every field of every pass, including empty ones stored as -1, and each row write
     * notifies the table's loaders.
     */
    public void insert(String uuid, long step, TreatmentPassesModel passes) {
        for (Map.Entry<Integer, HashMap<Long, TreatmentFieldTempModel>> pass : passes.passes.entrySet()) {
            for (Map.Entry<Long, TreatmentFieldTempModel> field : pass.getValue().entrySet()) {
                insert(uuid, step, pass.getKey(), field.getKey(), field.getValue().getValue());
            }
        }
    }

    /**
     * Adds the stored values of the treatment's step to passes, with the step's fields.
     */
    public void fillPasses(String uuid, long step, TreatmentPassesModel passes, TreatmentTypeFieldModel[] fields) {
        // Rows come ordered by pass, and the cursor closes when the block ends.
        try (Cursor cursor = query("uuid = ? AND step = ?", new String[]{uuid, String.valueOf(step)}, "pass")) {
            while (cursor.moveToNext()) {
                int pass = cursor.getInt(cursor.getColumnIndexOrThrow("pass"));
                long fieldId = cursor.getLong(cursor.getColumnIndexOrThrow("field_id"));
                TreatmentFieldTempModel model = null;
                // Rows whose field_id is not among fields are skipped; for example, a value for
                // field 7 is skipped when fields hold only 5 and 6.
                for (TreatmentTypeFieldModel field : fields) {
                    if (field.getId() == fieldId) {
                        model = new TreatmentFieldTempModel(field, pass);
                    }
                }
                if (model != null) {
                    model.setValue(cursor.getDouble(cursor.getColumnIndexOrThrow("value")));
                    // The pass map is created on first use; a pass already in passes keeps its
                    // other fields.
                    passes.passes.computeIfAbsent(pass, key -> new HashMap<>()).put(fieldId, model);
                }
            }
        }
    }
}
