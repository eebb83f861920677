package com.google.android.libraries.velour;

import com.google.android.libraries.velour.api.Destroyable;

import java.util.ArrayList;
import java.util.List;

/**
 * The Destroyables of one plug-in scope. destroyAll destroys each once, in registration order;
 * one registered after that is destroyed at once.
 */
public class DestroyableRegistry {
    private final List<Destroyable> destroyables = new ArrayList<>();
    private boolean destroyed;

    public void register(Destroyable destroyable) {
        synchronized (this) {
            if (!destroyed) {
                destroyables.add(destroyable);
                return;
            }
        }
        destroyable.destroy();
    }

    public void destroyAll() {
        List<Destroyable> toDestroy;
        synchronized (this) {
            destroyed = true;
            toDestroy = new ArrayList<>(destroyables);
            destroyables.clear();
        }
        for (Destroyable d : toDestroy) {
            d.destroy();
        }
    }
}
