package com.google.android.apps.gsa.search.core.google;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

/** State that a worker keeps only so that a dump can show it. */
public abstract class DumpableState implements Dumpable {
}
