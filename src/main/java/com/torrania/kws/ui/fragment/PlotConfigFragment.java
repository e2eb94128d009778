/*
 * State of a plot configuration fragment: the field, isolation types, phenology states, plot
 * config, plot and two ids. BaseFragment saves and restores each @State field through StateSaver
 * when the fragment is recreated.
 */
package com.torrania.kws.ui.fragment;

import com.torrania.kws.domain.model.FieldModel;
import com.torrania.kws.domain.model.IsolationTypeModel;
import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.PlotModel;
import com.evernote.android.state.State;

public class PlotConfigFragment extends BaseFragment {
    @State
    protected FieldModel field;
    @State
    protected IsolationTypeModel[] isolationTypeModels;
    @State
    protected PhenologyStateModel[] phenologyStateModels;
    @State
    protected PlotConfigModel plotConfigModel;
    @State
    protected PlotModel plot;
    @State
    protected long plotId, treatmentTypeId;
}
