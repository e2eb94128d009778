/*
 * Robolectric tests of list parts: ItemCheckerAdapter selection in a ListView,
 * EvaluationTypeAdapter checks in a RecyclerView, and @State fields of a fragment and of
 * TreatmentsActivity across recreation. Each test gets a fresh MainActivity as host. told collects
 * the selection listener's name and checked strings, and the helpers idle the main looper before
 * reading rows so the lists have laid them out.
 */
package com.torrania.kws.ui;

import static com.torrania.kws.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.SelectionType;
import com.torrania.kws.domain.model.*;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.ui.activity.*;
import com.torrania.kws.ui.adapter.*;
import com.torrania.kws.ui.fragment.TreatmentStepViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ListComponentsTest {
    private final List<String> told = new ArrayList<>();
    private final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ListView list = new ListView(a);

    // ItemCheckerAdapter single and multiple selection, the listener, codes shown or gone.
    @Test
    public void itemCheckerSelection() {
        a.setContentView(list);
        // Single selection with codes shown: checking B unchecks A, and clicking B again unchecks
        // it and reports B false.
        List<ItemModel> items = show(SelectionType.Single, true);
        click(0);
        click(1);
        assertFalse(items.get(0).isChecked());
        assertEquals(View.INVISIBLE, row(0, R.id.item_checker_check).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.item_checker_check).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.item_checker_code).getVisibility());
        click(1);
        assertEquals(Arrays.asList("A true", "B true", "B false"), told);

        told.clear();
        // Multiple selection: both rows can be checked at once, and without codes the code view is
        // GONE.
        items = show(SelectionType.Multiple, false);
        click(0);
        click(1);
        assertTrue(items.get(0).isChecked() && items.get(1).isChecked());
        click(0);
        assertEquals(Arrays.asList("A true", "B true", "A false"), told);
        assertEquals(View.GONE, row(0, R.id.item_checker_code).getVisibility());
        // A new adapter over new items; clicking it leaves the earlier list's B checked.
        show(SelectionType.Single, false);
        click(0);
        assertTrue(items.get(1).isChecked());
    }

    private List<ItemModel> show(SelectionType type, boolean codes) {
        ArrayList<ItemModel> items = new ArrayList<>(Arrays.asList(new ItemModel(1, "A", "a1"), new ItemModel(2, "B", "b1")));
        list.setAdapter(new ItemCheckerAdapter(a, items, type, codes, m -> told.add(m.getName() + " " + m.isChecked())));
        return items;
    }

    private View row(int i, int id) {
        idle();
        // Child i is row i only while the list shows its first row at the top.
        return list.getChildAt(i).findViewById(id);
    }

    private void click(int i) {
        row(i, R.id.item_checker_container).performClick();
    }

    // A read-only evaluation list keeps its check; a choosable one has at most one checked.
    @Test
    public void evaluationTypeLists() {
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        // Runs read-only first, then choosable. Both start with position 1 checked and get taps on
        // rows 0 and 2, so the choosable list ends with only 2 checked and the read-only one keeps
        // 1. This needs at least three evaluation types.
        for (boolean choosable : new boolean[]{false, true}) {
            EvaluationTypeAdapter ad = new EvaluationTypeAdapter(App.getInstance().getEvaluationTypeService().getAll(), choosable);
            rv.setAdapter(ad);
            ad.setLastCheckedPosition(1);
            tap(rv, 0);
            tap(rv, 2);
            assertEquals(choosable ? "[2]" : "[1]", checked(rv));
        }
    }

    private static void tap(ViewGroup rv, int i) {
        idle();
        View v = rv.getChildAt(i);
        // A down and an up at (1, 1) make a tap through the row's touch handling.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static String checked(ViewGroup rv) {
        List<Integer> on = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Every row root must be a CompoundButton.
            if (((CompoundButton) rv.getChildAt(i)).isChecked()) {
                on.add(i);
            }
        }
        return on.toString();
    }

    // A fragment's and an activity's @State fields come back after recreation.
    @Test
    public void stateSurvivesRecreation() {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        TreatmentStepViewFragment f = new TreatmentStepViewFragment();
        mc.get().getSupportFragmentManager().beginTransaction().add(f, "s").commitNow();
        // The protected fields are set by reflection.
        setField(f, "stages", new TreatmentHistoryModel(new long[]{4}));
        setField(f, "fieldModels", new TreatmentTypeFieldModel[]{new TreatmentTypeFieldModel()});
        setField(f, "curStep", 1);
        // recreate saves state, destroys the activity and builds a new one, whose fragment manager
        // restores the tagged fragment as a new instance.
        mc.recreate();
        TreatmentStepViewFragment g = (TreatmentStepViewFragment) mc.get().getSupportFragmentManager().findFragmentByTag("s");
        assertNotSame(f, g);
        assertEquals(4, ((TreatmentHistoryModel) getField(g, "stages")).getStepIds()[0]);
        assertEquals(1, ((TreatmentTypeFieldModel[]) getField(g, "fieldModels")).length);
        assertEquals(1, (int) getField(g, "curStep"));

        App.getInstance().getPreferencesService().setCurrentTreatmentType(1);
        // One stored treatment for plot 4711 and treatment type 1 matches the preference above and
        // the plot opened below, giving the list the one row it waits for.
        insert(new TreatmentTempTable(), "uuid", "u1", "plot_id", 4711, "tt_id", 1, "type", 1, "evaluation_type", 2, "date", 100);
        PausedExecutorService loads = new PausedExecutorService();
        // AsyncTask work is queued in loads and runs only when runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        TreatmentsActivity.newInstanceFromPlot(mc.get(), 4711, "Lote", 1, TreatmentsActivity.SelectType.CONTINUE);
        ActivityController<TreatmentsActivity> tc = startNext(mc.get(), TreatmentsActivity.class);
        setField(tc.get(), "sinceTimestamp", 50L);
        tc.recreate();
        // runAll returns how many tasks ran, never a negative number, so the first test only runs
        // queued loads before each row count.
        waitFor(() -> loads.runAll() >= 0 && shown(tc) == 1);
        // These values come back only through the saved state, since recreate builds a new
        // activity.
        assertEquals(50L, (long) getField(tc.get(), "sinceTimestamp"));
        assertEquals(TreatmentsActivity.SelectType.CONTINUE, (Object) getField(tc.get(), "selectType"));
    }

    private static int shown(ActivityController<TreatmentsActivity> tc) {
        return ((ListView) tc.get().findViewById(R.id.list_treatments)).getCount();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
