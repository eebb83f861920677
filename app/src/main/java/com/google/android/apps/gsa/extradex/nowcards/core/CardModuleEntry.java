package com.google.android.apps.gsa.extradex.nowcards.core;

/**
 * One entry of the root card set that the root card set provider contributes.
 */
public class CardModuleEntry {
}
