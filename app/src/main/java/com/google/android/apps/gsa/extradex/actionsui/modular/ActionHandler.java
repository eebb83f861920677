package com.google.android.apps.gsa.extradex.actionsui.modular;

/**
 * Runs a card's primary or secondary action for a view that offers them (such as by the keyboard's
 * action key).
 */
public interface ActionHandler {
    void onPrimaryAction();

    void onSecondaryAction();
}
