/*
 * Saves and restores the two TreatmentStepFragment fields through a Bundle: curStep as an int and
 * treatmentTypeId as a long, each under its own field name.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class TreatmentStepFragment$$StateSaver<T extends TreatmentStepFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.TreatmentStepFragment$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putInt(state, "curStep", target.curStep);
    HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
  }

  @Override
  public void restore(T target, Bundle state) {
    // The key and int width must match the putInt in save.
    target.curStep = HELPER.getInt(state, "curStep");
    target.treatmentTypeId = HELPER.getLong(state, "treatmentTypeId");
  }
}
