package com.google.android.apps.gsa.executors.scheduling.impl;

/**
 * The search service's scheduling executor, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class ExecutorImpl {
}
