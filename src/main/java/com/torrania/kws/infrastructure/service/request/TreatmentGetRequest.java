/*
 * Fetches from the server the treatments of a plot, a field or a zone, and writes each treatment
 * and its recorded values into the local treatment and treatment-field tables. The three public
 * entry points differ only in the query parameter's name. The response is stored when Volley
 * delivers the JSON array, and a request error is only logged.
 */
package com.torrania.kws.infrastructure.service.request;

import android.util.Log;

import com.android.volley.toolbox.JsonArrayRequest;
import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.TreatmentBaseModel;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the treatments of a plot, field or zone and stores them with their values.
 */
public class TreatmentGetRequest {
    protected static final String TAG = TreatmentGetRequest.class.getSimpleName();

    public static void getFromPlot(long plotId) {
        get("plotId", plotId);
    }

    public static void getFromField(long fieldId) {
        get("fieldId", fieldId);
    }

    public static void getFromZone(long zoneId) {
        get("zoneId", zoneId);
    }

    protected static void get(String filter, long id) {
        // For example, getFromPlot(12) requests server_url followed by treatments?plotId=12.
        String url = App.getInstance().getString(R.string.server_url) + "treatments?" + filter + "=" + id;
        App.getInstance().getRequestService().addToRequestQueue(
                new JsonArrayRequest(url, TreatmentGetRequest::store, error -> Log.w(TAG, String.valueOf(error))));
    }

    protected static void store(JSONArray treatments) {
        // The catch sits outside the loop. Treatments stored before a malformed entry stay stored,
        // while that entry and every later one are skipped. A treatment row can also be kept while
        // its values fail partway.
        try {
            for (int i = 0; i < treatments.length(); i++) {
                JSONObject treatment = treatments.getJSONObject(i);
                String uuid = treatment.getString("uuid");
                // phenologyStateFemaleId is optional and becomes 0 when absent; every other key is
                // required, and a missing one throws JSONException.
                new TreatmentTable().insert(new TreatmentBaseModel(uuid, treatment.getLong("plotId"), treatment.getLong("ttId"),
                        treatment.getLong("type"), treatment.getLong("evaluationType"),
                        treatment.optLong("phenologyStateFemaleId"), treatment.getLong("date")));
                JSONArray values = treatment.getJSONArray("values");
                for (int v = 0; v < values.length(); v++) {
                    JSONObject value = values.getJSONObject(v);
                    // Each value row is tied to its treatment by uuid and placed by step, pass and
                    // field id.
                    new TreatmentFieldTable().insert(uuid, value.getLong("step"), value.getInt("pass"),
                            value.getLong("fieldId"), value.getDouble("value"));
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }
}
