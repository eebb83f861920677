package com.google.android.apps.gsa.shared.util.logging;

/**
 * The search service's logging utility, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class LoggerUtil {
}
