package com.google.android.apps.gsa.extradex.nowcards.googlenow;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;

/**
 * The card module of the Google Now cards.
 */
public class GoogleNowCardSource implements CardModule {
}
