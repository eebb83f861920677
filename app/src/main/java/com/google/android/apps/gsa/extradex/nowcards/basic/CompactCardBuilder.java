package com.google.android.apps.gsa.extradex.nowcards.basic;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;

/**
 * The builder of a compact entry card.
 */
public abstract class CompactCardBuilder extends EntryCardBuilder {
}
