package com.google.android.apps.gsa.shared.ui;

/**
 * The UI that an action card's controller reports to; ActionsUiFactory.createCardController
 * takes it.
 */
public interface UiCallbacks {
}
