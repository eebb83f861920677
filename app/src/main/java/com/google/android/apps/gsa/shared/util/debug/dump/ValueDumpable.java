package com.google.android.apps.gsa.shared.util.debug.dump;

/** Writes itself as a single value, for example the value under a key of a Dumper. */
public interface ValueDumpable {
    void dump(Dumper.ValueDumper dumper);
}
