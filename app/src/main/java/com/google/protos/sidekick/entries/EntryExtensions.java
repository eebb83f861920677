package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.Extension;

/**
 * The extension fields of Entry.
 */
public final class EntryExtensions {
    /** The work profile mark of an entry: field 1001, a message. */
    public static final Extension<Entry, WorkProfileInfo> workProfileInfo = Extension.createMessageTyped(11, WorkProfileInfo.class, 8010L);

    private EntryExtensions() {
    }
}
