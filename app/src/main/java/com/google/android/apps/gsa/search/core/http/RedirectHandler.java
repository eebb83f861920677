/*
 * Turns a gRPC StatusException whose metadata carries status 302 and a location into a redirect
 * error: a GsaIOException wrapping an HttpRedirectException. Any other cause, or metadata that is
 * null, yields absent, so the caller moves on to the next handler.
 */
package com.google.android.apps.gsa.search.core.http;

import io.grpc.StatusException;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.HttpRedirectException;
import com.google.android.apps.gsa.shared.io.HttpResponseData;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

class RedirectHandler implements ErrorHandler {
  final RetryErrorContext context;

  RedirectHandler(RetryErrorContext context) {
    this.context = context;
  }

  @Override
  public final Optional handle() {
    if ((context.cause instanceof StatusException) && context.metadata != null) {
      String statusCode = (String)context.metadata.get(RetryErrorContext.statusKey);
      String location = (String)context.metadata.get(RetryErrorContext.locationKey);
      // Both headers are required; a 302 without a location, or any other status, is declined.
      if ("302".equals(statusCode) && location != null) {
        // The built response has status 302, the string h2, and the target as a one-element
        // Location header list.
        ImmutableMap location_resp = ImmutableMap.of("Location", ImmutableList.of(location));
        return Optional.of(
            new GsaIOException(
                new HttpRedirectException(
                    new HttpResponseData(302, "h2", location_resp), location),
                262170));
      } else {
        return Optional.absent();
      }
    } else {
      return Optional.absent();
    }
  }
}
