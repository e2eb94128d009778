/*
 * Shows a plot's name and the step names of its treatment type, read from the step table, with the
 * launch arguments carried as intent extras. Only treatment type 2 gets click handling: each step
 * then opens SoyTreatmentActivity with a soy plot configuration built from the plot id and uuid. A
 * close result from a screen opened here is handed back to the caller and this screen finishes, so
 * a close unwinds the whole chain.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.infrastructure.service.PlotConfigService;

/**
 * Continues a treatment on a plot: its type's steps; for soy a step opens its counting screen.
 */
public class PlotConfigActivity extends BaseActivity {
    /**
     * The request code under which the caller receives this screen's result.
     */
    public static final int REQUEST_CODE = 6;
    protected static final String PLOT_ID = "plotId",
            PLOT_NAME = "plotName",
            TREATMENT_TYPE_ID = "treatmentTypeId",
            UUID = "uuid";

    public static void newInstance(Activity context, long plotId, String plotName, long treatmentTypeId, String uuid) {
        Intent intent = new Intent(context, PlotConfigActivity.class);
        intent.putExtra(PLOT_ID, plotId);
        intent.putExtra(PLOT_NAME, plotName);
        intent.putExtra(TREATMENT_TYPE_ID, treatmentTypeId);
        intent.putExtra(UUID, uuid);
        // Started for a result, so the caller can react to the close code this screen passes back.
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plot_config);
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the ids and null for the name and uuid.
        long plotId = intent.getLongExtra(PLOT_ID, 0);
        String plotName = intent.getStringExtra(PLOT_NAME);
        long treatmentTypeId = intent.getLongExtra(TREATMENT_TYPE_ID, 0);
        // Null when the caller started a new treatment.
        String uuid = intent.getStringExtra(UUID);
        ((TextView) findViewById(R.id.title)).setText(plotName);

        TreatmentStepModel[] steps = new TreatmentStepTable().getAll(treatmentTypeId);
        // Names keep the order in which the step table returns the steps, so a list position
        // indexes steps directly.
        String[] names = new String[steps.length];
        for (int i = 0; i < steps.length; i++) {
            names[i] = steps[i].getName();
        }
        ListView stepsView = findViewById(R.id.list_steps);
        stepsView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        if (treatmentTypeId == 2) {
            // The configuration is rebuilt on each tap, so with a null uuid each tap gets a
            // different random uuid.
            stepsView.setOnItemClickListener((parent, view, position, id) -> SoyTreatmentActivity.newInstance(this,
                    plotId, plotName, treatmentTypeId, new PlotConfigService().getSoyPlotConfig(plotId, uuid), steps[position].getStepId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including plain back navigation from the child, keeps this screen
        // open.
        if (resultCode == GenericResultCode.RESULT_CODE_CLOSE) {
            // Passing on the same code makes each screen below in the stack close in turn.
            setResult(GenericResultCode.RESULT_CODE_CLOSE);
            finish();
        }
    }
}
