/*
 * Shows one soy step's counted values and, for a new count, saves them. newInstance adds the step
 * model and the step id to the base intent. The base onCreate reads the shared extras and then
 * calls the overridden showResult, which picks the step's passes and draws them with the base
 * showStep. When no treatment was passed, showResult reveals the save button. save stores the
 * treatment row, its field values and its files under the plot config's uuid and then returns
 * RESULT_CODE_CLOSE.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.infrastructure.service.DateService;
import com.torrania.kws.infrastructure.service.TreatmentService;

import java.util.Arrays;

/**
 * The result of a soy count of one step. A new count (no treatment) is saved here with its evaluation type.
 */
public class SoyTreatmentResultActivity extends TreatmentResultActivity {
    /**
     * These keys go into the same intent as the base keys, so they must stay distinct from them.
     */
    protected static final String STEPS = "steps",
            TREATMENT_STEP_ID = "step";
    /**
     * showResult sets both fields and save reuses them; save's button is wired only inside
     * showResult, so save always runs after it.
     */
    protected long treatmentStepId;
    protected TreatmentPassesModel passes;

    public static void newInstance(Activity context, long plotId, long treatmentTypeId, TreatmentStepsModel steps, SoyPlotConfigModel plotConfigModel, long treatmentStepId, TreatmentBaseModel treatment) {
        Intent intent = newIntent(context, SoyTreatmentResultActivity.class, plotId, treatmentTypeId, plotConfigModel, treatment);
        intent.putExtra(STEPS, steps);
        intent.putExtra(TREATMENT_STEP_ID, treatmentStepId);
        context.startActivityForResult(intent, SoyTreatmentActivity.REQUEST_CODE);
    }

    @Override
    protected void showResult() {
        // Defaults to 0 when the extra is missing.
        treatmentStepId = getIntent().getLongExtra(TREATMENT_STEP_ID, 0);
        // A count hands on its one step; a stored treatment every step of its uuid, in step order.
        int step = treatment == null ? 0 : Arrays.binarySearch(new TreatmentService().getHistoryFromUUID(treatment.getUuid()).getStepIds(), treatmentStepId);
        // The index picks the step inside the passed steps model. It is 0 for a new count;
        // otherwise it is treatmentStepId's position among the sorted history ids, e.g. ids {3, 5,
        // 8} and step 5 give index 1.
        passes = ((TreatmentStepsModel) getIntent().getSerializableExtra(STEPS)).getStep(step).getCleanedPasses();
        showStep(treatmentStepId, passes);
        // The base hides the save button in onCreate, so only a new count shows it.
        if (treatment == null) {
            View saveButton = findViewById(R.id.save_button);
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(v -> save());
        }
    }

    /**
     * Stores the treatment, its values and the photos taken for it, then closes this screen and the count.
     */
    protected void save() {
        // -1 means no type is checked, and nothing is stored until one is.
        if (evaluationTypeAdapter.getLastCheckedPosition() == -1) {
            Toast.makeText(this, R.string.choose_evaluation_type, Toast.LENGTH_SHORT).show();
            return;
        }
        // One uuid links the treatment row, its field rows and its files.
        String uuid = plotConfigModel.getUuid();
        new TreatmentTempTable().insert(new TreatmentBaseModel(uuid, plotId, treatmentTypeId, treatmentStepId,
                evaluationTypeAdapter.getChecked().getId(), 0, new DateService().getCurrentDateTimestamp()));
        new TreatmentFieldTempTable().insert(uuid, treatmentStepId, passes);
        new FileTable().assignTemporal(uuid);
        setResult(GenericResultCode.RESULT_CODE_CLOSE);
        finish();
    }
}
