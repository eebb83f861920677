package com.google.android.apps.gsa.legacyui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.gsa.legacyui.actioncards.ActivityHost;
import com.google.android.apps.gsa.shared.ui.MainContentPresenter;
import com.google.android.apps.gsa.shared.ui.ScrollableContentView;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * One content view of the legacy search screen: the back content (results, in the scroll
 * container) or the front content (suggestions, voice search, action cards, over it). The screen
 * presenter puts the content presenter that fills it in presenter.
 */
public class VelvetMainContentView extends ScrollableContentView implements Dumpable {
    /** The activity that holds this view. */
    public ActivityHost contentHost;
    /** The content presenter that fills this view, or null. */
    public MainContentPresenter presenter;

    public VelvetMainContentView(Context context) {
        super(context);
    }

    public VelvetMainContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view that fades in and out with the front presenter: this view itself. */
    public View getOverlayView() {
        return this;
    }

    /** The view that holds the content's cards. */
    public View getContentView() {
        return suggestionGrid;
    }

    /** The activity stopped: the cards stop animating until it starts again. */
    public void onActivityStop() {
        suggestionGrid.setActive(false);
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("VelvetMainContentView");
        dumper.forKey("presenter").dumpValue(Redactable.nonSensitive(
                presenter != null ? presenter.type : "none"));
        dumper.forKey("cards").dumpValue(Redactable.nonSensitive(
                Integer.valueOf(suggestionGrid.getChildCount())));
    }
}
