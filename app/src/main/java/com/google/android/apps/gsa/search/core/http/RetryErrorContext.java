/*
 * Bundles a failed stream's cause, response metadata and query for the error handlers, and defines
 * the metadata keys they read. It also supplies the fallback conversion to GsaError.
 */
package com.google.android.apps.gsa.search.core.http;

import io.grpc.Metadata;

import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.search.Query;

class RetryErrorContext {
  /**
   * The -bin suffix marks a binary key, which gRPC requires for a binary marshaller; values decode
   * to RetryInfo.
   */
  static final Metadata.Key retryInfoKey =
      Metadata.Key.of(String.valueOf("google.rpc.RetryInfo").concat("-bin"),
          new ErrorDetailParser(com.google.rpc.RetryInfo.DEFAULT_INSTANCE));
  static final Metadata.Key statusKey = Metadata.Key.of(":status", Metadata.ASCII_STRING_MARSHALLER);
  static final Metadata.Key locationKey = Metadata.Key.of("location", Metadata.ASCII_STRING_MARSHALLER);
  /**
   * Each handler keeps a reference to this context and reads its fields only in handle; the array
   * order sets precedence.
   */
  final ErrorHandler[] handlers =
      new ErrorHandler[] { new RetryDelayHandler(this), new RedirectHandler(this) };

  final Throwable cause;
  final Metadata metadata;
  private final Query query;

  RetryErrorContext(Query query, Throwable cause, Metadata metadata) {
    this.query = query;
    this.cause = cause;
    this.metadata = metadata;
  }

  /**
   * Delegates the mapping to SearchGraphState using this context's query.
   */
  final GsaError toGsaError(Throwable error) {
    return SearchGraphState.createError(query, error).gsaError;
  }
}
