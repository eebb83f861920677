/*
 * Drives a CustomTabsIntegration from the flags and pending URIs kept in CustomTabsState. Three
 * callers run applyCustomTabsState: the constructor when config flag 1024 is false, onStateAdded
 * for events with flag 16777216, and the custom_tabs_state_saved legacy event. Each pass syncs the
 * interceptor registration, the listener and the enabled state, then dispatches at most one
 * pending URI. dispose removes the listener and the interceptor registration.
 */
package com.google.android.apps.gsa.extradex.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.CustomTabsState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsIntegration;
import com.google.android.apps.gsa.shared.customtabs.PreferencesReader;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.intent.InterceptorRegistry;
import com.google.android.googlequicksearchbox.R;

/**
 * Manages the state of Chrome custom tabs.
 */
public class CustomTabsWorker extends ServiceWorker {

  final Context mContext;
  final CustomTabsIntegration integration;
  final CustomTabsState customTabsState;
  private final IntentDispatcher intentLauncher;
  final PreferencesReader preferencesReader;

  /**
   * Created and added to the integration once, the first time customTabsRequired is seen true.
   */
  private CustomTabsStateListener stateListener;

  @Deprecated
  private CustomTabsFirstRunInterceptor interceptor;

  public CustomTabsWorker(Context context, CustomTabsIntegration integration,
      CustomTabsState customTabsState, IntentDispatcher intentLauncher,
      GsaConfigFlags configFlags, PreferencesReader preferencesReader) {
    super(9);

    this.mContext = context;
    this.integration = integration;
    this.customTabsState = customTabsState;
    this.intentLauncher = intentLauncher;
    this.preferencesReader = preferencesReader;

    if (!configFlags.getBoolean(1024)) {
      applyCustomTabsState();
    }
  }

  public final void onStateAdded(StateEvent state) {
    if (state.hasAnyFlag(16777216L)) {
      applyCustomTabsState();
    }
  }

  /**
   * Applies any state changes from {@link CustomTabsState}.
   */
  private final void applyCustomTabsState() {
    int action;
    // 0: no change, 1: register the interceptor, 2: unregister it
    if (customTabsState.shouldRegisterIntentInterceptor == customTabsState.intentInterceptorRegistered) {
      action = 0;
    } else if (customTabsState.shouldRegisterIntentInterceptor) {
      action = 1;
    } else {
      action = 2;
    }

    // The interceptor is created on first registration and then reused, so a later unregister
    // removes the same instance that was registered.
    if (action == 1) {
      ((InterceptorRegistry) intentLauncher)
          .register(interceptor == null
              ? (interceptor = new CustomTabsFirstRunInterceptor(
                  this, integration)) : interceptor);
      customTabsState.intentInterceptorRegistered = true;
    } else if (action == 2) {
      ((InterceptorRegistry) intentLauncher).unregister(interceptor);
      customTabsState.intentInterceptorRegistered = false;
    }

    if (customTabsState.customTabsRequired) {
      if (stateListener == null) {
        stateListener = new CustomTabsStateListener(this);
        integration.addListener(stateListener);
      }
      // State is restored on every pass while customTabsRequired holds, not only when the listener
      // is first added.
      integration.restoreState(preferencesReader);
    }

    if (customTabsState.shouldPrepareForSession) {
      integration.onStop();
    }

    // This runs on every pass, so the integration's enabled state always follows
    // pivotPanelsEnabled.
    integration.setEnabled(customTabsState.pivotPanelsEnabled);

    // Pending URIs are handled in the order share, reopen, open, and only the one dispatched is
    // cleared. Example: with both a share and a reopen URI pending, the share chooser is sent and
    // the reopen URI waits for a later pass.
    String urlToShare = customTabsState.pendingShareUri;
    customTabsState.pendingShareUri = null;
    if (urlToShare != null) {
      // The plain-text send intent is wrapped in a chooser titled with the custom_tabs_share_via
      // string, and event 607 is logged after dispatch.
      Intent shareUrlIntent = new Intent(Intent.ACTION_SEND);
      shareUrlIntent.setType("text/plain");
      shareUrlIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
      intentLauncher.dispatch(new Intent[]{Intent.createChooser(shareUrlIntent,
          mContext.getString(R.string.custom_tabs_share_via))});
      EventLogger.logEvent(607);
    } else {
      Uri uriToReopen = customTabsState.pendingReopenUri;
      customTabsState.pendingReopenUri = null;
      if (uriToReopen != null) {
        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
        openUrlIntent.setData(uriToReopen);
        openUrlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // This extra makes CustomTabsFirstRunInterceptor return false, so the URL opens without
        // custom tabs.
        openUrlIntent.putExtra("com.google.android.apps.gsa.customtabs.WITHOUT_CUSTOM_TABS", true);
        intentLauncher.dispatch(new Intent[]{openUrlIntent});
      } else {
        Uri uriToOpen = customTabsState.pendingCustomTabsOpenUri;
        customTabsState.pendingCustomTabsOpenUri = null;
        if (uriToOpen != null) {
          Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
          openUrlIntent.setData(uriToOpen);
          openUrlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
          intentLauncher.dispatch(new Intent[]{openUrlIntent});
        }
      }
    }

    // The pending prefetch URI is only consumed once a session is connected.
    Uri uriToOptimize;
    if (customTabsState.hasConnectedSession) {
      uriToOptimize = customTabsState.pendingPrefetchUri;
      customTabsState.pendingPrefetchUri = null;
    } else {
      uriToOptimize = null;
    }
    if (uriToOptimize != null) {
      integration.isAllowedUri(uriToOptimize);
    }
  }

  public final void dispose() {
    integration.onResume();
    integration.removeListener(stateListener);

    ((InterceptorRegistry) intentLauncher).unregister(interceptor);
    // Clearing this keeps the state in step with the registry, so a later pass with
    // shouldRegisterIntentInterceptor true registers the interceptor again.
    customTabsState.intentInterceptorRegistered = false;
  }

  /**
   * Tags other than the two below are ignored.
   */
  public final void onLegacyEvent(String tag) {
    if ("use_custom_tabs".equals(tag)) {
      CustomTabsState state = customTabsState;
      // A missing preference reads as true. State is notified only on an actual change, and only
      // if refreshing the derived flags changes one.
      boolean useCustomTabs = state.preferences.getBoolean("use_custom_tabs", true);
      if (state.customTabsEnabled != useCustomTabs) {
        state.customTabsEnabled = useCustomTabs;
        if (state.refreshCustomTabsState()) {
          state.notifyChanged();
        }
      }
    } else if ("custom_tabs_state_saved".equals(tag)) {
      // A saved-state event resumes the integration and then reruns the full apply pass, which
      // also restores state from preferences when customTabsRequired is set.
      integration.onResume();

      applyCustomTabsState();
    }
  }

  public void dump(Dumper dumper) {
    dumper.dumpTitle("CustomTabsWorker");
    dumper.dumpChild(integration);
  }
}
