/*
 * Callbacks for content tied to a corpus: build its view inside a parent, react to being shown or
 * hidden, and take a corpus.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.search.core.Corpus;

public interface CorpusListener {
    View createView(ViewGroup viewGroup);

    void onHidden();

    void onShown();

    void setCorpus(Corpus corpus);
}
