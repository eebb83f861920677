/*
 * Connects a web view worker to a developer dump tool. The component is valid until the worker is
 * disposed, and a view request makes the worker build its web view controller on the UI thread. A
 * reader request reopens the current search outside the app, and the reader itself streams the
 * HTML of the last shown result.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.net.Uri;

import com.google.android.apps.gsa.devtools.DumpableComponent;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

import java.io.Reader;
import java.util.Iterator;

class WebViewDebugComponent extends DumpableComponent {
  final WebViewWorkerImpl worker;

  WebViewDebugComponent(WebViewWorkerImpl webViewWorker) {
    this.worker = webViewWorker;
  }

  @Override
  public final boolean isValid() {
    return !this.worker.disposed;
  }

  @Override
  public final boolean hasView() {
    // The controller is built later by a UI task, so true is returned before that task has run.
    this.worker.taskRunner.runUiTask(new NamedUiRunnable("DebuggableComponent Create WebView") {
      @Override
      public void run() {
        WebViewDebugComponent.this.worker.getWebViewController();
      }
    });
    return true;
  }

  @Override
  public final boolean hasReader() {
    Query q = this.worker.searchState.currentQuery;
    if (q.isSearch()) {
      UriRequest request = this.worker.intentFactory.buildSearchRequest(q, true);
      Uri uri = request.mUri;
      Uri.Builder builder = uri.buildUpon();
      // getQueryParameter yields only the first value for each name, so repeated parameters come
      // back as a single value.
      builder.clearQuery();
      // Copy every query parameter except "tch".
      Iterator<String> paramNames = uri.getQueryParameterNames().iterator();
      while (paramNames.hasNext()) {
        String paramName = paramNames.next();
        if (!paramName.equals("tch")) {
          builder.appendQueryParameter(paramName, uri.getQueryParameter(paramName));
        }
      }
      this.worker.startExternalIntent(new UriRequest(builder.build()));
      return true;
    }
    // Queries that are not searches start nothing but still report true.
    return true;
  }

  @Override
  public final Reader getReader() {
    // Returns null when no result has been shown yet.
    if (this.worker.lastShownResult != null) {
      return this.worker.lastShownResult.getHtmlReader();
    }
    return null;
  }
}
