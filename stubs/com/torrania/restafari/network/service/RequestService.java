// Stand-in for the app maker's own network library (request service on top of Volley).
package com.torrania.restafari.network.service;

import android.content.Context;
import android.text.TextUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.torrania.restafari.network.cookie.PersistentCookieStore;
import com.torrania.restafari.network.helper.NetworkLogHelper;
import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class RequestService {
    private static final String TAG = "RequestService";
    private static RequestService instance;

    private final RequestServiceOptions options;
    private final RequestQueue requestQueue;
    private final PersistentCookieStore cookieStore;

    private RequestService(Context context, RequestServiceOptions options) {
        this.options = options;
        cookieStore = new PersistentCookieStore(context);
        CookieHandler.setDefault(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL));
        HurlStack stack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                if (!TextUtils.isEmpty(options.getProxyHost())) {
                    Proxy proxy = new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(options.getProxyHost(), options.getProxyPort()));
                    return (HttpURLConnection) url.openConnection(proxy);
                }
                return (HttpURLConnection) url.openConnection();
            }
        };
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(stack));
        requestQueue.start();
    }

    public static void init(Context context, RequestServiceOptions options) {
        instance = new RequestService(context, options);
    }

    public static RequestService getInstance() {
        return instance;
    }

    public PersistentCookieStore getPersistentCookieStore() {
        return cookieStore;
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        if (options.getDefaultRetryPolicy() != null) {
            request.setRetryPolicy(options.getDefaultRetryPolicy());
        }
        NetworkLogHelper.log(TAG, request.getMethod() + " " + request.getUrl());
        return requestQueue.add(request);
    }
}
