/*
 * Formats messages and writes them to the Android log at DEBUG, INFO, WARN or ERROR, or at a
 * priority the caller gives. Each logging method only picks a level and, in its second overload, a
 * Throwable, then hands over to write. write filters by level, formats through format and appends
 * the stack trace. Methods with different names at the same level behave alike, so the alias a
 * caller picks changes nothing in the output.
 */
package com.google.android.apps.gsa.shared.util.common;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The app's log. Every method takes a tag and a message format (String.format style) with its
 * arguments, optionally after a Throwable that is logged with its stack trace. Redactable arguments
 * print through their toString, which hides sensitive values.
 */
public final class Logger2 {
    /**
     * No instances can be made; all members are static.
     */
    private Logger2() {
    }

    /** Formats the message; a format that does not fit its arguments is printed with them appended. */
    public static String format(Object format, Object... args) {
        // A null format prints as null rather than throwing.
        String message = String.valueOf(format);
        // With no arguments the text is not parsed, so a lone % in it, as in "50% done", is
        // printed as is instead of failing.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            // Locale.US keeps number formats fixed, so %.1f of 1.5 gives 1.5 even on a device that
            // uses a decimal comma.
            return String.format(Locale.US, message, args);
        } catch (IllegalFormatException e) {
            // Any mismatch between the format and its arguments lands here, e.g. format("%d
            // items", "x") gives %d items [x], and format("%s %s", "a") gives %s %s [a].
            return message + " " + Arrays.toString(args);
        }
    }

    /**
     * The shared path of every logging method; the message and the stack trace are built only once
     * the line will be printed.
     */
    private static void write(int priority, String tag, Throwable t, Object format, Object... args) {
        // Priorities from WARN up are printed whatever isLoggable says; lower ones, DEBUG and INFO
        // included, are printed only when it allows the tag at that level.
        if (!Log.isLoggable(tag, priority) && priority < Log.WARN) {
            return;
        }
        String message = format(format, args);
        if (t != null) {
            // The trace goes on its own lines after a newline, in the same call to Log.println.
            message = message + "\n" + Log.getStackTraceString(t);
        }
        // Log.println takes the priority as given, so log(priority, ...) can write at any level.
        Log.println(priority, tag, message);
    }

    /**
     * DEBUG lines are dropped unless the tag is loggable at DEBUG; debug does the same.
     */
    public static void d(String tag, Object format, Object... args) {
        write(Log.DEBUG, tag, null, format, args);
    }

    /**
     * A call such as d(tag, e, "x %s", v) takes this overload, which is more specific than the
     * Object one, so e becomes the stack trace; d(tag, e) with no format goes to the other
     * overload and prints only e's toString.
     */
    public static void d(String tag, Throwable t, String format, Object... args) {
        write(Log.DEBUG, tag, t, format, args);
    }

    public static void debug(String tag, Object format, Object... args) {
        write(Log.DEBUG, tag, null, format, args);
    }

    public static void debug(String tag, Throwable t, String format, Object... args) {
        write(Log.DEBUG, tag, t, format, args);
    }

    /**
     * INFO also needs the tag to be loggable, which Android grants by default at INFO but not at
     * DEBUG; i, info, log, logInfo, logFormat, logMessage and logf all write here.
     */
    public static void i(String tag, Object format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void i(String tag, Throwable t, String format, Object... args) {
        write(Log.INFO, tag, t, format, args);
    }

    public static void info(String tag, Object format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void info(String tag, Throwable t, String format, Object... args) {
        write(Log.INFO, tag, t, format, args);
    }

    /** Logs at the given android.util.Log priority (e.g. Log.WARN = 5, Log.ERROR = 6). */
    public static void log(int priority, String tag, String format, Object... args) {
        write(priority, tag, null, format, args);
    }

    /**
     * Without a priority, log writes at INFO.
     */
    public static void log(String tag, Object format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void log(String tag, Throwable t, String format, Object... args) {
        write(Log.INFO, tag, t, format, args);
    }

    public static void logInfo(String tag, Object format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void logInfo(String tag, Throwable t, String format, Object... args) {
        write(Log.INFO, tag, t, format, args);
    }

    /**
     * Formats the same way as every other method here, through format.
     */
    public static void logFormat(String tag, Object format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void logMessage(String tag, Object format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void logMessage(String tag, Throwable t, String format, Object... args) {
        write(Log.INFO, tag, t, format, args);
    }

    /**
     * From here on every line is printed, since WARN passes write's check without isLoggable.
     */
    public static void w(String tag, Object format, Object... args) {
        write(Log.WARN, tag, null, format, args);
    }

    public static void w(String tag, Throwable t, String format, Object... args) {
        write(Log.WARN, tag, t, format, args);
    }

    public static void warn(String tag, Object format, Object... args) {
        write(Log.WARN, tag, null, format, args);
    }

    public static void warn(String tag, Throwable t, String format, Object... args) {
        write(Log.WARN, tag, t, format, args);
    }

    public static void warning(String tag, Object format, Object... args) {
        write(Log.WARN, tag, null, format, args);
    }

    public static void warning(String tag, Throwable t, String format, Object... args) {
        write(Log.WARN, tag, t, format, args);
    }

    public static void logWarning(String tag, Object format, Object... args) {
        write(Log.WARN, tag, null, format, args);
    }

    /**
     * DatabaseUtil's thread checks report through this overload with an IllegalStateException, so
     * a failed check prints at WARN with the caller's stack.
     */
    public static void logWarning(String tag, Throwable t, String format, Object... args) {
        write(Log.WARN, tag, t, format, args);
    }

    /**
     * Without a Throwable no cause is printed, only the message.
     */
    public static void logWarningWithCause(String tag, Object format, Object... args) {
        write(Log.WARN, tag, null, format, args);
    }

    public static void logWarningWithCause(String tag, Throwable t, String format, Object... args) {
        write(Log.WARN, tag, t, format, args);
    }

    public static void warnFormatted(String tag, Object format, Object... args) {
        write(Log.WARN, tag, null, format, args);
    }

    public static void warnFormatted(String tag, Throwable t, String format, Object... args) {
        write(Log.WARN, tag, t, format, args);
    }

    /**
     * ERROR lines, like WARN, are printed for any tag.
     */
    public static void e(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void e(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void error(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void error(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void errorWithCause(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void errorWithCause(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void errorWithException(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void errorWithException(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void logError(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    /**
     * TaskAdapter calls this overload, so its failed loads are logged at ERROR with the stack
     * trace.
     */
    public static void logError(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void logErrorFormat(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logErrorFormat(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void logErrorWithFormat(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logErrorWithFormat(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    /**
     * Without a Throwable, logException prints the message alone; pass the exception as the second
     * argument to get its trace.
     */
    public static void logException(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logException(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void logFailure(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logFailure(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void logFormattedError(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logFormattedError(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void logThrowable(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logThrowable(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void logUnexpected(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logUnexpected(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void logWithCause(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logWithCause(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    /**
     * reportError only writes to the log, like the rest, and sends nothing elsewhere.
     */
    public static void reportError(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void reportError(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void severe(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void severe(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void logSevere(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logSevere(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    /**
     * Writes at ERROR through Log.println, not Log.wtf, so it has none of wtf's extra handling.
     */
    public static void logWtf(String tag, Object format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void logWtf(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    /**
     * logf writes at INFO, so it is filtered like info.
     */
    public static void logf(String tag, Object format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void logf(String tag, Throwable t, String format, Object... args) {
        write(Log.INFO, tag, t, format, args);
    }
}
