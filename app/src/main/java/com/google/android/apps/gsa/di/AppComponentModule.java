/*
 * Holds four public, mutable references in one final class with no constructor or logic, so
 * callers assign each field themselves.
 */
package com.google.android.apps.gsa.di;

import com.google.android.apps.gsa.search.shared.overlay.OverlayClientConfig;
import com.google.android.apps.gsa.shared.i.ContextConfig;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TimerThreadFactory;
import com.google.android.libraries.gsa.module.GsaModule;

public final class AppComponentModule {
    /**
     * Every field starts null until set; nothing here checks them.
     */
    public GsaModule gsaModule;
    public ContextConfig systemModule;
    public TimerThreadFactory executorModule;
    public OverlayClientConfig overlayModule;
}
