package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import dagger.Lazy;

/**
 * The prerender state: requests to attach the prerenderer to the WebView, to detach it, to cancel
 * it, and URLs to prerender. Each request raises this state's flag (2097152); the prerender worker
 * reads each request and resets it, so that it is acted on once.
 */
public class RefreshListener extends State {
    public boolean attachRequested;
    public boolean detachRequested;
    public boolean cancelRequested;
    /** The URLs to prerender, as one string; null when none wait. */
    public String pendingUrls;

    public RefreshListener(Lazy eventBus) {
        super(eventBus, 2097152L);
    }

    public final void requestAttach() {
        this.attachRequested = true;
        notifyChanged();
    }

    public final void requestDetach() {
        this.detachRequested = true;
        notifyChanged();
    }

    public final void requestCancel() {
        this.cancelRequested = true;
        notifyChanged();
    }

    public final void prerenderUrls(String urls) {
        this.pendingUrls = urls;
        notifyChanged();
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("PrerenderState");
        dumper.forKey("attach requested").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.attachRequested)));
        dumper.forKey("detach requested").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.detachRequested)));
        dumper.forKey("cancel requested").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.cancelRequested)));
        dumper.forKey("urls pending").dumpValue(Redactable.nonSensitive(Boolean.valueOf(this.pendingUrls != null)));
    }
}
