/*
 * Lets the user enter treatment field values for one plot over a series of counting passes, then
 * hands the values to a result screen. The plot and treatment ids come from the launch extras on
 * first creation. The field definitions for the step are loaded once, cached, and shown by a
 * RecyclerView adapter, and this activity acts as that adapter's value provider and change
 * listener. Values live in steps.getStep(0).passes, keyed first by pass index and then by field
 * id, and current selects the pass the list shows. Each value change re-runs the readiness check
 * that enables the end button.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.ui.adapter.TreatmentTypeFieldAdapterExt;
import com.torrania.kws.ui.listener.TreatmentFieldEventListener;
import com.torrania.kws.ui.listener.TreatmentFieldProvider;
import com.evernote.android.state.State;

import java.util.HashMap;
import java.util.Map;

public class SoyTreatmentActivity extends BaseActivity implements TreatmentFieldProvider, TreatmentFieldEventListener {

    /**
     * onActivityResult checks only the result code, never this request code.
     */
    public final static int REQUEST_CODE = 2;
    /**
     * Intent extra keys; note that the treatment step id travels under "step".
     */
    protected final static String PLOT_ID = "plotId",
            PLOT_NAME = "plotName",
            TREATMENT_TYPE_ID = "treatmentTypeId",
            PLOT_CONFIG_MODEL = "plotConfigModel",
            TREATMENT_STEP_ID = "step";
    @BindView(R.id.title)
    protected TextView titleView;
    @BindView(R.id.prev_stop_button)
    protected Button prevStopButton;
    @BindView(R.id.new_stop_button)
    protected Button newStopButton;
    @BindView(R.id.end_button)
    protected View endButton;
    @BindView(R.id.gallery_button_count)
    TextView galleryButtonCount;
    @State
    protected SoyPlotConfigModel plotConfigModel;
    @State
    protected TreatmentStepsModel steps;
    /**
     * current is the 0-based index of the pass on screen. After addNewPass or goPrevPass,
     * currentPass equals current + 1, and that number goes into the new-stop button's label.
     */
    @State
    protected int currentPass = 0;
    /**
     * A maxPasses of 0 means no limit on passes.
     */
    @State
    protected int maxPasses,
            current = 0;
    @State
    protected String plotName;
    @State
    protected long plotId,
            treatmentStepId,
            treatmentTypeId;
    @BindView(R.id.list_treatment_field)
    protected RecyclerView treatmentFieldList;
    /**
     * Holds field definitions per step id, filled lazily by getFieldModels.
     */
    protected Map<Integer, TreatmentTypeFieldModel[]> fieldModels = new HashMap<>();
    TreatmentTypeFieldAdapterExt adapter;

    public static void newInstance(Activity context, long plotId, String plotName, long treatmentTypeId, SoyPlotConfigModel plotConfigModel, long treatmentStepId) {
        Intent intent = new Intent(context, SoyTreatmentActivity.class);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(PLOT_NAME, plotName);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(PLOT_CONFIG_MODEL, plotConfigModel);
        intent.putExtra(TREATMENT_STEP_ID, treatmentStepId);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_sowing);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Extras are read only on first creation. On recreation the @State fields keep their
        // values, so the launch intent cannot overwrite the entered passes.
        if (bundle != null && savedInstanceState == null) {
            plotId = bundle.getLong(PLOT_ID);
            plotName = bundle.getString(PLOT_NAME);
            treatmentTypeId = bundle.getLong(TREATMENT_TYPE_ID);
            treatmentStepId = bundle.getLong(TREATMENT_STEP_ID);
            plotConfigModel = (SoyPlotConfigModel) bundle.getSerializable(PLOT_CONFIG_MODEL);
            // All later code reads and writes only step 0 of this model.
            steps = new TreatmentStepsModel(1);
        }

        titleView.setText(plotName);

        calcMaxPasses();

        TreatmentTypeFieldModel[] fieldModels = getFieldModels((int) treatmentStepId);
        for (TreatmentTypeFieldModel field : fieldModels) {
            field.setDataContainer(this);
        }
        adapter = new TreatmentTypeFieldAdapterExt(this, fieldModels);
        treatmentFieldList.setLayoutManager(new LinearLayoutManager(this));
        treatmentFieldList.setAdapter(adapter);

        // Creates pass 0 and raises currentPass from 0 to 1. On recreation the restored pass exists,
        // so this only sets the buttons again for it.
        if (savedInstanceState != null) {
            --currentPass;
        }
        addNewPass(current);
    }

    /**
     * Builds an empty pass holding one TreatmentFieldTempModel per field, keyed by field id. If
     * two fields share an id, only the last model is kept.
     */
    protected HashMap<Long, TreatmentFieldTempModel> getNewPass(TreatmentTypeFieldModel[] fieldModels, int passId) {
        HashMap<Long, TreatmentFieldTempModel> pass = new HashMap<>();

        for (TreatmentTypeFieldModel field : fieldModels) {
            TreatmentFieldTempModel treatmentFieldTempModel = new TreatmentFieldTempModel(field, passId);
            pass.put(field.getId(), treatmentFieldTempModel);
        }
        return pass;
    }

    protected void calcMaxPasses() {

        TreatmentStepModel treatmentStepModel = new TreatmentStepTable().getStep(treatmentTypeId, (int) treatmentStepId);

        // The step's limit replaces maxPasses only when it is larger, so the value is never
        // lowered.
        if (treatmentStepModel.getMaxPasses() > maxPasses) {
            maxPasses = treatmentStepModel.getMaxPasses();
        }
    }

    /**
     * Does nothing on pass 0. Otherwise both counters drop by one, keeping currentPass at current
     * + 1. The label reads next_recount because the following pass already exists.
     */
    protected void goPrevPass() {
        if (current > 0) {

            --current;
            --currentPass;

            if (maxPasses != 0 && maxPasses == current + 1) {
                newStopButton.setVisibility(View.GONE);
            } else {
                newStopButton.setVisibility(View.VISIBLE);
                newStopButton.setText(getString(R.string.next_recount, currentPass));
            }

            adapter.notifyDataSetChanged();

            prevStopButton.setEnabled(current > 0);

            checkReadyStatus();
        }
    }

    /**
     * Shows pass passId and creates its field map only if none exists, so going back to a pass
     * keeps its values. The label is new_recount for a pass just created and next_recount
     * otherwise. The new-stop button hides when passId + 1 equals a nonzero maxPasses: with
     * maxPasses 3, reaching index 2 hides it, so this button can make at most three passes.
     */
    protected void addNewPass(int passId) {
        boolean newPass = steps.getStep(0).passes.get(passId) == null;
        if (newPass) {
            addNewPass(passId, getFieldModels((int) treatmentStepId));
        }

        ++currentPass;
        if (maxPasses != 0 && maxPasses == (passId + 1)) {
            newStopButton.setVisibility(View.GONE);
        } else {
            newStopButton.setVisibility(View.VISIBLE);
            newStopButton.setText(getString(newPass ? R.string.new_recount : R.string.next_recount, currentPass));
        }

        // The list must redraw because the field values are read from whichever pass current
        // points to.
        adapter.notifyDataSetChanged();

        prevStopButton.setEnabled(current > 0);

        checkReadyStatus();
    }

    protected void addNewPass(int passId, TreatmentTypeFieldModel[] fieldModels) {
        steps.getStep(0).passes.put(passId, getNewPass(fieldModels, passId));
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation first. Only the positive answer runs the default back handling,
        // which closes the screen.
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(R.string.back_sure)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onPositive((dialog, which) -> super.onBackPressed())
                .show();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the slide used in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.prev_stop_button)
    protected void onPrevStopButtonClick() {
        goPrevPass();
    }

    @OnClick(R.id.new_stop_button)
    protected void onNewStopButtonClick() {
        // current is raised before the call, so the next pass is shown, and it is created if
        // missing.
        addNewPass(++current);
    }

    @OnClick(R.id.end_button)
    protected void onEndClick() {
        // Passes the whole steps model, with every pass, to the result screen.
        SoyTreatmentResultActivity.newInstance(this, plotId, treatmentTypeId, steps, plotConfigModel, treatmentStepId, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A close code from the result screen is forwarded unchanged to this screen's caller, and
        // then this screen finishes.
        if (resultCode == GenericResultCode.RESULT_CODE_CLOSE) {
            setResult(GenericResultCode.RESULT_CODE_CLOSE);
            finish();
        }
    }

    @Override
    public TreatmentTypeFieldModel[] getFieldModels(int step) {
        // The table is queried only on a cache miss. A step whose query returns null is queried
        // again on every call.
        if (fieldModels.get(step) != null) {
            return fieldModels.get(step);
        }
        fieldModels.put(step, new TreatmentTypeFieldTable().getStep(treatmentTypeId, step));
        return fieldModels.get(step);
    }

    @Override
    public double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel, int step) {
        // The step argument is ignored, and the value always comes from step 0 at pass current. A
        // field with no entry reads as -1, which is also the value isStepReady treats as empty.
        TreatmentFieldTempModel model = steps.getStep(0).passes.get(current).get(treatmentTypeFieldModel.getId());
        return model != null ? model.getValue() : -1;
    }

    @Override
    public void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, int step, double value) {
        // A field with no entry in the current pass is ignored, but the readiness check still runs
        // after every change.
        TreatmentFieldTempModel model = steps.getStep(0).passes.get(current).get(treatmentTypeFieldModel.getId());
        if (model != null) {
            model.setValue(value);
        }

        checkReadyStatus();
    }

    // A step is ready when each of its passes is either completely filled or completely empty (-1).
    protected boolean isStepReady(int s) {
        TreatmentPassesModel treatmentPassesModel = steps.getStep(s);
        HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> passes = treatmentPassesModel.getPasses();
        // Example: a pass with values 5 and -1 is neither all filled nor all empty, so the step is
        // not ready. A step with no passes counts as ready.
        for (HashMap<Long, TreatmentFieldTempModel> pass : passes.values()) {
            boolean isAllPassFilled = true;
            boolean isAllPassEmpty = true;

            for (TreatmentFieldTempModel model : pass.values()) {
                if (model.getValue() == -1) {
                    isAllPassFilled = false;
                } else {
                    isAllPassEmpty = false;
                }
            }

            if (!isAllPassFilled && !isAllPassEmpty) {
                return false;
            }
        }
        return true;
    }

    /**
     * With zero steps this returns true.
     */
    public boolean isReady() {
        for (int s = 0; s < steps.getCount(); ++s) {
            if (!isStepReady(s)) {
                return false;
            }
        }
        return true;
    }

    public void checkReadyStatus() {
        endButton.setEnabled(isReady());
    }

    @OnClick(R.id.gallery_button)
    protected void onGalleryClick() {
        GalleryActivity.newInstance(this);
    }

    /**
     * The badge shows the count from FileTable and is hidden when the count is zero. Calling this
     * from onResume refreshes it after returning from the gallery.
     */
    protected void updatePhotoCount() {
        if (galleryButtonCount != null) {
            int count = new FileTable().getTemporalDirtyCount();
            galleryButtonCount.setText(String.valueOf(count));
            galleryButtonCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        updatePhotoCount();
    }

    /**
     * These overloads pass step 0, which the two-argument forms ignore anyway.
     */
    @Override
    public double getTreatmentFieldValue(TreatmentTypeFieldModel treatmentTypeFieldModel) {
        return getTreatmentFieldValue(treatmentTypeFieldModel, 0);
    }

    @Override
    public void onTreatmentFieldValueChange(TreatmentTypeFieldModel treatmentTypeFieldModel, double value) {
        onTreatmentFieldValueChange(treatmentTypeFieldModel, 0, value);
    }
}
