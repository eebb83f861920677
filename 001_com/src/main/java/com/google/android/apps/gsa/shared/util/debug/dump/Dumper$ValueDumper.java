package com.google.android.apps.gsa.shared.util.debug.dump;

/**
 * The part of a Dumper that a ValueDumpable writes into: one formatted value, whose Redactable
 * arguments are hidden unless the dump is a full one.
 */
public interface Dumper$ValueDumper {
    void dumpValue(String format, Object... args);

    void appendFormatted(String format, Object... args);
}
