package com.google.android.apps.gsa.searchnow;

import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayImpl;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * Asks the search overlay for hotword detection only while all three conditions hold: the hotword
 * is enabled in the preferences (flag 1), the screen is resumed (flag 2) and its window has focus
 * (flag 4).
 */
class CorpusConfig implements Dumpable {
    static final int FLAG_HOTWORD_ENABLED = 1;
    static final int FLAG_RESUMED = 2;
    static final int FLAG_FOCUSED = 4;
    static final int ALL_FLAGS = FLAG_HOTWORD_ENABLED | FLAG_RESUMED | FLAG_FOCUSED;

    private final SearchOverlayImpl overlay;
    int flags;

    CorpusConfig(SearchOverlayImpl overlay) {
        this.overlay = overlay;
    }

    /** Sets or clears one flag; the overlay is told only when the outcome changes. */
    final void setFlag(int flag, boolean set) {
        boolean wasRequested = flags == ALL_FLAGS;
        flags = set ? (flags | flag) : (flags & ~flag);
        boolean requested = flags == ALL_FLAGS;
        if (requested != wasRequested) {
            overlay.setHotwordRequested(requested);
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("Hotword conditions");
        dumper.forKey("flags").dumpValue(Redactable.nonSensitive(Integer.valueOf(flags)));
    }
}
