/*
 * Caches discovery suggestions under the name of the current playback source, so getSuggestion and
 * getSuggestions return whatever was stored for the source playing at the moment of the call.
 * onSuggestionsUpdated sorts each incoming suggestion. With flag 905 on, subtype 147 suggestions
 * are grouped into lists by their "b" parameter. With flag 906 on, subtype 149 suggestions are
 * stored singly under that parameter. Both maps are BoundedMaps, which evict the eldest entry on
 * insert once the size exceeds flag 987. onUpdateFinished empties the map whose flag is off, and
 * every public method synchronizes on this object.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import android.os.Bundle;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import dagger.Lazy;

public class CachingDiscoveryComponent implements DiscoveryComponent {
    /**
     * Package-visible so BoundedMap can read flag 987 through its owner.
     */
    final GsaConfigFlags configFlags;
    /**
     * Supplies the DiscourseContextHelper that getCurrentKey reads.
     */
    private final Lazy provider;
    /**
     * Maps a playback-source key to the list of subtype 147 suggestions.
     */
    private Map listsByKey;
    /**
     * Maps a playback-source key to a single subtype 149 suggestion.
     */
    private Map suggestionsByKey;

    public CachingDiscoveryComponent(GsaConfigFlags configFlags, Lazy provider) {
        super();
        this.configFlags = configFlags;
        this.provider = provider;
        this.listsByKey = new BoundedMap(this);
        this.suggestionsByKey = new BoundedMap(this);
    }

    @Override
    public synchronized boolean isEnabled() {
        String currentKey = this.getCurrentKey();
        boolean enabled;
        // True only when a flag is on and its own map has an entry for the current key. For
        // example, with 905 off, 906 on and suggestionsByKey holding the key, the result is true
        // even if listsByKey is empty.
        if ((!this.configFlags.getBoolean(905) ||
             !this.listsByKey.containsKey(currentKey)) &&
            (!this.configFlags.getBoolean(906) ||
             !this.suggestionsByKey.containsKey(currentKey))) {
            enabled = false;
        } else {
            enabled = true;
        }

        return enabled;
    }

    @Override
    public synchronized RootSuggestion getSuggestion() {
        return (RootSuggestion) this.suggestionsByKey.get(this.getCurrentKey());
    }

    @Override
    public synchronized List getSuggestions(RootRequest request, Bundle bundle) {
        // The request and bundle are ignored; the result depends only on the current playback
        // source, or is null when nothing is stored for it.
        return (List) this.listsByKey.get(this.getCurrentKey());
    }

    @Override
    public synchronized void clearSuggestions() {
        this.listsByKey.clear();
        this.suggestionsByKey.clear();
    }

    @Override
    public synchronized void onSuggestionsUpdated(List list) {
        // Suggestions are grouped by their "b" parameter before being cached.
        Map groupedSuggestions = new HashMap();
        Iterator iterator = list.iterator();
        // Each suggestion takes at most one branch, so a subtype 147 suggestion under flag 905
        // never reaches the 906 check, even if it also carries 149.
        while (iterator.hasNext()) {
            Object suggestion = iterator.next();
            if (this.configFlags.getBoolean(905) &&
                ((RootSuggestion) suggestion).getSubtypes().contains(Integer.valueOf(147))) {
                String key = ((RootSuggestion) suggestion).getStringParameter("b");
                // Suggestions without a non-empty "b" parameter are skipped, so no entry is ever
                // stored under an empty key.
                if (key != null && !key.isEmpty()) {
                    if (!groupedSuggestions.containsKey(key)) {
                        groupedSuggestions.put(key, new ArrayList());
                    }

                    ((List) groupedSuggestions.get(key)).add(suggestion);
                }
            } else if (this.configFlags.getBoolean(906) &&
                       ((RootSuggestion) suggestion).getSubtypes().contains(Integer.valueOf(149))) {
                String key = ((RootSuggestion) suggestion).getStringParameter("b");
                if (key != null && !key.isEmpty()) {
                    // A later subtype 149 suggestion with the same key replaces the earlier one,
                    // even within one batch.
                    this.suggestionsByKey.put(key, suggestion);
                }
            }
        }

        // Each grouped list replaces the whole previous list for its key, while keys absent from
        // this batch keep their old lists.
        Iterator keyIterator = groupedSuggestions.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            this.listsByKey.put(key, groupedSuggestions.get(key));
        }
    }

    @Override
    public synchronized void onUpdateFinished() {
        if (!this.configFlags.getBoolean(905)) {
            this.listsByKey.clear();
        }

        if (!this.configFlags.getBoolean(906)) {
            this.suggestionsByKey.clear();
        }
    }

    private String getCurrentKey() {
        DiscourseContextHelper contextHelper = null;
        // The helper is fetched only while flag 905 or 906 is on. When both are off, or the helper
        // or source name is null, the fallback key is returned, which never matches a stored
        // entry.
        if (this.configFlags.getBoolean(906) ||
            this.configFlags.getBoolean(905)) {
            contextHelper = (DiscourseContextHelper) this.provider.get();
            if (contextHelper != null) {
                String playbackSource = DiscourseContextHelper.getPlaybackSourceName(((SearchStats) contextHelper.searchStateProvider.get()).getPlaybackStatus());
                if (playbackSource != null) {
                    return playbackSource;
                }
            }
        }

        return "";
    }
}
