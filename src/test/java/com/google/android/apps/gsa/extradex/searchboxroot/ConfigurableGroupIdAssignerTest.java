package com.google.android.apps.gsa.extradex.searchboxroot;

import static org.junit.Assert.assertEquals;

import com.google.android.apps.gsa.extradex.searchboxroot.suggestions.ConfigurableGroupIdAssigner;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;

import org.junit.Test;

/** Icing sources are routed to the primary list, the app strip or the secondary list. */
public class ConfigurableGroupIdAssignerTest {
    private static final String QUERY_SOURCE = "com.google.android.googlequicksearchbox/suggest_query";
    private static final String APPS_SOURCE = "com.google.android.gms/apps";

    @Test
    public void appSourcesGoToTheStripOnlyWhileItIsEnabled() {
        ConfigurableGroupIdAssigner withStrip = new ConfigurableGroupIdAssigner(true);
        ConfigurableGroupIdAssigner withoutStrip = new ConfigurableGroupIdAssigner(false);

        assertEquals(SuggestionGroup.PRIMARY, withStrip.getSuggestionGroupId(QUERY_SOURCE));
        assertEquals(SuggestionGroup.APP_STRIP, withStrip.getSuggestionGroupId(APPS_SOURCE));
        assertEquals(SuggestionGroup.SECONDARY, withoutStrip.getSuggestionGroupId(APPS_SOURCE));
        // Matching is exact: another case of a known source is an ordinary secondary source.
        assertEquals(SuggestionGroup.SECONDARY, withStrip.getSuggestionGroupId(APPS_SOURCE.toUpperCase()));
    }
}
