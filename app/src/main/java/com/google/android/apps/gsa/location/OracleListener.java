/*
 * On a clock change, the expiry task is queued on the oracle thread; any pending copy is removed
 * first, so only one stays queued.
 */
package com.google.android.apps.gsa.location;

import com.google.android.libraries.clock.ClockListener;

class OracleListener implements ClockListener {
    final LocationOracleCore owner;

    OracleListener(final LocationOracleCore owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeChanged() {
        this.owner.getHandler().removeCallbacks(this.owner.expiryTask);
        this.owner.getHandler().post(this.owner.expiryTask);
    }
}
