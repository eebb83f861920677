/*
 * Marks entries whose type is in a fixed exclusion set as not allowed, for use as an
 * EntryFilterBase. It also exposes two smaller type sets that WearCardSyncer reads to pick a
 * highlight level for each card.
 */
package com.google.android.apps.gsa.extradex.cardsync;

import com.google.common.collect.ImmutableSet;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.android.apps.gsa.sidekick.shared.util.EntryFilterBase;
import com.google.protos.sidekick.entries.Entry;

import java.util.Set;

public class CardTypeFilter extends EntryFilterBase {

  /**
   * The seventh argument is Guava's varargs tail, so the array's members join the six listed
   * values as ordinary elements of the set.
   */
  private static final Set excludedEntryTypes = ImmutableSet.of(Integer.valueOf(34), Integer.valueOf(27), Integer.valueOf(14), Integer.valueOf(156), Integer.valueOf(17), Integer.valueOf(155), new Integer[]{Integer.valueOf(66), Integer.valueOf(12), Integer.valueOf(1), Integer.valueOf(62), Integer.valueOf(23), Integer.valueOf(138), Integer.valueOf(19), Integer.valueOf(43), Integer.valueOf(63), Integer.valueOf(13), Integer.valueOf(101), Integer.valueOf(21), Integer.valueOf(9), Integer.valueOf(7), Integer.valueOf(118)});
  static final Set topEntryTypes = ImmutableSet.of(Integer.valueOf(34), Integer.valueOf(12), Integer.valueOf(1), Integer.valueOf(19), Integer.valueOf(43));
  static final Set highlightEntryTypes = ImmutableSet.of(Integer.valueOf(27), Integer.valueOf(66), Integer.valueOf(62), Integer.valueOf(23), Integer.valueOf(138), Integer.valueOf(63), new Integer[]{Integer.valueOf(13), Integer.valueOf(9)});

  public CardTypeFilter() {}

  /**
   * Returns true only when the entry's type is absent from excludedEntryTypes; the int type is
   * boxed to Integer for the lookup, so it matches the Integer elements by value.
   */
  protected final boolean isAllowedEntry(CardIdentity cardIdentity, Entry entry, Entry parentEntry) {
    boolean allow = false;
    if (!excludedEntryTypes.contains(entry.type)) {
      allow = true;
    }

    return allow;
  }
}
