/*
 * Shows a treatment's recorded values as a column of text views: one bold line per step, then one
 * line per field. onCreate reads the plot, treatment type, plot config and treatment from the
 * intent, hides the save button and builds the evaluation type list. It then calls showResult,
 * which subclasses override to choose the steps drawn. showStep resolves each field's value in
 * every pass and turns plague ids into names, and addText appends each line to stepsView. A null
 * treatment marks a new count.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.PlagueTypeModel;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentFieldTempModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.model.TreatmentStepsModel;
import com.torrania.kws.domain.model.TreatmentTypeFieldModel;
import com.torrania.kws.domain.table.PlagueTypeTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.infrastructure.helper.StringHelper;
import com.torrania.kws.ui.adapter.EvaluationTypeAdapter;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Shows a treatment's values, step by step and pass by pass, and its evaluation type.
 */
public class TreatmentResultActivity extends BaseActivity {
    /**
     * Extra keys shared with subclasses through newIntent.
     */
    protected static final String PLOT_ID = "plotId",
            TREATMENT_TYPE_ID = "treatmentTypeId",
            HISTORY = "history",
            PLOT_CONFIG_MODEL = "plotConfigModel",
            TREATMENT = "treatment";
    /**
     * Missing extras read as 0. treatmentTypeId picks both the step names and the fields drawn.
     */
    protected long plotId, treatmentTypeId;
    protected PlotConfigModel plotConfigModel;
    protected TreatmentBaseModel treatment;
    protected LinearLayout stepsView;
    /**
     * Subclasses read the checked type from this adapter when saving.
     */
    protected EvaluationTypeAdapter evaluationTypeAdapter;

    /**
     * Shows every step of the given history rather than a single one.
     */
    public static void newInstance(Activity context, long plotId, long treatmentTypeId, TreatmentHistoryModel history, PlotConfigModel plotConfigModel, TreatmentBaseModel treatment) {
        Intent intent = newIntent(context, TreatmentResultActivity.class, plotId, treatmentTypeId, plotConfigModel, treatment);
        intent.putExtra(HISTORY, history);
        context.startActivityForResult(intent, SoyTreatmentActivity.REQUEST_CODE);
    }

    /**
     * Builds the intent both screens share. screen selects the activity started, and callers add
     * their own extras afterwards.
     */
    protected static Intent newIntent(Activity context, Class<?> screen, long plotId, long treatmentTypeId, PlotConfigModel plotConfigModel, TreatmentBaseModel treatment) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(PLOT_CONFIG_MODEL, plotConfigModel);
        intent.putExtra(TREATMENT, treatment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatment_result);
        Intent intent = getIntent();
        plotId = intent.getLongExtra(PLOT_ID, 0);
        treatmentTypeId = intent.getLongExtra(TREATMENT_TYPE_ID, 0);
        plotConfigModel = (PlotConfigModel) intent.getSerializableExtra(PLOT_CONFIG_MODEL);
        treatment = (TreatmentBaseModel) intent.getSerializableExtra(TREATMENT);
        stepsView = findViewById(R.id.result_steps);
        // Hidden here; a subclass's showResult may show it again.
        findViewById(R.id.save_button).setVisibility(View.GONE);

        // A new count chooses its evaluation type; a stored treatment shows its own, read-only.
        evaluationTypeAdapter = new EvaluationTypeAdapter(App.getInstance().getEvaluationTypeService().getAll(), treatment == null);
        if (treatment != null) {
            // Evaluation type ids are taken as 1-based positions in getAll's order: type 2 checks
            // position 1.
            evaluationTypeAdapter.setLastCheckedPosition((int) treatment.getEvaluationType() - 1);
        }
        RecyclerView evaluationTypesView = findViewById(R.id.list_evaluation_types);
        evaluationTypesView.setLayoutManager(new LinearLayoutManager(this));
        evaluationTypesView.setAdapter(evaluationTypeAdapter);

        // Runs last because showResult adds to stepsView, and the subclass's version also uses
        // treatment and the adapter set above.
        showResult();
    }

    protected void showResult() {
        // Only this class's newInstance puts this extra; the soy screen overrides showResult and
        // never reads it.
        TreatmentHistoryModel history = (TreatmentHistoryModel) getIntent().getSerializableExtra(HISTORY);
        TreatmentStepsModel steps = history.getCleanedSteps();
        for (int i = 0; i < steps.getCount(); i++) {
            // Step i of the cleaned steps is drawn with the i-th history step id, so both must
            // share one order.
            showStep(history.getStepIds()[i], steps.getStep(i));
        }
    }

    /**
     * The step's name, then each of its fields with its value in each pass.
     */
    protected void showStep(long stepId, TreatmentPassesModel passes) {
        addText(App.getInstance().getTreatmentStepService().getName(treatmentTypeId, stepId)).setTypeface(null, Typeface.BOLD);
        // Sorting the pass ids keeps values in pass order whatever the map's order: keys {2, 1}
        // are read as 1, then 2.
        TreeSet<Integer> passIds = new TreeSet<>(passes.getPasses().keySet());
        // Loaded once per step, not once per field.
        PlagueTypeModel[] plagues = new PlagueTypeTable().getAll();
        for (TreatmentTypeFieldModel field : new TreatmentTypeFieldTable().getStep(treatmentTypeId, (int) stepId)) {
            ArrayList<String> values = new ArrayList<>();
            for (int pass : passIds) {
                // A pass without this field gives an empty slot, so the other values keep their
                // places: values 12, none and 15 show as 12 /  / 15.
                TreatmentFieldTempModel model = passes.getPasses().get(pass).get(field.getId());
                // Type 3 fields go through getPlagueName; every other type is formatted by
                // StringHelper.toString.
                values.add(model == null ? "" : field.getType() == 3 ? getPlagueName(plagues, model.getValue()) : StringHelper.toString(model.getValue()));
            }
            addText(field.getName() + ": " + String.join(" / ", values));
        }
    }

    /**
     * A plague field holds the plague type's id: shown by its name, as the counting screen's spinner does.
     */
    protected String getPlagueName(PlagueTypeModel[] plagues, double plagueId) {
        for (PlagueTypeModel plague : plagues) {
            // Ids are compared as doubles, the stored value's type.
            if (plague.getId() == plagueId) {
                return plague.getName();
            }
        }
        // An id with no matching plague is shown as its number.
        return StringHelper.toString(plagueId);
    }

    protected TextView addText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // Padding is in pixels. Lines are appended in call order, and the view is returned so
        // callers can style it, as showStep bolds step names.
        textView.setPadding(16, 8, 16, 8);
        stepsView.addView(textView);
        return textView;
    }
}
