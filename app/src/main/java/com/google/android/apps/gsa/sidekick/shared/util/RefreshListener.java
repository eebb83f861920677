package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.protos.sidekick.entries.Entry;

/** Texts of cards that the card options show. */
public final class RefreshListener {
    private RefreshListener() {}

    /**
     * The text that names the card: its content description, else the title of its generic card
     * content; null when it has neither.
     */
    public static String getEntryText(Entry entry) {
        if (entry.contentDescription != null && entry.contentDescription.text != null
                && !entry.contentDescription.text.isEmpty()) {
            return entry.contentDescription.text;
        }
        if (entry.genericCardEntry != null && entry.genericCardEntry.title != null
                && !entry.genericCardEntry.title.isEmpty()) {
            return entry.genericCardEntry.title;
        }
        return null;
    }
}
