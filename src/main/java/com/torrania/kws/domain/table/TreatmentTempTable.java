package com.torrania.kws.domain.table;

/**
 * Treatments saved on this device and not yet sent.
 */
public class TreatmentTempTable extends BaseTreatmentTable {
    @Override
    public String getTableName() {
        return "treatment_temp";
    }
}
