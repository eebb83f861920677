/*
 * Handle with a single cancel operation; requestDelegate returns one from the delegate's
 * addInterest.
 */
package com.google.android.apps.gsa.location;

public interface Cancelable {
	public abstract void cancel();
}
