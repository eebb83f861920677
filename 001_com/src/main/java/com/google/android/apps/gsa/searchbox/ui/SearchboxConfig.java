package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerConfig;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;

import java.util.EnumMap;
import java.util.Map;

/**
 * The search box UI's settings: a container for each suggestion group that is shown, and the
 * icon and header text that the suggest config may override.
 */
public class SearchboxConfig {
    private final Map<SuggestionGroup, SuggestionContainerConfig> containers =
            new EnumMap<SuggestionGroup, SuggestionContainerConfig>(SuggestionGroup.class);

    public boolean flowBasedContainerLayoutEnabled;
    public int querybuilderIconId;
    public int querybuilderIconColor;
    public int onboardingHeaderTextId;

    public void setContainerConfig(SuggestionGroup group, SuggestionContainerConfig config) {
        containers.put(group, config);
    }

    /** The group's container, or SuggestionContainerConfig.NONE when the group is not shown. */
    public SuggestionContainerConfig getContainerConfig(SuggestionGroup group) {
        SuggestionContainerConfig config = containers.get(group);
        return config != null ? config : SuggestionContainerConfig.NONE;
    }
}
