package com.google.android.apps.gsa.searchplate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.searchplate.state.PlateSpanState;

/**
 * The plate's text area: the search box, the prompt (hint), the status line, the voice
 * transcript and the voice hint label. SearchPlate shows and lays these out for each mode.
 */
public class TextContainer extends FrameLayout {
    public LayoutTransitionHelper transitionHelper;
    public SimpleSearchText searchBox;
    public View promptView;
    public TextView statusView;
    public TextView labelView;
    private StreamingTextView transcriptView;

    /** Layouts within the plate: as inflated, streaming voice, listening for audio, voice results. */
    public RelativeLayout.LayoutParams defaultLayout;
    public RelativeLayout.LayoutParams streamingLayout;
    public RelativeLayout.LayoutParams recognizingLayout;
    public RelativeLayout.LayoutParams resultsLayout;

    public int mMode;
    public boolean streamingMode;
    public PlateSpanState currentQuery;
    public boolean animating;
    private boolean animationsEnabled;
    private QueryAnimator queryAnimator;

    public TextContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchBox = (SimpleSearchText) findViewById(R.id.search_box);
        promptView = findViewById(R.id.say_ok_google);
        statusView = (TextView) findViewById(R.id.search_plate_status);
        labelView = (TextView) findViewById(R.id.search_plate_label);
        transcriptView = (StreamingTextView) findViewById(R.id.search_plate_transcript);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (defaultLayout == null && getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            createLayouts((RelativeLayout.LayoutParams) getLayoutParams());
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            // A layout not made yet keeps the params the container has.
            return;
        }
        if (defaultLayout == null && params instanceof RelativeLayout.LayoutParams) {
            createLayouts((RelativeLayout.LayoutParams) params);
        }
        super.setLayoutParams(params);
    }

    private void createLayouts(RelativeLayout.LayoutParams inflated) {
        defaultLayout = new RelativeLayout.LayoutParams(inflated);
        streamingLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        streamingLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        recognizingLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recognizingLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        resultsLayout = new RelativeLayout.LayoutParams(inflated);
        resultsLayout.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    public final TextView getStatusView() {
        return statusView;
    }

    public final StreamingTextView getTranscriptView() {
        return transcriptView;
    }

    public final TextView getHintView() {
        return labelView;
    }

    public final void setAnimationsEnabled(boolean enabled) {
        animationsEnabled = enabled;
    }

    /** Shows or hides the view at once; immediate is false only to leave a running fade be. */
    public final void setViewVisible(View view, boolean visible, boolean immediate) {
        if (view == null) {
            return;
        }
        if (immediate || !animationsEnabled) {
            view.animate().cancel();
            view.setAlpha(1.0F);
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Shows the view: with animate, faded in over fadeMillis while animations are enabled, else at
     * once (SearchPlate passes whether its mode change animates, as for the search box).
     */
    public final void setViewVisible(final View view, final boolean animate, long fadeMillis) {
        if (view == null) {
            return;
        }
        if (!animate || !animationsEnabled || fadeMillis <= 0) {
            setViewVisible(view, true, true);
            return;
        }
        view.animate().cancel();
        if (view.getVisibility() != VISIBLE) {
            view.setAlpha(0.0F);
            view.setVisibility(VISIBLE);
        }
        view.animate().alpha(1.0F).setDuration(fadeMillis);
    }

    public final void setViewGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams
                && ((FrameLayout.LayoutParams) params).gravity != gravity) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            view.setLayoutParams(params);
        }
    }

    public final void resetText() {
        statusView.setText("");
        labelView.setText("");
        transcriptView.reset();
    }

    public final void setStatusText(CharSequence text) {
        statusView.setText(text);
        if (text != null && text.length() > 0) {
            statusView.setAlpha(1.0F);
            statusView.setVisibility(VISIBLE);
        }
    }

    public final void prepareListening() {
        transcriptView.reset();
        transcriptView.setVisibility(VISIBLE);
        statusView.setAlpha(1.0F);
        statusView.setVisibility(VISIBLE);
    }

    public final void setVoiceHint(String hint) {
        labelView.setText(hint != null ? hint : "");
    }

    public final void clearVoiceQuery() {
        labelView.setText("");
    }

    /** Streams the recognized text after the query that the plate already shows. */
    public final void setStreamingText(String finalText, String nonFinalText) {
        String prefix = currentQuery != null && currentQuery.getText().length() > 0
                ? currentQuery.getText() + " " : "";
        transcriptView.setStreamingText(prefix, "", finalText, nonFinalText);
        transcriptView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    final QueryAnimator getQueryAnimator() {
        if (queryAnimator == null) {
            queryAnimator = new QueryAnimator(searchBox);
        }
        return queryAnimator;
    }

    /** Ends a query animation and lets the plate run the updates it held back meanwhile. */
    public final void endQueryAnimation() {
        animating = false;
        searchBox.animate().cancel();
        searchBox.setAlpha(1.0F);
        searchBox.setTranslationY(0.0F);
        if (transitionHelper != null) {
            transitionHelper.runPendingUpdates();
        }
    }

    /** Applies the new query once the query animation has faded out the old one. */
    static class ApplyQueryRunnable implements Runnable {
        final TextContainer container;
        final PlateSpanState state;

        ApplyQueryRunnable(TextContainer container, PlateSpanState state) {
            this.container = container;
            this.state = state;
        }

        @Override
        public void run() {
            container.searchBox.applyState(state);
            container.endQueryAnimation();
        }
    }
}
