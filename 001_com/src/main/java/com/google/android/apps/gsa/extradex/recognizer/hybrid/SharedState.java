package com.google.android.apps.gsa.extradex.recognizer.hybrid;

public final class SharedState {

    /**
     * One cache per instance; the sequencer node is read from it.
     */
    final a.b.b.a.a_2 cache = new a.b.b.a.a_2();
}
