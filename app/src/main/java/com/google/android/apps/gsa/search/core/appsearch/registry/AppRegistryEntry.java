package com.google.android.apps.gsa.search.core.appsearch.registry;

import com.google.android.gms.appdatasearch.GlobalSearchApplicationInfo;

/**
 * One corpus that Icing searches for the searchbox: its name, the package and corpus it lives in,
 * whether it is searched, and how its results show and open.
 */
public class AppRegistryEntry {
    public final String mName;
    public final String mPackageName;
    public final String corpusName;
    public final boolean enabled;
    public final int labelId;
    public final int settingsDescriptionId;
    public final int iconId;
    public final String defaultIntentAction;
    public final String defaultIntentData;
    public final String defaultIntentActivity;

    public AppRegistryEntry(String name, String packageName, String corpusName, boolean enabled, int labelId,
            int settingsDescriptionId, int iconId, String defaultIntentAction, String defaultIntentData,
            String defaultIntentActivity) {
        this.mName = name;
        this.mPackageName = packageName;
        this.corpusName = corpusName;
        this.enabled = enabled;
        this.labelId = labelId;
        this.settingsDescriptionId = settingsDescriptionId;
        this.iconId = iconId;
        this.defaultIntentAction = defaultIntentAction;
        this.defaultIntentData = defaultIntentData;
        this.defaultIntentActivity = defaultIntentActivity;
    }

    /** An entry that shows its results as the application info says. */
    public AppRegistryEntry(String name, String packageName, String corpusName, boolean enabled,
            GlobalSearchApplicationInfo info, int settingsDescriptionId) {
        this(name, packageName, corpusName, enabled, info.labelId, settingsDescriptionId, info.iconId, info.fMa,
                info.fMb, info.fMc);
    }
}
