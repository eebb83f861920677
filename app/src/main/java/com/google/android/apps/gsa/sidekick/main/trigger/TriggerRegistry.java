package com.google.android.apps.gsa.sidekick.main.trigger;

/**
 * The type of CoreComponent.getTriggerRegistry; no line of the app reads a member of it,
 * so it declares none.
 */
public class TriggerRegistry {
}
