/*
 * Supplies the field models of a given step.
 */
package com.torrania.kws.ui.listener;

import com.torrania.kws.domain.model.TreatmentTypeFieldModel;

public interface TreatmentFieldProvider {
    TreatmentTypeFieldModel[] getFieldModels(int step);
}
