package com.google.android.apps.gsa.shared.util.debug.dump;

/** Writes its state into a Dumper, for the app's dumpsys output. */
public interface Dumpable {
    void dump(Dumper dumper);
}
