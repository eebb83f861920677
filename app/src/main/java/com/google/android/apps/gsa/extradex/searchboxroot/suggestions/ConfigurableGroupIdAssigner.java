/*
 * Maps an Icing source name to a suggestion group using two fixed sets. Query and implicit-action
 * sources from the search app go to PRIMARY. The two app sources go to APP_STRIP only when the
 * strip is enabled, and every other name goes to SECONDARY.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.common.collect.ImmutableSet;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestionGroupIdAssigner;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;

import java.util.Set;

public class ConfigurableGroupIdAssigner
implements SuggestionGroupIdAssigner {
    private static final Set primaryGroupIds;
    private static final Set appStripGroupIds;
    private final boolean appStripEnabled;

    public ConfigurableGroupIdAssigner(boolean appStripEnabled) {
        this.appStripEnabled = appStripEnabled;
    }

    @Override
    public Integer getSuggestionGroupId(String icingName) {
        Integer primary = SuggestionGroup.PRIMARY;
        Integer app = SuggestionGroup.APP_STRIP;
        Integer url = SuggestionGroup.SECONDARY;
        Set navigational = primaryGroupIds;
        Object predicated = navigational.contains(icingName) ? primary : ((this.appStripEnabled && appStripGroupIds.contains(icingName)) ? app : url);
        return (Integer)predicated;
    }

    static {
        // Each name is the package and the corpus joined by "/", matching the source names that
        // the assigner is asked about.
        String apps = "com.google.android.googlequicksearchbox/suggest_query";
        String url = "com.google.android.googlequicksearchbox/.implicit:";
        Set primary = ImmutableSet.of(apps, url);
        primaryGroupIds = primary;
        String gsa = "com.google.android.gms/apps";
        String google_apps = "com.google.android.googlequicksearchbox/applications_uri";
        Set apps2 = ImmutableSet.of(gsa, google_apps);
        appStripGroupIds = apps2;
    }
}
