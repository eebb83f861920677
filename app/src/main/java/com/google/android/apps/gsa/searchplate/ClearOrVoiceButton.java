package com.google.android.apps.gsa.searchplate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** The plate's end button: it clears the text while showClear is set, and starts voice otherwise. */
public class ClearOrVoiceButton extends ImageView implements View.OnClickListener {
    boolean micAvailable = true;
    boolean showClear;
    View.OnClickListener clearListener;
    public View.OnClickListener voiceClickListener;
    /** The mic shown while the button does not clear; the plain mic where none is set. */
    public Drawable voiceDrawable;
    private boolean clearEnabled = true;

    public ClearOrVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    final Drawable getClearDrawable() {
        return getContext().getResources().getDrawable(R.drawable.ic_clear);
    }

    /** Without a microphone the button always clears. */
    final void setShowClear(boolean showClear) {
        this.showClear = clearEnabled && (showClear || !micAvailable);
        if (this.showClear) {
            setImageDrawable(getClearDrawable());
            setContentDescription(getContext().getResources().getString(R.string.clear));
        } else {
            setImageDrawable(voiceDrawable != null ? voiceDrawable : getContext().getResources().getDrawable(R.drawable.ic_mic));
            setContentDescription(getContext().getResources().getString(R.string.accessibility_voice_search_button));
        }
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener target = showClear ? clearListener : voiceClickListener;
        if (target != null) {
            target.onClick(view);
        }
    }

    /** A button that may not clear always starts voice. */
    public void setClearEnabled(boolean enabled) {
        this.clearEnabled = enabled;
        if (!enabled && showClear) {
            setShowClear(false);
        }
    }
}
