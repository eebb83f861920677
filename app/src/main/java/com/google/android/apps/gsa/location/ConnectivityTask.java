/*
 * Reacts to a change in whether location may be used. When it is allowed and exitState accepts
 * STARTED (1), listening starts; when it is not allowed and exitState accepts LISTENING (2),
 * listening stops and the status records mode 6.
 */
package com.google.android.apps.gsa.location;

class ConnectivityTask implements Runnable {
    final LocationOracleCore owner;

    ConnectivityTask(final LocationOracleCore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final boolean canUse = this.owner.connectivity.canUseLocation(true);
        if (canUse && this.owner.stateMachine.exitState(1)) {
            this.owner.startListening();
        }
        else if (!canUse && this.owner.stateMachine.exitState(2)) {
            this.owner.stopListening();
            this.owner.cache.status = LocationOracleCore.createFix(6, null);
        }
    }
}
