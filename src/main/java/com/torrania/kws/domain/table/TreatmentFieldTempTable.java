package com.torrania.kws.domain.table;

/**
 * Values of the treatments saved on this device and not yet sent.
 */
public class TreatmentFieldTempTable extends BaseTreatmentFieldTable {
    @Override
    public String getTableName() {
        return "treatment_field_temp";
    }
}
