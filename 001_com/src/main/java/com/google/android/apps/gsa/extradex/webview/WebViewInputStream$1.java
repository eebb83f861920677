package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.shared.actions.errors.WebSearchConnectionError;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class WebViewInputStream$1 extends NamedUiRunnable {
   final WebViewInputStream outer;
   final GsaError gsaError;

   WebViewInputStream$1(WebViewInputStream outer, String name, GsaError gsaError) {
      super(name);
      this.outer = outer;

      this.gsaError = gsaError;
   }

   @Override
   public void run() {
      // Reports the error tagged with the query's request id, then tells the render state listener
      // about a connection error for the same query.
      ErrorReporter.forError(gsaError).withRequestId(outer.query.requestId).report();
      outer.stateListener.onSearchError(outer.query, new WebSearchConnectionError(outer.query, gsaError));
   }
}
