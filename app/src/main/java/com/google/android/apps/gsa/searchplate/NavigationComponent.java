/*
 * Keeps the plate's start button in step with the plate state. onStateChanged maps plate state 0
 * to the search icon and any other state to the back arrow through setNavigationState, which
 * either animates the rotation or jumps straight to it with setProgress. The listener set through
 * setListener is used only by the button's click handler, and the visual-state, focus, level, data
 * and logo calls do nothing here.
 */
package com.google.android.apps.gsa.searchplate;

import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.gsa.shared.util.SearchPlateData;

/**
 * The plate's start button: a search icon on the idle plate (state 0) that turns into a back
 * arrow (state 1) in the other modes. A tap on the arrow goes back.
 */
public class NavigationComponent extends SearchPlateBase {
    static final int STATE_SEARCH = 0;
    static final int STATE_BACK = 1;

    private final View view;
    private final ImageView button;
    final int defaultState = STATE_SEARCH;
    /**
     * -1 matches no state, so the constructor's first setNavigationState(0, false) passes the
     * equality check and sets the icon, description and rotation.
     */
    int navigationState = -1;
    PlateListener listener;
    int flags;

    public NavigationComponent(View view, ImageView button) {
        this.view = view;
        this.button = button;
        setNavigationState(defaultState, false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the search icon is ignored; only the back arrow, with a listener set,
                // reaches onBackPressed.
                if (listener != null && navigationState == STATE_BACK) {
                    listener.onBackPressed();
                }
            }
        });
    }

    @Override
    public final View getView() {
        return view;
    }

    /** Turns the button between the search icon (0) and the back arrow (1). */
    public final void setProgress(float progress) {
        float p = Math.max(0.0F, Math.min(1.0F, progress));
        // Rotation runs from 180 degrees at 0 to 0 degrees at 1; for example 0.3 gives 126 degrees
        // with the search icon still shown, because the icon flips only at 0.5.
        button.setRotation(180.0F * (1.0F - p));
        button.setImageResource(p < 0.5F ? R.drawable.ic_search : R.drawable.ic_arrow_back);
    }

    public final void setNavigationState(int state, boolean animate) {
        if (state == navigationState) {
            return;
        }
        navigationState = state;
        float target = state == STATE_BACK ? 1.0F : 0.0F;
        button.setContentDescription(button.getContext().getString(
                state == STATE_BACK ? R.string.accessibility_back_button : R.string.search_phone));
        if (animate) {
            // The final icon is set at once and only the rotation is animated over 100 ms, to 0
            // degrees for the back arrow and 180 for search.
            button.setImageResource(state == STATE_BACK ? R.drawable.ic_arrow_back : R.drawable.ic_search);
            button.animate().rotation(180.0F * (1.0F - target)).setDuration(100L);
        } else {
            setProgress(target);
        }
    }

    @Override
    public final void onStateChanged(int state, int flags, boolean animate) {
        // Overriding this replaces the base class's mode tracking, so onModeChanged is never
        // called for this component.
        setNavigationState(state == 0 ? defaultState : STATE_BACK, animate);
    }

    @Override
    public final void setVisualState(int state) {
    }

    @Override
    public final void setFocused(boolean focused) {
    }

    @Override
    public final void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public final void setListener(PlateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setLevel(double level) {
    }

    @Override
    public final void setStartData(SearchPlateData data) {
    }

    @Override
    public final void setEndData(SearchPlateData data) {
    }

    @Override
    public final void showLogo() {
    }

    @Override
    public final int getLogoState() {
        return 0;
    }
}
