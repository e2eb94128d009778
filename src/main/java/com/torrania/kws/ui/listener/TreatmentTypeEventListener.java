/*
 * Receives the treatment type that was selected.
 */
package com.torrania.kws.ui.listener;

import com.torrania.kws.domain.model.TreatmentTypeModel;

public interface TreatmentTypeEventListener {
    void onTreatmentTypeSelect(TreatmentTypeModel treatmentTypeModel);
}
