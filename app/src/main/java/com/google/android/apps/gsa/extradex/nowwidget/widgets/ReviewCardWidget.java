package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

/** A widget card of a review (type 104), or of the first of a group of reviews (type 103): what is reviewed and its rating. */
public class ReviewCardWidget extends LinesCardWidget {
    private final TextResolver resolver;

    public ReviewCardWidget(Entry entry, TextResolver resolver) {
        super(entry, null);
        this.resolver = resolver;
    }

    public ReviewCardWidget(EntryTreeNode group, TextResolver resolver) {
        super(group, null);
        this.resolver = resolver;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(firstEntry(104));
    }

    @Override
    protected CharSequence getText(Context context) {
        return rating(context, firstEntry(104));
    }

    /** The entry's score text, else its resolved content description, else its text. */
    private CharSequence rating(Context context, Entry review) {
        if (review == null) {
            return null;
        }
        if (review.scoreInfo != null && review.scoreInfo.scoreText != null) {
            return review.scoreInfo.scoreText;
        }
        CharSequence description = resolver.resolve(context, review.contentDescription);
        return description != null ? description : textOf(review);
    }
}
