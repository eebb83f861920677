package com.google.android.apps.gsa.shared.events;

/**
 * Listens to the events of an action card's presenter. The error presenter keeps the one it is
 * built with; the first commit calls none of its members.
 */
public interface ActionEventListener {
}
