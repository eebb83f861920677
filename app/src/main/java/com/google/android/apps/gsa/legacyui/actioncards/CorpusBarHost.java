/*
 * Declares the contract for a host of the corpus bar: expanding and collapsing it, moving it
 * vertically, saving and restoring its state in a Bundle, choosing a corpus, and registering a
 * CorpusListener through setListener.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.legacyui.CorpusBarSelector;
import com.google.android.apps.gsa.search.core.Corpus;

public interface CorpusBarHost {
    void collapse();

    void expand();

    CorpusBarSelector getCorpusBar();

    float getTranslationY();

    boolean isExpanded();

    void restoreState(Bundle bundle);

    void saveState(Bundle bundle);

    void selectCorpus(Corpus corpus);

    void setExpanded(boolean z, boolean z2);

    void setListener(CorpusListener corpusListener);

    void setTranslationY(float f);

    boolean shouldSelectCorpus(Corpus corpus, View view);
}
