/*
 * Tests the soy count screen: moving between passes, the end-button rule, the back confirmation,
 * the gallery badge, closing on a result, and state kept across recreation. start seeds step 1 of
 * type 2 with max 3 passes and three fields plus two plague types, then opens the screen for plot
 * 7, uuid u-1. Its static helpers are reused by SoyTreatmentResultActivityTest. Each helper that
 * changes the screen idles the main looper afterward so the views reflect the change before
 * asserts. at reads the next button's label, whether previous is enabled, and both number boxes.
 */
package com.torrania.kws.ui.activity;

import static com.torrania.kws.TestSupport.insert;
import static com.torrania.kws.domain.datatype.GenericResultCode.RESULT_CODE_CLOSE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torrania.kws.R;
import com.torrania.kws.TestSupport;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.table.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SoyTreatmentActivityTest {
    /**
     * Kept as a field so at reads the current activity, which is replaced after recreate.
     */
    ActivityController<SoyTreatmentActivity> c;

    /** Starts a count of soy step 1 (max 3 passes; integer, decimal, plague) for plot 7, uuid u-1. */
    static ActivityController<SoyTreatmentActivity> start(Activity host) {
        insert(new TreatmentStepTable(), "tt_id", 2, "step", 1, "name", "Siembra", "max_passes", 3);
        // Positions 1 to 3 fix row order: box row 0 is Plantas and row 1 is Altura.
        insert(new TreatmentTypeFieldTable(), "_id", 11, "tt_id", 2, "step", 1, "name", "Plantas", "type", 2, "position", 1);
        insert(new TreatmentTypeFieldTable(), "_id", 12, "tt_id", 2, "step", 1, "name", "Altura", "type", 1, "position", 2);
        insert(new TreatmentTypeFieldTable(), "_id", 13, "tt_id", 2, "step", 1, "name", "Plaga", "type", 3, "position", 3);
        insert(new PlagueTypeTable(), "_id", 1, "name", "Oruga");
        insert(new PlagueTypeTable(), "_id", 2, "name", "Chinche");
        SoyTreatmentActivity.newInstance(host, 7, "Lote 7", 2, new SoyPlotConfigModel(7, "u-1"), 1);
        ActivityController<SoyTreatmentActivity> c = TestSupport.startNext(host, SoyTreatmentActivity.class);
        idle();
        return c;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt uses visible children, so rows 0 and 1 are the first two field rows as laid out.
     */
    static EditText box(Activity a, int row) {
        return ((RecyclerView) a.findViewById(R.id.list_treatment_field)).getChildAt(row).findViewById(R.id.number_pick);
    }

    static void type(Activity a, String i, String d) {
        box(a, 0).setText(i);
        box(a, 1).setText(d);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    void at(String label, boolean prev, String i, String d) {
        SoyTreatmentActivity a = c.get();
        Button next = a.findViewById(R.id.new_stop_button);
        // A hidden next button maps to null, so the last pass is asserted with label null.
        assertEquals(label, next.getVisibility() == View.GONE ? null : next.getText().toString());
        assertEquals(prev, a.findViewById(R.id.prev_stop_button).isEnabled());
        assertEquals(i, box(a, 0).getText().toString());
        assertEquals(d, box(a, 1).getText().toString());
    }

    /** Three passes forward and back, the labels, the hidden button and the ready rule. */
    @Test
    public void countsThreePassesForwardAndBack() {
        c = start(Robolectric.setupActivity(Activity.class));
        SoyTreatmentActivity a = c.get();
        View end = a.findViewById(R.id.end_button);
        assertEquals("Lote 7", ((TextView) a.findViewById(R.id.title)).getText().toString());
        at(a.getString(R.string.new_recount, 1), false, "", "");
        assertFalse(end.isEnabled()); // the plague spinner has given the pass a value
        type(a, "4", "2.5");
        // Both number boxes filled on the only pass turns end on.
        assertTrue(end.isEnabled());
        click(a, R.id.new_stop_button);
        at(a.getString(R.string.new_recount, 2), true, "", "");
        assertFalse(end.isEnabled());
        type(a, "5", "3.25");
        click(a, R.id.new_stop_button);
        // The third pass is the maximum, so next is hidden.
        at(null, true, "", "");
        // The 6 typed on pass 3 survives going back and is seen again below.
        type(a, "6", "");
        click(a, R.id.prev_stop_button);
        // Revisiting a pass switches its label from new_recount to next_recount with the same
        // number: 2 here, 1 for pass 1.
        at(a.getString(R.string.next_recount, 2), true, "5", "3.25");
        // Pass 2 is complete, but end stays off because pass 3 has an empty Altura, so the rule
        // spans every pass.
        assertFalse(end.isEnabled());
        click(a, R.id.prev_stop_button);
        at(a.getString(R.string.next_recount, 1), false, "4", "2.5");
        click(a, R.id.new_stop_button);
        click(a, R.id.new_stop_button);
        at(null, true, "6", "");
        type(a, "6", "1.257");
        // 1.257 is cut to 1.25, not rounded to 1.26.
        at(null, true, "6", "1.25");
        // All three passes are now complete, so end is on.
        assertTrue(end.isEnabled());
    }

    /** Back asks first; the photo badge follows the temporal photos on resume. */
    @Test
    public void backAndGalleryBadge() {
        c = start(Robolectric.setupActivity(Activity.class));
        SoyTreatmentActivity a = c.get();
        TextView badge = a.findViewById(R.id.gallery_button_count);
        assertEquals(View.GONE, badge.getVisibility());
        // One temporal file row; the badge only shows it after pause and resume.
        new FileTable().insertTemporal("/p.jpg", "/t.jpg");
        c.pause().resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // Back opens a MaterialDialog: negative keeps the screen, and positive finishes it.
        a.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    /** Only a close result from the result screen closes the count, with the same code. */
    @Test
    public void closesWithTheResult() {
        c = start(Robolectric.setupActivity(Activity.class));
        SoyTreatmentActivity a = c.get();
        type(a, "4", "2.5");
        click(a, R.id.end_button);
        Intent r = shadowOf(a).getNextStartedActivity();
        assertEquals(SoyTreatmentResultActivity.class.getName(), r.getComponent().getClassName());
        // A cancelled result is ignored; only RESULT_CODE_CLOSE finishes the screen and is passed
        // on as its own result.
        shadowOf(a).receiveResult(r, Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(r, RESULT_CODE_CLOSE, null);
        assertTrue(a.isFinishing());
        assertEquals(RESULT_CODE_CLOSE, shadowOf(a).getResultCode());
    }

    /** Recreation keeps the typed values and the current pass. */
    @Test
    public void recreationKeepsValuesAndPass() {
        c = start(Robolectric.setupActivity(Activity.class));
        type(c.get(), "4", "2.5");
        click(c.get(), R.id.new_stop_button);
        type(c.get(), "5", "");
        // Recreates with pass 2 current, holding Plantas 5 and an empty Altura.
        c.recreate();
        idle();
        at(c.get().getString(R.string.next_recount, 2), true, "5", "");
        // End is off because the restored pass 2 lacks Altura.
        assertFalse(c.get().findViewById(R.id.end_button).isEnabled());
        click(c.get(), R.id.prev_stop_button);
        at(c.get().getString(R.string.next_recount, 1), false, "4", "2.5");
    }
}
