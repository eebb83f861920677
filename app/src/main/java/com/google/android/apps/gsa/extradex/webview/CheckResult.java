package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.shared.search.Query;

/**
 * An immutable outcome of one check. latencyMs is 0 when the check was skipped.
 */
public class CheckResult {
  /**
   * Possible results from the health check:
   * <ul>
   *   <li> 0: PASS
   *   <li> 1: FAIL
   *   <li> 2: SKIPPED
   * </ul>
   */
  public final int result;
  public final int latencyMs;
  public final Query query;

  CheckResult(int result, int latencyMs, Query query) {
    this.result = result;
    this.latencyMs = latencyMs;
    this.query = query;
  }
}
