package com.google.android.apps.gsa.search.core.appsearch.registry;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.warmup.client.WarmupSession;

import com.google.android.apps.gsa.search.core.icingsync.IcingSyncConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The registry of the app's own Icing corpora: each internal corpus that shows results (apps,
 * contacts and the on-device web suggestions), registered under the app's package.
 */
public class AppRegistryProvider implements com.google.android.apps.gsa.shared.util.debug.dump.Dumpable {
    private final AppRegistry registry;
    private final Context context;
    /** The labels of the enabled corpora, by name, while a warm-up holds them. */
    final Map<String, CharSequence> warmLabels = new ConcurrentHashMap<>();
    private WarmupSession warmupSession;

    public AppRegistryProvider(Context context) {
        this.context = context;
        List<AppRegistryEntry> entries = new ArrayList<>();
        IcingSyncConstants[] corpora = {IcingSyncConstants.APPS_CORPUS, IcingSyncConstants.CONTACTS_CORPUS,
                IcingSyncConstants.WEB_SUGGEST_CORPUS};
        for (IcingSyncConstants corpus : corpora) {
            entries.add(new AppRegistryEntry(corpus.getCorpusName(), context.getPackageName(), corpus.getCorpusName(),
                    true, corpus.applicationInfo, 0));
        }
        this.registry = new AppRegistry(entries);
    }

    public AppRegistry getRegistry() {
        return this.registry;
    }

    /**
     * The warm-up of the searchbox's app search: it reads the labels of the enabled corpora ahead
     * of the first suggestions, on a background thread, and drops them when stopped.
     */
    public synchronized WarmupSession getWarmupSession() {
        if (this.warmupSession == null) {
            this.warmupSession = new WarmupSession(Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "AppSearchWarmup");
                thread.setDaemon(true);
                return thread;
            }), () -> {
                Resources resources = this.context.getResources();
                for (AppRegistryEntry entry : this.registry.getEntries()) {
                    if (entry.enabled && entry.labelId != 0) {
                        this.warmLabels.put(entry.mName, resources.getText(entry.labelId));
                    }
                }
            }, this.warmLabels::clear);
        }
        return this.warmupSession;
    }

    @Override
    public void dump(com.google.android.apps.gsa.shared.util.debug.dump.Dumper dumper) {
        dumper.dumpTitle("AppRegistryProvider");
        for (AppRegistryEntry entry : this.registry.getEntries()) {
            dumper.forKey(entry.mName).dumpValue(entry.mPackageName + "/" + entry.corpusName
                    + (entry.enabled ? "" : " (disabled)"));
        }
        dumper.forKey("warm").dumpValue(String.valueOf(this.warmLabels.keySet()));
    }
}
