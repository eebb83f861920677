/*
 * Reports suggestion type 3 as its only supported type, and for each request ignores the type and
 * parent arguments and builds a new UniversalSuggestionView from the context.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class UniversalSuggestionViewFactory implements SuggestionViewFactory {
    private static final ImmutableList supportedTypes = ImmutableList.of(3);

    @Override
    public List getSupportedTypes() {
        return supportedTypes;
    }

    @Override
    public final SuggestionView createSuggestionView(Context context, int i, ViewGroup viewGroup) {
        return new UniversalSuggestionView(context);
    }
}
