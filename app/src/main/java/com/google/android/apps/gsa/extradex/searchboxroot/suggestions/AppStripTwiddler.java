/*
 * Reconciles app suggestions of type 84 with app-strip entries of type 110. A first pass collects
 * the strip entries' "zj" ids and their lowest score. When any type-110 entry exists, a second
 * pass drops type-84 entries that match a strip id, or all type-84 entries if the strip is
 * disabled, and scores the rest just below the strip. Type-110 entries are filed under APP_STRIP
 * or SECONDARY depending on whether the strip is enabled.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.searchbox.root.SuggestionsTwiddler;
import com.google.android.apps.gsa.searchbox.root.data_objects.TwiddleableSuggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.SuggestionUtil;

import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

public class AppStripTwiddler implements SuggestionsTwiddler {
    private final SearchSessionState ipaHelper;

    public AppStripTwiddler(SearchSessionState searchSessionState) {
        this.ipaHelper = searchSessionState;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean twiddle(List<? extends TwiddleableSuggestion> mutableSuggestions) {
        boolean appStripEnabled = ipaHelper.isAppStripEnabled();
        int denseAppIndex = 0;
        HashSet<String> appStripIds = new HashSet<>();
        // Starts at 1500 and becomes the lowest type-110 score, so strip scores that are all above
        // 1500 leave it at 1500.
        int appIndex = 1500;
        boolean initialAppStripPresent = false;
        for (TwiddleableSuggestion mutableSuggestion : mutableSuggestions) {
            if (mutableSuggestion.getType() == 110) {
                // With the strip disabled only presence matters, so the scan stops at the first
                // type-110 entry and collects no ids or scores.
                if (!appStripEnabled) {
                    initialAppStripPresent = true;
                    break;
                }
                appStripIds.add(mutableSuggestion.getStringParameter("zj"));
                initialAppStripPresent = true;
                if (mutableSuggestion.getScore() < appIndex) {
                    appIndex = mutableSuggestion.getScore();
                }
            }
        }
        ListIterator<? extends TwiddleableSuggestion> suggestionInfoListIterator = mutableSuggestions.listIterator();
        while (suggestionInfoListIterator.hasNext()) {
            TwiddleableSuggestion mutableSuggestion = suggestionInfoListIterator.next();
            // Without any type-110 entry, type-84 entries pass through untouched.
            if (mutableSuggestion.getType() == 84 && initialAppStripPresent) {
                String launchUrl = SuggestionUtil.normalizeUrl(mutableSuggestion.getStringParameter("intentData"));
                String launchPackage = mutableSuggestion.getStringParameter("intentPackage");
                String key = SuggestionUtil.createAppKey(launchUrl, launchPackage);
                // A type-84 entry whose key equals a collected "zj" id is removed as a duplicate.
                if (!appStripEnabled || appStripIds.contains(key)) {
                    suggestionInfoListIterator.remove();
                } else {
                    // Kept entries get scores counting down from just under appIndex. For example,
                    // with strip scores 900 and 1200, appIndex is 900, and the kept type-84
                    // entries get 899, 898 and so on in list order.
                    denseAppIndex++;
                    mutableSuggestion.setScore(appIndex - denseAppIndex);
                }
            } else if (mutableSuggestion.getType() == 110) {
                if (appStripEnabled) {
                    mutableSuggestion.setSuggestionGroup(SuggestionGroup.APP_STRIP);
                } else {
                    mutableSuggestion.setSuggestionGroup(SuggestionGroup.SECONDARY);
                }
            }
        }
        return true;
    }
}
