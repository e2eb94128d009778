/*
 * State of a soy step view fragment: the plot, step history, field models and three ids, kept by
 * BaseFragment. Here curStep is a long.
 */
package com.torrania.kws.ui.fragment;

import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.evernote.android.state.State;

public class TreatmentSoyStepViewFragment extends BaseFragment {
    @State
    protected PlotModel plot;
    @State
    protected TreatmentHistoryModel stages;
    @State
    protected TreatmentTypeFieldModel[] fieldModels;
    @State
    protected long plotId, curStep, treatmentTypeId;
}
