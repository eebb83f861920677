/*
 * Holds the query, latency and result of one prober check, filled in as the check proceeds.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.shared.search.Query;

class CheckState {
  int result;
  int latencyMs;
  Query query;
}
