/*
 * Tracks one status code per worker key in moduleStates; the codes and their meanings are the
 * labels printed by dump, where 2 is required, 4 is loaded, 5 is low-storage failure and 6 is
 * excluded. The constructor marks a fixed set of keys, plus some chosen by config flags, as
 * required. onStateChanged maps each bit of an incoming event to a State through the
 * StateEventBus, collects worker keys not seen before and promotes unknown or not-required keys to
 * required, then sets needsRefresh and notifies. restoreQueryStateFrom queues the webview worker
 * for disposal, based on config flags and a recreate flag set when the web results state cannot
 * show its committed query.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.collect.Maps;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class ModuleState extends State {
    /**
     * Keys always marked required at construction, whatever the config flags say.
     */
    private static final String[] REQUIRED_MODULES = new String[]{"audio", "auth", "commitgsaconfig", "searchplate", "voicesearch", "watchdog"};
    private final GsaConfigFlags configFlags;
    public final Map pendingWorkerCreation = Maps.newHashMap();
    /**
     * Only hasModule reads this map here, by key presence alone.
     */
    public final Map loadedModules = Maps.newHashMap();
    /**
     * Key to disposal request; restoreQueryStateFrom puts "webview" mapped to true here.
     */
    public final Map pendingWorkerDisposal = Maps.newHashMap();
    /**
     * Worker key to status code; the codes are listed in dump. A missing key is treated like code
     * 1 by onStateChanged.
     */
    public final Map moduleStates = Maps.newHashMap();
    /**
     * Set to true whenever a key becomes required, both in the constructor and in onStateChanged;
     * nothing in this class clears it.
     */
    public boolean needsRefresh;
    boolean refreshPending;
    /**
     * Set in onStateChanged when the web render state cannot show its committed query; it only
     * takes effect in restoreQueryStateFrom when flag 728 is on.
     */
    private boolean webViewRecreateNeeded;
    private final Lazy webResultsProvider;
    private final Lazy eventBusProvider;

    public ModuleState(Lazy provider, final Lazy eventBus, final Lazy webResults, final GsaConfigFlags config) {
        // 131072 is the bit this state passes to State; NativeSrpState checks that same bit before
        // it reads ModuleState.
        super(provider, (long) 131072);
        this.webResultsProvider = webResults;
        this.eventBusProvider = eventBus;
        this.configFlags = config;
        for (String addRequiredModule : REQUIRED_MODULES) {
            addRequiredModule(addRequiredModule);
        }
        if (this.configFlags.getBoolean(813)) {
            addRequiredModule("networkprobe");
        }
        if (this.configFlags.getBoolean(480)) {
            addRequiredModule("debug");
        }
        // The two checks below are inverted: microdetection and tts are required only when their
        // flags are off.
        if (!this.configFlags.getBoolean(1183)) {
            addRequiredModule("microdetection");
        }
        if (!this.configFlags.getBoolean(1242)) {
            addRequiredModule("tts");
        }
    }

    private final void addRequiredModule(String str) {
        // Overwrites any code already stored for the key, so a later call resets a loaded or
        // excluded key to required.
        this.moduleStates.put(str, Integer.valueOf(2));
        this.needsRefresh = true;
    }

    @Override
    protected final void restoreQueryStateFrom(Bundle bundle, int i) {
        // Flag 727 forces disposal on every restore; flag 728 forces it only when a recreate was
        // flagged. The flag is cleared so one recreate request leads to one disposal.
        if (this.configFlags.getBoolean(727) || (this.configFlags.getBoolean(728) && this.webViewRecreateNeeded)) {
            this.pendingWorkerDisposal.put("webview", Boolean.valueOf(true));
            this.webViewRecreateNeeded = false;
            notifyChanged();
        }
    }

    @Override
    protected final void onStateChanged(StateEvent stateEvent) {
        WebViewRenderState webViewRenderState;
        String key;
        // When bit 8192 is set, checks whether the web render state can still show its committed
        // query and, if not, remembers that the webview should be recreated.
        if (stateEvent.hasAnyFlag(8192)) {
            webViewRenderState = (WebViewRenderState) this.webResultsProvider.get();
            if (!webViewRenderState.canShowFor(webViewRenderState.committedQuery)) {
                webViewRecreateNeeded = true;
            }
        }
        Collection keys = null;
        StateEventBus stateEventBus = (StateEventBus) this.eventBusProvider.get();
        long bits = stateEvent.flags.bits;
        // Collects the worker keys of the states whose bits are set, each key only once.
        long bit = 1;
        // Walks single bits from the lowest upward and stops past the highest set bit. For bits =
        // 5 it visits 1 and 4, then stops when bit becomes 8. bit != 0 ends the loop when the
        // shift runs past bit 63, which happens when bit 62 is set.
        while (bit <= bits && bit != 0) {
            if ((bits & bit) != 0) {
                State state = (State) stateEventBus.stateByEvent.get(bit);
                key = state.getKey();
                // A null key means the state needs no worker. stateSet lives on the shared bus, so
                // a key recorded by this or any earlier event is skipped.
                if (!(key == null || stateEventBus.stateSet.contains(key))) {
                    if (keys == null) {
                        keys = new ArrayList();
                    }
                    keys.add(key);
                    stateEventBus.stateSet.add(key);
                }
            }
            bit <<= 1;
        }
        if (keys == null) {
            // Gives the loop below an empty collection instead of null.
            keys = Collections.emptyList();
        }
        boolean changed = false;
        if (!keys.isEmpty()) {
            boolean anyRequired = false;
            for (String key2 : (Collection<String>) keys) {
                Integer num = (Integer) this.moduleStates.get(key2);
                // Only unknown keys and code 1 are promoted to 2. Loading, loaded, failed,
                // excluded and deleted keys keep their code, so an excluded module is not
                // re-required.
                if (num == null || num.intValue() == 1) {
                    this.moduleStates.put(key2, Integer.valueOf(2));
                    anyRequired = true;
                }
            }
            changed = anyRequired;
        }
        // Notifies only when at least one key was promoted; events that add no new required key
        // stay silent.
        if (changed) {
            this.needsRefresh = true;
            notifyChanged();
        }
    }

    /** Whether the module's factory is kept, so that its worker can be built again. */
    public final boolean hasModule(String str) {
        return this.loadedModules.containsKey(str);
    }

    public final boolean isModuleLoaded(String str) {
        Integer num = (Integer) this.moduleStates.get(str);
        // Code 4 is loaded; an unknown key is reported as not loaded.
        return num != null && num.intValue() == 4;
    }

    public final boolean isModuleAvailable(String str) {
        // Returns true for both code 5 and code 6, so a low-storage failure also counts as
        // available.
        if (isModuleFailedLowStorage(str)) {
            return true;
        }
        Integer num = (Integer) this.moduleStates.get(str);
        return num != null ? num.intValue() == 6 : false;
    }

    public final boolean isModuleFailedLowStorage(String str) {
        Integer num = (Integer) this.moduleStates.get(str);
        return num != null && num.intValue() == 5;
    }

    public final void markModuleExcluded(String str) {
        // Code 6 is never promoted back to required by onStateChanged, so exclusion sticks unless
        // addRequiredModule runs for the key.
        this.moduleStates.put(str, Integer.valueOf(6));
        notifyChanged();
    }

    @Override
    public void dump(Dumper dumper) {
        String str;
        dumper.dumpTitle("ModuleState");
        dumper.dumpTitle("Workers");
        for (Map.Entry entry : (Set<Map.Entry>) this.moduleStates.entrySet()) {
            // Codes 1 to 7 map to readable labels; any other value prints as unknown.
            switch (((Integer) entry.getValue()).intValue()) {
                case 1:
                    str = "not required";
                    break;
                case 2:
                    str = "required";
                    break;
                case 3:
                    str = "loading";
                    break;
                case 4:
                    str = "loaded";
                    break;
                case 5:
                    str = "failed due to low storage space";
                    break;
                case 6:
                    str = "excluded from apk";
                    break;
                case 7:
                    str = "deleted";
                    break;
                default:
                    str = "unknown";
                    break;
            }
            dumper.forKey((String) entry.getKey()).dumpValue(Redactable.nonSensitive(str));
        }
        // Reports the pending webview recreate flag next to the per-key codes.
        dumper.forKey("Should Recreate WebView Worker: ").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.webViewRecreateNeeded)));
    }
}
