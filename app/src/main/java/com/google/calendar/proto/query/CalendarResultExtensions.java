package com.google.calendar.proto.query;

import com.google.now.proto.entries.Entry;

/** The extensions of CalendarResult. */
public final class CalendarResultExtensions {
    private CalendarResultExtensions() {
    }

    /** The Now entry of the event, field 1000 of CalendarResult, a message. */
    public static final com.google.protobuf.nano.Extension<CalendarResult, Entry> entryExtension =
            com.google.protobuf.nano.Extension.createMessageTyped(11, Entry.class, 8002L);
}
