/*
 * Records the opt-in flow's outcome on the overlay. optInDone is set for every result.
 * pendingFinish is set only when the result code is 0 and the opt-in state is not 2, which makes
 * the next onResume finish the host.
 */
package com.google.android.apps.gsa.searchnow;

import com.google.android.apps.gsa.shared.callbacks.ResultCallback;
import com.google.android.apps.gsa.sidekick.main.PreferenceChangeListener;

class OptInResultCallback extends ResultCallback {
    final SearchNowOverlay owner;

    OptInResultCallback(SearchNowOverlay overlay) {
        this.owner = overlay;
    }

    @Override
    public final void onResult(Object optInResult) {
        PreferenceChangeListener result = (PreferenceChangeListener)optInResult;
        if(result.optInState != 2 && result.resultCode == 0) {
            this.owner.pendingFinish = true;
        }
        this.owner.optInDone = true;
    }
}
