package com.torrania.kws.infrastructure.service;

import static com.torrania.kws.TestSupport.insert;
import static com.torrania.kws.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.net.Uri;

import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.table.BaseTable;
import com.torrania.kws.domain.table.DatabaseHelper;
import com.torrania.kws.domain.table.FieldTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.domain.table.UserTable;
import com.torrania.kws.domain.table.ZoneTable;
import com.torrania.kws.infrastructure.service.preference.PreferencesService;
import com.torrania.kws.server.TreatmentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {
    /** Issue 10: logout only when logged in (no user, empty token: nothing); tables, user, token sent. */
    @Test
    public void closeSessionOnlyWhenLoggedInEmptiesTablesAndSendsTheToken() throws Exception {
        App app = App.getInstance();
        TreatmentServer server = new TreatmentServer(Uri.parse(app.getString(R.string.server_url)).getPort(), Files.createTempFile("t", ".jsonl"));
        server.start();
        try {
            BaseTable[] tables = {new UserTable(), new TreatmentTempTable(), new TreatmentFieldTempTable(), new FieldTable(), new PlotTable(), new ZoneTable()};
            insert(tables[0], "_id", 1, "name", "U");
            insert(tables[1], "uuid", "u", "plot_id", 1, "tt_id", 2, "type", 1, "evaluation_type", 1, "date", 1);
            insert(tables[2], "uuid", "u", "step", 1, "pass", 0, "field_id", 1, "value", 3);
            insert(tables[3], "_id", 1, "name", "F", "zone_id", 1);
            insert(tables[4], "_id", 1, "name", "P", "code", "C", "field_id", 1);
            insert(tables[5], "_id", 1, "name", "Z");
            PreferencesService preferences = app.getPreferencesService();
            UserService service = new UserService();

            service.closeSession();
            preferences.setUser(new UserModel(""));
            assertFalse(service.isLoggedIn());
            service.closeSession();
            assertEquals("", preferences.getUser().getMobileToken());
            for (BaseTable t : tables) {
                assertEquals(1, rows(t));
            }

            preferences.setUser(new UserModel("tok"));
            service.closeSession();
            for (BaseTable t : tables) {
                assertEquals(0, rows(t));
            }
            assertNull(preferences.getUser());
            waitFor(() -> !server.getLoggedOutTokens().isEmpty());
            assertEquals(Collections.singletonList("tok"), server.getLoggedOutTokens());
        } finally {
            server.stop();
        }
    }

    private static long rows(BaseTable table) {
        return DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance().getReadableDatabase(), table.getTableName());
    }
}
