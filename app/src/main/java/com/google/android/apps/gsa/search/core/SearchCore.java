package com.google.android.apps.gsa.search.core;

import android.webkit.CookieManager;

import com.google.android.apps.gsa.shared.io.CookieResult;
import com.google.android.apps.gsa.shared.io.CookieStore;
import com.google.android.apps.gsa.shared.io.HttpResponseData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search cookies, kept in the cookie jar that the app's WebViews share, so that fetched
 * results and the pages shown use the same session.
 */
public class SearchCore implements CookieStore {
    /** The last header handed out per url, to tell whether the cookies changed since. */
    private final Map<String, String> lastHeaders = new HashMap<>();

    private CookieManager cookieManager() {
        return CookieManager.getInstance();
    }

    /** The Cookie header for the url, which may be null, and whether it changed since last time. */
    @Override
    public synchronized CookieResult getCookies(String url) {
        String header = cookieManager().getCookie(url);
        boolean changed = lastHeaders.containsKey(url)
                ? !(header == null ? lastHeaders.get(url) == null : header.equals(lastHeaders.get(url)))
                : header != null;
        lastHeaders.put(url, header);
        return new CookieResult(header, changed);
    }

    /** Stores each cookie that the response sets for the url. */
    @Override
    public void storeCookies(String url, HttpResponseData responseData) {
        if (responseData == null) {
            return;
        }
        List<String> values = responseData.getHeaderValues("Set-Cookie");
        if (values != null) {
            for (String value : values) {
                setCookie(url, value);
            }
        }
    }

    public void saveCookies(String url, HttpResponseData responseData) {
        storeCookies(url, responseData);
    }

    public void setCookie(String url, String value) {
        cookieManager().setCookie(url, value);
    }
}
