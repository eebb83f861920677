/*
 * Decides once whether the discreet voice worker should load. On an event with flag 64, if
 * AudioState reports discreetVoiceRequested and config flag 1062 or 1180 is on, it sets loadWorker
 * and notifies listeners. This class never clears loadWorker, so later events return early and
 * getKey keeps returning "discreetvoice".
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.ArrayList;
import java.util.List;

public class DiscreetVoiceState extends State {
    public boolean closeToEar;
    private boolean loadWorker;
    private final Lazy voiceState;
    private final Lazy gsaConfigFlags;

    public DiscreetVoiceState(Lazy stateManager, Lazy voiceState, Lazy gsaConfigFlags) {
        super(stateManager, 1073741824L);
        this.voiceState = voiceState;
        this.gsaConfigFlags = gsaConfigFlags;
    }

    @Override
    public final String getKey() {
        return this.loadWorker ? "discreetvoice" : null;
    }

    @Override
    protected final void onStateChanged(StateEvent event) {
        // Any failed guard returns without change; the flags are read at each event, so a flag
        // turned on takes effect on the next event with flag 64.
        if((!event.hasAnyFlag(64L)) || (this.loadWorker) || !((AudioState)this.voiceState.get()).discreetVoiceRequested || (!((GsaConfigFlags)this.gsaConfigFlags.get()).getBoolean(1062) && !((GsaConfigFlags)this.gsaConfigFlags.get()).getBoolean(1180))) {
            return;
        }

        this.loadWorker = true;
        this.notifyChanged();
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("DiscreetVoiceState");
        // Lists only the set booleans: both set dumps [is_close_to_ear, load_worker], neither
        // dumps [].
        List values = new ArrayList();
        if(this.closeToEar) {
            values.add("is_close_to_ear");
        }

        if(this.loadWorker) {
            values.add("load_worker");
        }

        dumper.dumpValue(Redactable.nonSensitive(values.toString()));
    }
}
