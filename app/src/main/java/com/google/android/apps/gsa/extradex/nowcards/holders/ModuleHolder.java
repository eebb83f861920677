package com.google.android.apps.gsa.extradex.nowcards.holders;

/**
 * The card holder that each NowCardsModule makes for itself and provides as its CardHolder.
 */
public class ModuleHolder extends CardHolder {
}
