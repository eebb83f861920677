package com.google.android.apps.gsa.search.shared.service;

/**
 * The search service's callback that an action card's controller answers through;
 * ActionsUiFactory.createCardController takes it.
 */
public interface ServiceClient {
}
