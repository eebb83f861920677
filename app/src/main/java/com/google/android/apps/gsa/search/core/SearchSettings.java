package com.google.android.apps.gsa.search.core;

/**
 * The current search session as an action card's controller and the task registry see it;
 * ActionsUiFactory.createCardController and TaskFactory take it.
 */
public interface SearchSettings {
}
