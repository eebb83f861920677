package com.google.android.apps.gsa.extradex.nowcards.googlenow;

import com.google.android.apps.gsa.extradex.nowcards.core.CardModule;

/**
 * The card module that the Google Now card set contributes.
 */
public class GoogleNowCardSetItem implements CardModule {
}
