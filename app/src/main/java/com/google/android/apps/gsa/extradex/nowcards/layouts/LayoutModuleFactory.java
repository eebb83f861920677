package com.google.android.apps.gsa.extradex.nowcards.layouts;

/**
 * The factory of a layout card's modules.
 */
public class LayoutModuleFactory {
}
