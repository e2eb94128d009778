/*
 * Tests the soy result screen. A two-pass count is summarised, saving is refused without an
 * evaluation type, and the count is then written to the temporal tables together with its photo.
 * The treatment is reopened from the plot's list next to a later step of the same uuid. The
 * count-screen helpers come from SoyTreatmentActivityTest through the static import. shown joins
 * the result steps with newlines so a summary compares whole, and evaluation returns the i-th
 * evaluation-type toggle.
 */
package com.torrania.kws.ui.activity;

import static com.torrania.kws.domain.datatype.GenericResultCode.RESULT_CODE_CLOSE;
import static com.torrania.kws.ui.activity.SoyTreatmentActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.TestSupport;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.model.TreatmentPassesModel;
import com.torrania.kws.domain.table.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoyTreatmentResultActivityTest {
    static String shown(Activity r) {
        ViewGroup steps = r.findViewById(R.id.result_steps);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < steps.getChildCount(); i++) {
            text.append(((TextView) steps.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    /**
     * getChildAt counts visible children of the evaluation-type list.
     */
    static CompoundButton evaluation(Activity r, int i) {
        return (CompoundButton) ((ViewGroup) r.findViewById(R.id.list_evaluation_types)).getChildAt(i);
    }

    /** Two passes, end, save refused then saved, both screens closed, opened again from the list. */
    @Test
    public void savesTheCountAndOpensItFromTheList() {
        Activity host = Robolectric.setupActivity(Activity.class);
        SoyTreatmentActivity a = start(host).get();
        // Inserted before the count; after the save it belongs to uuid u-1 with temporal 0.
        new FileTable().insertTemporal("/p.jpg", "/t.jpg");
        type(a, "4", "2.5");
        click(a, R.id.new_stop_button);
        type(a, "5", "3.25");
        click(a, R.id.end_button);
        SoyTreatmentResultActivity r = TestSupport.startNext(a, SoyTreatmentResultActivity.class).get();
        idle();
        String values = shown(r);
        // The untouched plague spinner gives Oruga on both passes, and pass values are joined with
        // " / ".
        assertEquals("Siembra\nPlantas: 4 / 5\nAltura: 2.5 / 3.25\nPlaga: Oruga / Oruga\n", values);

        click(r, R.id.save_button);
        // With no type chosen, save only shows a toast: the screen stays and nothing is stored
        // under u-1.
        assertEquals(r.getString(R.string.choose_evaluation_type), ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        assertEquals(0, new TreatmentTempTable().getFromUUID("u-1").length);

        evaluation(r, 1).performClick();
        click(r, R.id.save_button);
        TreatmentBaseModel[] saved = new TreatmentTempTable().getFromUUID("u-1");
        assertEquals(1, saved.length);
        // Plot 7, treatment type 2, type 1 and evaluation type 2, the second toggle.
        assertArrayEquals(new long[]{7, 2, 1, 2}, new long[]{saved[0].getPlotId(), saved[0].getTtId(), saved[0].getType(), saved[0].getEvaluationType()});
        TreatmentPassesModel passes = new TreatmentPassesModel();
        // Rebuilds step 1's passes from step 1's field list of type 2; field 12 (Altura) on pass
        // index 1 holds 3.25.
        new TreatmentFieldTempTable().fillPasses("u-1", 1, passes, new TreatmentTypeFieldTable().getStep(2, 1));
        assertEquals(2, passes.passes.size());
        assertEquals(3.25, passes.passes.get(1).get(12L).getValue(), 0);
        // The date is stored in seconds, within a minute of now.
        assertTrue(Math.abs(saved[0].getDate() - System.currentTimeMillis() / 1000) < 60);
        // The one temporal photo now belongs to u-1 and is no longer temporal.
        assertEquals(1, DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance().getReadableDatabase(), "file", "uuid = ? AND temporal = 0", new String[]{"u-1"}));
        assertTrue(r.isFinishing());
        assertEquals(RESULT_CODE_CLOSE, shadowOf(r).getResultCode());
        shadowOf(a).receiveResult(r.getIntent(), shadowOf(r).getResultCode(), null);
        assertTrue(a.isFinishing());

        // A later step of the same uuid opens with its own values.
        TestSupport.insert(new TreatmentStepTable(), "tt_id", 2, "step", 2, "name", "Emergencia");
        TestSupport.insert(new TreatmentTypeFieldTable(), "_id", 21, "tt_id", 2, "step", 2, "name", "Emergidas", "type", 2);
        // A step 2 row for the same uuid, dated 9 seconds later, with Emergidas 8 on pass 0; the
        // list shows it at position 0.
        new TreatmentTempTable().insert(new TreatmentBaseModel("u-1", 7, 2, 2, 1, 0, saved[0].getDate() + 9));
        new TreatmentFieldTempTable().insert("u-1", 2, 0, 21, 8);
        App.getInstance().getPreferencesService().setCurrentTreatmentType(2);
        TreatmentsActivity.newInstanceFromPlot(host, 7, "Lote 7", 2, TreatmentsActivity.SelectType.OPEN);
        TreatmentsActivity t = TestSupport.startNext(host, TreatmentsActivity.class).get();
        ListView list = t.findViewById(R.id.list_treatments);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        assertEquals("Emergencia\nEmergidas: 8\n", shown(TestSupport.startNext(t, SoyTreatmentResultActivity.class).get()));
        list.performItemClick(null, 1, 1);
        SoyTreatmentResultActivity o = TestSupport.startNext(t, SoyTreatmentResultActivity.class).get();
        idle();
        // Position 1 reproduces the summary from before the save, read-only: save is hidden, the
        // chosen type is checked, and the others can't be clicked.
        assertEquals(values, shown(o));
        assertEquals(View.GONE, o.findViewById(R.id.save_button).getVisibility());
        assertTrue(evaluation(o, 1).isChecked());
        assertFalse(evaluation(o, 0).isChecked() || evaluation(o, 0).isClickable());
    }
}
