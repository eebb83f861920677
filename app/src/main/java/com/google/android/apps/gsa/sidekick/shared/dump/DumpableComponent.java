/*
 * Base for components that can be dumped for debugging; the default dump writes only a title
 * naming the runtime class, so each subclass is labelled with its own concrete name unless it
 * overrides dump.
 */
package com.google.android.apps.gsa.sidekick.shared.dump;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public abstract class DumpableComponent implements Dumpable
{
    private final Context mContext;
    private final int sessionId;
    
    public DumpableComponent(final Context mContext, final int sessionId) {
        super();
        this.mContext = mContext;
        this.sessionId = sessionId;
    }
    
    @Override
    public void dump(final Dumper dumper) {
        dumper.dumpTitle(this.getClass().getName());
    }
}
