package com.google.android.apps.gsa.sidekick.main.reminders;

/**
 * The sidekick side of the root components that the actions component is built from
 * (extradex.actions.RootComponents2 holds one). Nothing reads a member of it yet.
 */
public interface SidekickComponent {
}
