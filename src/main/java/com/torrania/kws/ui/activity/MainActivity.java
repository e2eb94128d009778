/*
 * Drives the start screen in stages. First comes the list of treatment types from the table;
 * choosing one stores it in the preferences and fills a single-choice plot list. Checking or
 * unchecking a plot sets checkedPlot and enables or disables the five action buttons. The buttons
 * open TreatmentsActivity for the plot, its field or its zone, or PlotConfigActivity for a new
 * treatment, and each carries the chosen type's id.
 */
package com.torrania.kws.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.ItemModel;
import com.torrania.kws.domain.model.TreatmentTypeModel;
import com.torrania.kws.domain.table.DatabaseHelper;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentTypeTable;
import com.torrania.kws.infrastructure.listener.OnItemCheckSelectedListener;
import com.torrania.kws.infrastructure.service.UserService;
import com.torrania.kws.ui.adapter.HolderAdapter;
import com.torrania.kws.ui.adapter.ItemCheckerAdapter;
import com.torrania.kws.ui.holder.BaseHolder;
import com.torrania.kws.ui.holder.TreatmentTypeHolder;
import com.torrania.kws.ui.listener.TreatmentTypeEventListener;

/**
 * The start: the treatment types, then the plots, then a plot's treatments to open or continue, a new
 * treatment of the plot, or the recent treatments of its field or zone; and logout.
 */
public class MainActivity extends BaseActivity implements TreatmentTypeEventListener, OnItemCheckSelectedListener {
    protected ListView plotsView;
    protected View openButton, continueButton, newButton, fieldButton, zoneButton;
    /**
     * Null until a type is chosen. Plots are listed only after that choice, so a non-null
     * checkedPlot means this is set too.
     */
    protected TreatmentTypeModel treatmentType;
    /**
     * Null whenever no plot is checked. The button handlers read it with no null check and rely on
     * updateButtons keeping them disabled until then.
     */
    protected ItemModel checkedPlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        plotsView = findViewById(R.id.list_plots);
        openButton = findViewById(R.id.open_button);
        continueButton = findViewById(R.id.continue_button);
        newButton = findViewById(R.id.new_button);
        fieldButton = findViewById(R.id.field_button);
        zoneButton = findViewById(R.id.zone_button);

        TreatmentTypeModel[] treatmentTypes = new TreatmentTypeTable().getAll();
        for (TreatmentTypeModel model : treatmentTypes) {
            // Each model is given this activity, which is the TreatmentTypeEventListener, before
            // the list adapter is built.
            model.setDataContainer(this);
        }
        ((ListView) findViewById(R.id.list_treatment_types)).setAdapter(
                new HolderAdapter<TreatmentTypeModel>(this, R.layout.item_treatment_type, treatmentTypes) {
                    @Override
                    protected BaseHolder<TreatmentTypeModel> createHolder(View view) {
                        return new TreatmentTypeHolder(view);
                    }
                });
        openButton.setOnClickListener(v -> openTreatments(TreatmentsActivity.SelectType.OPEN));
        continueButton.setOnClickListener(v -> openTreatments(TreatmentsActivity.SelectType.CONTINUE));
        // A null uuid asks for a new treatment: PlotConfigService then makes a fresh random uuid.
        newButton.setOnClickListener(v -> PlotConfigActivity.newInstance(this, checkedPlot.getId(), checkedPlot.getName(), treatmentType.getId(), null));
        // Finds the checked plot's field through plot.field_id, with the plot id bound as the only
        // parameter.
        fieldButton.setOnClickListener(v -> openList("SELECT field._id, field.name FROM plot JOIN field ON field._id = plot.field_id WHERE plot._id = ?", false));
        // Goes one join further, from field.zone_id to zone, and the true flag picks the zone
        // screen.
        zoneButton.setOnClickListener(v -> openList("SELECT zone._id, zone.name FROM plot JOIN field ON field._id = plot.field_id JOIN zone ON zone._id = field.zone_id WHERE plot._id = ?", true));
        findViewById(R.id.logout_button).setOnClickListener(v -> logout());
        // Nothing is checked yet, so every action button starts disabled.
        updateButtons();
    }

    @Override
    public void onTreatmentTypeSelect(TreatmentTypeModel treatmentTypeModel) {
        treatmentType = treatmentTypeModel;
        App.getInstance().getPreferencesService().setCurrentTreatmentType(treatmentTypeModel.getId());
        // A new type drops the previous plot choice, and the plot list is rebuilt with a fresh
        // single-selection adapter that reports checks back here.
        checkedPlot = null;
        plotsView.setAdapter(new ItemCheckerAdapter(this, new PlotTable().getAllItems(), SelectionType.Single, true, this));
        updateButtons();
    }

    @Override
    public void onItemCheckSelected(ItemModel itemModel) {
        // An uncheck event clears the choice, which disables the buttons again.
        checkedPlot = itemModel.isChecked() ? itemModel : null;
        updateButtons();
    }

    protected void updateButtons() {
        openButton.setEnabled(checkedPlot != null);
        continueButton.setEnabled(checkedPlot != null);
        newButton.setEnabled(checkedPlot != null);
        fieldButton.setEnabled(checkedPlot != null);
        zoneButton.setEnabled(checkedPlot != null);
    }

    protected void openTreatments(TreatmentsActivity.SelectType selectType) {
        TreatmentsActivity.newInstanceFromPlot(this, checkedPlot.getId(), checkedPlot.getName(), treatmentType.getId(), selectType);
    }

    /**
     * Opens the recent treatments of the checked plot's field or zone; nothing when that row is missing.
     */
    protected void openList(String query, boolean zone) {
        // The try-with-resources closes the cursor on every path, including the early return.
        try (Cursor row = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(query, new String[]{String.valueOf(checkedPlot.getId())})) {
            // A plot with no matching field or zone yields no row, and nothing is opened.
            if (!row.moveToFirst()) {
                return;
            }
            if (zone) {
                // Both queries select the id as column 0 and the name as column 1.
                TreatmentsActivity.newInstanceFromZone(this, row.getLong(0), row.getString(1), treatmentType.getId(), TreatmentsActivity.SelectType.OPEN);
            } else {
                TreatmentsActivity.newInstanceFromField(this, row.getLong(0), row.getString(1), treatmentType.getId(), TreatmentsActivity.SelectType.OPEN);
            }
        }
    }

    /**
     * Closes the session; as it empties the plot table, the plots shown and the buttons follow.
     */
    protected void logout() {
        new UserService().closeSession();
        // With no type chosen, there is no plot list to refresh, so nothing more runs; otherwise
        // the same type is selected again to rebuild it.
        if (treatmentType != null) {
            onTreatmentTypeSelect(treatmentType);
        }
    }
}
