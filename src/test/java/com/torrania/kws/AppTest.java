/*
 * Checks the app's first start on fresh preferences. It covers the first-run flag and the stored
 * run version, plus network, image, crash report and messaging setup. It also checks a row layout,
 * the evaluation and step name services, and that a second onCreate on the same preferences is no
 * longer a first run.
 */
package com.torrania.kws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.restafari.network.helper.NetworkLogHelper;
import com.torrania.restafari.network.service.RequestService;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void twoStartsOnTheSamePreferences() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(app.isFirstRun());
        // The start records the run version in the kws preferences; 0 would mean nothing was
        // written.
        assertEquals(1502, app.getSharedPreferences("kws", Context.MODE_PRIVATE).getInt("lastRunVersion", 0));
        assertNotNull(RequestService.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(ACRA.isInitialised());
        assertEquals(BuildConfig.DEBUG, NetworkLogHelper.LOG_DEBUG_INFO);
        // The messaging token is copied into the app's preferences.
        assertEquals(FirebaseMessaging.getInstance().getToken(), app.getPreferencesService().getFCMToken());
        assertNotNull(LayoutInflater.from(app).inflate(R.layout.item_file, new FrameLayout(app), false));

        // The services that every treatment row needs are there.
        TestSupport.insert(new TreatmentStepTable(), "tt_id", 2, "step", 1, "name", "Siembra", "max_passes", 0);
        // Evaluation type names are there with no inserted row, unlike step names.
        assertEquals("Bueno", app.getEvaluationTypeService().getName(2));
        assertEquals("Siembra", app.getTreatmentStepService().getName(2, 1));

        app.onCreate();
        assertFalse(app.isFirstRun());
    }
}
