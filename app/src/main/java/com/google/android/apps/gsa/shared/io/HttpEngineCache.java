package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The HTTP engines made while the app runs, held weakly so that an engine that is dropped is not
 * kept alive here. clearCaches() clears the caches of every engine still alive.
 */
public class HttpEngineCache implements Dumpable {
    private final Set<IdentityWeakRef> engines = new LinkedHashSet<>();

    public synchronized void register(HttpEngine engine) {
        engines.add(new IdentityWeakRef(engine));
    }

    /** The engines still alive; cleared references are dropped on the way. */
    public synchronized List<HttpEngine> getEngines() {
        List<HttpEngine> alive = new ArrayList<>();
        for (Iterator<IdentityWeakRef> it = engines.iterator(); it.hasNext(); ) {
            HttpEngine engine = (HttpEngine) it.next().get();
            if (engine == null) {
                it.remove();
            } else {
                alive.add(engine);
            }
        }
        return alive;
    }

    public void clearCaches() {
        for (HttpEngine engine : getEngines()) {
            engine.clearCaches();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("HttpEngineCache");
        dumper.dumpFormatted("%d engines", getEngines().size());
    }
}
