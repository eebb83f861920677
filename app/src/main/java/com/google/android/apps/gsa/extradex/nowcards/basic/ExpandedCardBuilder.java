package com.google.android.apps.gsa.extradex.nowcards.basic;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;

/**
 * The builder of an expanded entry card.
 */
public abstract class ExpandedCardBuilder extends EntryCardBuilder {
}
