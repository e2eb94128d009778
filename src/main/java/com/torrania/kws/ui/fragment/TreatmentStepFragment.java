/*
 * Keeps the current step and treatment type across recreation.
 */
package com.torrania.kws.ui.fragment;

import com.evernote.android.state.State;

public class TreatmentStepFragment extends BaseFragment {
    @State
    protected int curStep;
    @State
    protected long treatmentTypeId;
}
