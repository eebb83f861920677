package com.google.android.apps.gsa.search.core.state;

/**
 * The search state that an action card's controller watches; ActionsUiFactory.createCardController
 * takes it (the holder hands it the StateEventBus).
 */
public interface ActionUiState {
}
