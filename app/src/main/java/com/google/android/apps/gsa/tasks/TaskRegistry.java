package com.google.android.apps.gsa.tasks;

/**
 * The search service's task registry, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class TaskRegistry {
}
