package com.google.android.apps.gsa.extradex.nowcards.basic;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;

/**
 * The builder of a list entry card.
 */
public abstract class ListCardBuilder extends EntryCardBuilder {
}
