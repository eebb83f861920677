package com.google.android.apps.gsa.shared.util.debug.dump;

/** A Dumpable that names itself, for the heading under which it is dumped. */
public interface LabeledDumpable extends Dumpable {
    String getLabel();
}
