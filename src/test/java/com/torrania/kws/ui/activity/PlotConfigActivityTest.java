/*
 * Tests opening and continuing a plot's treatments through the treatments list. catalogue seeds
 * plot 1 "Norte" (field 10), steps 1 and 2 and a Plantas field for a type, and makes that type
 * current. list clears the network, opens plot 1's treatments and waits for the expected row
 * count. The generic test goes from list to a read-only result screen. The soy test goes list,
 * plot config, count, result, saves, and hands each result back by hand to see the screens close.
 */
package com.torrania.kws.ui.activity;

import static com.torrania.kws.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.*;
import com.torrania.kws.domain.table.*;
import com.torrania.kws.ui.activity.TreatmentsActivity.SelectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PlotConfigActivityTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own main screen to host the
     * starts.
     */
    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    // A generic treatment of two steps opens read-only; for such a type a step click opens nothing.
    @Test
    public void openGenericTreatment() {
        catalogue(1);
        // Peso (field 21, type 1) belongs to step 2, while Plantas (type 2) belongs to step 1.
        insert(new TreatmentTypeFieldTable(), "_id", 21, "tt_id", 1, "step", 2, "name", "Peso", "type", 1);
        // Two rows share uuid g, one per step, dated 1000 and 2000.
        new TreatmentTempTable().insert(new TreatmentBaseModel("g", 1, 1, 1, 3, 0, 1000));
        new TreatmentTempTable().insert(new TreatmentBaseModel("g", 1, 1, 2, 3, 0, 2000));
        TreatmentFieldTempTable values = new TreatmentFieldTempTable();
        // Arguments follow the uuid, step, pass, field_id, value columns: Plantas has 12 on pass 0
        // and 14 on pass 1, and Peso has 3.5 on pass 0.
        values.insert("g", 1, 0, 11, 12);
        values.insert("g", 1, 1, 11, 14);
        values.insert("g", 2, 0, 21, 3.5);
        TreatmentsActivity list = list(1, SelectType.OPEN, 2);
        list.treatmentsView.performItemClick(null, 0, 0);
        TreatmentResultActivity result = startNext(list, TreatmentResultActivity.class).get();
        ViewGroup steps = result.findViewById(R.id.result_steps);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < steps.getChildCount(); i++) {
            shown.append(((TextView) steps.getChildAt(i)).getText()).append('|');
        }
        // Each step name is followed by its field lines, with pass values joined by " / ".
        assertEquals("Siembra|Plantas: 12 / 14|Emergencia|Peso: 3.5|", shown.toString());
        RecyclerView types = result.findViewById(R.id.list_evaluation_types);
        waitFor(() -> types.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            CompoundButton type = (CompoundButton) types.getChildAt(i);
            // Only the third evaluation type is checked, and none is clickable, since the screen
            // is read-only.
            assertEquals(i == 2, type.isChecked());
            assertFalse(type.isClickable());
        }
        assertEquals(View.GONE, result.findViewById(R.id.save_button).getVisibility());
        // Plot config opened directly for type 1 with uuid g; clicking step 0 must start nothing.
        PlotConfigActivity.newInstance(main, 1, "Norte", 1, "g");
        PlotConfigActivity config = startNext(main, PlotConfigActivity.class).get();
        ((ListView) config.findViewById(R.id.list_steps)).performItemClick(null, 0, 0);
        assertNull(shadowOf(config).getNextStartedActivity());
    }

    // Continuing a soy treatment: a step's new count is saved under the same uuid and closes the screens.
    @Test
    public void continueSoyTreatment() {
        catalogue(2);
        new TreatmentTempTable().insert(new TreatmentBaseModel("s", 1, 2, 2, 1, 0, 1000));
        TreatmentsActivity list = list(2, SelectType.CONTINUE, 1);
        list.treatmentsView.performItemClick(null, 0, 0);
        PlotConfigActivity config = startNext(list, PlotConfigActivity.class).get();
        assertEquals("Norte", ((TextView) config.findViewById(R.id.title)).getText().toString());
        ListView stepsView = config.findViewById(R.id.list_steps);
        // The step list's items are the step names; position 1 is Emergencia.
        assertEquals("Emergencia", stepsView.getItemAtPosition(1));
        stepsView.performItemClick(null, 0, 0);
        SoyTreatmentActivity count = startNext(config, SoyTreatmentActivity.class).get();
        // The count screen receives the existing uuid s in its SoyPlotConfigModel, so the new
        // count joins that treatment.
        assertEquals("s", ((SoyPlotConfigModel) count.getIntent().getSerializableExtra("plotConfigModel")).getUuid());
        RecyclerView fields = count.findViewById(R.id.list_treatment_field);
        // Step 1 has one field, Plantas, so one row is expected.
        waitFor(() -> fields.getChildCount() == 1);
        ((TextView) count.findViewById(R.id.number_pick)).setText("7");
        count.findViewById(R.id.end_button).performClick();
        SoyTreatmentResultActivity result = startNext(count, SoyTreatmentResultActivity.class).get();
        RecyclerView types = result.findViewById(R.id.list_evaluation_types);
        waitFor(() -> types.getChildCount() == 4);
        // Chooses the second evaluation type; save is refused without one, as
        // SoyTreatmentResultActivityTest shows.
        types.getChildAt(1).performClick();
        result.findViewById(R.id.save_button).performClick();
        TreatmentBaseModel[] rows = new TreatmentTempTable().getFromUUID("s");
        // Uuid s now has two rows; the first carries type 1 and evaluation type 2.
        assertEquals(2, rows.length);
        assertEquals("1 2", rows[0].getType() + " " + rows[0].getEvaluationType());
        // Results are handed back by hand up the chain, from result to count to config. Config
        // then finishes with RESULT_CODE_CLOSE.
        shadowOf(count).receiveResult(result.getIntent(), shadowOf(result).getResultCode(), null);
        shadowOf(config).receiveResult(count.getIntent(), shadowOf(count).getResultCode(), null);
        assertTrue(config.isFinishing());
        assertEquals(GenericResultCode.RESULT_CODE_CLOSE, shadowOf(config).getResultCode());
    }

    static void catalogue(long tt) {
        insert(new PlotTable(), "_id", 1, "name", "Norte", "field_id", 10);
        insert(new TreatmentStepTable(), "tt_id", tt, "step", 1, "name", "Siembra");
        insert(new TreatmentStepTable(), "tt_id", tt, "step", 2, "name", "Emergencia");
        insert(new TreatmentTypeFieldTable(), "_id", 11, "tt_id", tt, "step", 1, "name", "Plantas", "type", 2);
        App.getInstance().getPreferencesService().setCurrentTreatmentType(tt);
    }

    TreatmentsActivity list(long tt, SelectType selectType, int rows) {
        // Clears the active network so the screen sees the device as offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TreatmentsActivity.newInstanceFromPlot(main, 1, "Norte", tt, selectType);
        TreatmentsActivity list = startNext(main, TreatmentsActivity.class).get();
        waitFor(() -> list.treatmentsView.getCount() == rows);
        return list;
    }
}
