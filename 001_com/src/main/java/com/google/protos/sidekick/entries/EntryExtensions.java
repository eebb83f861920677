package com.google.protos.sidekick.entries;

import com.google.m.a.e;

/**
 * The extension fields of Entry.
 */
public final class EntryExtensions {
    /** The work profile mark of an entry: field 1001, a message. */
    public static final e<Entry, WorkProfileInfo> workProfileInfo = e.b(11, WorkProfileInfo.class, 8010L);

    private EntryExtensions() {
    }
}
