/*
 * Holds per-mode state for assist data: each mode's holder carries a settable future for the
 * AssistData, the config to collect with and an optional request. prepareMode makes the future
 * once and clears the config, then configureMode sets config and request. awaitAssistData blocks
 * on the future until it is completed or cancelled. getConfig falls back to DISABLED while no
 * config is set.
 */
package com.google.android.apps.gsa.assist;

import com.google.common.base.Throwables;
import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.assist.proto.AssistData;
import com.google.android.apps.gsa.assist.data.AssistRequest;
import com.google.android.apps.gsa.assist.data.PrimaryRequest;
import com.google.android.apps.gsa.assist.data.SecondaryRequest;
import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class AssistDataManager {
  /**
   * Maps boxed mode keys to holders, filled lazily by getModeHolder.
   */
  final Map holdersByMode = new HashMap<>();
  public PrimaryRequest primaryRequest;
  public SecondaryRequest secondaryRequest;

  public final boolean prepareMode(@AssistUtils.AssistLayerMode int mode) {
    if (mode == 2 || mode == 3 || mode == 4) {
      // An existing future is kept, so a result or cancellation from an earlier round stays
      // visible; only the config is reset.
      if (getModeHolder(mode).future == null) {
        getModeHolder(mode).future = SettableFuture.create();
      }
      getModeHolder(mode).config = null;
      return true;
    } else {
      return false;
    }
  }

  public final boolean configureMode(AssistDataConfig config, @AssistUtils.AssistLayerMode int mode, AssistRequest request) {
    if (!prepareMode(mode)) {
      return false;
    }
    AssistDataModeHolder holder = getModeHolder(mode);
    // Only request types 1 and 2 are kept; null or any other type stores null, replacing an
    // earlier request.
    if (request == null || !(request.type == 2 || request.type == 1)) {
      request = null;
    }
    holder.request = request;
    holder.config = config;
    return true;
  }

  public final AssistData awaitAssistData(@AssistUtils.AssistLayerMode int mode) {
    try {
      SettableFuture future = getFuture(mode);
      if (future != null) {
        return (AssistData) future.get();
      }
    } catch (InterruptedException e) {
      Logger2.logException("AssistDataManager", e, "Exception when retrieving AssistData.", new Object[0]);
    } catch (ExecutionException e2) {
      // An execution failure is rethrown unchecked through Throwables.propagate instead of
      // yielding null; interruption and cancellation are logged and give null.
      Throwables.propagate(e2);
    } catch (CancellationException e3) {
      Logger2.logException("AssistDataManager", e3, "Exception when retrieving AssistData.", new Object[0]);
    }
    return null;
  }

  /**
   * True once prepareMode has made a future for the mode, whether it has completed or not.
   */
  public final boolean hasPendingData(@AssistUtils.AssistLayerMode int mode) {
    return getFuture(mode) != null;
  }

  public final void cancelMode(@AssistUtils.AssistLayerMode int mode) {
    SettableFuture future = getFuture(mode);
    if (future != null) {
      // A blocked awaitAssistData then gets CancellationException and returns null.
      future.cancel(true);
    }
  }

  public final AssistDataConfig getConfig(@AssistUtils.AssistLayerMode int mode) {
    if (getStoredConfig(mode) != null) {
      return getStoredConfig(mode);
    }
    Logger2.logUnexpected("AssistDataManager", "getConfig was called when config was null");
    return AssistDataConfig.DISABLED;
  }

  /**
   * Any int, even an unsupported mode, gets a holder on first lookup, so the getters here never
   * see a null holder.
   */
  public final AssistDataModeHolder getModeHolder(@AssistUtils.AssistLayerMode int mode) {
    if (holdersByMode.get(mode) == null) {
      holdersByMode.put(mode, new AssistDataModeHolder());
    }
    return (AssistDataModeHolder) holdersByMode.get(mode);
  }

  public final AssistRequest getRequest(@AssistUtils.AssistLayerMode int mode) {
    return getModeHolder(mode).request;
  }

  final SettableFuture getFuture(@AssistUtils.AssistLayerMode int mode) {
    return getModeHolder(mode).future;
  }

  private final AssistDataConfig getStoredConfig(@AssistUtils.AssistLayerMode int mode) {
    return getModeHolder(mode).config;
  }

  public static class AssistDataModeHolder {

    public SettableFuture future;
    AssistDataConfig config;
    AssistRequest request;

    AssistDataModeHolder() {}
  }
}
