package com.google.android.apps.gsa.shared.logger.context;

/**
 * Where a logged event comes from; ActionsUiFactory.createCardController takes it.
 */
public interface LoggingContext {
}
