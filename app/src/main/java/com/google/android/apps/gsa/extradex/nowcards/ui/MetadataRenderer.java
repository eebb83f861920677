package com.google.android.apps.gsa.extradex.nowcards.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.now.entries.FormattedText;

/**
 * Renders the metadata lines of a card module (MetadataLineView) with the card's rendering
 * context, image loader and text resolver.
 */
public class MetadataRenderer {
    final Context context;
    final LayoutInflater layoutInflater;
    final ViewGroup parent;
    final CardRenderingContext renderingContext;
    final ImageLoader imageLoader;
    final TextResolver textResolver;

    public MetadataRenderer(Context context, LayoutInflater layoutInflater, ViewGroup parent,
            CardRenderingContext renderingContext, ImageLoader imageLoader, TextResolver textResolver) {
        this.context = context;
        this.layoutInflater = layoutInflater;
        this.parent = parent;
        this.renderingContext = renderingContext;
        this.imageLoader = imageLoader;
        this.textResolver = textResolver;
    }

    /** The text that the line shows, or null for none. */
    public String render(FormattedText line) {
        return this.textResolver.resolve(this.context, line, null);
    }
}
