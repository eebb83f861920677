package com.google.android.apps.gsa.search.core.state;

/**
 * The type of CoreComponent.getSuggestionLog; no line of the app reads a member of it,
 * so it declares none.
 */
public class TaskScheduler {
}
