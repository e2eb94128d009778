/*
 * Runs the app end to end for inspection. A TreatmentServer on port 8089 serves
 * stubs/treatments.jsonl, two treatment types and one plot are inserted, and MainActivity goes
 * through its full setup. Its visible view tree is then printed. The server is stopped in finally,
 * even when setup fails.
 */
package com.torrania.kws;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentTypeTable;
import com.torrania.kws.server.TreatmentServer;
import com.torrania.kws.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * Starts the app as its host does (App, then the start screen) with the server stand-in running,
 * and prints what the screen shows. Run by the README's start command; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The file path is relative to the working directory of the run.
        TreatmentServer server = new TreatmentServer(8089, Paths.get("stubs/treatments.jsonl"));
        server.start();
        try {
            TestSupport.insert(new TreatmentTypeTable(), "_id", 1, "name", "Maíz");
            TestSupport.insert(new TreatmentTypeTable(), "_id", 2, "name", "Soja");
            TestSupport.insert(new PlotTable(), "_id", 1, "name", "Parcela Norte", "code", "P-01", "field_id", 10);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            print(activity.findViewById(android.R.id.content), "");
        } finally {
            server.stop();
        }
    }

    /**
     * Prints depth first. A hidden view and all its children are skipped. A TextView prints its
     * class, its text and a disabled mark. A group prints its class, then its children two spaces
     * deeper, e.g. a FrameLayout holding a TextView Lote prints FrameLayout, then TextView "Lote"
     * indented. Any other view prints nothing.
     */
    protected void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"" + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ViewGroup) {
            System.out.println(indent + view.getClass().getSimpleName());
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
