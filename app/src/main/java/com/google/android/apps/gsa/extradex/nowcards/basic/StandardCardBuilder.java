package com.google.android.apps.gsa.extradex.nowcards.basic;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;

/**
 * The builder of a standard entry card.
 */
public abstract class StandardCardBuilder extends EntryCardBuilder {
}
