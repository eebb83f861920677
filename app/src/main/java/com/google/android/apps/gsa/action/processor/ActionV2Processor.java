package com.google.android.apps.gsa.action.processor;

/**
 * The action processor that the actions module's ActionFactory builds; the app only hands it on to the action graph, so it declares no members.
 */
public interface ActionV2Processor {
}
