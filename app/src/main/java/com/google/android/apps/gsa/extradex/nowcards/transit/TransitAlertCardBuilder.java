package com.google.android.apps.gsa.extradex.nowcards.transit;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;

/**
 * The builder of a transit alert card.
 */
public abstract class TransitAlertCardBuilder extends EntryCardBuilder {
}
