/*
 * Builds a voice-input overlay from an inflated layout: a mic button, a remove box that starts
 * invisible, and a help card added beneath the other children. The constructor inflates the views,
 * then applies Bundle options that can size, offset and pad the mic, enable streaming text, or
 * queue a default help card. The help card holds either help data (mode 2) or streaming
 * recognition text (mode 1). Showing or hiding the card moves the mic between its resting offset
 * and a raised offset above the card, animated together over 250 ms when requested.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.google.android.libraries.gsa.logoview.LogoView;
import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.util.HashSet;
import java.util.Set;

public class SnappleView extends FrameLayout {
    private static final int DEFAULT_HELP_CARD_ANIMATION_DURATION_MS = 250;
    private static final int DEFAULT_LOGO_DROP_DOWN_ANIMATION_DURATION_MS = 800;
    private static final float DEFAULT_LOGO_RADIUS = 6.5f;
    private static final int DEFAULT_MIC_BUTTON_ANIMATION_DURATION_MS = 250;
    private static final int DEFAULT_REMOVE_BOX_ANIMATION_DURATION_MS = 500;
    /**
     * Extra gap, in pixels, added between the raised mic button and the top of the help card.
     */
    private static final float MIN_MIC_BUTTON_BOTTOM_MARGIN = 5.0f;
    private static final String TAG = "SnappleView";
    private HelpCardData mInitialDefaultHelpCardData;
    SnappleHelpCard mHelpCard;
    SnappleEventListener mListener;
    View mMicButton;
    LogoView mMicLogoView;
    View mRemoveBox;
    View mRemoveTextView;
    View mSnappleView;
    /**
     * Resting vertical offset of the mic. It is zero unless MIC_BUTTON_MARGIN_BOTTOM is positive,
     * in which case it is that value negated; hiding the help card returns the mic here.
     */
    private float mMicButtonOptionalTranslationY = 0.0f;
    /**
     * Set from options and cleared the first time the mic goes from hidden to visible, so the
     * default card is shown at most once.
     */
    private boolean mShowInitialDefaultHelpCard = false;
    /**
     * Field initializers run after the FrameLayout constructor, so getResources() works here. The
     * height is in pixels and is also the distance the card slides in and out.
     */
    private final float mHelpCardHeight = getResources().getDimension(R.dimen.help_card_height);
    /**
     * For example, a 100 px card height raises the mic to -105 px, which keeps it 5 px above the
     * card.
     */
    private final float mMicButtonTranslationYWithHelpCard = (-1.0f) * (mHelpCardHeight + MIN_MIC_BUTTON_BOTTOM_MARGIN);

    LogoView getMicLogoView() {
        return this.mMicLogoView;
    }

    SnappleEventListener getListener() {
        return this.mListener;
    }

    public SnappleView(Context context, SnappleEventListener listener, Bundle options) {
        super(context);
        this.mListener = listener;
        // initViews must run first because applyViewOptions reads and changes mMicButton and
        // mHelpCard.
        initViews();
        applyViewOptions(options);
    }

    private void initViews() {
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.snapple_view_layout, this, true);
        this.mSnappleView = findViewById(R.id.snapple_view);
        this.mRemoveBox = findViewById(R.id.snapple_mic_remove_box);
        // The remove box starts INVISIBLE, with no animation.
        setRemoveBoxVisibility(false, false);
        this.mRemoveTextView = findViewById(R.id.snapple_mic_remove_text_view);
        this.mMicLogoView = (LogoView) findViewById(R.id.snapple_mic_logo_view);
        this.mMicLogoView.radius = DEFAULT_LOGO_RADIUS;
        this.mMicButton = findViewById(R.id.snapple_mic_button);
        this.mMicButton.setOnTouchListener(new SnappleTouchListener(this));
        this.mHelpCard = new SnappleHelpCard(getContext());
        this.mHelpCard.setOnClickListener(new HelpCardClickListener(this));
        // The value 4 is INVISIBLE, so the card keeps its layout space while hidden.
        this.mHelpCard.setVisibility(4);
        // Index 0 places the card first among the children, so it is drawn beneath the inflated
        // views, including the mic.
        addView(this.mHelpCard, 0);
    }

    private void applyViewOptions(Bundle options) {
        if (options != null) {
            // Only positive values apply; a missing key yields 0 and keeps the layout's own size.
            // The int cast truncates, so 56.7 becomes 56.
            float micButtonDiameter = options.getFloat("MIC_BUTTON_DIAMETER", 0.0f);
            if (micButtonDiameter > 0.0f) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mMicButton.getLayoutParams();
                layoutParams.width = (int) micButtonDiameter;
                layoutParams.height = (int) micButtonDiameter;
                this.mMicButton.setLayoutParams(layoutParams);
            }
            float micButtonMarginBottom = options.getFloat("MIC_BUTTON_MARGIN_BOTTOM", 0.0f);
            if (micButtonMarginBottom > 0.0f) {
                // A bottom margin becomes an upward translation (20 becomes -20) and is remembered
                // as the resting offset that the help card animations return to.
                this.mMicButtonOptionalTranslationY = (-1.0f) * micButtonMarginBottom;
                this.mMicButton.setTranslationY(this.mMicButtonOptionalTranslationY);
            }
            float micButtonMarginRight = options.getFloat("MIC_BUTTON_MARGIN_RIGHT", 0.0f);
            if (micButtonMarginRight > 0.0f) {
                // A right margin becomes a leftward translation; unlike the bottom margin, it is
                // not stored.
                this.mMicButton.setTranslationX((-1.0f) * micButtonMarginRight);
            }
            // Padding is always applied, so any missing key sets that side's padding to 0.
            int micButtonPaddingLeft = (int) options.getFloat("MIC_BUTTON_PADDING_LEFT", 0.0f);
            int micButtonPaddingTop = (int) options.getFloat("MIC_BUTTON_PADDING_TOP", 0.0f);
            int micButtonPaddingRight = (int) options.getFloat("MIC_BUTTON_PADDING_RIGHT", 0.0f);
            int micButtonPaddingBottom = (int) options.getFloat("MIC_BUTTON_PADDING_BOTTOM", 0.0f);
            this.mMicButton.setPadding(micButtonPaddingLeft, micButtonPaddingTop, micButtonPaddingRight, micButtonPaddingBottom);
            boolean showStreamingText = options.getBoolean("SHOW_STREAMING_TEXT", false);
            if (showStreamingText) {
                // helpVisible is the gate that updateStreamingText checks before drawing any
                // streaming text.
                this.mHelpCard.helpVisible = true;
            }
            boolean showStreamingTextAtStart = options.getBoolean("SHOW_STREAMING_TEXT_AT_START", false);
            // Shows an empty card at once, without animation; this takes effect only when
            // streaming text is also enabled.
            if (showStreamingText && showStreamingTextAtStart) {
                showHelpCard(null, false);
            }
            this.mShowInitialDefaultHelpCard = options.getBoolean("SHOW_INITIAL_DEFAULT_HELP_CARD", false);
            if (this.mShowInitialDefaultHelpCard) {
                // Title and descriptions are read unchecked, so either may be null.
                this.mInitialDefaultHelpCardData = new HelpCardData(options.getString("INITIAL_DEFAULT_HELP_CARD_TITLE"), options.getStringArray("INITIAL_DEFAULT_HELP_CARD_DESCRIPTION"));
            }
        }
    }

    /**
     * Showing with animation fades the box in over 500 ms, and fillAfter keeps its final alpha.
     * Hiding first clears that animation, then makes the box INVISIBLE immediately.
     */
    final void setRemoveBoxVisibility(boolean state, boolean animated) {
        if (state) {
            if (!animated) {
                this.mRemoveBox.setVisibility(0);
                return;
            }
            this.mRemoveBox.setVisibility(0);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            this.mRemoveBox.startAnimation(animation);
            return;
        }
        this.mRemoveBox.clearAnimation();
        this.mRemoveBox.setVisibility(4);
    }

    /**
     * Acts only on a change between VISIBLE (0) and any other value; any non-zero value hides the
     * mic as INVISIBLE. If the mic already matches the request, nothing happens and
     * onCompleteRunnable is never posted.
     */
    public void setMicVisibility(int visibility, boolean animated, Runnable onCompleteRunnable) {
        if (visibility == 0 && this.mMicButton.getVisibility() != 0) {
            if (animated) {
                // Starts from transparent at 90% scale, then grows to full size and opacity over
                // 250 ms. MicShownRunnable posts the completion runnable when that animation ends.
                this.mMicButton.setAlpha(0.0f);
                this.mMicButton.setScaleX(0.9f);
                this.mMicButton.setScaleY(0.9f);
                this.mMicButton.setVisibility(0);
                this.mMicButton.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(250).withEndAction(new MicShownRunnable(this, onCompleteRunnable));
            } else {
                this.mMicButton.setAlpha(1.0f);
                this.mMicButton.setScaleX(1.0f);
                this.mMicButton.setScaleY(1.0f);
                this.mMicButton.setVisibility(0);
                if (onCompleteRunnable != null) {
                    // The runnable is posted rather than run directly, so both paths deliver it
                    // asynchronously.
                    this.mMicButton.post(onCompleteRunnable);
                }
            }
            // The queued default card uses the same animated flag as the mic, and the flag is
            // cleared so the card is not queued again.
            if (this.mShowInitialDefaultHelpCard) {
                showHelpCard(this.mInitialDefaultHelpCardData, animated);
                this.mShowInitialDefaultHelpCard = false;
            }
        } else if (visibility != 0 && this.mMicButton.getVisibility() == 0) {
            if (animated) {
                // Resets the mic to full opacity and scale so the fade always starts from a known
                // state.
                this.mMicButton.setAlpha(1.0f);
                this.mMicButton.setScaleX(1.0f);
                this.mMicButton.setScaleY(1.0f);
                // The mic fades and shrinks to 90% over 250 ms. The runnable is posted from
                // MicHiddenRunnable when the animation ends.
                this.mMicButton.animate().scaleX(0.9f).scaleY(0.9f).alpha(0.0f).setInterpolator(new LinearInterpolator()).setDuration(250).withEndAction(new MicHiddenRunnable(this, onCompleteRunnable));
                return;
            }
            // The immediate hide also restores scale to 1, so a later animated show starts from
            // its own preset values.
            this.mMicButton.setAlpha(0.0f);
            this.mMicButton.setScaleX(1.0f);
            this.mMicButton.setScaleY(1.0f);
            this.mMicButton.setVisibility(4);
            if (onCompleteRunnable != null) {
                this.mMicButton.post(onCompleteRunnable);
            }
        }
    }

    public void showHelpCard(HelpCardData helpCardData, boolean animated) {
        if (this.mHelpCard == null) {
            Logger2.logError(TAG, "Help card not inside the view.");
            return;
        }
        SnappleHelpCard helpCard = this.mHelpCard;
        // Null data clears the card's content, which gives the empty card used for streaming text.
        if (helpCardData == null) {
            helpCard.resetContent();
        } else {
            // Mode 2 shows help card data; the card is focusable for accessibility.
            if (helpCard.mMode != 2) {
                helpCard.resetContent();
                helpCard.mMode = 2;
                helpCard.contentView.setFocusable(true);
                helpCard.contentView.setFocusableInTouchMode(true);
            }
            // The accessibility description joins the title and shown descriptions with single
            // spaces. For example, title "Try saying" and one description "call home" give "Try
            // saying call home".
            StringBuilder contentDescription = new StringBuilder();
            helpCard.titleView.setText(helpCardData.title);
            contentDescription.append(helpCard.titleView.getText());
            String[] descriptions = helpCardData.descriptions;
            // Only the first three descriptions are displayed; any further entries are ignored.
            if (descriptions != null) {
                if (descriptions.length > 0) {
                    helpCard.firstDescriptionView.setText(descriptions[0]);
                    contentDescription.append(' ').append(helpCard.firstDescriptionView.getText());
                }
                if (descriptions.length > 1) {
                    helpCard.secondDescriptionView.setText(descriptions[1]);
                    contentDescription.append(' ').append(helpCard.secondDescriptionView.getText());
                }
                if (descriptions.length > 2) {
                    helpCard.thirdDescriptionView.setText(descriptions[2]);
                    contentDescription.append(' ').append(helpCard.thirdDescriptionView.getText());
                }
            } else {
                helpCard.firstDescriptionView.setText(null);
                helpCard.secondDescriptionView.setText(null);
                helpCard.thirdDescriptionView.setText(null);
            }
            helpCard.contentView.setContentDescription(contentDescription.toString());
        }
        // Only a card that is not VISIBLE is revealed. A card that is already visible just has its
        // focus reset.
        if (this.mHelpCard.getVisibility() != 0) {
            if (animated) {
                this.mHelpCard.setVisibility(0);
                Set<Animator> animators = new HashSet<>();
                animators.add(ObjectAnimator.ofFloat(this.mHelpCard, "alpha", 0.0f, 1.0f));
                // The card slides up by its own height to 0 while fading in, and the mic rises
                // from its resting offset to the raised offset, all together over 250 ms.
                animators.add(ObjectAnimator.ofFloat(this.mHelpCard, "translationY", this.mHelpCardHeight, 0.0f));
                animators.add(ObjectAnimator.ofFloat(this.mMicButton, "translationY", this.mMicButtonOptionalTranslationY, this.mMicButtonTranslationYWithHelpCard));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(250);
                animatorSet.playTogether(animators);
                // Focus is reset only after the animation ends, through HelpCardShownListener.
                animatorSet.addListener(new HelpCardShownListener(this));
                animatorSet.start();
                return;
            }
            // Without animation, the mic jumps to the raised offset before the card becomes
            // visible.
            this.mMicButton.setTranslationY(this.mMicButtonTranslationYWithHelpCard);
            this.mHelpCard.setVisibility(0);
            this.mHelpCard.resetFocus();
        } else {
            this.mHelpCard.resetFocus();
        }
    }

    public void hideHelpCard(boolean animated) {
        if (this.mHelpCard == null) {
            Logger2.logError(TAG, "Help card not inside the view.");
        } else if (this.mHelpCard.getVisibility() != 4) {
            if (animated) {
                Set<Animator> animators = new HashSet<>();
                animators.add(ObjectAnimator.ofFloat(this.mHelpCard, "alpha", 1.0f, 0.0f));
                animators.add(ObjectAnimator.ofFloat(this.mHelpCard, "translationY", 0.0f, this.mHelpCardHeight));
                // This mirrors the show animation: the card slides down by its height and fades
                // out while the mic returns to its resting offset.
                animators.add(ObjectAnimator.ofFloat(this.mMicButton, "translationY", this.mMicButtonTranslationYWithHelpCard, this.mMicButtonOptionalTranslationY));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(250);
                animatorSet.playTogether(animators);
                // The card stays VISIBLE while it fades and becomes INVISIBLE only at the end.
                // Until then, showHelpCard sees it as visible and only resets focus.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        SnappleView.this.mHelpCard.setVisibility(4);
                    }
                });
                animatorSet.start();
                return;
            }
            this.mMicButton.setTranslationY(this.mMicButtonOptionalTranslationY);
            this.mHelpCard.setVisibility(4);
        }
    }

    /**
     * Does nothing unless streaming text was enabled through options. A card that is not visible
     * is first revealed empty, with animation.
     */
    public void updateStreamingText(String recognizedText, String pendingText) {
        if (this.mHelpCard != null && this.mHelpCard.helpVisible) {
            if (this.mHelpCard.getVisibility() != 0) {
                showHelpCard(null, true);
            }
            SnappleHelpCard helpCard = this.mHelpCard;
            if (helpCard.helpVisible) {
                // Mode 1 shows streaming text; the card is not focusable.
                if (helpCard.mMode != 1) {
                    helpCard.resetContent();
                    helpCard.mMode = 1;
                    helpCard.contentView.setFocusable(false);
                    helpCard.contentView.setFocusableInTouchMode(false);
                    helpCard.contentView.setContentDescription(null);
                }
                String recognizedPart;
                // A space is appended only after non-empty recognized text. For example, "call"
                // and "mom" give "call mom": characters 0-5 take the recognized color and 5-8 the
                // pending color.
                if (helpCard.isEmptyText(recognizedText)) {
                    recognizedPart = "";
                } else {
                    recognizedPart = recognizedText + " ";
                }
                if (helpCard.isEmptyText(pendingText)) {
                    pendingText = "";
                }
                int recognizedColor = helpCard.getResources().getColor(R.color.streaming_text_recognized_text_color);
                int pendingColor = helpCard.getResources().getColor(R.color.streaming_text_pending_text_color);
                SpannableString streamingText = new SpannableString(recognizedPart + pendingText);
                // When the recognized part is empty, this span has zero length and the whole text
                // takes the pending color.
                streamingText.setSpan(new ForegroundColorSpan(recognizedColor), 0, recognizedPart.length(), 0);
                streamingText.setSpan(new ForegroundColorSpan(pendingColor), recognizedPart.length(), recognizedPart.length() + pendingText.length(), 0);
                helpCard.titleView.setText(streamingText);
            }
        }
    }

    /**
     * Tapping the card hides it with animation.
     */
    static class HelpCardClickListener implements View.OnClickListener {
        final SnappleView snappleView;

        HelpCardClickListener(SnappleView view) {
            this.snappleView = view;
        }

        @Override
        public void onClick(View view) {
            this.snappleView.hideHelpCard(true);
        }
    }

    /**
     * End action of the mic show animation; it posts the completion runnable to the mic's message
     * queue.
     */
    static class MicShownRunnable implements Runnable {
        final SnappleView snappleView;
        final Runnable onCompleteRunnable;

        MicShownRunnable(SnappleView view, Runnable runnable) {
            this.snappleView = view;
            this.onCompleteRunnable = runnable;
        }

        @Override
        public void run() {
            if (this.onCompleteRunnable != null) {
                this.snappleView.mMicButton.post(this.onCompleteRunnable);
            }
        }
    }

    /**
     * End action of the mic hide animation; it only posts the completion runnable and does not
     * change the mic's visibility.
     */
    static class MicHiddenRunnable implements Runnable {
        final SnappleView snappleView;
        final Runnable onCompleteRunnable;

        MicHiddenRunnable(SnappleView view, Runnable runnable) {
            this.snappleView = view;
            this.onCompleteRunnable = runnable;
        }

        @Override
        public void run() {
            if (this.onCompleteRunnable != null) {
                this.snappleView.mMicButton.post(this.onCompleteRunnable);
            }
        }
    }

    /**
     * Resets the card's focus once the slide-in animation has finished.
     */
    static class HelpCardShownListener extends AnimatorListenerAdapter {
        final SnappleView snappleView;

        HelpCardShownListener(SnappleView view) {
            this.snappleView = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            this.snappleView.mHelpCard.resetFocus();
        }
    }
}
