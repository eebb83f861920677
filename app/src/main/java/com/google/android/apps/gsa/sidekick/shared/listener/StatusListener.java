/*
 * Receives one notification when something starts and one when it stops.
 */
package com.google.android.apps.gsa.sidekick.shared.listener;

public abstract interface StatusListener
{
    public abstract void onStarted();
    
    public abstract void onStopped();
}
