package com.google.android.apps.gsa.search.shared.state;

import com.google.discourse.proto.context.ContextEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screen showed when the search started: the URL of the page shown, if any, and the
 * contexts (pages and apps) that the screen reported, newest first.
 */
public class ScreenContext {
    public final String url;
    public final List<ContextEntry> contexts;

    public ScreenContext(String url, List<ContextEntry> contexts) {
        this.url = url;
        this.contexts = new ArrayList<>(contexts);
    }
}
