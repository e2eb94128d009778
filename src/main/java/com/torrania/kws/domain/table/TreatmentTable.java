package com.torrania.kws.domain.table;

/**
 * Treatments that came from the server.
 */
public class TreatmentTable extends BaseTreatmentTable {
    @Override
    public String getTableName() {
        return "treatment";
    }
}
