/*
 * Loads offline discovery suggestions for the language of the owner's AudioSessionConfig and
 * stores the map in the owner's offlineSuggestions field. The load runs without the owner's lock,
 * and only the assignment is synchronized, so a reader locking the owner sees either the old map
 * or the new one.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import com.google.common.collect.ImmutableMap;
import com.google.android.apps.gsa.search.core.voice.offline.OfflineDiscoverability;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

class OfflineFetchTask extends NamedRunnable {
  final OfflineSuggestSource owner;

  OfflineFetchTask(OfflineSuggestSource owner, String name,
      String label, int priority, int flags) {
    super(name, label, priority, flags);
    this.owner = owner;
  }

  @Override
  public void run() {
    ImmutableMap suggestions = OfflineDiscoverability.loadSuggestions(this.owner.context,
        this.owner.configFlags,
        ((AudioSessionConfig) this.owner.accountProvider.get()).getLanguage());
    synchronized (this.owner) {
      this.owner.offlineSuggestions = suggestions;
    }
  }
}
