package com.google.android.apps.gsa.extradex.actions.helper;

/**
 * The actions plug-in's helper, which ActionsComponent.actionsHelper() hands out (built by
 * ActionsCoordinator); no line of the app reads a member of it, so it declares none.
 */
public class ActionsHelper {
}
