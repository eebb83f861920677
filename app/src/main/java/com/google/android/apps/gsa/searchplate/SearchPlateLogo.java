/*
 * Drives the search plate's logo view from plate state. onStateChanged maps a plate state to a
 * visual state, a background and one of four prebuilt layout params. setVisualState, setFocused
 * and setFlags each store their input and call updateHint. updateHint derives a logo state, picks
 * the matching content description and keep-screen-on setting, and applies them if the state host
 * supports that state. The click listener maps the current visual state to a tap-speak, tap-cancel
 * or tap-finish call on the PlateListener.
 */
package com.google.android.apps.gsa.searchplate;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.apps.gsa.devtools.DumpableComponent;
import com.google.android.apps.gsa.searchplate.api.SearchPlateComponent;
import com.google.android.apps.gsa.searchplate.util.MarginHelper;
import com.google.android.apps.gsa.shared.util.SearchPlateData;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.gsa.logoview.LogoListener;
import com.google.android.libraries.gsa.logoview.LogoView;

/**
 * Wrapper for the Search Plate logo.
 */
public class SearchPlateLogo extends SearchPlateBase implements SearchPlateComponent {
  /**
   * Logo aligned to the parent's top and end, with logo_margin margins.
   */
  final RelativeLayout.LayoutParams cornerParams;
  private final LogoStateHost stateProvider;
  final RelativeLayout.LayoutParams logoViewParams;
  private boolean focused;
  PlateListener listener;
  private boolean fullscreen;
  @Override
  public final View getView() {
    return this.logoView;
  }
  /**
   * Created on first use and reused, so later calls only replace its data before setAnimator is
   * called again.
   */
  private LogoDataHolder startData;
  @Override
  public final void setStartData(SearchPlateData data) {
    if (this.startData == null) {
      this.startData = new LogoDataHolder();
    }
    this.startData.data = data;
    this.logoView.setAnimator(this.startData, 2);
  }
  @Override
  public final void showLogo() {
    this.logoView.setAlpha(1);
  }
  @Override
  public final void onStateChanged(int state, int changes, boolean animate) {
    // Only state 9 clears this, giving the fab background; in fullscreen (bit 64) the background
    // is removed even for state 9.
    boolean logoVisible = true;
    this.requestType = state;
    this.fullscreen = (changes & 64) != 0;
    // Mapping: 7 and 12 go to visual state 2, 2 to 1, and 6, 8 and 9 to 5. State 5 leaves the
    // visual state unchanged and, like 6, sets showHint when bit 4 is set in changes.
    switch (state) {
      case 7:
      case 12:
        setVisualState(2);
        break;
      case 2:
        setVisualState(1);
        break;
      case 8:
        setVisualState(5);
        break;
      case 9:
        setVisualState(5);
        this.logoView.setBackground(this.logoView.getContext().getResources().getDrawable(R.drawable.fab));
        logoVisible = false;
        break;
      case 5:
        if ((changes & 4) != 0) {
          this.showHint = true;
        }
        break;
      case 6:
        if ((changes & 4) != 0) {
          this.showHint = true;
        }
        setVisualState(5);
        break;
    }
    if (logoVisible || this.fullscreen) {
      this.logoView.setBackground(null);
    }
    if (this.stateProvider.shouldUpdateLayout()) {
      RelativeLayout.LayoutParams oldParams = this.currentParams;
      // Placement: 2 uses voiceInputParams, 8 and 9 the corner, 6 and 7 logoViewParams, and any
      // other state voiceResultParams.
      if (state == 2) {
        this.currentParams = this.voiceInputParams;
      } else if (state == 8 || state == 9) {
        this.currentParams = this.cornerParams;
      } else {
        if (state == 7 || state == 6) {
          this.currentParams = this.logoViewParams;
        } else {
          this.currentParams = this.voiceResultParams;
        }
      }
      // Params are set only when the chosen object changes; without animation the logo is hidden
      // at alpha 0 until showLogo restores it.
      if (oldParams != this.currentParams) {
        this.logoView.setLayoutParams(this.currentParams);
        if (!animate) {
          this.logoView.setAlpha(0);
        }
      }
    }
  }
  final RelativeLayout.LayoutParams voiceInputParams;
  private boolean showHint;
  private WaveAnimator waveAnimator;
  public LogoCallback logoCallback;
  private LogoDataHolder endData;
  private boolean speaking;
  final RelativeLayout.LayoutParams voiceResultParams;
  private boolean listening;
  /**
   * Last plate state passed to onStateChanged; updateHint reads it for visual state 9.
   */
  private int requestType;

  /** Derives the logo's display state from the visual state and flags, then updates the view. */
  private void updateHint() {
    int state;
    if (this.stateProvider.hasOverrideState()) {
      state = this.stateProvider.getDefaultState();
    } else {
      // Speaking gives state 5 no matter which visual state is set.
      if (this.speaking) {
        state = 5;
      } else {
        switch (this.visualState) {
          case 0:
          case 6:
            if (this.fullscreen) {
              if (this.listening) {
                state = 1;
              } else {
                state = this.stateProvider.getDefaultState();
              }
            } else {
              state = 0;
            }
            break;
          case 10:
            state = 0;
            break;
          case 2:
          case 1:
            state = 1;
            break;
          case 3:
            state = 2;
            break;
          case 9:
            // Visual state 9 after plate state 2 falls to 0, which later resolves to the current
            // logo state.
            if (this.requestType == 2) {
              state = 0;
              break;
            } else {
              if (this.listening) {
                state = 1;
              } else {
                state = this.stateProvider.getDefaultState();
              }
              break;
            }
          case 5:
            if (this.listening) {
              state = 1;
            } else {
              state = this.stateProvider.getDefaultState();
            }
            break;
          case 4:
            state = 4;
            break;
          default:
            state = 0;
            break;
        }
      }
      // Focus or showHint turns a default or zero state into 4, e.g. visual state 0 outside
      // fullscreen with focus gives 4.
      if ((this.focused || this.showHint)
          && (state == this.stateProvider.getDefaultState()
          || state == 0)) {
        state = 4;
      }
      // Zero means keep whatever state the logo view already shows.
      if (state == 0) {
        state = this.logoView.currentState.stateId;
      }
    }
    boolean keepScreenOn = false;
    String hint = this.logoView.getResources().getString(R.string.content_description_none);
    // States outside these cases keep the "none" description and let the screen turn off.
    switch (state) {
      case 7:
      case 6:
        hint = this.logoView.getResources().getString(R.string.vs_hint_tap_to_speak);
        break;
      case 4:
      case 1:
        hint = this.logoView.getResources().getString(R.string.vs_hint_tap_to_cancel);
        keepScreenOn = true;
        break;
      case 5:
      case 2:
        hint = this.logoView.getResources().getString(R.string.vs_hint_tap_to_finish);
        keepScreenOn = true;
        break;
    }
    this.logoView.setKeepScreenOn(keepScreenOn);
    // An unsupported state changes neither the view's state nor its description, though
    // keep-screen-on was already set above.
    if (this.stateProvider.isStateSupported(state)) {
      this.logoView.setState(state, false);
      if (this.stateProvider.shouldUpdateHint()) {
        this.logoView.setContentDescription(hint);
      }
    }
  }
  @Override
  public final int getLogoState() {
    // Visual states 2, 3, 6 and 9 map to logo states 1 to 4; all others report 0.
    switch (this.visualState) {
      case 2:
        return 1;
      case 3:
        return 2;
      case 6:
        return 3;
      case 9:
        return 4;
      default:
        return 0;
    }
  }
  /**
   * Creates the four layout params once, installs the wave animator, and wires animation-end and
   * click handling.
   */
  @SuppressLint("InlinedApi")
  public SearchPlateLogo(LogoView logoView, LogoStateHost stateProvider) {
    this.logoView = logoView;
    this.stateProvider = stateProvider;
    this.waveAnimator = new WaveAnimator();
    // Only the header logo view is tagged, so waiters on sharedNotifier are released when its
    // animation ends.
    if (this.logoView.getId() == R.id.new_logo_header_logo_view) {
      this.logoView.setTag(DumpableComponent.sharedNotifier);
    }
    LogoView view = this.logoView;
        view.logoListener = new LogoListener() {

          @Override
          public void onAnimationEnd() {
            logoView.setTag(null);
            DumpableComponent.sharedNotifier.notifyWaiters();
            if (logoCallback != null) {
              logoCallback.onLogoEvent();
            }
          }
        };
    // A view already in state 6 at full alpha 255 and animation step 0 gets its end listener
    // called at once instead of waiting for an animation end.
    if (view.logoListener != null && view.currentState.stateId == 6 && view.logoAlpha == 255 && view.animationStep == 0) {
      view.logoListener.onAnimationEnd();
    }
    this.logoView.setAnimator(this.waveAnimator, 5);
    Resources resources = this.logoView.getResources();
    this.voiceInputParams =
        new RelativeLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.voice_input_logo_view_size),
                resources.getDimensionPixelSize(R.dimen.voice_input_logo_view_size));
    // Centered horizontally and aligned to the parent's top.
    this.voiceInputParams.addRule(14);
    this.voiceInputParams.addRule(10);
    this.voiceResultParams =
        new RelativeLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.voice_result_logo_view_size),
                resources.getDimensionPixelSize(R.dimen.voice_result_logo_view_size));
    this.voiceResultParams.addRule(15);
    // Vertically centered at the parent's end (ALIGN_PARENT_END, 21) on API 17 and later, or at
    // its right (11) on older versions.
    this.voiceResultParams.addRule(Build.VERSION.SDK_INT >= 17 ? 21 : 11);
    MarginHelper.setMargins(this.voiceResultParams, 0,
        0, resources.getDimensionPixelSize(R.dimen.logo_margin), 0);
    this.logoViewParams =
        new RelativeLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.logo_view_size),
                resources.getDimensionPixelSize(R.dimen.logo_view_size));
    this.logoViewParams.addRule(15);
    this.logoViewParams.addRule(Build.VERSION.SDK_INT >= 17 ? 21 : 11);
    MarginHelper.setMargins(this.logoViewParams, 0,
        0, resources.getDimensionPixelSize(R.dimen.logo_margin), 0);
    this.cornerParams =
        new RelativeLayout.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.logo_view_size),
                resources.getDimensionPixelSize(R.dimen.logo_view_size));
    this.cornerParams.addRule(10);
    this.cornerParams.addRule(Build.VERSION.SDK_INT < 17 ? 11 : 21);
    MarginHelper.setMargins(this.cornerParams, 0,
        resources.getDimensionPixelSize(R.dimen.logo_margin),
            resources.getDimensionPixelSize(R.dimen.logo_margin), 0);
    // Visual states 0, 5, 6 and 9 map to tap-speak, 1, 2 and 4 to tap-cancel, 3 and 10 to
    // tap-finish; others send nothing.
    this.logoView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (listener != null) {
              switch (visualState) {
                case 0:
                case 6:
                case 5:
                case 9:
                  listener.onTapSpeak();
                  break;
                case 2:
                case 1:
                case 4:
                  listener.onTapCancel();
                  break;
                case 3:
                case 10:
                  listener.onTapFinish();
                  break;
                default:
                  break;
              }
            }
          }
        });
  }
  int visualState;
  public final LogoView logoView;

  @Override
  public final void setFocused(boolean focused) {
    this.focused = focused;
    updateHint();
  }

  @Override
  public final void setFlags(int flags) {
    // Flag bits: 16 means speaking, 8192 showHint, 524288 listening; this overwrites any showHint
    // set by onStateChanged.
    this.speaking = (flags & 16) != 0;
    this.showHint = (flags & 8192) != 0;
    this.listening = (524288 & flags) != 0;
    updateHint();
  }

  @Override
  public final void setListener(PlateListener listener) {
    this.listener = listener;
  }

  @Override
  public final void setEndData(SearchPlateData data) {
    if (this.endData == null) {
      this.endData = new LogoDataHolder();
    }
    this.endData.data = data;
    this.logoView.setAnimator(this.endData, 5);
  }

  @Override
  public final void setVisualState(int state) {
    this.visualState = state;
    updateHint();
  }

  @Override
  public final void setLevel(double level) {
  }

  public final void setLogoBitmap(Bitmap bitmap) {
    LogoView view = this.logoView;
    view.logoBitmap = bitmap;
    // The bitmap must be non-null, since its size is read to compute the draw bounds.
    view.bitmapBounds = view.computeBitmapBounds(view.logoBitmap.getWidth(), view.logoBitmap.getHeight());
    // The view redraws only while the logo is visible; at alpha 0 the new bitmap shows on the next
    // draw.
    if (view.logoAlpha > 0) {
      view.invalidate();
    }
  }

  /**
   * Null at first, so the first onStateChanged that may update layout always sets params.
   */
  private RelativeLayout.LayoutParams currentParams;
}
