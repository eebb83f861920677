package com.google.android.apps.gsa.search.core.icingsync;

import com.google.android.apps.gsa.search.core.AvailabilityListener;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.shared.util.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the sync of the app's corpora with Icing, which Play services hosts: it knows whether Play
 * services can be used (its status code, 0 when available) and tells listeners. A consumer is
 * handed the status once, when it is added; an availability listener hears each later change.
 */
public class IcingSyncManager {
    private final OptInStrings playServices;
    private final List<AvailabilityListener> listeners = new CopyOnWriteArrayList<>();
    private int availability;

    public IcingSyncManager(OptInStrings playServices) {
        this.playServices = playServices;
        this.availability = playServices.getPlayServicesStatus();
    }

    /** Reads the status again, then hands it to the consumer. */
    public void addListener(Consumer consumer) {
        consumer.consume(Integer.valueOf(refresh()));
    }

    public void addListener(AvailabilityListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(AvailabilityListener listener) {
        this.listeners.remove(listener);
    }

    /** Reads the Play services status; when it changed, every availability listener hears it. */
    public int refresh() {
        int status = this.playServices.getPlayServicesStatus();
        boolean changed;
        synchronized (this) {
            changed = status != this.availability;
            this.availability = status;
        }
        if (changed) {
            for (AvailabilityListener listener : this.listeners) {
                listener.onAvailabilityChanged(status);
            }
        }
        return status;
    }
}
