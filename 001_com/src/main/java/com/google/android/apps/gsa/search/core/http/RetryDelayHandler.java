package com.google.android.apps.gsa.search.core.http;

import c.a.bd;
import c.a.bg;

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
    // A delay is produced only for a FAILED_PRECONDITION status whose metadata carries retry info.
    if ((context.cause instanceof bg) && context.metadata != null) {
      if (((bg)context.cause).kDG.kDm == bd.FAILED_PRECONDITION) {
        com.google.q.c_2 retryInfo =
            (com.google.q.c_2)context.metadata.a(RetryErrorContext.retryInfoKey);
        if (retryInfo != null) {
          // A missing delay falls back to Duration.DEFAULT_INSTANCE. Seconds and nanos add up, so 2 s and 500000000
          // ns give 2500 ms.
          Duration delay =
              retryInfo.kbj == null ? Duration.DEFAULT_INSTANCE : retryInfo.kbj;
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
