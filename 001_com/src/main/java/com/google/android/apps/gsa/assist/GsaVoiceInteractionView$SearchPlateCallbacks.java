package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.searchplate.PlateListener;

/**
 * Only the tap callbacks act. Every other callback does nothing, and isActionEnabled reports every
 * action as disabled.
 */
class GsaVoiceInteractionView$SearchPlateCallbacks
    implements PlateListener
{

    final GsaVoiceInteractionView view;

    @Override
    public final boolean isActionEnabled(int action)
    {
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
        // A cancelled tap is handled like a finished one and stops listening.
        onTapFinish();
    }

    @Override
    public void onTapFinish()
    {
        // searchService is null until assigned, and stopListening is sent only while the service
        // is connected.
        if(view.searchService != null && view.searchService.isConnected())
        {
            view.searchService.stopListening();
        }
    }

    @Override
    public final void onTapSpeak()
    {
        // Taps are ignored until a session is attached.
        if(view.session != null)
        {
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

    GsaVoiceInteractionView$SearchPlateCallbacks(GsaVoiceInteractionView view)
    {
        this.view = view;
    }
}
