package com.google.android.apps.gsa.extradex.actionsui.modular;

/**
 * The options of a ModularTransition, fixed when the transition is made.
 */
public class ModularTransitionConfig {
    final ModularTransitionOptions options;

    public ModularTransitionConfig(ModularTransitionOptions options) {
        this.options = options;
    }
}
