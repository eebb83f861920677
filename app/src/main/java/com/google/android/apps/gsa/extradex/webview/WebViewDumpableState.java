/*
 * Keeps a bounded deque of navigation strings, added at the front under the object lock, and
 * prints them in order during dump with sensitive redaction.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.net.Uri;

import com.google.android.apps.gsa.search.core.google.DumpableState;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.ArrayDeque;
import java.util.Deque;

/** The last navigations in the results WebView, newest first, kept for dump. */
public class WebViewDumpableState extends DumpableState {
    static final int MAX_NAVIGATIONS = 10;

    private final Deque<String> navigations = new ArrayDeque<>();

    public synchronized void recordNavigation(Uri oldUri, Uri newUri, Object searchParams) {
        // At ten entries the oldest one, at the back, is dropped first, so an eleventh navigation
        // evicts the first.
        if (this.navigations.size() == MAX_NAVIGATIONS) {
            this.navigations.removeLast();
        }
        this.navigations.addFirst(oldUri + " -> " + newUri + " " + searchParams);
    }

    @Override
    public synchronized void dump(Dumper dumper) {
        dumper.dumpTitle("WebView navigations");
        int i = 0;
        for (String navigation : this.navigations) {
            // Keys run from 0 upward, so key 0 is the newest navigation.
            dumper.forKey(String.valueOf(i++)).dumpValue(Redactable.sensitive(navigation));
        }
    }
}
