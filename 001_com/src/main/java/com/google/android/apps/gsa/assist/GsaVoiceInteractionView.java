package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.android.apps.gsa.search.shared.overlay.OverlayStateCheck;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.searchplate.ScrimDrawable;
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.apps.gsa.shared.util.SpeechLevelTracker;
import com.google.android.googlequicksearchbox.R;

/**
 * Root layout of the voice interaction UI. It always reports itself as interactive.
 */
public class GsaVoiceInteractionView extends RelativeLayout implements OverlayStateCheck {
    SearchServiceClient searchService;
    private final GsaVoiceInteractionView$TalkBackAccessibilityDelegate accessibilityDelegate;
    GsaVoiceInteractionSession session;
    SpeechLevelTracker mSpeechLevelSource;
    SearchPlate searchPlate;
    private final Context mContext;

    public GsaVoiceInteractionView(Context context) {
        super(context);
        // All three constructors create the same tracker and delegate, so views built in code and
        // views inflated from a layout behave alike.
        this.mSpeechLevelSource = new SpeechLevelTracker();
        this.accessibilityDelegate = new GsaVoiceInteractionView$TalkBackAccessibilityDelegate();
        this.mContext = context;
    }

    public GsaVoiceInteractionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mSpeechLevelSource = new SpeechLevelTracker();
        this.accessibilityDelegate = new GsaVoiceInteractionView$TalkBackAccessibilityDelegate();
        this.mContext = context;
    }

    public GsaVoiceInteractionView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.mSpeechLevelSource = new SpeechLevelTracker();
        this.accessibilityDelegate = new GsaVoiceInteractionView$TalkBackAccessibilityDelegate();
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // The inflated layout must contain R.id.search_plate. Otherwise findViewById returns null
        // and the next line throws NullPointerException.
        this.searchPlate = (SearchPlate) findViewById(R.id.search_plate);
        this.searchPlate.setSpeechLevelSource(this.mSpeechLevelSource.getSpeechLevelSource());
        this.searchPlate.setListener(new GsaVoiceInteractionView$SearchPlateCallbacks(this));
        // The scrim background is built from two colors: search_scrim and activity_background.
        setBackground(new ScrimDrawable(mContext.getResources().getColor(R.color.search_scrim), mContext.getResources().getColor(R.color.activity_background)));
        this.searchPlate.setMode(10, 0, true);
        setAccessibilityDelegate(this.accessibilityDelegate);
        // Setup runs before super.onFinishInflate().
        super.onFinishInflate();
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }
}
