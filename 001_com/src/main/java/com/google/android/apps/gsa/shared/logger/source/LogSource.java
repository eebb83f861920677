package com.google.android.apps.gsa.shared.logger.source;

import com.google.android.apps.gsa.shared.logger.context.LoggingContext;

/** The parts of the app that log events under their own name. */
public enum LogSource implements LoggingContext {
    /** An action card's controller. */
    CARD_CONTROLLER
}
