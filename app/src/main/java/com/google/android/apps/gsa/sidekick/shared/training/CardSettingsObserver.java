package com.google.android.apps.gsa.sidekick.shared.training;

import android.database.DataSetObserver;

/** Shows the back of a card again when its question adapter changes. */
public class CardSettingsObserver extends DataSetObserver {
    private final CardSettingsView settings;

    public CardSettingsObserver(CardSettingsView settings) {
        this.settings = settings;
    }

    @Override
    public void onChanged() {
        settings.onQuestionsChanged();
    }

    @Override
    public void onInvalidated() {
        settings.onQuestionsChanged();
    }
}
