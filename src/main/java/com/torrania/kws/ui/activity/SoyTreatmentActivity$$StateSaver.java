/*
 * Copies the activity's nine @State fields into a Bundle and back. save writes each field under
 * its own string key with a put call that matches the field's type, and restore reads the same
 * keys with the matching get call and assigns the results straight into the target's fields. The
 * two methods must stay in step, because a key or type that differs between them leaves a field
 * without its saved value.
 */
package com.torrania.kws.ui.activity;

import android.os.Bundle;

import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SoyTreatmentActivity$$StateSaver<T extends SoyTreatmentActivity> extends Injector.Object<T> {

  /**
   * This map is passed to the helper empty, since none of these fields uses a custom bundler.
   */
  private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private final static InjectionHelper HELPER = new InjectionHelper(SoyTreatmentActivity$$StateSaver.class.getName(), BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "plotConfigModel", target.plotConfigModel);
    HELPER.putSerializable(state, "steps", target.steps);
    HELPER.putInt(state, "currentPass", target.currentPass);
    HELPER.putInt(state, "maxPasses", target.maxPasses);
    HELPER.putInt(state, "current", target.current);
    HELPER.putString(state, "plotName", target.plotName);
    HELPER.putLong(state, "plotId", target.plotId);
    HELPER.putLong(state, "treatmentStepId", target.treatmentStepId);
    HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void restore(T target, Bundle state) {
    // These casts throw ClassCastException if a value of another type was stored under the key.
    target.plotConfigModel = (SoyPlotConfigModel) HELPER.getSerializable(state, "plotConfigModel");
    target.steps = (TreatmentStepsModel) HELPER.getSerializable(state, "steps");
    target.currentPass = HELPER.getInt(state, "currentPass");
    target.maxPasses = HELPER.getInt(state, "maxPasses");
    target.current = HELPER.getInt(state, "current");
    target.plotName = HELPER.getString(state, "plotName");
    target.plotId = HELPER.getLong(state, "plotId");
    target.treatmentStepId = HELPER.getLong(state, "treatmentStepId");
    target.treatmentTypeId = HELPER.getLong(state, "treatmentTypeId");
  }
}
