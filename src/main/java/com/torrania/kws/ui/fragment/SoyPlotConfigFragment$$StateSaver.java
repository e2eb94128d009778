/*
 * Saves and restores SoyPlotConfigFragment state through a Bundle, one key per field, with each
 * key named after its field. field, plot and the soy config model round-trip as Serializable
 * values with casts on restore, while plotId and treatmentTypeId are stored as longs. save and
 * restore must keep the same key set.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import com.torrania.kws.domain.model.FieldModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SoyPlotConfigFragment$$StateSaver<T extends SoyPlotConfigFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.torrania.kws.ui.fragment.SoyPlotConfigFragment$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "field", target.field);
    HELPER.putSerializable(state, "plot", target.plot);
    HELPER.putSerializable(state, "plotConfigModel", target.plotConfigModel);
    HELPER.putLong(state, "plotId", target.plotId);
    HELPER.putLong(state, "treatmentTypeId", target.treatmentTypeId);
  }

  @Override
  public void restore(T target, Bundle state) {
    target.field = (FieldModel) HELPER.getSerializable(state, "field");
    target.plot = (PlotModel) HELPER.getSerializable(state, "plot");
    // plotConfigModel is cast to SoyPlotConfigModel. A value saved under this key as any other
    // type would fail here.
    target.plotConfigModel = (SoyPlotConfigModel) HELPER.getSerializable(state, "plotConfigModel");
    target.plotId = HELPER.getLong(state, "plotId");
    target.treatmentTypeId = HELPER.getLong(state, "treatmentTypeId");
  }
}
