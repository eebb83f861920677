/*
 * Self-rescheduling timer: reset() replaces any pending run with one 570000 ms away. Each run
 * reschedules itself, renews the provider's update request and purges locks of collected holders.
 */
package com.google.android.apps.gsa.location;

class ResetTask implements Runnable {
	final LocationOracleCore owner;

	ResetTask(final LocationOracleCore owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.reset();
		this.owner.setExpiry();
		this.owner.releaseStaleLocks();
	}

	final void reset() {
		synchronized (this.owner.mLock) {
			this.owner.handler.removeCallbacks(this.owner.resetTask);
			this.owner.handler.postDelayed(this.owner.resetTask, 570000L);
		}
	}
}
