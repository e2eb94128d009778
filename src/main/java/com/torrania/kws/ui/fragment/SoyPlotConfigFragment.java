/*
 * Soy state of plot configuration: the field, plot, soy plot config and two ids, all kept across
 * recreation by BaseFragment.
 */
package com.torrania.kws.ui.fragment;

import com.torrania.kws.domain.model.FieldModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.evernote.android.state.State;

public class SoyPlotConfigFragment extends BaseFragment {
    @State
    protected FieldModel field;
    @State
    protected PlotModel plot;
    @State
    protected SoyPlotConfigModel plotConfigModel;
    @State
    protected long plotId, treatmentTypeId;
}
