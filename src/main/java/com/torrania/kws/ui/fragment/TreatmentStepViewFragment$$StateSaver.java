/*
 * Round-trips TreatmentStepViewFragment state through a Bundle, one key per field named after it.
 * plot, stages and the fieldModels array go through as Serializable values with casts on restore.
 * curStep goes as an int, and plotId and treatmentTypeId go as longs. Any change to a field's type
 * or name must be made in both save and restore.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class TreatmentStepViewFragment$$StateSaver<T extends TreatmentStepViewFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.TreatmentStepViewFragment$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "plot", target.plot);
    HELPER.putSerializable(state, "stages", target.stages);
    HELPER.putSerializable(state, "fieldModels", target.fieldModels);
    HELPER.putInt(state, "curStep", target.curStep);
    HELPER.putLong(state, "plotId", target.plotId);
    HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.plot = (PlotModel) HELPER.getSerializable(state, "plot");
    target.stages = (TreatmentHistoryModel) HELPER.getSerializable(state, "stages");
    // The array comes back as one Serializable and is cast to TreatmentTypeFieldModel[]. Any other
    // stored type throws here.
    target.fieldModels = (TreatmentTypeFieldModel[]) HELPER.getSerializable(state, "fieldModels");
    target.curStep = HELPER.getInt(state, "curStep");
    target.plotId = HELPER.getLong(state, "plotId");
    target.treatmentTypeId = HELPER.getLong(state, "treatmentTypeId");
  }
}
