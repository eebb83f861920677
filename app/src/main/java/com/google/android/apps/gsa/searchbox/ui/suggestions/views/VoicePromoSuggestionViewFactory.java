/*
 * Reports suggestion type 10 as its only supported type and creates each view by inflating the
 * voice promo layout. Passing the parent with attachToRoot false applies the parent's layout
 * params without adding the view to it. The cast requires the layout's root to be a
 * VoicePromoSuggestionView.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.apps.gsa.searchbox.R;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class VoicePromoSuggestionViewFactory implements SuggestionViewFactory {
    private static final ImmutableList supportedTypes = ImmutableList.of(10);

    @Override
    public List getSupportedTypes() {
        return supportedTypes;
    }

    @Override
    public final SuggestionView createSuggestionView(Context context, int i, ViewGroup viewGroup) {
        return (VoicePromoSuggestionView) LayoutInflater.from(context).inflate(R.layout.voice_promo_suggestion_view, viewGroup, false);
    }
}
