package com.google.android.apps.gsa.search.core.appsearch.registry;

import android.content.Context;

import com.google.android.apps.gsa.search.core.icingsync.IcingSyncConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of the app's own Icing corpora: each internal corpus that shows results (apps,
 * contacts and the on-device web suggestions), registered under the app's package.
 */
public class AppRegistryProvider {
    private final AppRegistry registry;

    public AppRegistryProvider(Context context) {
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
}
