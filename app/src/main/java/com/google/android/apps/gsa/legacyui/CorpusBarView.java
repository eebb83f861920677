/*
 * Keeps a horizontal selector row of corpus views inside a frame, and tracks the selected corpus
 * tag and whether the row is expanded. Every change that can move, show or hide the bar is
 * reported to the callback. shouldSelectCorpus binds each corpus view as it is added, while
 * selectCorpus re-marks all views already in the row. The tag and the expanded flag survive
 * recreation through saveState and restoreState, which only set the fields. Views are marked again
 * on the next bind or selection.
 */
package com.google.android.apps.gsa.legacyui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.legacyui.actioncards.CorpusBarHost;
import com.google.android.apps.gsa.legacyui.actioncards.CorpusListener;
import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.googlequicksearchbox.R;

/**
 * The corpus bar under the search plate of the legacy search screen: a row with one view per
 * corpus (filled by CorpusSelectorPresenter through its listener), the selected one marked. Each
 * move or visibility change is reported to its callback.
 */
public class CorpusBarView extends FrameLayout implements CorpusBarHost {
    /**
     * Bundle keys for the selected tag and the expanded flag; when a key is absent, restoreState
     * keeps the current field value.
     */
    private static final String KEY_CORPUS = "velvet:corpus_bar:corpus";
    private static final String KEY_EXPANDED = "velvet:corpus_bar:expanded";

    /** Told when the bar moves or is shown or hidden. */
    public CorpusBarCallback callback;
    /** What the activity's hider moves; made on first use. */
    public CorpusBarScrollable scrollable;
    private final CorpusBarSelector selector;
    private CorpusListener listener;
    /**
     * Starts true to match the selector, which is visible when created.
     */
    private boolean expanded = true;
    private String selectedTag;

    public CorpusBarView(Context context) {
        this(context, null);
    }

    public CorpusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row is built in code, not inflated, and spans the bar's full width.
        selector = new CorpusBarSelector(context);
        addView(selector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void collapse() {
        expanded = false;
        selector.setVisibility(GONE);
        notifyChanged();
    }

    @Override
    public final void expand() {
        expanded = true;
        selector.setVisibility(VISIBLE);
        notifyChanged();
    }

    @Override
    public final CorpusBarSelector getCorpusBar() {
        return selector;
    }

    @Override
    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public final void setExpanded(boolean expanded, boolean animate) {
        // Both branches apply the change at once, whatever animate is.
        if (expanded) {
            expand();
        } else {
            this.expanded = false;
            selector.setVisibility(GONE);
            notifyChanged();
        }
    }

    @Override
    public final void restoreState(Bundle bundle) {
        selectedTag = bundle.getString(KEY_CORPUS, selectedTag);
        expanded = bundle.getBoolean(KEY_EXPANDED, expanded);
    }

    @Override
    public final void saveState(Bundle bundle) {
        bundle.putString(KEY_CORPUS, selectedTag);
        bundle.putBoolean(KEY_EXPANDED, expanded);
    }

    @Override
    public final void selectCorpus(Corpus corpus) {
        // A null corpus clears the selection. TextUtils.equals(null, null) is true, so any child
        // whose tag is still null is then marked selected.
        selectedTag = corpus != null ? corpus.tag : null;
        for (int i = 0; i < selector.getChildCount(); i++) {
            View view = selector.getChildAt(i);
            // Each child's tag is cast to String, so children must be tagged with strings or left
            // null.
            view.setSelected(TextUtils.equals((String) view.getTag(), selectedTag));
        }
    }

    @Override
    public final void setListener(CorpusListener listener) {
        this.listener = listener;
    }

    /**
     * Binds a corpus's view: names it, makes a tap select it through the listener, and marks it
     * selected when it is the current corpus. Returns whether it is.
     */
    @Override
    public final boolean shouldSelectCorpus(final Corpus corpus, View view) {
        view.setTag(corpus.tag);
        view.setContentDescription(corpus.tag);
        if (view instanceof TextView) {
            ((TextView) view).setText(corpus.tag);
        }
        // With no listener set, a tap changes nothing.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setCorpus(corpus);
                }
            }
        });
        // The text colour follows the same test, so colour and selected state agree at bind time.
        boolean selected = TextUtils.equals(corpus.tag, selectedTag);
        view.setSelected(selected);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(selected
                    ? getResources().getColor(R.color.corpus_bar_selected)
                    : getResources().getColor(R.color.search_plate_text_color));
        }
        return selected;
    }

    @Override
    public void setTranslationY(float translationY) {
        // The hider's setOffset moves the bar through here, so each scroll step notifies the
        // callback.
        super.setTranslationY(translationY);
        notifyChanged();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This runs for visibility changes of ancestors too; only the bar's own changes reach the
        // listener, but the callback hears all of them.
        if (changedView == this && listener != null) {
            if (visibility == VISIBLE) {
                listener.onShown();
            } else {
                listener.onHidden();
            }
        }
        notifyChanged();
    }

    private void notifyChanged() {
        if (callback != null) {
            callback.onCorpusBarChanged();
        }
    }
}
