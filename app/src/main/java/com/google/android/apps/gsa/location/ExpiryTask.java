/*
 * Clears every cached fix and, if exitState accepts LISTENING (2), reloads fallback locations from
 * the provider or the system.
 */
package com.google.android.apps.gsa.location;

class ExpiryTask implements Runnable {
    final LocationOracleCore owner;

    ExpiryTask(final LocationOracleCore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.cache.clearFixes();
        if (this.owner.stateMachine.exitState(2)) {
            this.owner.loadFallbackLocations();
        }
    }
}
