/*
 * Marker interface combining the HelpCallback setters with ActionView for help cards.
 */
package com.google.android.apps.gsa.extradex.actionsui;

public interface HelpCardView extends HelpCallback, ActionView {
}
