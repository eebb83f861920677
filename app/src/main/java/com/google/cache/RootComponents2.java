package com.google.cache;

import com.google.predict.core.util.proto.Event;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A model that rates the registry's keys for an event: rate fills a score per key index, observe
 * learns from an event, save and load keep what it learned, and swap and prepare follow keys that
 * move to other indices or leave.
 */
public abstract class RootComponents2 {
    protected EventRegistry registry;

    public final void setRegistry(EventRegistry registry) {
        this.registry = registry;
    }

    public abstract float[] rate(float[] scores, Event event);

    public abstract void observe(Event event);

    public abstract void save(DataOutputStream out) throws IOException;

    public abstract void load(DataInputStream in) throws IOException;

    /** Moves what index {@code from} learned to index {@code to}; the key is the one leaving. */
    public abstract void swap(Integer to, Integer from, String key);

    /** Called before the key leaves the registry. */
    public void prepare(String key) {
    }
}
