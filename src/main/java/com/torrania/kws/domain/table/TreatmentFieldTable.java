package com.torrania.kws.domain.table;

/**
 * Values of the treatments that came from the server.
 */
public class TreatmentFieldTable extends BaseTreatmentFieldTable {
    @Override
    public String getTableName() {
        return "treatment_field";
    }
}
