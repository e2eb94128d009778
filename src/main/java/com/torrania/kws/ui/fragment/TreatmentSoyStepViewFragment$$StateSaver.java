/*
 * Round-trips TreatmentSoyStepViewFragment state through a Bundle, with each key named after its
 * field. plot, stages and the fieldModels array go through as Serializable values and are cast
 * back on restore. plotId, curStep and treatmentTypeId are stored as longs. Keys and types in save
 * and restore must match for state to survive recreation.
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

public class TreatmentSoyStepViewFragment$$StateSaver<T extends TreatmentSoyStepViewFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.TreatmentSoyStepViewFragment$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "plot", target.plot);
    HELPER.putSerializable(state, "stages", target.stages);
    HELPER.putSerializable(state, "fieldModels", target.fieldModels);
    HELPER.putLong(state, "plotId", target.plotId);
    // curStep is written with putLong here, whereas TreatmentStepViewFragment's saver uses putInt.
    // The getter in restore must use the same width.
    HELPER.putLong(state, "curStep", target.curStep);
    HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.plot = (PlotModel) HELPER.getSerializable(state, "plot");
    target.stages = (TreatmentHistoryModel) HELPER.getSerializable(state, "stages");
    target.fieldModels = (TreatmentTypeFieldModel[]) HELPER.getSerializable(state, "fieldModels");
    target.plotId = HELPER.getLong(state, "plotId");
    target.curStep = HELPER.getLong(state, "curStep");
    target.treatmentTypeId = HELPER.getLong(state, "treatmentTypeId");
  }
}
