package com.google.android.apps.gsa.legacyui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.apps.gsa.legacyui.actioncards.SearchPlateHost;
import com.google.android.apps.gsa.legacyui.actioncards.SearchPlatePresenter;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.searchplate.PlateStateListener;
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.apps.gsa.searchplate.progress.ProgressBarController;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.ScrollingViewHider;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.googlequicksearchbox.R;

/**
 * The search plate of the legacy search screen (VelvetActivity): a SearchPlate that its presenter
 * drives through SearchPlateHost, moved over the scrolling content by the activity's hider and
 * offsetter.
 */
public class VelvetSearchPlate extends SearchPlate
        implements SearchPlateHost, ScrollingViewHider.Target, Dumpable, PlateStateListener {
    private static final String KEY_QUERY = "velvet:search_plate:query";
    private static final String KEY_BACKGROUND = "velvet:search_plate:background";

    /** What the activity's hider moves; made on first use. */
    public ScrollingViewHider.Target scrollable;
    /** How far above its place the plate may move (negative: into the status bar). */
    public int topInset;
    /** The query text box. */
    public View searchBoxView;
    SearchPlatePresenter presenter;
    private ProgressBarController progressController;
    private int plateBackground;
    private int plateStyle;
    private int displayConfig;
    private int actionMode;
    private Bundle actionParams;
    private int actionState;
    private SearchState errorState;

    public VelvetSearchPlate(Context context) {
        super(context);
    }

    public VelvetSearchPlate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VelvetSearchPlate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        searchBoxView = searchBox;
        addPlateStateListener(this);
    }

    /**
     * In mode 7 (the state's mode for a query being typed, see Query.isEditing) the plate shows its
     * box once the query's text is final (setFinalRecognizedText), as the text in the box is.
     */
    @Override
    public final void onPlateStateChanged(int mode, int flags, boolean animated) {
        if (mode == 7) {
            setFinalRecognizedText(searchBox.getText());
        }
    }

    @Override
    public final void onPlateShown() {
    }

    @Override
    public final void onPlateHidden() {
    }

    @Override
    public final void setPresenter(SearchPlatePresenter presenter) {
        this.presenter = presenter;
        setListener(presenter.plateListener);
    }

    @Override
    public final void setQuery(Query query) {
        CharSequence text = query.getQueryChars();
        if (!TextUtils.equals(searchBox.getText(), text)) {
            searchBox.setText(text);
            int length = searchBox.getText().length();
            searchBox.setSelection(Math.min(length, Math.max(0, query.getSelectionStart())),
                    Math.min(length, Math.max(0, query.getSelectionEnd())));
        }
    }

    /** The search state's plate modes are the plate's own. */
    @Override
    public final void setMode(int mode, int flags, boolean layoutTransitionEnabled) {
        // The error shown (mode 8) stays in place of its failed voice query's mode (3) while the
        // search state has it.
        if ((mode == 3 || mode == 8) && errorState != null && errorState.hasError()) {
            mode = 8;
        } else {
            if (errorState != null && !errorState.hasError()) {
                // Its message leaves the plate with the error, and stays while the state has it.
                textContainer.getStatusView().setText("");
                errorState = null;
            }
            // The state's mode for a voice query (3) is the plate's voice mode (2); the plate's 3
            // listens for music.
            mode = mode == 3 ? 2 : mode;
        }
        super.setMode(mode, flags, layoutTransitionEnabled);
    }

    /** Shows the error that the search state's query ended in, as long as the state has it. */
    public final void showError(String message, SearchState state) {
        errorState = state;
        setErrorMessage(message);
    }

    @Override
    public final CharSequence getQuery() {
        return searchBox.getQuery();
    }

    @Override
    public final void setQuery(CharSequence query) {
        searchBox.setText(query);
        searchBox.setSelection(searchBox.getText().length());
    }

    /** Focus moves down from the plate to the first suggestion container. */
    @Override
    public final void setSuggestionContainers(ViewGroup topContainer, ViewGroup bottomContainer) {
        ViewGroup first = topContainer != null ? topContainer : bottomContainer;
        if (first == null) {
            return;
        }
        if (first.getId() == View.NO_ID) {
            first.setId(View.generateViewId());
        }
        setNextFocusDownId(first.getId());
    }

    @Override
    public final void setPlateStyle(int style) {
        if (plateStyle != style) {
            plateStyle = style;
            applyVisualState(style, true);
        }
    }

    @Override
    public final void setDisplayConfig(int displayConfig) {
        this.displayConfig = displayConfig;
    }

    @Override
    public final void setActionMode(int actionMode, Bundle actionParams, int actionState,
            boolean animate) {
        this.actionMode = actionMode;
        this.actionParams = actionParams;
        this.actionState = actionState;
    }

    @Override
    public final void showKeyboard() {
        setQueryFocused(true);
    }

    @Override
    public final void hideKeyboard() {
        clearQueryFocus(true);
    }

    @Override
    public final void requestQueryFocus() {
        setQueryFocused(true);
    }

    @Override
    public final void setPlateBackground(int background) {
        if (plateBackground != background) {
            plateBackground = background;
            if (background == 1) {
                setBackgroundColor(getResources().getColor(R.color.search_plate_background));
            } else {
                setBackground(null);
            }
        }
    }

    @Override
    public final void setProgressController(ProgressBarController controller) {
        if (progressController != null) {
            removeView(progressController.getView());
        }
        progressController = controller;
        if (controller != null) {
            View view = controller.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(view, params);
        }
    }

    @Override
    public final void saveInstanceState(Bundle out) {
        out.putCharSequence(KEY_QUERY, searchBox.getText());
        out.putInt(KEY_BACKGROUND, plateBackground);
    }

    @Override
    public final void restoreState(Bundle state) {
        if (state.containsKey(KEY_QUERY)) {
            searchBox.setText(state.getCharSequence(KEY_QUERY));
        }
        setPlateBackground(state.getInt(KEY_BACKGROUND, plateBackground));
    }

    @Override
    public final void setOffset(float offset) {
        setTranslationY(Math.max(topInset, offset));
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("VelvetSearchPlate");
        dumper.forKey("background").dumpValue(Redactable.nonSensitive(Integer.valueOf(plateBackground)));
        dumper.forKey("style").dumpValue(Redactable.nonSensitive(Integer.valueOf(plateStyle)));
        dumper.forKey("action mode").dumpValue(Redactable.nonSensitive(Integer.valueOf(actionMode)));
        dumper.forKey("translation").dumpValue(Redactable.nonSensitive(Float.valueOf(getTranslationY())));
    }

    /** Registers a logo shown outside the plate (the logo header's) as one of its components. */
    public final void register(com.google.android.apps.gsa.searchplate.api.SearchPlateComponent logo) {
        addComponent(logo);
    }
}
