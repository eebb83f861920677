package com.google.android.apps.gsa.extradex.webview;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.io.CharStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

/**
 * Serves the results WebView the resources that came with the current results page, so the
 * WebView does not fetch them again; any other request goes to the network.
 */
public class ResourceInterceptor {
    final Executor backgroundExecutor;
    final Context context;
    final GsaConfigFlags configFlags;
    final TaskRunner taskRunner;
    final Object interceptorConfig;
    private volatile SearchApiHandle page;

    public ResourceInterceptor(Executor backgroundExecutor, Context context, GsaConfigFlags configFlags,
            TaskRunner taskRunner, Object interceptorConfig) {
        this.backgroundExecutor = backgroundExecutor;
        this.context = context;
        this.configFlags = configFlags;
        this.taskRunner = taskRunner;
        this.interceptorConfig = interceptorConfig;
    }

    /** The results page whose resources are served from now on. */
    public void setPage(SearchApiHandle page) {
        this.page = page;
    }

    /** The page's resource for the URL, or null when the page brought none. */
    public WebResourceResponse intercept(String url) {
        SearchApiHandle current = this.page;
        SearchApiHandle resource = current == null ? null : current.resources.get(url);
        if (resource == null) {
            return null;
        }
        try {
            Reader reader = resource.getHtmlReader();
            StringBuilder html = new StringBuilder();
            CharStreams.copy(reader, html);
            byte[] bytes = html.toString().getBytes(StandardCharsets.UTF_8);
            return new WebResourceResponse("text/html", "UTF-8", new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }
}
