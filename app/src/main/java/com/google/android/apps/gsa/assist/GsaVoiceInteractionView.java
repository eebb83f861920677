/*
 * Full-screen layout of a voice interaction session, built around a SearchPlate. When inflation
 * finishes it finds the plate, feeds it this view's speech level source, sends its events to
 * SearchPlateCallbacks, and sets a scrim background and an accessibility delegate. The callbacks
 * read the package-visible fields searchService and session, either of which may be null: tapping
 * to speak calls the session's controller, and finishing or cancelling a tap stops listening on a
 * connected search service. Every other plate event is ignored.
 */
package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

import com.google.android.apps.gsa.search.shared.overlay.OverlayStateCheck;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.searchplate.PlateListener;
import com.google.android.apps.gsa.searchplate.ScrimDrawable;
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.apps.gsa.shared.util.SpeechLevelTracker;
import com.google.android.googlequicksearchbox.R;

public class GsaVoiceInteractionView extends RelativeLayout implements OverlayStateCheck {
    /**
     * May be null or disconnected; onTapFinish checks both before calling it.
     */
    SearchServiceClient searchService;
    private final TalkBackAccessibilityDelegate accessibilityDelegate;
    GsaVoiceInteractionSession session;
    SpeechLevelTracker mSpeechLevelSource;
    SearchPlate searchPlate;
    private final Context mContext;

    public GsaVoiceInteractionView(Context context) {
        super(context);
        // Each of the three constructors sets the same fields, so the view works whichever one
        // inflation uses.
        this.mSpeechLevelSource = new SpeechLevelTracker();
        this.accessibilityDelegate = new TalkBackAccessibilityDelegate();
        this.mContext = context;
    }

    public GsaVoiceInteractionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mSpeechLevelSource = new SpeechLevelTracker();
        this.accessibilityDelegate = new TalkBackAccessibilityDelegate();
        this.mContext = context;
    }

    public GsaVoiceInteractionView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.mSpeechLevelSource = new SpeechLevelTracker();
        this.accessibilityDelegate = new TalkBackAccessibilityDelegate();
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // The inflated layout must contain R.id.search_plate as a SearchPlate, or the cast or the
        // next line fails.
        this.searchPlate = (SearchPlate) findViewById(R.id.search_plate);
        this.searchPlate.setSpeechLevelSource(this.mSpeechLevelSource.getSpeechLevelSource());
        this.searchPlate.setListener(new SearchPlateCallbacks(this));
        // The scrim is drawn from two resource colors, the search scrim and the activity
        // background.
        setBackground(new ScrimDrawable(mContext.getResources().getColor(R.color.search_scrim), mContext.getResources().getColor(R.color.activity_background)));
        this.searchPlate.setMode(10, 0, true);
        setAccessibilityDelegate(this.accessibilityDelegate);
        super.onFinishInflate();
    }

    @Override
    public final boolean isInteractive() {
        // Always reports interactive.
        return true;
    }

  /**
   * Plate listener that acts only on tap speak, tap finish and tap cancel; every other event is a
   * no-op.
   */
  static class SearchPlateCallbacks
      implements PlateListener
  {

      final GsaVoiceInteractionView view;

      @Override
      public final boolean isActionEnabled(int action)
      {
          // Returns false for every action.
          return false;
      }

      @Override
      public final void onBackPressed()
      {
      }

      @Override
      public final void onClearText()
      {
      }

      @Override
      public final void onFocusGained()
      {
      }

      @Override
      public final void onFocusLost()
      {
      }

      @Override
      public final void onKeyboardHidden()
      {
      }

      @Override
      public final void onKeyboardShown()
      {
      }

      @Override
      public final void onMicToggled(boolean isOpen)
      {
      }

      @Override
      public final void onSearchToggled(boolean enabled)
      {
      }

      @Override
      public final void onSubmitText()
      {
      }

      @Override
      public void onTapCancel()
      {
          // A cancelled tap is handled like a finished one.
          onTapFinish();
      }

      @Override
      public void onTapFinish()
      {
          // Both checks are needed: the field may be null, and stopListening is only sent over a
          // live connection.
          if(view.searchService != null && view.searchService.isConnected())
          {
              view.searchService.stopListening();
          }
      }

      @Override
      public final void onTapSpeak()
      {
          if(view.session != null)
          {
              // Without a session the tap does nothing.
              view.session.controller.handleSearchPlateAction();
          }
      }

      @Override
      public final void onTextChanged(CharSequence text, int cursorPos, boolean lastKeyWasAction)
      {
      }

      @Override
      public final void onTextSelected(CharSequence selection, int start, int end)
      {
      }

      @Override
      public final void onVoiceCancel()
      {
      }

      @Override
      public final void onVoiceStart()
      {
      }

      @Override
      public final void onVoiceStop()
      {
      }

      SearchPlateCallbacks(GsaVoiceInteractionView view)
      {
          this.view = view;
      }
  }

  /**
   * Keeps TalkBack on the voice interaction UI: while it is shown, its children's accessibility
   * events go out as the UI's own, and the UI is announced as a live region.
   */
  static class TalkBackAccessibilityDelegate extends View.AccessibilityDelegate {
      @Override
      public void onInitializeAccessibilityNodeInfo(View host, android.view.accessibility.AccessibilityNodeInfo info) {
          super.onInitializeAccessibilityNodeInfo(host, info);
          // Set each time node info is built, so changes in the view are announced politely.
          host.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
      }

      @Override
      public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
          // Only events of a shown UI reach TalkBack.
          return host.isShown() && super.onRequestSendAccessibilityEvent(host, child, event);
      }
  }
}
