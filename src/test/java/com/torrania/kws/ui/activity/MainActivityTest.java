/*
 * Tests the main screen's treatment-type list, its plot list and the buttons a checked plot
 * enables, plus logout against a local TreatmentServer. start seeds two types and two plots,
 * builds the screen and picks the second type (id 2), so every intent checked later must carry
 * type 2. check toggles a plot row's checkbox. opened clicks a button and folds the started intent
 * into one string: key, id, name and select type. The logout test runs the server on the port of
 * the server_url resource and expects data wiped and a token sent only for a non-empty token.
 */
package com.torrania.kws.ui.activity;

import static com.torrania.kws.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.table.*;
import com.torrania.kws.server.TreatmentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Shared app singleton, used for string resources and the preferences service.
     */
    final App app = App.getInstance();

    // Choose a type, check a plot, open, continue, start or list its field's or zone's treatments.
    @Test
    public void choosesTypeAndPlotThenOpensTreatments() {
        MainActivity m = start();
        assertFalse(m.findViewById(R.id.open_button).isEnabled());
        assertFalse(m.findViewById(R.id.zone_button).isEnabled());
        // Field 3 and zone 5 are inserted after the screen starts. Field 3 is Lote A's field_id,
        // so the Campo and Zona buttons find names once Lote A is checked.
        insert(new FieldTable(), "_id", 3, "name", "Campo 3", "zone_id", 5);
        insert(new ZoneTable(), "_id", 5, "name", "Zona 5");

        check(m, 0);
        assertTrue(m.findViewById(R.id.continue_button).isEnabled());
        // The last number is SELECT_TYPE: open gives 0, continue 1, field and zone 0. The -1 for a
        // new plot config is also getIntExtra's default, so it matches an intent without that
        // extra.
        assertEquals("plotId 7 Lote A 0", opened(m, R.id.open_button, TreatmentsActivity.class, "plotId"));
        assertEquals("plotId 7 Lote A 1", opened(m, R.id.continue_button, TreatmentsActivity.class, "plotId"));
        assertEquals("fieldId 3 Campo 3 0", opened(m, R.id.field_button, TreatmentsActivity.class, "fieldId"));
        assertEquals("zoneId 5 Zona 5 0", opened(m, R.id.zone_button, TreatmentsActivity.class, "zoneId"));
        assertEquals("plotId 7 Lote A -1", opened(m, R.id.new_button, PlotConfigActivity.class, "plotId"));

        // Lote B's field has no row: Campo opens nothing. Unchecked, the buttons are off.
        check(m, 1);
        // Lote B points at field 4, which has no row.
        m.findViewById(R.id.field_button).performClick();
        assertNull(shadowOf(m).getNextStartedActivity());
        // A second click on the same row unchecks it, which turns the buttons off again.
        check(m, 1);
        assertFalse(m.findViewById(R.id.new_button).isEnabled());
    }

    // Logout only when logged in (no user, empty token: nothing); tables, user, plots, token sent.
    @Test
    public void logoutOnlyWhenLoggedIn() throws Exception {
        // The port comes from server_url so the app's logout request reaches this server; a temp
        // .jsonl file is its second argument.
        TreatmentServer server = new TreatmentServer(Uri.parse(app.getString(R.string.server_url)).getPort(), Files.createTempFile("t", ".jsonl"));
        server.start();
        try {
            BaseTable[] tables = {new UserTable(), new TreatmentTempTable(), new TreatmentFieldTempTable(), new FieldTable(), new ZoneTable(), new PlotTable()};
            insert(tables[0], "_id", 1, "name", "U");
            insert(tables[1], "uuid", "u", "plot_id", 1, "tt_id", 2, "type", 1, "evaluation_type", 1, "date", 1);
            insert(tables[2], "uuid", "u", "step", 1, "pass", 0, "field_id", 1, "value", 3);
            insert(tables[3], "_id", 1, "name", "F", "zone_id", 1);
            insert(tables[4], "_id", 1, "name", "Z");
            MainActivity m = start();
            check(m, 0);
            // Three cases in order: no user, a user with an empty token, then "tok". For the first
            // two, every table must keep its rows. Only "tok" must empty all six, including the
            // plots seeded by start.
            for (String token : new String[]{null, "", "tok"}) {
                app.getPreferencesService().setUser(token == null ? null : new UserModel(token));
                m.findViewById(R.id.logout_button).performClick();
                for (BaseTable t : tables) {
                    // The expected emptiness is "tok".equals(token). For null and "" that is
                    // false, meaning each table still has entries.
                    assertEquals("tok".equals(token), DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance().getReadableDatabase(), t.getTableName()) == 0);
                }
            }
            assertEquals(0, ((ListView) m.findViewById(R.id.list_plots)).getCount());
            assertFalse(m.findViewById(R.id.open_button).isEnabled());
            assertNull(app.getPreferencesService().getUser());
            // Waits until the server has recorded a logout, then requires exactly one, "tok", so
            // the null and empty cases sent nothing.
            waitFor(() -> !server.getLoggedOutTokens().isEmpty());
            assertEquals(Collections.singletonList("tok"), server.getLoggedOutTokens());
        } finally {
            server.stop();
        }
    }

    static MainActivity start() {
        insert(new TreatmentTypeTable(), "_id", 1, "name", "Maíz");
        insert(new TreatmentTypeTable(), "_id", 2, "name", "Soja");
        insert(new PlotTable(), "_id", 7, "name", "Lote A", "code", "A1", "field_id", 3);
        insert(new PlotTable(), "_id", 8, "name", "Lote B", "code", "B1", "field_id", 4);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 of the type list is Soja (id 2); clicking it stores 2 as the current treatment
        // type.
        row(m, R.id.list_treatment_types, 1).findViewById(R.id.treatment_type).performClick();
        assertEquals(2, App.getInstance().getPreferencesService().getCurrentTreatmentType());
        return m;
    }

    /**
     * Clicks the row's checker container, which toggles, so calling it twice on one row unchecks
     * it.
     */
    static void check(MainActivity m, int plot) {
        row(m, R.id.list_plots, plot).findViewById(R.id.item_checker_container).performClick();
    }

    /**
     * Idles the main looper first so the ListView has laid out its children. getChildAt counts
     * visible children, which match positions only while the list is unscrolled.
     */
    private static android.view.View row(MainActivity m, int list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) m.findViewById(list)).getChildAt(i);
    }

    /**
     * Also requires type 2 and no uuid extra. The name key comes from replacing "Id" with "Name",
     * so plotId reads plotName.
     */
    private static String opened(MainActivity m, int button, Class<?> screen, String key) {
        m.findViewById(button).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getLongExtra(TreatmentsActivity.TREATMENT_TYPE_ID, 0));
        assertNull(i.getStringExtra("uuid"));
        return key + " " + i.getLongExtra(key, 0) + " " + i.getStringExtra(key.replace("Id", "Name")) + " " + i.getIntExtra(TreatmentsActivity.SELECT_TYPE, -1);
    }
}
