/*
 * Tracks, under the object's own lock, which jars have loaded and the futures of loads in
 * progress. Callers can ask whether a jar is ready, fetch what it loaded, or dump the loaded ids
 * for debugging.
 */
package com.google.android.apps.gsa.shared.velour;

import android.util.Pair;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.e.a.k_2;
import com.google.common.e.a.x;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

public final class JarLoadingCache implements Dumpable {
    final Map jarIndex = new HashMap<>();
    final Map loadedJarIds = new HashMap<>();
    /**
     * Keys are Pairs whose second element is the jar id, as isJarReady reads them.
     */
    final Map loadingFutures = new HashMap<>();

    /**
     * jarIndex is left as it is; only the loaded ids and loading futures are dropped.
     */
    public final synchronized void clear() {
        this.loadedJarIds.clear();
        this.loadingFutures.clear();
    }

    @Override
    public final void dump(Dumper dumper) {
        dumper.initProto();
        k_2 dumpProto = dumper.dumpProto;
        synchronized (this) {
            // Sizing and filling happen inside the lock, so the key set cannot change between
            // counting and copying.
            dumpProto.hIQ.hKp = new x[this.loadedJarIds.size()];
            int i = 0;
            for (Object next : this.loadedJarIds.keySet()) {
                dumpProto.hIQ.hKp[i] = new x().ms((String) next);
                i++;
            }
            dumper.forKey("loaded jar ids").dumpValue(Redactable.nonSensitive(this.loadedJarIds.keySet().toString()));
        }
    }

    public final synchronized boolean isJarReady(String jarId) {
        for (Map.Entry entry : (Set<Map.Entry>) this.loadingFutures.entrySet()) {
            // Returns on the first entry with this jar id. Ready means its future finished,
            // including with an exception, and was not cancelled; no entry means false.
            if (((String) ((Pair) entry.getKey()).second).equals(jarId)) {
                Future future = (Future) entry.getValue();
                return future.isDone() && !future.isCancelled();
            }
        }
        return false;
    }

    /** What the plugin of this jar id loaded, or null while it is not loaded. */
    public final synchronized Object findPlugin(String jarId) {
        return this.loadedJarIds.get(jarId);
    }
}
