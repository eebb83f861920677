package com.google.android.apps.gsa.shared.logger;

import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports errors (a GsaError with its category and code) and known bugs (by bug id). Each report
 * is logged and kept among the last MAX_REPORTS, which the dump shows. The methods are static so
 * that code without the injected reporter reports to the same place.
 */
public class ErrorReporter implements Dumpable {
    static final int MAX_REPORTS = 50;
    private static final ArrayDeque<String> recent = new ArrayDeque<>();
    private static ErrorReporter instance;

    public static synchronized void setInstance(ErrorReporter reporter) {
        instance = reporter;
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public static Reportable forGsaError(GsaError error) {
        return new Reportable(error, null);
    }

    public static Reportable forError(GsaError error) {
        return forGsaError(error);
    }

    public static Reportable forException(GsaError error) {
        return forGsaError(error);
    }

    public static Reportable forGsaErrorStatic(GsaError error) {
        return forGsaError(error);
    }

    public static Reportable of(GsaError error) {
        return forGsaError(error);
    }

    /** A report about an object that is not a GsaError; its class names it. */
    public static Reportable create(Object source) {
        return new Reportable(null, source == null ? "null" : source.getClass().getName());
    }

    /** Reports a known bug by its id. */
    public static void reportBug(int bugId) {
        record("bug " + bugId, null);
    }

    public static void reportError(int bugId) {
        reportBug(bugId);
    }

    public static void report(int bugId) {
        reportBug(bugId);
    }

    /** Reports an error through this reporter. */
    public void report(GsaError error) {
        forGsaError(error).report();
    }

    public static void reportErrorCode(int bugId) {
        reportBug(bugId);
    }

    public static void recordError(int bugId) {
        reportBug(bugId);
    }

    /** Kept for the dump, not logged. */
    public static void reportSilently(int bugId) {
        keep("bug " + bugId);
    }

    public static void reportError(GsaError error) {
        forGsaError(error).report();
    }

    static void record(String text, Throwable cause) {
        keep(text);
        Logger2.logError("ErrorReporter", cause, "Reported %s", text);
    }

    private static void keep(String text) {
        synchronized (recent) {
            if (recent.size() == MAX_REPORTS) {
                recent.removeFirst();
            }
            recent.addLast(text);
        }
    }

    public static List<String> getRecentReports() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("ErrorReporter");
        for (String report : getRecentReports()) {
            dumper.dumpValue(Redactable.nonSensitive(report));
        }
    }

    /** One report being built: an error or a source, with an optional request id, bug and message. */
    public static final class Reportable {
        private final GsaError error;
        private final String source;
        private long requestId;
        private int bugId;
        private String message;

        Reportable(GsaError error, String source) {
            this.error = error;
            this.source = source;
        }

        public Reportable withRequestId(long requestId) {
            this.requestId = requestId;
            return this;
        }

        /** Ties the report to the request whose events carry that context's id. */
        public Reportable withLogContext(LogEventContext context) {
            this.requestId = context.eventId;
            return this;
        }

        public Reportable withBugId(int bugId) {
            this.bugId = bugId;
            return this;
        }

        public Reportable withMessage(String message) {
            this.message = message;
            return this;
        }

        public void report() {
            StringBuilder text = new StringBuilder();
            if (error != null) {
                text.append("error ").append(error.getCategory()).append('/').append(error.getErrorCode());
            } else {
                text.append(source);
            }
            if (requestId != 0) {
                text.append(" request ").append(requestId);
            }
            if (bugId != 0) {
                text.append(" bug ").append(bugId);
            }
            if (message != null) {
                text.append(": ").append(message);
            }
            record(text.toString(), error != null ? error.asException() : null);
        }
    }
}
