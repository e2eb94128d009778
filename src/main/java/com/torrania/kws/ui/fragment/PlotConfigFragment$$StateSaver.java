/*
 * Copies PlotConfigFragment state into a Bundle and back. save writes each field under a key equal
 * to its name, and restore reads the same keys back into the same fields. The field, plot and
 * config models, plus the two model arrays, travel as Serializable values and are cast back on
 * restore. plotId and treatmentTypeId travel as longs. A field added to one method needs a
 * matching key in the other, or it is lost across recreation.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import com.torrania.kws.domain.model.FieldModel;
import com.torrania.kws.domain.model.IsolationTypeModel;
import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.PlotModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class PlotConfigFragment$$StateSaver<T extends PlotConfigFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  /**
   * The helper is keyed by this class's full name and shares the BUNDLERS map. Every put and get
   * below goes through it.
   */
  private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.PlotConfigFragment$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "field", target.field);
    HELPER.putSerializable(state, "isolationTypeModels", target.isolationTypeModels);
    HELPER.putSerializable(state, "phenologyStateModels", target.phenologyStateModels);
    HELPER.putSerializable(state, "plotConfigModel", target.plotConfigModel);
    HELPER.putSerializable(state, "plot", target.plot);
    HELPER.putLong(state, "plotId", target.plotId);
    HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.field = (FieldModel) HELPER.getSerializable(state, "field");
    // The arrays are stored as single Serializable objects. The cast back needs the stored object
    // to be exactly that array type, or it throws ClassCastException.
    target.isolationTypeModels = (IsolationTypeModel[]) HELPER.getSerializable(state, "isolationTypeModels");
    target.phenologyStateModels = (PhenologyStateModel[]) HELPER.getSerializable(state, "phenologyStateModels");
    target.plotConfigModel = (PlotConfigModel) HELPER.getSerializable(state, "plotConfigModel");
    target.plot = (PlotModel) HELPER.getSerializable(state, "plot");
    target.plotId = HELPER.getLong(state, "plotId");
    target.treatmentTypeId = HELPER.getLong(state, "treatmentTypeId");
  }
}
