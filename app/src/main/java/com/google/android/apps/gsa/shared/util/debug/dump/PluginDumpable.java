package com.google.android.apps.gsa.shared.util.debug.dump;

/** A Dumpable that a plugin (an extra-dex feature) implements, so that the host can dump it. */
public interface PluginDumpable extends Dumpable {
}
