/*
 * Supplies discovery suggestions while the session is offline. getSuggestions picks a ranked map
 * from phrase to integer and turns each entry into a RootSuggestion. With flag 1090 on, that map
 * can be loaded in the background by OfflineFetchTask, which reads the package-private context,
 * configFlags and accountProvider fields and writes offlineSuggestions under this object's lock.
 * Otherwise, or until the load succeeds, built-in lists are used. Background loading needs
 * setTaskExecutor to have been called first. The update, clear and lifecycle callbacks do nothing.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.voice.offline.OfflineDiscoverability;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.components.TaskExecutorComponent;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import dagger.Lazy;

public class OfflineSuggestSource
    implements DiscoveryComponent, TaskExecutorComponent {

  final Lazy accountProvider;
  final Context context;
  final GsaConfigFlags configFlags;
  /**
   * Null until a background load finishes. It is written by OfflineFetchTask and read here, both
   * while holding the lock on this object.
   */
  ImmutableMap offlineSuggestions;
  /**
   * Not set by the constructor, so it stays null until setTaskExecutor is called. While it is
   * null, no fetch is scheduled.
   */
  private TaskExecutor taskExecutor;
  private final SearchSessionState sessionState;

  /**
   * A single task instance is reused for every fetch.
   */
  private final NamedRunnable offlineFetchTask = new OfflineFetchTask(this,
      "sb.r.OfflineSubSource",
      "fetchingOfflineDiscoverability",
      2,
      8);
  /**
   * Counts fetches that were scheduled, not ones that succeeded. After three, getSuggestions stops
   * scheduling and keeps using the built-in lists.
   */
  int fetchCount = 0;

  /**
   * ImmutableMap keeps insertion order, so results come out in this order. Each integer becomes
   * the third subtype of its suggestion.
   */
  static final ImmutableMap basicSuggestions =
      new ImmutableMap.Builder()
          .put("Play some music", 90)
          .put("Open Gmail", 87)
          .put("Send an email", 86)
          .build();
  /**
   * ImmutableMap.Builder throws at build() on a duplicate key, so repeating a phrase from
   * basicSuggestions here would fail class initialization.
   */
  static final ImmutableMap wifiSuggestions =
      new ImmutableMap.Builder()
          .putAll(basicSuggestions)
          .put("Turn on Wi-Fi", 75)
          .put("Turn on flashlight", 75)
          .put("Turn off airplane mode", 75)
          .put("Turn on Bluetooth", 75)
          .build();
  /**
   * Devices on API 23 or later get the larger list.
   */
  static final ImmutableMap defaultSuggestions =
      Build.VERSION.SDK_INT >= 23 ? wifiSuggestions : basicSuggestions;
  static final ImmutableMap callSuggestions =
      new ImmutableMap.Builder().put("Make a call", 73)
          .put("Send a text", 74)
          .build();

  public OfflineSuggestSource(Context context,
      GsaConfigFlags configFlags,
      Lazy accountProvider,
      SearchSessionState sessionState) {
    this.context = context;
    this.accountProvider = accountProvider;
    this.configFlags = configFlags;
    this.sessionState = sessionState;
  }

  /**
   * Enabled only when flag 538 is on and the session is offline.
   */
  @Override
  public final boolean isEnabled() {
    return this.configFlags.getBoolean(538) && this.sessionState.isOffline();
  }

  /**
   * Always null, so DiscoverySuggestSource never shows a hint card when this source is the chosen
   * component.
   */
  @Override
  public final RootSuggestion getSuggestion() {
    return null;
  }

  @Override
  public final List getSuggestions(RootRequest request, Bundle auxBundle) {
    ImmutableMap rankedSuggestions;
    // With flag 1090 on, loaded suggestions are used once present. While they are absent or empty,
    // the built-in lists stand in.
    if (this.configFlags.getBoolean(1090)) {
      boolean needFetch;
      synchronized (this) {
        needFetch = (this.offlineSuggestions == null) ||
            (this.offlineSuggestions.isEmpty());
      }
      if (needFetch) {
        // Fetching is retried a limited number of times; built-in suggestions are used meanwhile.
        if ((this.fetchCount < 3) && (this.taskExecutor != null)) {
          // The same task object is submitted each time. Nothing here stops a new submission while
          // an earlier load is still running, because only the map's state is checked.
          this.taskExecutor.runNonUiTask(this.offlineFetchTask);
          this.fetchCount += 1;
        }
        ImmutableMap.Builder offlineBuilder = new ImmutableMap.Builder();
        // Call suggestions are included only when the session can make calls.
        if (this.sessionState.canMakeCalls()) {
          // Call entries are put first, so they lead the result list. For example, on API 23 or
          // later with calls allowed, there are nine results: two call, three basic and four
          // device-setting entries.
          offlineBuilder.putAll(callSuggestions);
        }
        offlineBuilder.putAll(defaultSuggestions);
        rankedSuggestions = offlineBuilder.build();
      } else {
        synchronized (this) {
          // The lock was released after the check above, so checkNotNull throws if the map is null
          // here. filterSuggestions gets the loaded map and whether calls are possible.
          rankedSuggestions =
              OfflineDiscoverability.filterSuggestions(Preconditions.checkNotNull(this.offlineSuggestions),
                  this.sessionState.canMakeCalls());
        }
      }
    } else {
      ImmutableMap.Builder offlineBuilder = new ImmutableMap.Builder();
      if (this.sessionState.canMakeCalls()) {
        offlineBuilder.putAll(callSuggestions);
      }
      offlineBuilder.putAll(defaultSuggestions);
      rankedSuggestions = offlineBuilder.build();
    }
    // An empty map gives an empty list, which makes DiscoverySuggestSource skip its down-arrow
    // card in mode 4.
    List<RootSuggestion> results = new ArrayList<>(rankedSuggestions.size());
    Iterator entryIterator = rankedSuggestions.entrySet().iterator();
    while (entryIterator.hasNext()) {
      // The raw entry is cast on the assumption that keys are CharSequence and values are Integer.
      Map.Entry<CharSequence, Integer> entry = (Map.Entry) entryIterator.next();
      // Each result carries subtypes 130 and 84, plus the entry's integer value as a third
      // subtype.
      results.add(new RootSuggestion(entry.getKey(),
          7,
          80,
          Arrays.asList(
              new Integer[] {
              Integer.valueOf(130),
              Integer.valueOf(84),
              entry.getValue()}),
          Bundle.EMPTY,
          "",
          SuggestionGroup.DISCOVERABILITY,
          0,
          true));
    }
    // This is written into the caller's bundle, which becomes the response extras in
    // DiscoverySuggestSource.
    if (request.getSuggestMode() == 5) {
      auxBundle.putBoolean("gsa::z", true);
    }
    return results;
  }

  /**
   * Called from DiscoverySuggestSource.clearSuggestions, but the loaded map and fetchCount are
   * left untouched.
   */
  @Override
  public final void clearSuggestions() {
  }

  /**
   * Server updates are ignored, so offline suggestions come only from the built-in lists or the
   * background load.
   */
  @Override
  public final void onSuggestionsUpdated(List suggestions) {
  }

  @Override
  public final void onUpdateFinished() {
  }

  @Override
  public final void setTaskExecutor(TaskExecutor taskExecutor) {
    // Only stores the executor; the first fetch starts in a later getSuggestions call.
    this.taskExecutor = taskExecutor;
  }

  /**
   * Starting and stopping have no effect on the loaded map or pending fetches.
   */
  @Override
  public void start() {
  }

  @Override
  public void stop() {
  }
}
