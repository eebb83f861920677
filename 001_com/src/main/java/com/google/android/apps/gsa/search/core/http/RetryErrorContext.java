package com.google.android.apps.gsa.search.core.http;

import c.a.ap;

import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.search.Query;

class RetryErrorContext {
  /**
   * The -bin suffix marks a binary metadata key whose value is carried as bytes and decoded by
   * ErrorDetailParser.
   */
  static final ap retryInfoKey =
      ap.a(String.valueOf("google.rpc.RetryInfo").concat("-bin"),
          new ErrorDetailParser(com.google.q.c_2.kbk));
  static final ap statusKey = ap.a(":status", c.a.ak.kCh);
  static final ap locationKey = ap.a("location", c.a.ak.kCh);
  /**
   * Order matters: the first handler that returns a value wins, so a retry delay takes precedence
   * over a redirect.
   */
  final ErrorHandler[] handlers =
      new ErrorHandler[] { new RetryDelayHandler(this), new RedirectHandler(this) };

  final Throwable cause;
  final c.a.ak metadata;
  private final Query query;

  RetryErrorContext(Query query, Throwable cause, c.a.ak metadata) {
    this.query = query;
    this.cause = cause;
    this.metadata = metadata;
  }

  final GsaError toGsaError(Throwable error) {
    return SearchGraphState.createError(query, error).gsaError;
  }
}
