/*
 * Maps a FAILED_PRECONDITION StatusException whose metadata carries RetryInfo into a GsaError
 * built from a UiResponseCallback. The callback holds the retry delay in milliseconds. In every
 * other case it returns absent, so the next handler is tried.
 */
package com.google.android.apps.gsa.search.core.http;

import io.grpc.Status;
import io.grpc.StatusException;

import com.google.common.base.Optional;
import com.google.protobuf.Duration;

import java.util.concurrent.TimeUnit;

class RetryDelayHandler implements ErrorHandler {
  final RetryErrorContext context;

  RetryDelayHandler(RetryErrorContext context) {
    this.context = context;
  }

  @Override
  public final Optional handle() {
    if ((context.cause instanceof StatusException) && context.metadata != null) {
      if (((StatusException)context.cause).getStatus().getCode() == Status.Code.FAILED_PRECONDITION) {
        // Metadata.get decodes through ErrorDetailParser, so malformed bytes throw here instead of
        // yielding null.
        com.google.rpc.RetryInfo retryInfo =
            (com.google.rpc.RetryInfo)context.metadata.get(RetryErrorContext.retryInfoKey);
        if (retryInfo != null) {
          // A missing delay falls back to Duration.DEFAULT_INSTANCE. Seconds and nanos add up, so 2 s and 500000000
          // ns give 2500 ms.
          Duration delay =
              retryInfo.retryDelay_ == null ? Duration.DEFAULT_INSTANCE : retryInfo.retryDelay_;
          // toMillis truncates, so a delay of 0 s and 999999 ns gives 0 ms.
          return Optional.of(
              context.toGsaError(
                  new UiResponseCallback(
                      TimeUnit.SECONDS.toMillis(delay.seconds_)
                          + TimeUnit.NANOSECONDS.toMillis(delay.nanos_))));
        }
      }
    }
    return Optional.absent();
  }
}
