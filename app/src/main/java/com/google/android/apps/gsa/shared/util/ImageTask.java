package com.google.android.apps.gsa.shared.util;

/**
 * An image result whose load starts with the first callback added: create() starts it, and the
 * load ends with deliver or finish.
 */
public abstract class ImageTask extends AsyncResult {
    private boolean created;

    /** Starts the load; called once, with the first callback. */
    protected abstract void create();

    @Override
    public void addCallback(ResultCallback callback) {
        boolean start;
        synchronized (this) {
            start = !created;
            created = true;
        }
        super.addCallback(callback);
        if (start) {
            create();
        }
    }

    /** Ends the load with the drawable. */
    public void deliver(Object drawable) {
        set(drawable);
    }

    /** Ends the load with the value; done tells that no later value follows. */
    public void finish(Object value, boolean done) {
        set(value);
    }
}
