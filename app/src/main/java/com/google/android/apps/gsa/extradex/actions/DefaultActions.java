package com.google.android.apps.gsa.extradex.actions;

/**
 * The actions plug-in's module of default actions, which ActionsComponent hands to
 * ActionsCoordinator as one shared instance.
 */
enum DefaultActions {
    INSTANCE
}
