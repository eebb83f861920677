package com.google.android.apps.gsa.shared.logger.source;

import com.google.android.apps.gsa.shared.logger.visibility.CardVisibilityLogger;

/**
 * The parts of the app that log events under their own name. An action card's controller logs the
 * card's visibility through its source, so each source is a card visibility logger.
 */
public final class LogSource extends CardVisibilityLogger {
    /** An action card's controller. */
    public static final LogSource CARD_CONTROLLER = new LogSource();

    private LogSource() {
    }
}
