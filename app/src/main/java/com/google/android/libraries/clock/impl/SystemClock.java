/*
 * Implements Clock with direct calls to System and android.os.SystemClock, plus a listener list
 * that drives one broadcast receiver. When a Context was given, addListener registers the receiver
 * for time and time-zone changes if none is registered yet. removeListener unregisters it once the
 * list empties, and the receiver fans each broadcast out through notifyTimeChanged. Both methods
 * are synchronized, so the register or unregister decision and the receiver field change together.
 */
package com.google.android.libraries.clock.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.ClockListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one system clock: times come from System and android.os.SystemClock. Built with a
 * Context, it tells its listeners of ACTION_TIME_CHANGED and ACTION_TIMEZONE_CHANGED broadcasts
 * while any listener is registered.
 */
public class SystemClock implements Clock {
    private final Context context;
    /**
     * Copy-on-write lets notifyTimeChanged iterate without the lock while listeners are added or
     * removed; each iteration sees the snapshot taken when it began.
     */
    private final CopyOnWriteArrayList<ClockListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Non-null only while registered with context; guarded by this object's monitor.
     */
    private BroadcastReceiver receiver;

    public SystemClock() {
        this(null);
    }

    public SystemClock(Context context) {
        // Keeps the application context when there is one, so the receiver outlives any
        // shorter-lived Context passed in; a null context leaves broadcasts off entirely.
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long elapsedRealtime() {
        return android.os.SystemClock.elapsedRealtime();
    }

    @Override
    public long elapsedRealtimeNanos() {
        return android.os.SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public long uptimeMillis() {
        return android.os.SystemClock.uptimeMillis();
    }

    @Override
    public synchronized void addListener(ClockListener listener) {
        // addIfAbsent turns repeat adds into no-ops, so a single removeListener undoes them.
        listeners.addIfAbsent(listener);
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    notifyTimeChanged();
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public synchronized void removeListener(ClockListener listener) {
        // With no context, receiver stays null, so context is never dereferenced here.
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** Tells every listener that the wall clock has changed. */
    public void notifyTimeChanged() {
        // Not synchronized: it runs from the receiver, on the main thread unless registerReceiver
        // was given a handler, or from any direct caller.
        for (ClockListener listener : listeners) {
            listener.onTimeChanged();
        }
    }
}
