/*
 * Produces MothershipRequest protos off the UI thread, with createRequestTask wrapping
 * buildRequest in a named callable for a task runner. buildRequest waits for the NativeSrpApi
 * future and asks it for a request builder using the lazy client info. It then builds serialized
 * bytes for the query and parses them into a MothershipRequest.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.search.core.nativesrpui.api.NativeSrpApi;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiCallable;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.search.mothership.api.proto.request.MothershipRequest;

import java.util.concurrent.ExecutionException;

import dagger.Lazy;

public class MothershipRequestBuilder {

  private final FutureSource builderFuture;
  private final Lazy clientInfo;

  public MothershipRequestBuilder(FutureSource futureSource, Lazy clientInfo) {
    this.builderFuture = futureSource;
    this.clientInfo = clientInfo;
  }

  public final NonUiCallable createRequestTask(final Query query) {
    return new NamedCallable(
        "MothershipRequestBuilderTask",
        1,
        0) {
      @Override
      public Object call() {
        return buildRequest(query);
      }
    };
  }

  MothershipRequest buildRequest(Query query) {
    // Without a future source there is nothing to build from, so callers must handle a null
    // request.
    if (builderFuture == null) {
      return null;
    }
    DebugLevels.beginSection();
    try {
      // get() blocks until the native API future completes.
      byte[] requestBytes = ((NativeSrpApi) builderFuture.getFuture().get())
          .createMothershipRequestBuilder(clientInfo).build(query);
      try {
        return MessageNano.mergeFrom(new MothershipRequest(), requestBytes);
      } catch (InvalidProtocolBufferNanoException e) {
        // Parse failures are logged and yield null, as the other failure paths do.
        Logger2.logError("MothershipRequest", e, "Failed to parse proto", new Object[0]);
        return null;
      }
    } catch (InterruptedException e) {
      // Restores the interrupt status, so the caller's thread still sees the interruption.
      Thread.currentThread().interrupt();
      Logger2.logWarning("MothershipRequest", e, "Failed to get MothershiptRequest Builder", new Object[0]);
      return null;
    } catch (ExecutionException e) {
      Logger2.logWarning("MothershipRequest", e, "Failed to get MothershiptRequest Builder", new Object[0]);
      return null;
    } finally {
      // Ends the debug section on every exit path, including the null returns.
      DebugLevels.endSection();
    }
  }
}
