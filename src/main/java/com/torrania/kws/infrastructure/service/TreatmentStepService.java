/*
 * Looks up a step's display name by treatment type id and step id, narrowing the step id to int
 * for the table lookup.
 */
package com.torrania.kws.infrastructure.service;

import com.torrania.kws.domain.table.TreatmentStepTable;

public class TreatmentStepService {
    public String getName(long ttId, long stepId) {
        return new TreatmentStepTable().getStep(ttId, (int) stepId).getName();
    }
}
