// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.GlobalSearchApplicationInfo):
// how a source of search results shows and opens its results.
package com.google.android.gms.appdatasearch;

public final class GlobalSearchApplicationInfo {
    public final String packageName;
    final String corpusName;
    public final int labelId;
    final int settingsDescriptionId;
    public final int iconId;
    /** The default intent action. */
    public final String fMa;
    /** The default intent data. */
    public final String fMb;
    /** The default intent activity. */
    public final String fMc;

    public GlobalSearchApplicationInfo(int labelId, int settingsDescriptionId, int iconId, String defaultIntentAction,
            String defaultIntentData, String defaultIntentActivity) {
        this(null, null, labelId, settingsDescriptionId, iconId, defaultIntentAction, defaultIntentData, defaultIntentActivity);
    }

    public GlobalSearchApplicationInfo(String packageName, String corpusName, int labelId, int settingsDescriptionId,
            int iconId, String defaultIntentAction, String defaultIntentData, String defaultIntentActivity) {
        this.packageName = packageName;
        this.corpusName = corpusName;
        this.labelId = labelId;
        this.settingsDescriptionId = settingsDescriptionId;
        this.iconId = iconId;
        this.fMa = defaultIntentAction;
        this.fMb = defaultIntentData;
        this.fMc = defaultIntentActivity;
    }
}
