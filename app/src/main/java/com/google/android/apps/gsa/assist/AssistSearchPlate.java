/*
 * Assist-layer search plate that builds its children once in initializeMode and then switches
 * between three layouts. Mode 1 is a mic bar, mode 2 is the same bar with a recognized-text view
 * placed before it, and mode 3 is a white strip sized to the logo. States passed to
 * showRecognitionState drive the logo animation through a SearchPlateLogo controller and also
 * choose which Callback method a logo tap reaches. initializeMode must run before
 * showRecognitionState, updateSuggestion or setAmplitude, because those use the controller it
 * creates.
 */
package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.apps.gsa.searchplate.LogoStateHost;
import com.google.android.apps.gsa.searchplate.SearchPlateLogo;
import com.google.android.apps.gsa.searchplate.StreamingTextView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.util.SearchPlateData;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.gsa.logoview.LogoView;

/**
 * The SearchPlate in the assist layer, it is composed of the mic bar with its logo, the partial
 * query view and the menu button.
 */
public class AssistSearchPlate extends LinearLayout {
  /**
   * 0 means not yet initialized; initializeMode acts only while the mode is 0.
   */
  @Mode
  public int mode = 0;
  public int layoutMode;
  /**
   * Set from bit 0x80000 of the hints in updateSuggestion; while it is true, taps in idle states
   * do not reach onIdleTap.
   */
  boolean suppressTap = false;
  public Callback callback;
  SearchPlateLogo recognitionController;
  StreamingTextView partialsView;
  View micBarView;
  View secondaryView;
  /**
   * Last state given to showRecognitionState; it chooses the tap callback and whether recognized
   * text may show.
   */
  int recognitionState;
  private final LayoutInflater mLayoutInflater;
  private final int micSize;
  private final int layerToNowButtonHeight;
  private final int backgroundColor;
  private final int whiteColor;
  private final int logoViewSize;
  private LogoView logoView;
  private View menuButtonView;

  public AssistSearchPlate(Context context) {
    this(context, null);
  }

  public AssistSearchPlate(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AssistSearchPlate(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mLayoutInflater = LayoutInflater.from(context);
    Resources res = getResources();
    micSize = res.getDimensionPixelSize(R.dimen.assist_mic_size);
    layerToNowButtonHeight = res.getDimensionPixelOffset(R.dimen.assist_layer_to_now_button_height);
    backgroundColor = res.getColor(R.color.go_to_google_now_background);
    whiteColor = res.getColor(android.R.color.white);
    // getIdentifier returns 0 when the package has no such dimension, and the logo size then falls
    // back to micSize.
    int immersiveLogoId = getResources().getIdentifier(
        "immersive_actions_logo_view_size", "dimen", context.getPackageName());

    logoViewSize =
        immersiveLogoId > 0 ? getResources().getDimensionPixelSize(immersiveLogoId) : micSize;
  }

  public final void initializeMode(@Mode int newMode) {
    if (this.mode != 0) {
      return;
    }

    this.mode = newMode;

    // Inflated without a parent, so its size comes only from the layout params given to addView
    // below.
    micBarView = mLayoutInflater.inflate(R.layout.screen_assist_mic_bar, null);
    logoView = (LogoView) micBarView.findViewById(R.id.logoview);

    if (isBarMode(newMode)) {
      LayoutParams barLayoutParams =
          new LayoutParams(LayoutParams.MATCH_PARENT, layerToNowButtonHeight);
      addView(micBarView, barLayoutParams);
      if (isExpandedMode(newMode)) {
        addPartialsView();
      }
    } else if (newMode == 3) {
      // Mode 3 uses a white bar as tall as the logo. The logo's params are cast to
      // RelativeLayout.LayoutParams, so its parent in the mic bar layout must be a RelativeLayout;
      // the width is fixed and the height fills the bar.
      LayoutParams barLayoutParams =
          new LayoutParams(LayoutParams.MATCH_PARENT, logoViewSize);
      micBarView.setBackgroundColor(whiteColor);

      addView(micBarView, barLayoutParams);

      // now we can set the logo view size
      RelativeLayout.LayoutParams logoViewLayoutParams = (RelativeLayout.LayoutParams)
          logoView.getLayoutParams();

      logoViewLayoutParams.width = logoViewSize;
      logoViewLayoutParams.height = LayoutParams.MATCH_PARENT;
      logoView.requestLayout();
    }

    recognitionController = new SearchPlateLogo(logoView, new LogoStateHost() {

      @Override
      public int getDefaultState() {
        return 7;
      }

      @Override
      public boolean hasOverrideState() {
        return false;
      }

      @Override
      public boolean shouldUpdateHint() {
        return true;
      }

      @Override
      public boolean shouldUpdateLayout() {
        return false;
      }

      @Override
      public boolean isStateSupported(int state) {
        return true;
      }
    });
    // layoutMode is read each time the controller asks for it rather than copied here, so later
    // assignments to the public field are seen.
    recognitionController.setStartData(new SearchPlateData() {
      @Override
      public int getLayoutMode() {
        return layoutMode;
      }
    });

    // onAnyTap runs first on every tap. States 0, 5, 6 and 9 then reach onIdleTap unless
    // suppressTap is set, and states 1 to 4 and 10 reach onListeningTap; any other state gets only
    // onAnyTap.
    logoView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View clickView) {
        if (callback != null) {
          callback.onAnyTap();
        }

        switch (recognitionState) {
          case 0:
          case 5:
          case 6:
          case 9:
            if (!suppressTap && callback != null) {
              callback.onIdleTap();
            }
            break;
          case 1:
          case 2:
          case 3:
          case 4:
          case 10:
            if (callback != null) {
              callback.onListeningTap();
            }
            break;
        }
      }
    });
  }

  /**
   * Only moves among modes 1, 2 and 3. For example, going from 3 to 2 restores the bar height and
   * the micSize-wide logo, then adds the partials view if it is absent. Any other pair, such as
   * leaving mode 0, returns without changing the mode.
   */
  public final void setMode(@Mode int newMode) {
    if (newMode == mode) {
      return;
    }
    if (AssistSearchPlate.isBarMode(newMode) && AssistSearchPlate.isBarMode(this.mode)) {
      // among the two bar modes
      if (AssistSearchPlate.isExpandedMode(newMode)) {
        // An existing but hidden partials view stays GONE here; updateRecognizedText makes it
        // visible when text arrives.
        if (partialsView == null) {
          addPartialsView();
        }
      } else {
        hidePartialsView();
      }
    } else if (newMode == 3 && AssistSearchPlate.isBarMode(this.mode)) {
      hidePartialsView();
      applyLayout(logoViewSize, logoViewSize, whiteColor);
    } else if (AssistSearchPlate.isBarMode(newMode) && this.mode == 3) {
      applyLayout(layerToNowButtonHeight, micSize, backgroundColor);
      if (AssistSearchPlate.isExpandedMode(newMode) && partialsView == null) {
        addPartialsView();
      }
    } else {
      return;
    }

    this.mode = newMode;
  }

  /**
   * Edits the existing layout params in place and then requests layout, so the mic bar must
   * already have been added with params; only the logo's width changes.
   */
  private final void applyLayout(int layoutHeight, int width, int backgroundColor) {
    micBarView.getLayoutParams().height = layoutHeight;
    micBarView.setBackgroundColor(backgroundColor);
    micBarView.requestLayout();

    ViewGroup.LayoutParams params = logoView.getLayoutParams();
    params.width = width;
    logoView.requestLayout();
  }

  // Modes 1 and 2 show the mic bar; mode 2 also shows the partials view.
  private static boolean isBarMode(@Mode int mode) {
    return mode == 2 || mode == 1;
  }

  private static boolean isExpandedMode(@Mode int mode) {
    return mode == 2;
  }

  private final void addPartialsView() {
    partialsView = (StreamingTextView) mLayoutInflater
        .inflate(R.layout.screen_assist_partials_plate, null);
    int recognizedTextHeight = getResources()
        .getDimensionPixelSize(R.dimen.assist_recognized_text_height);
    ViewGroup.LayoutParams partialsViewLayoutParams = new ViewGroup.LayoutParams(
        LayoutParams.MATCH_PARENT, recognizedTextHeight);
    // Index 0 makes it the first child, ahead of the mic bar.
    addView(partialsView, 0, partialsViewLayoutParams);
  }

  public final void hidePartialsView() {
    if (partialsView != null) {
      partialsView.setVisibility(View.GONE);
    }
  }

  /**
   * Returns the menu button, inflating it on first use.
   */
  public final View getMenuButton() {
    if (menuButtonView == null) {
      // Inflating a ViewStub removes it from the hierarchy, so the stub id cannot be found a
      // second time and the cached view is returned instead.
      menuButtonView = ((ViewStub) findViewById(R.id.assist_menu_button_stub)).inflate();
    }

    return menuButtonView;
  }

  public final void showRecognitionState(int recognitionState) {
    this.recognitionState = recognitionState;
    recognitionController.setVisualState(recognitionState);
    // Leaving the active states 1 to 4 and 10 hides the recognized text; entering them does not
    // show it until updateRecognizedText has text.
    if (partialsView != null && !isRecognitionActive()) {
      partialsView.setVisibility(View.GONE);
    }
  }

  public final void updateSuggestion(int hints, String queryString, Suggestion query) {
    int flags = hints;
    // Example: hints 0x82001 sets suppressTap and passes 0x80001 to the controller, because bit
    // 0x2000 is always cleared.
    this.suppressTap = (flags & 0x80000) != 0;
    query.toString();
    flags &= ~0x2000;
    recognitionController.setFlags(flags);
  }

  public final void setAmplitude(int state, int amplitude, boolean animate) {
    recognitionController.onStateChanged(state, amplitude, animate);
  }

  public final void updateRecognizedText(String stable, String unstable) {
    // Text shows only in mode 2, in an active state, and when at least one string is non-empty;
    // both strings must be non-null once the earlier checks pass.
    if (AssistSearchPlate.isExpandedMode(mode) && partialsView != null
        && isRecognitionActive() && (!stable.isEmpty() || !unstable.isEmpty())) {
      partialsView.setVisibility(View.VISIBLE);
      partialsView.updateRecognizedText(stable, unstable);
    }
  }

  // Recognition states in which recognized text may be shown.
  private final boolean isRecognitionActive() {
    return recognitionState == 1
        || recognitionState == 2
        || recognitionState == 3
        || recognitionState == 10
        || recognitionState == 4;
  }

  /**
   * Callbacks for taps on the logo of the AssistSearchPlate.
   */
  public static class Callback {
    /**
     * Empty defaults, so subclasses override only the taps they need.
     */
    public void onListeningTap() {}
    public void onIdleTap() {}
    public void onAnyTap() {}
  }

  public @interface Mode {
  }
}
