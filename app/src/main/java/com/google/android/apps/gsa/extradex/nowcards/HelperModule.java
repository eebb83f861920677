package com.google.android.apps.gsa.extradex.nowcards;

/**
 * The module that provides the card util and the card helper made from it (UtilProvider,
 * HelperProvider).
 */
public class HelperModule {
}
