/*
 * Defines the entry point of the separately loaded kato module. Callers look it up through
 * ExtraDexRegistry with MODULE_KEY, cast the result to this interface, and ask it for per-Context
 * services such as the sync manager, request evaluator and user context helper. It also extends
 * Dumpable and Loadable.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.Context;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.loading.Loadable;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.entry.EntryProvider;
import com.google.android.apps.gsa.sidekick.main.kato.sync.EntrySyncManager;
import com.google.android.apps.gsa.sidekick.main.kato.sync.RequestManager;
import com.google.android.libraries.velour.dynloader.ClassKey;

public interface KatoModule extends Dumpable, Loadable {
    /**
     * Shared key naming the kato jar. Every lookup here, whether through getFeatureSync or
     * getFeatureFuture, passes this same key, so changing it redirects all of them.
     */
    public static final ClassKey MODULE_KEY = DynamicHostUtils.createJarHandle("kato", KatoModule.class);

    EntryProvider getEntryProvider(Context context);

    EntryController getEntryProviderAsync(Context context);

    EntrySyncManager getEntrySyncManager(Context context);

    PlacePopulator getPlacePopulator(Context context);

    ComponentsSource getPowerEventHandler(Context context);

    RequestManager getRequestManager(Context context);

    RequestScheduleEvaluator getRequestScheduleEvaluator(Context context);

    ExpirableCardBase getScheduledTaskManager(Context context);

    UserContextHelper getUserContextHelper(Context context);
}
