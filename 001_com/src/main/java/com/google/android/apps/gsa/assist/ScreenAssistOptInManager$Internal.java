package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.view.View;

/**
 * This is provided by the module loaded in getEntryPoint. setOptInValue writes the raw stored
 * value: a bit field, 0, or -1 for unset.
 */
public interface ScreenAssistOptInManager$Internal
{
    void applyOptIn(Context context, boolean value, AssistUtils assistUtils, boolean nowCardsEnabled);
    
    void setOptInValue(int value);
    
    void showOptInPrompt(Context context, int assistMode);
    
    void showOptIn(View view, ScreenAssistOptInManager$Callbacks callbacks, int assistMode, boolean nowCardsEnabled);
}
