package com.google.android.apps.gsa.shared.util.concurrent;

/**
 * The search service's concurrent task runner, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class ConcurrentTaskRunner {
}
