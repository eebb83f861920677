/*
 * Positions and fades the search overlay's container based on an open fraction, the scroll offset
 * and the card state reported by the search plate. setProgress drives the open fraction; when it
 * crosses 0.5 while the card state is 0, the container either snaps into its open position or
 * hides in place. animateOut and animateIn slide the container away and back during search
 * transitions. setHidden and showOpen are their immediate counterparts and cancel any running
 * animation first. Plate state changes are applied at once or held until the plate is shown.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.gsa.search.shared.overlay.SearchOverlay;
import com.google.android.apps.gsa.searchplate.PlateStateListener;
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.PanelListener;
import com.google.android.apps.gsa.shared.ui.ScrollCallback;
import com.google.android.apps.gsa.shared.ui.ScrollObservable;
import com.google.android.apps.gsa.shared.ui.SearchTransitionListener;
import com.google.android.apps.gsa.sidekick.shared.drawer.AccountSwitcherDrawerPresenter;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

public class NowOverlayPanel extends AnimatorListenerAdapter implements PlateStateListener, SearchTransitionListener, DrawerOpener {
    private final AccountSwitcherDrawerPresenter config;
    /**
     * Last state from onPlateStateChanged; only state 0 lets setProgress and handleCardState open
     * the panel.
     */
    int cardState;
    final View anchorView;
    final View fadeView;
    /**
     * Set by setHidden and animateOut, cleared by showOpen; it blocks updateTranslation and,
     * together with full openness, fades fadeView to 0.
     */
    private boolean hidden;

    ImageView logoView;

    final SearchOverlay overlayHost;
    private final ScrollObservable scrollListener;
    private final SearchPlate searchPlate;
    final View launcherButton;

    /**
     * True while a slide runs; cancelAnimations clears it, which setHidden and showOpen both call
     * when an animation finishes.
     */
    boolean mAnimating;
    PanelListener listener;

    /**
     * Scroll position clamped to the anchor view's bottom; subtracted from the top offset so the
     * container follows scrolling.
     */
    int scrollOffset;
    /**
     * True from onTransitionStart until the transition ends or is cancelled; while set, openDrawer
     * does nothing.
     */
    boolean voiceActive;
    /**
     * Latest fraction given to setProgress, recorded even while locked so it can be applied again
     * later.
     */
    float progress;
    /**
     * While true, setProgress only records the fraction; cancelAnimations and PanelResetListener
     * clear it.
     */
    boolean progressLocked;
    /**
     * Fraction actually applied to visibility and alphas; exactly 1.0 counts as fully open.
     */
    private float openFraction;

    /**
     * State held back by a non-immediate plate change, applied in onPlateShown; null when nothing
     * is waiting.
     */
    private Integer pendingCardState;

    public NowOverlayPanel(AccountSwitcherDrawerPresenter config, SearchOverlay overlayHost, View anchorView, ScrollObservable scrollListener, ImageView logoView, View fadeView) {
        this.config = config;
        this.overlayHost = overlayHost;
        this.anchorView = anchorView;
        this.scrollListener = scrollListener;
        this.logoView = logoView;
        this.fadeView = fadeView;
        // The container must hold both the search plate and the launcher button, or checkNotNull
        // throws during construction.
        searchPlate = Preconditions.checkNotNull((SearchPlate) overlayHost.getContainerView().findViewById(R.id.search_plate));

        launcherButton = (View) Preconditions.checkNotNull(overlayHost.getContainerView().findViewById(R.id.launcher_search_button));
        overlayHost.addListener(this, true);
        this.scrollListener.addCallback(new ScrollCallback() {
            @Override
            public final void onScrollChanged(final int offset, final int previousOffset) {
                // Example: with the anchor bottom at 400 and a scroll of 650, scrollOffset becomes
                // 400, so the container stops following once the anchor has scrolled away.
                scrollOffset = Math.min(NowOverlayPanel.this.anchorView.getBottom(), offset);
                updateTranslation();
            }
        });

    }

    @Override
    public final void openDrawer() {
        // Drawer requests are ignored during a slide animation or a search transition.
        if (!this.mAnimating && !this.voiceActive) {
            this.config.drawerLayout.openDrawer(8388611);
        }

    }

    public final void setProgress(float fraction) {
        // While locked, openFraction, visibility and alphas stay as they are until the lock is
        // cleared.
        if (this.progressLocked) {
            this.progress = fraction;
        } else {
            float previous = this.openFraction;
            this.openFraction = fraction;
            this.progress = fraction;
            if (this.cardState == 0) {
                // Example: going from 0.4 to 0.6 crosses upward and shows the panel open; going
                // from 0.6 to 0.3 crosses downward and hides it in place without sliding up.
                // Staying on one side of 0.5 changes neither.
                if (fraction >= 0.5F && previous < 0.5F) {
                    this.showOpen();
                    this.updateTranslation();
                } else if (previous >= 0.5F && fraction < 0.5F) {
                    this.setHidden(false);
                }
            }

            // Alphas are refreshed on every unlocked call, even when no threshold is crossed.
            this.updateAlphas();
        }
    }

    final void updateTranslation() {
        // The container moves only when it is visible, not animating and at least half open, so
        // scroll updates never fight a running slide.
        if (!this.hidden && !this.mAnimating && this.openFraction >= 0.5F) {
            if (this.overlayHost != null) {
                this.overlayHost.getContainerView().setTranslationY((float) (this.computeTopOffset() - this.scrollOffset));
            }

        }
    }

    private void updateAlphas() {
        float alpha;
        if (this.launcherButton != null) {
            // Example: openFraction 0.25 gives the launcher button alpha 0.75; fully open gives 0.
            float buttonAlpha = 1.0F - this.openFraction;
            this.launcherButton.setAlpha(buttonAlpha);
        }

        if (this.fadeView != null) {
            boolean fullyOpen = this.isFullyOpen();
            View view = this.fadeView;
            // fadeView is transparent only when the panel is both fully open and hidden; in every
            // other case it is opaque.
            if (fullyOpen && this.hidden) {
                alpha = 0.0F;
            } else {
                alpha = 1.0F;
            }

            view.setAlpha(alpha);
        }

    }

    final void animateOut(final int action, final boolean slideUp) {
        this.mAnimating = true;
        // hidden is set before the slide starts, so scroll callbacks stop repositioning the
        // container during it.
        this.hidden = true;
        if (this.overlayHost != null) {
            float translation;
            if (slideUp) {
                // Sliding up moves the container by its full height; otherwise it slides to
                // translation 0.
                translation = (float)(-this.overlayHost.getContainerView().getHeight());
            } else {
                translation = 0.0F;
            }

            this.overlayHost.getContainerView().animate().translationY(translation).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the slide finishes, onAnimatedOut fixes the final position and may
                    // start a search.
                    NowOverlayPanel.this.onAnimatedOut(action, slideUp);
                }
            }).setDuration(300L).start();
        }

        if (this.fadeView != null) {
            // fadeView fades out and shrinks to 75% over 200 ms, ending before the 300 ms slide.
            float scale = 0.75F;
            this.fadeView.animate().alpha(0.0F).scaleX(scale).scaleY(scale).setDuration(200L).setStartDelay(0L).start();
        }

    }

    final void onAnimatedOut(int action, boolean slideUp) {
        setHidden(slideUp);
        // Action 1 starts an empty text search and action 2 a voice search; any other value, such
        // as the 0 from onTransitionStart, starts nothing.
        if (action == 1) {
            this.overlayHost.startTextSearch(Query.EMPTY, true, "and/gsa");
        } else if (action == 2) {
            this.overlayHost.startVoiceSearch("and/gsa/mic", true);
        }

    }

    final void setHidden(boolean slideUp) {
        // Cancelling first stops a running animation from overwriting the position set here, and
        // also clears the animating and locked flags.
        this.cancelAnimations();
        this.hidden = true;
        if (this.overlayHost != null) {
            float translation;
            if (slideUp) {
                translation = (float)(-this.overlayHost.getContainerView().getHeight());
            } else {
                translation = 0.0F;
            }

            this.overlayHost.getContainerView().setTranslationY(translation);
        }

        if (this.fadeView != null) {
            float scale;
            // The 0.75 scale when fully open matches the size animateOut leaves fadeView at.
            if (this.isFullyOpen()) {
                scale = 0.75F;
            } else {
                scale = 1.0F;
            }

            this.fadeView.setScaleX(scale);
            this.fadeView.setScaleY(scale);
            this.fadeView.setTranslationY(0.0F);
        }

        this.updateAlphas();
    }

    final void animateIn() {
        this.mAnimating = true;
        if (this.overlayHost != null) {
            // Slides to the same target that showOpen and updateTranslation use: the top offset
            // minus the clamped scroll offset.
            this.overlayHost.getContainerView().animate().translationY((float)(this.computeTopOffset() - this.scrollOffset)).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // On completion the recorded progress is applied again. The panel then settles
                    // open if the card state is 0 and hides in place otherwise; either way the
                    // animating flag is cleared.
                    NowOverlayPanel.this.setProgress(NowOverlayPanel.this.progress);
                    if (NowOverlayPanel.this.cardState == 0) {
                        NowOverlayPanel.this.showOpen();
                    } else {
                        setHidden(false);
                    }
                }
            }).setDuration(300L).start();
        }

        if (this.fadeView != null) {
            // fadeView waits 150 ms, then grows back to full size and opacity over 150 ms,
            // finishing together with the 300 ms slide.
            this.fadeView.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(150L).setStartDelay(150L).start();
        }

    }

    final void showOpen() {
        this.cancelAnimations();
        this.hidden = false;
        if (this.overlayHost != null) {
            this.overlayHost.getContainerView().setTranslationY((float)(this.computeTopOffset() - this.scrollOffset));
        }

        if (this.fadeView != null) {
            this.fadeView.setScaleX(1.0F);
            this.fadeView.setScaleY(1.0F);
            this.fadeView.setTranslationY(0.0F);
        }

        this.updateAlphas();
    }

    final void cancelAnimations() {
        if (this.overlayHost != null) {
            this.overlayHost.getContainerView().animate().cancel();
        }

        if (this.fadeView != null) {
            this.fadeView.animate().cancel();
        }

        this.mAnimating = false;
        // Clearing the lock here means any later setProgress call takes full effect again.
        this.progressLocked = false;
    }

    final int computeTopOffset() {
        int offset = 0;
        if (this.overlayHost != null) {
            // The search plate must lie under the container's parent for the upward walk to stop
            // there; the sum includes the container's own top.
            View view = this.searchPlate;

            // Sum the search plate's offsets up to the overlay container.
            View container;
            for(container = (View)this.overlayHost.getContainerView().getParent(); view != container; view = (View)view.getParent()) {
                offset += view.getTop();
            }
        }

        // Example: an anchor top of 300 and a summed offset of 120 give 180; a summed offset above
        // 300 clamps the result to 0.
        return Math.max(this.anchorView.getTop() - offset, 0);
    }

    @Override
    public final void onPlateStateChanged(int state, int flags, boolean immediate) {
        // The card state is recorded at once even when handling is deferred, so setProgress and
        // animateIn see the newest value.
        this.cardState = state;
        if (immediate) {
            this.handleCardState(state);
        } else {
            this.pendingCardState = state;
        }

        // States 1 and 2, or flag bits 1 or 128, hide the panel in place whether or not the change
        // is immediate.
        if (state == 2 || state == 1 || (flags & 1) != 0 || (flags & 128) != 0) {
            this.setHidden(false);
        }

    }

    @Override
    public final void onPlateShown() {
        // handleCardState clears the pending value, so a deferred state is applied at most once.
        if (this.pendingCardState != null) {
            this.handleCardState(this.pendingCardState.intValue());
        }

    }

    @Override
    public final void onPlateHidden() {
    }

    private void handleCardState(int state) {
        this.pendingCardState = null;
        if (state == 0) {
            // The panel slides back only if it is hidden while fully open and not locked; the
            // listener is told about state 0 either way.
            if (this.hidden && this.isFullyOpen() && !this.progressLocked) {
                this.animateIn();
            }

            if (this.listener != null) {
                this.listener.onPanelShown();
            }
        }

    }

    private boolean isFullyOpen() {
        // This is an exact float comparison, so 0.99 does not count as fully open.
        return this.openFraction == 1.0F;
    }

    @Override
    public final void onTransitionStart() {
        this.voiceActive = true;
        // Action 0 slides the container up without starting a search.
        this.animateOut(0, true);
    }

    @Override
    public final void onTransitionEnd(ListenableFuture future) {
        this.voiceActive = false;
        this.animateIn();
    }

    @Override
    public final void onTransitionCancel() {
        // A cancel is handled as an end with no future: the voice flag is cleared and the panel
        // slides back in.
        this.onTransitionEnd((ListenableFuture)null);
    }
}
