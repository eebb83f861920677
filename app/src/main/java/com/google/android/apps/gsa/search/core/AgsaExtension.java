/*
 * Backs the results page's JavaScript object. The app pushes the current query and the viewport
 * geometry into volatile fields from its own threads, and the page reads them through the two
 * JavascriptInterface getters, which WebView calls on a thread of its own. The constructor only
 * stores its collaborators, and createConfig builds the origin check from the search helper's base
 * URI.
 */
package com.google.android.apps.gsa.search.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.SearchConfig;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.shared.extension.impl.ExtensionHelper;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;

import dagger.Lazy;

/**
 * The app's extension of the results page, which pages reach as "agsa_ext": the query that the
 * page shows and the viewport that the app's UI leaves it.
 */
public class AgsaExtension {
    final Context context;
    final IntentStarter intentStarter;
    final SearchUrlHelper urlHelper;
    final AgsaExtensionConfig config;
    final SearchConfig searchConfig;
    final ActionState actionState;
    final UiState uiState;
    final TaskRunner taskRunner;
    /**
     * Held as dagger Lazy handles, so the objects behind them are only created on their first
     * get().
     */
    final Lazy clockLazy;
    final Lazy networkLazy;
    final ExtensionHelper extensionHelper;
    final Object preferenceChangeListener;
    final GsaConfigFlags configFlags;

    /**
     * Volatile so a query the app sets is seen by the page's calls on the WebView's thread;
     * starting at Query.EMPTY means getQuery has a query to read before any is set.
     */
    private volatile Query currentQuery = Query.EMPTY;
    /**
     * Each viewport field is volatile on its own, so a reader that runs between the three writes
     * of updateViewport can see a new top with the old header and footer.
     */
    private volatile int viewportTop;
    private volatile int viewportHeader;
    private volatile int viewportFooter;

    public AgsaExtension(Context context, IntentStarter intentStarter, SearchUrlHelper urlHelper,
            AgsaExtensionConfig config, SearchConfig searchConfig, ActionState actionState, UiState uiState,
            TaskRunner taskRunner, Lazy clockLazy, Lazy networkLazy, ExtensionHelper extensionHelper,
            Object preferenceChangeListener, GsaConfigFlags configFlags) {
        this.context = context;
        this.intentStarter = intentStarter;
        this.urlHelper = urlHelper;
        this.config = config;
        this.searchConfig = searchConfig;
        this.actionState = actionState;
        this.uiState = uiState;
        this.taskRunner = taskRunner;
        this.clockLazy = clockLazy;
        this.networkLazy = networkLazy;
        this.extensionHelper = extensionHelper;
        this.preferenceChangeListener = preferenceChangeListener;
        this.configFlags = configFlags;
    }

    /** The configuration for pages of the search domain that the helper names. */
    public static AgsaExtensionConfig createConfig(SearchUrlHelper urlHelper) {
        // buildBaseUri(false) yields the search domain's base URI; its string is the origin whose
        // scheme and host isAllowed compares.
        return new AgsaExtensionConfig(urlHelper.buildBaseUri(false).toString());
    }

    public void setCurrentQuery(Query query) {
        this.currentQuery = query;
    }

    /** The scroll position and the header and footer paddings that the app's UI reported. */
    public void updateViewport(int top, int header, int footer) {
        this.viewportTop = top;
        this.viewportHeader = header;
        this.viewportFooter = footer;
    }

    /**
     * Exposed to page JavaScript; gives the query string of whichever query was set last.
     */
    @JavascriptInterface
    public String getQuery() {
        return this.currentQuery.queryString;
    }

    /** The viewport as JSON: {"top":…,"header":…,"footer":…}. */
    @JavascriptInterface
    public String getViewport() {
        // The ints go in unquoted, so top 120, header 56 and footer 0 read
        // {"top":120,"header":56,"footer":0}; plain numbers need no escaping.
        return "{\"top\":" + this.viewportTop + ",\"header\":" + this.viewportHeader + ",\"footer\":" + this.viewportFooter + "}";
    }
}
