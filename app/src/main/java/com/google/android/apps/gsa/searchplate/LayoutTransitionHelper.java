/*
 * Queues search-plate updates while the plate is busy and applies them once it is idle. Each
 * setPending method applies its change to the plate at once when isRunning is false; otherwise it
 * stores the change, keeping only the latest value of each kind. Both layout-transition ends and
 * animator ends call runPendingUpdates, which replays stored changes in a fixed order and then
 * notifies the plate's state listeners. Because every replayed call checks isRunning again, a
 * change made mid-replay that makes the plate busy leaves the remaining items queued.
 */
package com.google.android.apps.gsa.searchplate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.searchplate.state.PlateSpanState;
import com.google.android.apps.gsa.shared.util.AndroidVersion;

import java.util.Set;

/**
 * Defers search plate updates while layout transitions or animations are running.
 */
public class LayoutTransitionHelper extends AnimatorListenerAdapter implements LayoutTransition.TransitionListener {
    private Spanned pendingSpanned;
    /**
     * When true, isRunning reports busy, so every update is queued until this is cleared and
     * runPendingUpdates is called.
     */
    public boolean forceRunning;
    private boolean hasPendingSize;
    private int pendingHeight;
    private String pendingTextA;
    private boolean hasPendingSubmit;
    /**
     * A height requested while a size is pending; it is held apart so it is applied only after
     * that size.
     */
    public boolean hasPendingHeightOverride;
    public int pendingHeightOverride;
    /**
     * Counts started minus ended layout transitions.
     */
    private int activeTransitions;
    public final SearchPlate plate;
    private PlateSpanState pendingSpanState;
    private int pendingWidth;
    private boolean hasPendingText;
    private String pendingTextB;
    /**
     * Guards runPendingUpdates against re-entry from the plate calls it makes while replaying.
     */
    private boolean flushing;
    private boolean hasPendingClearText;
    private final LayoutTransition mLayoutTransition;
    boolean transitionsEnabled;
    private int pendingTextType;
    public int pendingHeightValue;
    private BooleanCallback pendingTextCallback;
    public boolean hasPendingHeight;

    public LayoutTransitionHelper(SearchPlate plate, ViewGroup group) {
        this.plate = plate;
        // Listening on the group's transition lets every transition end trigger a flush; all
        // transition types start disabled.
        group.getLayoutTransition().addTransitionListener(this);
        this.mLayoutTransition = group.getLayoutTransition();
        disableTransitions();
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup group, View view, int transitionType) {
        this.activeTransitions++;
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup group, View view, int transitionType) {
        this.activeTransitions--;
        runPendingUpdates();
    }

    public final void runPendingUpdates() {
        if (!isRunning() && !this.flushing) {
            this.flushing = true;
            // Captured before replay: with no size pending, listeners get onPlateShown; if a size
            // was pending and got applied, they get onPlateHidden; if it stayed queued because the
            // plate became busy, neither fires.
            boolean sizeUnchanged = !this.hasPendingSize;
            if (this.hasPendingHeight) {
                // Height replays before size, so an override promoted during the size replay below
                // waits for the next flush.
                setPendingHeight(this.pendingHeightValue);
            }
            if (this.hasPendingSize) {
                setPendingSize(this.pendingWidth, this.pendingHeight);
            }
            if (this.pendingSpanState != null) {
                setPendingSpanState(this.pendingSpanState);
            }
            if (this.hasPendingText) {
                setPendingText(this.pendingTextType, this.pendingTextA, this.pendingTextB, this.pendingTextCallback);
            }
            if (this.hasPendingClearText) {
                setPendingClearText();
            }
            if (this.hasPendingSubmit) {
                setPendingSubmit();
            }
            if (this.pendingSpanned != null) {
                setPendingSpanned(this.pendingSpanned);
            }
            this.flushing = false;
            if (sizeUnchanged) {
                for (PlateStateListener listener : (Set<PlateStateListener>) this.plate.plateStateListeners) {
                    listener.onPlateShown();
                }
            }
            if (!sizeUnchanged && !this.hasPendingSize) {
                for (PlateStateListener listener : (Set<PlateStateListener>) this.plate.plateStateListeners) {
                    listener.onPlateHidden();
                }
            }
        }
    }
    public final boolean isRunning() {
        // Busy means the plate's layout transition is running, the text container is animating, a
        // layout pass is pending, or forceRunning is set.
        return this.plate.getLayoutTransition().isRunning() || this.plate.textContainer.animating || this.plate.isLayoutRequested() || this.forceRunning;
    }

    public final void setPendingHeight(int height) {
        // Busy with a size already queued: the height becomes an override applied after that size;
        // otherwise it is an ordinary pending height.
        if (isRunning()) {
            if (this.hasPendingSize) {
                this.hasPendingHeightOverride = true;
                this.pendingHeightOverride = height;
            } else {
                this.hasPendingHeight = true;
                this.pendingHeightValue = height;
            }
        } else {
            this.plate.applyVisualState(height, true);
            this.hasPendingHeight = false;
        }
    }

    public final void setPendingSize(int width, int height) {
        if (isRunning()) {
            if (this.hasPendingSize) {
                // A newer size replaces the older one, so any height override recorded for the
                // older size is dropped.
                this.hasPendingHeightOverride = false;
            }
            this.hasPendingSize = true;
            this.pendingWidth = width;
            this.pendingHeight = height;
        } else {
            this.plate.applyMode(width, height, true, false);
            this.hasPendingSize = false;
            // Once the size is applied, the held height override becomes an ordinary pending
            // height for the next flush.
            if (this.hasPendingHeightOverride) {
                this.hasPendingHeight = true;
                this.pendingHeightValue = this.pendingHeightOverride;
                this.hasPendingHeightOverride = false;
            }
        }
    }

    public final void setPendingSpanState(PlateSpanState spanState) {
        if (isRunning()) {
            this.pendingSpanState = spanState;
        } else {
            this.plate.setSpanState(spanState, true);
            this.pendingSpanState = null;
        }
    }

    public final void setPendingText(int type, String textA, String textB, BooleanCallback callback) {
        if (isRunning()) {
            this.hasPendingText = true;
            this.pendingTextType = type;
            this.pendingTextA = textA;
            this.pendingTextB = textB;
            this.pendingTextCallback = callback;
        } else {
            this.plate.setHint(type, textA, textB, callback, true);
            this.hasPendingText = false;
        }
    }

    public final void setPendingClearText() {
        // Clear and submit cancel each other's pending flag, so the later request wins, e.g.
        // submit then clear while busy replays only the clear.
        this.hasPendingSubmit = false;
        if (isRunning()) {
            this.hasPendingClearText = true;
        } else {
            this.plate.clearQueryFocus(true);
            this.hasPendingClearText = false;
        }
    }

    public final void setPendingSubmit() {
        this.hasPendingClearText = false;
        if (isRunning()) {
            this.hasPendingSubmit = true;
        } else {
            this.plate.setQueryFocused(true);
            this.hasPendingSubmit = false;
        }
    }

    public final void setPendingSpanned(Spanned spanned) {
        if (isRunning()) {
            this.pendingSpanned = spanned;
        } else {
            this.plate.setSpanned(spanned, true);
            this.pendingSpanned = null;
        }
    }

    public final void setTransitionsEnabled(boolean enabled) {
        // The system animations-disabled setting overrides the request.
        if (AndroidVersion.areAnimationsDisabled(this.plate.getContext())) {
            enabled = false;
        }
        if (enabled && !this.transitionsEnabled) {
            // Turns on the five LayoutTransition types: CHANGING (4), APPEARING (2), DISAPPEARING
            // (3), CHANGE_APPEARING (0), CHANGE_DISAPPEARING (1).
            this.mLayoutTransition.enableTransitionType(4);
            this.mLayoutTransition.enableTransitionType(2);
            this.mLayoutTransition.enableTransitionType(3);
            this.mLayoutTransition.enableTransitionType(0);
            this.mLayoutTransition.enableTransitionType(1);
        } else if (!enabled && this.transitionsEnabled) {
            disableTransitions();
        }
        this.transitionsEnabled = enabled;
    }

    private final void disableTransitions() {
        this.mLayoutTransition.disableTransitionType(4);
        this.mLayoutTransition.disableTransitionType(2);
        this.mLayoutTransition.disableTransitionType(3);
        this.mLayoutTransition.disableTransitionType(0);
        this.mLayoutTransition.disableTransitionType(1);
    }

    public final int getTargetWidth() {
        // A queued width takes precedence over the plate's currentMode.
        return this.hasPendingSize ? this.pendingWidth : this.plate.currentMode;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        runPendingUpdates();
    }
}
