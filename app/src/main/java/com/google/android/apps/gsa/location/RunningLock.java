/*
 * A hold that marks its owner as needing the location oracle running.
 */
package com.google.android.apps.gsa.location;

public interface RunningLock {
	public abstract void acquire();

	public abstract void release();
}
