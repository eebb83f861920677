package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.util.format.LongFormatter;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.sidekick.main.cards.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.main.entryactions.Component;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.libraries.clock.Clock;
import com.google.proto.sidekick.model.EntryTree;
import com.google.sidekick.proto.messages.RequestInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the current assist entry tree, the refresh tasks and the listeners told about each load.
 * In the code shown, lock guards only lastRequestInfo, which dump reads under the same lock.
 */
public class ScreenAssistRequestManager implements Dumpable {
  RequestInfo lastRequestInfo;
  ScreenAssistRequestManager$RefreshFromServerTask refreshTask;
  final TaskRunner taskRunner;
  final LocationOracleCore authTokenProvider;
  final SidekickRequestHelper assistApi;
  final ExpirableCardBase cardRenderer;
  final DiscourseContextHelper requestBuilder;
  final ConfigProvider prefsProvider;
  final NowOptInSettings contextHelper;
  final Clock clock;
  final AccountProvider accountState;
  final GsaConfigFlags flags;
  final Component responseAdapter;
  /**
   * Raw set of OnAssistCardLoadListener. Every load result, whether stored, cached or from the
   * server, goes to each member. Duplicates collapse by equals.
   */
  final Set cardLoadListeners = new HashSet();
  final Object lock = new Object();
  final ScreenAssistEntryProvider entryProvider = new ScreenAssistEntryProvider();
  final AssistClientTraceEventManager traceEvents;
  ScreenAssistRequestManager$RefreshFromServerTask pendingRefreshTask;

  ScreenAssistRequestManager(final TaskRunner taskRunnerProvider, final LocationOracleCore locationOracleProvider, final SidekickRequestHelper sidekickRequestApiProvider, final ExpirableCardBase cardRendererProvider,
      final DiscourseContextHelper requestBuilderProvider, final ConfigProvider configProvider, final NowOptInSettings contextHelperProvider,
      final Clock clockProvider, final AccountProvider accountStateProvider, final GsaConfigFlags flagsProvider,
      final Component responseAdapterProvider, final AssistClientTraceEventManager traceEventsProvider) {
    this.taskRunner = taskRunnerProvider;
    this.authTokenProvider = locationOracleProvider;
    this.assistApi = sidekickRequestApiProvider;
    this.cardRenderer = cardRendererProvider;
    this.requestBuilder = requestBuilderProvider;
    this.prefsProvider = configProvider;
    this.contextHelper = contextHelperProvider;
    this.clock = clockProvider;
    this.accountState = accountStateProvider;
    this.flags = flagsProvider;
    this.responseAdapter = responseAdapterProvider;
    this.traceEvents = traceEventsProvider;
  }
  
  /**
   * Cancels both refresh tasks, then hands the tree already held to every listener, flagged as
   * cached and tagged with the given layer mode. No request is made.
   */
  public final void publishEntryTree(@AssistUtils.AssistLayerMode int layerMode) {
    if (this.refreshTask != null) {
      this.refreshTask.cancel();
    }
    if (this.pendingRefreshTask != null) {
      this.pendingRefreshTask.cancel();
    }
    final EntryTree entryTree = this.entryProvider.getEntryTree();
    for (final ScreenAssistRequestManager$OnAssistCardLoadListener listener : (Set<ScreenAssistRequestManager$OnAssistCardLoadListener>) this.cardLoadListeners) {
      listener.onEntryTreeLoaded(AssistUtils.EntryTreeInfo.create(entryTree, layerMode).setCached(true).build());
    }
  }

  @Override
  public void dump(final Dumper dumper) {
    synchronized (this.lock) {
      if (this.lastRequestInfo != null) {
        // Values are dumped as non-sensitive only when logging is allowed for the account and flag
        // 800 is on; otherwise they are marked sensitive.
        final boolean logFeedback = this.accountState.isLoggingAllowed() && this.flags.getBoolean(800);
        dumper.dumpTitle("ScreenAssistRequestManager");
        // requestId is written only when bit 0x1 of bitField0 is set, in base 16. Nothing is
        // dumped until a refresh has stored a request info.
        if ((this.lastRequestInfo.bitField0 & 0x1) != 0) {
          final String requestId = LongFormatter.toString(this.lastRequestInfo.requestId, 16);
          final Redactable dumpValue = logFeedback ? Redactable.nonSensitive(requestId) : Redactable.sensitive(requestId);
          dumper.forKey("requestId").dumpValue(dumpValue);
        }
        // timestampUs is written only when bit 0x2 is set, in base 10.
        if ((this.lastRequestInfo.bitField0 & 0x2) != 0x0) {
          final String timestamp = LongFormatter.toString(this.lastRequestInfo.timestampUs, 10);
          final Redactable dumpValue2 = logFeedback ? Redactable.nonSensitive(timestamp) : Redactable.sensitive(timestamp);
          dumper.forKey("timestampUs").dumpValue(dumpValue2);
        }
      }
    }
  }
}
