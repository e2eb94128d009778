/*
 * Queues a Volley POST to the server's logout endpoint, sending the stored user's mobile token as
 * the form parameter token. The response body is ignored and a failure is only logged.
 */
package com.torrania.kws.infrastructure.service.request;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.torrania.kws.App;
import com.torrania.kws.R;
import com.torrania.kws.domain.model.UserModel;

import java.util.Collections;
import java.util.Map;

/**
 * Tells the server that the stored user's token logs out. The token is read when the request is added.
 */
public class LogoutRequest {
    public static void addRequest() {
        UserModel user = App.getInstance().getPreferencesService().getUser();
        // With no stored user, an empty token is posted rather than skipping the request.
        String token = user != null ? user.getMobileToken() : "";
        // The endpoint is server_url with logout appended directly, so the resource has to end
        // with the path separator.
        String url = App.getInstance().getString(R.string.server_url) + "logout";
        App.getInstance().getRequestService().addToRequestQueue(
                new StringRequest(Request.Method.POST, url, response -> { }, error -> Log.w("LogoutRequest", String.valueOf(error))) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley asks for the params when it builds the body, so the token it
                        // sends is the one captured in addRequest, not one read again at send
                        // time.
                        return Collections.singletonMap("token", token);
                    }
                });
    }
}
