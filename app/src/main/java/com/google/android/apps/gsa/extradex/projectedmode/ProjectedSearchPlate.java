/*
 * Search plate view for the projected car UI. It shows a mic button whose MicDrawable background
 * is driven by sound levels, and a helper text that slides and fades with the recognition state.
 * Clicking the plate, pressing D-pad left or down, or clearing an armed 0x40 flag calls finish().
 * finish() tells the SearchPlateListener set by the overlay. After finish(), later mode, state,
 * flag, level-source and key input is ignored, since finished is never cleared here.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.searchplate.MicDrawable;
import com.google.android.apps.gsa.searchplate.RecognizerView;
import com.google.android.apps.gsa.searchplate.SoundLevels;
import com.google.android.apps.gsa.searchplate.api.ISearchPlate;
import com.google.android.apps.gsa.searchplate.levels.SoundLevelsController;
import com.google.android.apps.gsa.shared.util.SearchPlateData;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;

public class ProjectedSearchPlate extends RelativeLayout implements ISearchPlate {

    private SearchPlateData searchPlateData;
    private final SoundLevels soundLevels;
    SearchPlateListener listener;
    private final MicDrawable micDrawable;
    private TextView helperText;
    private boolean finished;
    /**
     * True while the last setExternalFlags() call had bit 0x40 set. When a later call arrives
     * without that bit, the plate finishes with create false.
     */
    private boolean finishOnRelease;
    /**
     * Last mode passed to setMode(). A repeat of the same mode is skipped unless modeFlags bit 2
     * is set.
     */
    private int mode;
    /**
     * Last state shown. It starts at 0, so an initial showRecognitionState(0) does nothing.
     */
    private int recognitionState;
    RecognizerView recognizerView;

    public ProjectedSearchPlate(Context context) {
        this(context, null);
    }

    public ProjectedSearchPlate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectedSearchPlate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.micDrawable = new MicDrawable();
        // The controller draws into micDrawable, the same drawable the mic button later uses as
        // its background. Its minimum radius, maximum radius and color come from resources.
        this.soundLevels = new SoundLevelsController(this.micDrawable);
        this.soundLevels.configure(getResources().getDimensionPixelSize(R.dimen.projected_sound_levels_min_radius),
                getResources().getDimensionPixelSize(R.dimen.projected_sound_levels_max_radius),
                getResources().getColor(R.color.vs_level_projected));
        if (this.searchPlateData != null) {
            this.soundLevels.setSpeechLevelSource(this.searchPlateData);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.helperText = (TextView) findViewById(R.id.helper_text);
        this.recognizerView = (RecognizerView) Preconditions.checkNotNull(findViewById(R.id.recognizer_mic_button));
        this.recognizerView.setBackgroundDrawable(this.micDrawable);
        // Since mode starts at 0, setMode(2, 0, true) passes the change check and records mode 2.
        this.recognizerView.setMode(11, 0, true);
        setMode(2, 0, true);
        ((ViewGroup) findViewById(R.id.search_plate)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A click on the plate hides the helper text, then finishes with create true.
                ProjectedSearchPlate.this.hideHelperText();
                ProjectedSearchPlate.this.finish(true);
            }
        });
    }

    /**
     * Returning true consumes the key. Left and right are consumed, down is not, center returns
     * the mic button's own result, and every key returns false once finished. The action itself
     * fires only on ACTION_UP (1), but left and right are consumed on both down and up.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean finishEvent;
        // D-pad left/down end the search, center goes to the mic button, right navigates forward.
        if (this.finished) {
            finishEvent = false;
        } else if (keyCode == 21 || keyCode == 20) {
            if (event.getAction() == 1) {
                finish(true);
            }
            if (keyCode == 21) {
                finishEvent = true;
            } else {
                finishEvent = false;
            }
        } else if (keyCode == 23) {
            finishEvent = this.recognizerView.dispatchKeyEvent(event);
        } else if (keyCode == 22) {
            if (event.getAction() == 1) {
                this.listener.onNavigateForward();
            }
            finishEvent = true;
        } else {
            finishEvent = super.dispatchKeyEvent(event);
        }
        return finishEvent;
    }

    /**
     * Bit 0x10 sets the recognizer's private IME, bit 0x2000 sets its force mode, and bit 0x40
     * arms finishOnRelease. For example, flags 0x40 followed by 0x00 finishes with create false on
     * the second call, while 0x00 alone changes nothing because nothing was armed.
     */
    public void setExternalFlags(int flags, String text, boolean animate) {
        if (!this.finished) {
            boolean isPrivateIme;
            if ((flags & 0x10) != 0) {
                isPrivateIme = true;
            } else {
                isPrivateIme = false;
            }
            recognizerView.setPrivateIme(isPrivateIme);
            if ((flags & 0x2000) != 0) {
                isPrivateIme = true;
            } else {
                isPrivateIme = false;
            }
            recognizerView.setForceMode(isPrivateIme);
            if ((flags & 0x40) != 0) {
                finishOnRelease = true;
            } else if (finishOnRelease) {
                finishOnRelease = false;
                finish(false);
            }
        }
    }

    /**
     * Modes 0, 5, 6, 7 and 8 put the recognizer in state 5, and other modes are only recorded.
     * modeFlags bit 4 turns on force mode only when a change is applied. For example, setMode(2,
     * 0, ...) while mode is 2 skips the switch, but setMode(2, 2, ...) reapplies it.
     * requestLayout() runs either way.
     */
    public void setMode(int newMode, int modeFlags, boolean animate) {
        if (!this.finished) {
            if (newMode != this.mode || (modeFlags & 2) != 0) {
                if ((modeFlags & 4) != 0) {
                    this.recognizerView.setForceMode(true);
                }
                this.mode = newMode;
                switch (newMode) {
                    case 0:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        this.recognizerView.setRecognitionState(5);
                        break;

                    default:
                        break;
                }
            }
            requestLayout();
        }
    }

    /**
     * Sound levels are active only in states 3 and 10. States 2, 3 and 10 show the speak-now text,
     * and 4 shows the recognizing text. Every other state, including unknown ones, hides the
     * helper text.
     */
    public void showRecognitionState(int toState) {
        if (!this.finished && toState != this.recognitionState) {
            this.recognitionState = toState;
            recognizerView.setRecognitionState(this.recognitionState);
            this.soundLevels.setActive(this.recognitionState == 3 || this.recognitionState == 10);

            switch (this.recognitionState) {
                case 2:
                case 3:
                case 10:
                    showHelperText(getResources().getString(R.string.speak_now));
                    break;

                case 0:
                case 1:
                case 5:
                case 6:
                    hideHelperText();
                    break;

                case 4:
                    showHelperText(getResources().getString(R.string.streaming_text_recognizing));
                    break;

                default:
                    hideHelperText();
                    break;
            }
        }
    }

    public void updateRecognizedText(String text, String stableText) {
    }

    public void setFinalRecognizedText(CharSequence text) {
    }

    public void setSpeechLevelSource(SearchPlateData searchPlateData) {
        if (!this.finished) {
            this.searchPlateData = searchPlateData;
            if (this.soundLevels != null) {
                this.soundLevels.setSpeechLevelSource(searchPlateData);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetState();
    }

    /**
     * Runs on detach. It clears finishOnRelease and puts the recognizer in state 5, but leaves
     * finished and mode unchanged.
     */
    public final void resetState() {
        finishOnRelease = false;
        this.recognizerView.setRecognitionState(5);
    }

    /**
     * The plate is marked finished before the listener is called, so any input arriving during
     * that call is already ignored. With no listener set, only the flag changes.
     */
    final void finish(boolean create) {
        this.finished = true;
        if (this.listener != null) {
            this.listener.finish(create);
        }
    }

    /**
     * Skipped when the text already matches, so a repeated state does not restart the animation.
     * The text slides to 0 from the plate's own translationX if that is nonzero, otherwise from
     * the resource distance, while alpha rises to 1 over 400 ms.
     */
    private final void showHelperText(String requestData) {
        if (helperText != null && !helperText.getText().equals(requestData)) {
            int t = getResources().getDimensionPixelSize(R.dimen.projected_helper_text_translate_distance);
            this.helperText.setText(requestData);
            int toAlpha;
            if (getTranslationX() != 0) {
                toAlpha = (int) getTranslationX();
            } else {
                toAlpha = t;
            }
            ObjectAnimator obj = ObjectAnimator.ofFloat(this.helperText, "translationX", (float) toAlpha, 0f)
                    .setDuration(400L);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this.helperText, "alpha", this.helperText.getAlpha(), 1f).setDuration(400L);
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.play(obj);
            set.play(alpha);
            set.start();
        }
    }

    /**
     * The reverse of showing: the text slides from its current offset to the resource distance and
     * fades to alpha 0 over 400 ms. The text content itself is left unchanged.
     */
    final void hideHelperText() {
        if (this.helperText != null) {
            int t = getResources().getDimensionPixelSize(R.dimen.projected_helper_text_translate_distance);
            ObjectAnimator obj = ObjectAnimator.ofFloat(this.helperText, "translationX", this.helperText.getTranslationX(),
                    (float) t).setDuration(400L);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this.helperText, "alpha", this.helperText.getAlpha(), 0f).setDuration(400L);
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.play(obj);
            set.play(alpha);
            set.start();
        }
    }
}
