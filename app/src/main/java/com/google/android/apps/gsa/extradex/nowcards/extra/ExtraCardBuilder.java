package com.google.android.apps.gsa.extradex.nowcards.extra;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;

/**
 * The builder of an extra entry card.
 */
public abstract class ExtraCardBuilder extends EntryCardBuilder {
}
