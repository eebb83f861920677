/*
 * Holds the mic state reported by the service, plus the listening, paused and streaming flags, and
 * turns them into one logo state and spoken hint each time refreshMicState runs. inflateVoicePlate
 * must run first, because it creates the view and the logo view; the other methods check these for
 * null before using them. Callers set the fields and then call refreshMicState. The logo view's
 * own change listener calls it again whenever the logo is shown.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.libraries.gsa.logoview.LogoView;
import com.google.android.libraries.gsa.logoview.LogoViewListener;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.libraries.gsa.dynamic.wrapper.IObjectWrapper;
import com.google.android.libraries.gsa.dynamic.wrapper.ObjectWrapper;
import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateView;

public class SnappleController extends
        com.google.android.libraries.gsa.snapple.shared.SnappleViewControllerStub {

    int state;
    boolean isListening;
    boolean isPaused;
    SnappleView snappleView;
    LogoView micLogoView;
    private boolean streamingVisible = false;
    private SpeechLevelSource mSpeechLevelSource;
    private Context mContext;
    private SnappleEventListener listener;

    public SnappleController(SpeechLevelSource speech_level_source, Context context, SnappleEventListener l) {
        mSpeechLevelSource = speech_level_source;
        mContext = context;
        listener = l;
    }

    @Override
    public final IObjectWrapper inflateVoicePlate(Bundle bundle) {
        snappleView = new SnappleView(mContext, listener, bundle);
        micLogoView = snappleView.getMicLogoView();
        // The logo view reads its levels from the speech level source passed to the constructor.
        micLogoView.speechLevels = mSpeechLevelSource.getLevels();
        micLogoView.logoViewListener = (LogoViewListener) new LogoViewListener() {

            @Override
            public final void onLogoViewChanged() {
                if (micLogoView.isShown()) {
                    refreshMicState(true);
                }
            }
        };
        // Sets logo state 1 without animation first, then lets refreshMicState replace it with the
        // state the flags give.
        micLogoView.setState(1, false);
        refreshMicState(true);
        return new ObjectWrapper(snappleView);
    }

    public final void hideHelpCard(boolean animate) {
        if (snappleView != null) {
            snappleView.hideHelpCard(animate);
        }
    }

    @Override
    public final void setViewState(int state, boolean animate, VoicePlateView callback) {
        if (snappleView != null) {
            // A null callback means no end action. Otherwise the wrapped object is unwrapped and
            // cast to Runnable.
            snappleView.setMicVisibility(state, animate, callback != null
                    ? (Runnable) ObjectWrapper.unwrap(callback)
                    : null);
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        streamingVisible = visible;
        refreshMicState(true);
    }

    public final void updateStreamingText(String short_text, String short_text2) {
        if (snappleView != null) {
            snappleView.updateStreamingText(short_text, short_text2);
        }
    }

    final void refreshMicState(boolean animate) {
        // This local shadows the state field. Inside the switch, this.state is the service state
        // and state is the logo state being chosen.
        int state;
        // If the logo view is hidden or absent while listening, state 7 is used directly.
        // Otherwise paused wins over streaming, and streaming wins over the service state.
        if ((micLogoView != null && micLogoView.isShown()) || !isListening) {
            if (isPaused) {
                state = 6;
            } else if (streamingVisible) {
                state = 5;
            } else {
                int stateFromView;
                switch (this.state) {
                    case 0:
                    case 1:
                    case 2:
                        stateFromView = 3;
                        break;
                    case 3:
                        // Example: service state 3 maps to logo state 4, which below gets the tap
                        // to finish hint and is set without animation.
                        stateFromView = 4;
                        break;
                    case 4:
                        stateFromView = 5;
                        break;
                    case 5:
                    case 9:
                        // For example, service state 5 or 9 gives logo state 7 while listening and
                        // 1 otherwise, and state 1 then gets the tap to speak hint.
                        stateFromView = isListening ? 7 : 1;
                        break;
                    case 6:
                        stateFromView = 0;
                        break;
                    case 10:
                        stateFromView = 0;
                        break;
                    default:
                        stateFromView = 0;
                }
                state = stateFromView;
            }
        } else {
            state = 7;
        }

        if (micLogoView != null) {
            Resources res = micLogoView.getResources();
            // States without a case below, such as 0 and 6, keep this content_description_none
            // text.
            String accessibilityText = res.getString(
                    R.string.content_description_none);
            boolean animate1 = animate;
            switch (state) {
                case 7:
                case 3:
                case 5:
                    accessibilityText = res.getString(
                            R.string.vs_hint_tap_to_cancel);
                    break;

                case 1:
                case 2:
                    accessibilityText = res.getString(
                            R.string.vs_hint_tap_to_speak);
                    break;

                case 4:
                    accessibilityText = res.getString(
                            R.string.vs_hint_tap_to_finish);
                    animate1 = false;
                    break;
            }

            micLogoView.setContentDescription(accessibilityText);
            micLogoView.setState(state, animate1);
        }
    }
}
