package com.torrania.kws.ui.listener;

import com.torrania.kws.domain.model.TreatmentTypeFieldModel;

/**
 * Holds the values of the fields being filled; -1 is an empty value.
 */
public interface TreatmentFieldEventListener {
    double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel);

    double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel, int step);

    void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, double value);

    void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, int step, double value);
}
