/*
 * Rebuilds the stored history of one treatment, found by its uuid, from both the locally saved
 * temp tables and the tables filled from the server. It first gathers the distinct step types of
 * every treatment row in the two sources, along with a treatment type id. Then, for each step, it
 * reads that type's fields and lets both field tables fill the passes of the matching step in the
 * history model.
 */
package com.torrania.kws.infrastructure.service;

import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;

import java.util.TreeSet;

public class TreatmentService {
    /**
     * The stored values of the treatment, saved here or fetched from the server, by step in step order.
     */
    public TreatmentHistoryModel getHistoryFromUUID(String uuid) {
        // A TreeSet drops steps found in both sources and sorts them ascending, so history step i
        // is the i-th smallest step id; steps {3, 1, 3} become [1, 3].
        TreeSet<Long> steps = new TreeSet<>();
        // The last row read decides ttId, and server rows are read after temp rows. With no rows
        // at all, it stays 0 and the history has no steps.
        long ttId = 0;
        for (TreatmentBaseModel[] rows : new TreatmentBaseModel[][]{new TreatmentTempTable().getFromUUID(uuid), new TreatmentTable().getFromUUID(uuid)}) {
            for (TreatmentBaseModel row : rows) {
                steps.add(row.getType());
                ttId = row.getTtId();
            }
        }
        long[] stepIds = steps.stream().mapToLong(Long::longValue).toArray();
        TreatmentHistoryModel history = new TreatmentHistoryModel(stepIds);
        for (int i = 0; i < stepIds.length; i++) {
            TreatmentTypeFieldModel[] fields = new TreatmentTypeFieldTable().getStep(ttId, (int) stepIds[i]);
            // Both field tables write into the same step object, the locally saved values first
            // and the server's second.
            new TreatmentFieldTempTable().fillPasses(uuid, stepIds[i], history.getSteps().getStep(i), fields);
            new TreatmentFieldTable().fillPasses(uuid, stepIds[i], history.getSteps().getStep(i), fields);
        }
        return history;
    }
}
