package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;

/** The registrations that the IPA elector makes: a component and a suggest source; Elections takes them. */
public interface LocationOracle {
    Elections addComponent(Object component);

    Elections addSuggestSource(SuggestSource suggestSource);
}
