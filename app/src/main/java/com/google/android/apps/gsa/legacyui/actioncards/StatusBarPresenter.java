/*
 * Sets the window status bar color: a faint translucent black near the top of the results view and
 * the normal resource color otherwise. onPlateStateChanged records the view state and tint
 * suppression, which StatusBarScrollListener reads to fade the color as the header scrolls; that
 * listener is added to the header view only while observing is requested. When colorLocked is set,
 * none of these paths writes a color.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.view.Window;

import com.google.android.apps.gsa.shared.ui.ScrollViewControl;
import com.google.android.googlequicksearchbox.R;

public class StatusBarPresenter {
    /**
     * Last scroll position stored by StatusBarScrollListener, compared with the logo header
     * height.
     */
    public int scrollY;
    SearchViewState plateState;
    boolean suppressTint;
    public boolean colorLocked;
    /** Set while the navigation drawer is partly open; the drawer then sets the tint itself. */
    public boolean drawerSliding;
    StatusBarScrollListener scrollListener;
    private final ScrollViewControl listenerRegistry;
    public int normalStatusBarColor;
    public int resultsStatusBarColor;
    public LogoHeaderPresenter layoutInfo;
    public final Window window;
    public final ArgbEvaluator colorEvaluator;

    public StatusBarPresenter(VelvetPresenter velvetPresenter, LogoHeaderPresenter logoHeaderPresenter) {
        this.layoutInfo = logoHeaderPresenter;
        this.window = velvetPresenter.getActivity().getWindow();
        this.listenerRegistry = velvetPresenter.getHeaderView();
        this.colorEvaluator = new ArgbEvaluator();
        this.normalStatusBarColor = velvetPresenter.getActivity().getResources().getColor(R.color.status_bar_background);
        // Black at alpha 20 of 255.
        this.resultsStatusBarColor = Color.argb(20, Color.red(0), Color.green(0), Color.blue(0));
    }

    @TargetApi(21)
    private final void applyStatusBarColor(SearchViewState searchViewState, boolean suppress, boolean observe) {
        if (!this.colorLocked) {
            // The results tint applies only in RESULTS, unsuppressed and while observing; anything
            // else gets the normal color.
            if (searchViewState != SearchViewState.RESULTS || suppress || !observe) {
                this.window.setStatusBarColor(this.normalStatusBarColor);
            } else {
                this.window.setStatusBarColor(this.resultsStatusBarColor);
            }
        }
        // Registers the scroll listener once and unregisters it when observing stops, so at most
        // one is attached.
        if (observe) {
            if (this.scrollListener == null) {
                this.scrollListener = new StatusBarScrollListener(this);
                this.listenerRegistry.addScrollListener(this.scrollListener);
            }
        } else if (this.scrollListener != null) {
            this.listenerRegistry.removeScrollListener(this.scrollListener);
            this.scrollListener = null;
        }
    }

    public final void onPlateStateChanged(SearchViewState searchViewState, boolean shouldSuppressTint, boolean animateChange, boolean observe) {
        this.plateState = searchViewState;
        this.suppressTint = shouldSuppressTint;
        // An animated change sets the color at once from the current scroll without touching the
        // listener: results at or above the header height get the tint, e.g. scrollY 100 under a
        // 200 px header.
        if (animateChange && observe) {
            if (this.colorLocked) {
                return;
            }
            if (searchViewState != SearchViewState.RESULTS || shouldSuppressTint) {
                this.window.setStatusBarColor(this.normalStatusBarColor);
            } else if (this.scrollY <= this.layoutInfo.ensureLogoHeader().getHeaderHeight()) {
                this.window.setStatusBarColor(this.resultsStatusBarColor);
            } else {
                this.window.setStatusBarColor(this.normalStatusBarColor);
            }
        } else if (!animateChange && observe) {
            applyStatusBarColor(searchViewState, shouldSuppressTint, observe);
        } else if (!animateChange && !observe) {
            applyStatusBarColor(searchViewState, shouldSuppressTint, observe);
        }
    }
}
