// Stand-in for the app maker's own network library (cookie store kept in SharedPreferences).
package com.torrania.restafari.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

public class PersistentCookieStore implements CookieStore {
    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences prefs;
    private boolean activeWrite;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("restafari_cookies", Context.MODE_PRIVATE);
        // Saved as "uri|name=value|domain|path".
        for (Object saved : prefs.getAll().values()) {
            String[] parts = ((String) saved).split("\\|", -1);
            int eq = parts[1].indexOf('=');
            HttpCookie cookie = new HttpCookie(parts[1].substring(0, eq), parts[1].substring(eq + 1));
            cookie.setVersion(0);
            if (!parts[2].isEmpty()) {
                cookie.setDomain(parts[2]);
            }
            if (!parts[3].isEmpty()) {
                cookie.setPath(parts[3]);
            }
            store.add(parts[0].isEmpty() ? null : URI.create(parts[0]), cookie);
        }
    }

    public void setActiveWrite(boolean activeWrite) {
        this.activeWrite = activeWrite;
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        if (activeWrite) {
            String u = uri == null ? "" : uri.toString();
            String domain = cookie.getDomain() == null ? "" : cookie.getDomain();
            String path = cookie.getPath() == null ? "" : cookie.getPath();
            prefs.edit()
                    .putString(cookie.getName() + "|" + domain + "|" + path,
                            u + "|" + cookie.getName() + "=" + cookie.getValue() + "|" + domain + "|" + path)
                    .apply();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        prefs.edit().clear().apply();
        return store.removeAll();
    }
}
