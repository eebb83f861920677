package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The search box UI's settings: a container for each suggestion group that is shown, and the
 * icon and header text that the suggest config may override.
 */
public class SearchboxConfig {
    private final Map<Integer, SuggestionContainerConfig> containers =
            new HashMap<Integer, SuggestionContainerConfig>();

    public boolean flowBasedContainerLayoutEnabled;
    public int querybuilderIconId;
    public int querybuilderIconColor;
    public int onboardingHeaderTextId;

    public void setContainerConfig(Integer group, SuggestionContainerConfig config) {
        containers.put(group, config);
    }

    /** The group's container, or SuggestionContainerConfig.NONE when the group is not shown. */
    public SuggestionContainerConfig getContainerConfig(Integer group) {
        SuggestionContainerConfig config = containers.get(group);
        return config != null ? config : SuggestionContainerConfig.NONE;
    }
}
