package com.torrania.kws.ui.activity;

import static com.torrania.kws.TestSupport.insert;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentTypeTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Issue 4: choose a type, check a plot, open or continue its treatments.
    @Test
    public void choosesTypeAndPlotThenOpensTreatments() {
        insert(new TreatmentTypeTable(), "_id", 1, "name", "Maíz");
        insert(new TreatmentTypeTable(), "_id", 2, "name", "Soja");
        insert(new PlotTable(), "_id", 7, "name", "Lote A", "code", "A1", "field_id", 3);
        insert(new PlotTable(), "_id", 8, "name", "Lote B", "code", "B1", "field_id", 3);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(m, R.id.list_treatment_types, 1).findViewById(R.id.treatment_type).performClick();
        assertEquals(2, App.getInstance().getPreferencesService().getCurrentTreatmentType());
        assertFalse(m.findViewById(R.id.open_button).isEnabled());
        assertFalse(m.findViewById(R.id.continue_button).isEnabled());

        row(m, R.id.list_plots, 0).findViewById(R.id.item_checker_container).performClick();
        assertTrue(m.findViewById(R.id.continue_button).isEnabled());
        m.findViewById(R.id.open_button).performClick();
        assertOpened(m, TreatmentsActivity.SelectType.OPEN);
        m.findViewById(R.id.continue_button).performClick();
        assertOpened(m, TreatmentsActivity.SelectType.CONTINUE);

        // Unchecking the plot disables the buttons again.
        row(m, R.id.list_plots, 0).findViewById(R.id.item_checker_container).performClick();
        assertFalse(m.findViewById(R.id.open_button).isEnabled());
    }

    private static android.view.View row(MainActivity m, int list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) m.findViewById(list)).getChildAt(i);
    }

    private static void assertOpened(MainActivity m, TreatmentsActivity.SelectType type) {
        Intent i = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(TreatmentsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(7, i.getLongExtra(TreatmentsActivity.PLOT_ID, 0));
        assertEquals("Lote A", i.getStringExtra(TreatmentsActivity.PLOT_NAME));
        assertEquals(2, i.getLongExtra(TreatmentsActivity.TREATMENT_TYPE_ID, 0));
        assertEquals(type.ordinal(), i.getIntExtra(TreatmentsActivity.SELECT_TYPE, -1));
    }
}
