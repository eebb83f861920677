package com.google.android.apps.gsa.search.core.state;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.shared.util.BitFlags;

class TtsState$1 extends BitFlags {

    final TtsState ttsState;

    TtsState$1(TtsState ttsState, Class cls) {
        super(cls);
        this.ttsState = ttsState;
    }

    @Override // com.google.android.apps.gsa.shared.util.BitFlags
    protected final void onChanged() {
        // The state is illegal if bit 32 or 64 is set (mask 96), or if bit 1 is set while
        // networkTts is non-null.
        boolean z = true;
        if (this.ttsState.flags.hasAny(96) || (this.ttsState.flags.hasAny(1) && this.ttsState.networkTts != null)) {
            z = false;
        }
        Preconditions.checkState(z, "Illegal state: " + toString());
        // Counts bits 2, 4 and 128. At most one of them may be set.
        int i = (this.ttsState.flags.hasAny(2) ? 1 : 0) + (this.ttsState.flags.hasAny(4) ? 1 : 0);
        if (this.ttsState.flags.hasAny(128)) {
            i++;
        }
        Preconditions.checkState(i <= 1, "Illegal PLAY REQUESTED state: %s", toString());
    }
}
