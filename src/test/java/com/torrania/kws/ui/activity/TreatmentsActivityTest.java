/*
 * Robolectric tests of the treatments list screen. Each test seeds local tables with plots, steps
 * and treatment rows, then launches the list from the main activity and waits until the list view
 * shows the expected row count. It then checks the rendered rows, clicks one, and checks which
 * screen opens next and with what data. The first test also starts the in-process treatment
 * server, so a server row joins the local ones. The second test cuts the network and expects no
 * request-service log.
 */
package com.torrania.kws.ui.activity;

import static com.torrania.kws.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.net.*;
import android.view.View;
import android.widget.*;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.GenericResultCode;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.table.*;
import com.torrania.kws.server.TreatmentServer;
import com.torrania.kws.ui.activity.TreatmentsActivity.SelectType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class TreatmentsActivityTest {
    final App app = App.getInstance();
    /**
     * JUnit makes a new instance for each test, so every test gets a freshly set-up main activity
     * to launch the list from.
     */
    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    // Plot list (soy): unsaved first, saved newest first, the server's row fetched in; OPEN and close.
    @Test
    public void plotListMergesLocalAndServerRows() throws Exception {
        long d = 1499680800 - 86400 * 10; // 2017-07-dd 10:00 UTC is d + dd days
        insert(new PlotTable(), "_id", 1, "name", "Norte", "field_id", 10);
        insert(new TreatmentStepTable(), "tt_id", 2, "step", 1, "name", "Siembra");
        insert(new TreatmentStepTable(), "tt_id", 2, "step", 2, "name", "Emergencia");
        // The expected rows trace these arguments: the fourth (the server's type) picks the step
        // name, and the fifth (evaluationType) picks the colour: 1 green, 2 yellow, 3 orange, 4
        // red.
        new TreatmentTempTable().insert(new TreatmentBaseModel("t1", 1, 2, 1, 1, 0, d + 86400 * 10));
        new TreatmentTable().insert(new TreatmentBaseModel("s1", 1, 2, 2, 3, 0, d + 86400 * 11));
        new TreatmentTable().insert(new TreatmentBaseModel("s2", 1, 2, 1, 4, 0, d + 86400 * 13));
        Path data = Files.createTempFile("treatments", ".jsonl");
        Files.writeString(data, "{\"uuid\":\"srv\",\"plotId\":1,\"ttId\":2,\"type\":2,"
                + "\"evaluationType\":2,\"date\":" + (d + 86400 * 12) + ",\"values\":[]}\n");
        // Binding the port of the configured server url lets the screen fetch the "srv" row, dated
        // the 12th, from this file.
        TreatmentServer server = new TreatmentServer(Uri.parse(app.getString(R.string.server_url)).getPort(), data);
        server.start();
        try {
            app.getPreferencesService().setCurrentTreatmentType(2);
            TreatmentsActivity.newInstanceFromPlot(main, 1, "Norte", 2, SelectType.OPEN);
            TreatmentsActivity list = startNext(main, TreatmentsActivity.class).get();
            ListView l = list.treatmentsView;
            waitFor(() -> l.getCount() == 4);
            assertEquals("Norte", list.titleView.getText().toString());
            // The expected order is the unsaved row from the 10th, then the saved rows newest
            // first, 13, 12 and 11, with the server row placed among them by date.
            String[] rows = {"10 Siembra " + color(R.color.kws_green), "13 Siembra " + color(R.color.kws_red),
                    "12 Emergencia " + color(R.color.kws_yellow), "11 Emergencia " + color(R.color.kws_orange)};
            for (int i = 0; i < 4; i++) {
                // A null convertView makes the adapter build a fresh row for each position, with
                // no recycled views.
                View row = l.getAdapter().getView(i, null, l);
                TextView name = row.findViewById(R.id.evaluation_type_name);
                assertEquals(rows[i], text(row, R.id.treatment_date).substring(0, 2) + " " + name.getText() + " "
                        + ((ColorDrawable) name.getBackground()).getColor());
            }

            // Position 2 is the server row from the 12th, so the result screen must receive the
            // "srv" treatment.
            l.performItemClick(null, 2, 2);
            SoyTreatmentResultActivity result = startNext(list, SoyTreatmentResultActivity.class).get();
            assertEquals("srv", ((TreatmentBaseModel) result.getIntent().getSerializableExtra("treatment")).getUuid());
            // The result screen's own intent serves as the request here; a close code returned to
            // the list must make the list finish too.
            shadowOf(list).receiveResult(result.getIntent(), GenericResultCode.RESULT_CODE_CLOSE, null);
            assertTrue(list.isFinishing());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }

    // Field list, off line: no request, five days of the type, detailed rows, reload, CONTINUE.
    @Test
    public void fieldListOffline() {
        long now = System.currentTimeMillis() / 1000;
        insert(new PlotTable(), "_id", 1, "name", "Norte", "field_id", 10);
        insert(new PlotTable(), "_id", 2, "name", "Sur", "field_id", 10);
        insert(new PlotTable(), "_id", 3, "name", "Otro", "field_id", 11);
        insert(new PhenologyStateTable(), "_id", 5, "name", "Floración", "female", 1);
        // Only "u1" (Sur) and "a" (Norte, four days old) should show: "old" is six days back,
        // "other" sits on a plot of field 11, and "soy" has treatment type 2.
        new TreatmentTempTable().insert(new TreatmentBaseModel("u1", 2, 1, 1, 2, 5, now - 3600));
        new TreatmentTable().insert(new TreatmentBaseModel("a", 1, 1, 1, 1, 0, now - 86400 * 4));
        new TreatmentTable().insert(new TreatmentBaseModel("old", 1, 1, 1, 1, 0, now - 86400 * 6));
        new TreatmentTable().insert(new TreatmentBaseModel("other", 3, 1, 1, 1, 0, now));
        new TreatmentTable().insert(new TreatmentBaseModel("soy", 1, 2, 1, 1, 0, now));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.getPreferencesService().setCurrentTreatmentType(1);
        TreatmentsActivity.newInstanceFromField(main, 10, "Lote 10", 1, SelectType.CONTINUE);
        TreatmentsActivity list = startNext(main, TreatmentsActivity.class).get();
        ListView l = list.treatmentsView;
        assertTrue(ShadowLog.getLogsForTag("RequestService").isEmpty());
        waitFor(() -> l.getCount() == 2);
        // Norte's row has phenology id 0, which has no stored state, so its phenology text is
        // empty, leaving two spaces. Evaluation 1 shows as Excelente and 2 as Bueno.
        String[] rows = {"Sur Floración Bueno", "Norte  Excelente"};
        for (int i = 0; i < 2; i++) {
            View row = l.getAdapter().getView(i, null, l);
            assertEquals(rows[i], text(row, R.id.plot_name) + " " + text(row, R.id.phenology_state_name) + " "
                    + text(row, R.id.evaluation_type_name));
        }
        new TreatmentTempTable().insert(new TreatmentBaseModel("u2", 1, 1, 1, 1, 0, now));
        waitFor(() -> l.getCount() == 3);
        // After the reload, the unsaved rows come newest first (u2, then u1), so position 1 is u1
        // for Sur, plot 2.
        l.performItemClick(null, 1, 1);
        Intent next = startNext(list, PlotConfigActivity.class).get().getIntent();
        assertEquals("u1 2 Sur", next.getStringExtra("uuid") + " " + next.getLongExtra("plotId", 0) + " " + next.getStringExtra("plotName"));
    }

    /**
     * Resolves the resource to the ARGB int that ColorDrawable.getColor returns, so the two
     * compare directly.
     */
    int color(int id) {
        return app.getColor(id);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
